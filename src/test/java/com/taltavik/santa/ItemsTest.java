/*
 * Steps GameState by hand to check what each item does when Santa meets it. start opens one game
 * at a level past the last map. Before each test, hold stops the loop by clearing ready, leaves
 * only the player in the scene, and resets lives, speed and animation. reach then lays one item at
 * the camera, moves the camera past it and runs a single update, so each call sees one frame.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the items, stepped one frame at a time: the game's loop is held, and each test lays
 * an item where the camera is and runs GameState.update.
 */
public class ItemsTest {

    @BeforeClass
    public static void start() {
        Emulator.menu();
        // Level 7 is unlocked, and there are three maps.
        GameMIDlet.playCount = 7;
        Emulator.play();
    }

    @Before
    public void hold() {
        GameState.ready = false;
        // Gives a frame already under way time to end before the scene is changed.
        Emulator.sleep(100);
        GameState.sceneGraph.entities.removeAllElements();
        GameState.sceneGraph.entities.addElement(GameState.player);
        GameState.lives = 3;
        GameState.speed = 4;
        GameState.finishing = false;
        GameState.player.setAnimation(2, false, -1);
    }

    private static void reach(char type, int laneOffset) {
        GameTest.putAtCamera(type);
        ((PlayerSprite) GameState.sceneGraph.entities.lastElement()).position.left += laneOffset;
        // Moves the camera one unit forward, onto the item: at z -10.4 the item sits at -11 and
        // the camera moves to -11.4.
        GameState.screen.playerTransform.postTranslate(0, 0, -1);
        GameState.instance.update();
    }

    private static void reach(char type) {
        reach(type, 0);
    }

    @Test
    public void blocksCostLivesUnlessSantaIsInTheAirOrFlying() {
        reach(GameState.BLOCK);
        assertEquals(2, GameState.lives);
        // The same block one lane to the side is missed.
        reach(GameState.BLOCK, MapLoader.LANE_WIDTH);
        assertEquals(2, GameState.lives);
        // With animation 1, as a jump sets, a low block is cleared but a tall one is not.
        GameState.player.setAnimation(1, false, -1);
        reach(GameState.BLOCK);
        assertEquals(2, GameState.lives);
        reach(GameState.TALL_BLOCK);
        assertEquals(1, GameState.lives);
        // Animation 3, as the helicopter sets, passes both kinds of block.
        GameState.player.setAnimation(3, false, 5);
        reach(GameState.TALL_BLOCK);
        reach(GameState.BLOCK);
        assertEquals(1, GameState.lives);
        assertFalse(GameState.finishing);
        // Every item met is taken out of the scene, so only the player is left.
        assertEquals(1, GameState.sceneGraph.entities.size());

        GameState.player.setAnimation(2, false, -1);
        reach(GameState.TALL_BLOCK);
        assertEquals(0, GameState.lives);
        assertTrue(GameState.finishing);
    }

    @Test
    public void powerUpsDoWhatTheySay() {
        reach(GameState.HEART);
        assertEquals(4, GameState.lives);
        reach(GameState.SPEED_UP);
        // The speed-up takes speed 4 to 5 and sets speedingUp, which clears after
        // SPEEDING_UP_FRAMES updates.
        assertEquals(5, GameState.speed, 0);
        assertTrue(GameState.speedingUp);
        for (int i = 0; i < GameState.SPEEDING_UP_FRAMES; i++) {
            GameState.instance.update();
        }
        assertFalse(GameState.speedingUp);
        // Two slow-downs bring the speed back to 4.
        reach(GameState.SLOW_DOWN);
        reach(GameState.SLOW_DOWN);
        assertEquals(4, GameState.speed, 0);
        boolean facingLeft = GameState.facingLeft;
        reach(GameState.INVERT);
        assertEquals(!facingLeft, GameState.facingLeft);
        reach(GameState.HELICOPTER);
        assertEquals(3, GameState.player.animation);
        assertEquals(GameState.FLIGHT_CYCLES, GameState.player.cycleLimit);
        int score = GameState.score;
        reach(GameState.SCORE);
        assertEquals(score + GameState.SCORE_BONUS, GameState.score);
    }

    @Test
    public void questionGivesOneOfThePowerUps() {
        // At speed 5, a rise or a fall in speed both count as a change.
        GameState.speed = 5;
        int lives = GameState.lives;
        int score = GameState.score;
        boolean facingLeft = GameState.facingLeft;
        reach(GameState.QUESTION);
        // Adds one for each kind of change; the question must cause exactly one.
        int changes = (GameState.lives != lives ? 1 : 0) + (GameState.speed != 5 ? 1 : 0)
                + (GameState.facingLeft != facingLeft ? 1 : 0) + (GameState.player.animation == 3 ? 1 : 0)
                + (GameState.score != score ? 1 : 0);
        assertEquals(1, changes);
    }

    @Test
    public void levelPastTheLastMapPlaysTheLastAndTheMapIsLaidAgainAfterItsLastRow() {
        assertEquals(GameState.MAPS, GameState.levelIndex);
        MapLoader map = GameState.mapLoader;
        float z = GameState.screen.getPlayerZ();
        // The new depth is z minus (map.y + (height - 1) * ROW_SPACING + z + 1), which is -(map.y
        // + (height - 1) * ROW_SPACING) - 1, one unit past the last row.
        GameState.screen.playerTransform.postTranslate(0, 0, -(map.y + (map.height - 1) * MapLoader.ROW_SPACING + z + 1));
        map.scroll(2, 4, GameState.sceneGraph.scrollPosition);
        // map3.dat holds 21 items, each laid ahead of the camera again.
        assertEquals(22, GameState.sceneGraph.entities.size());
        // Entity 0 is the player, so entity 1 is the first item laid.
        PlayerSprite first = (PlayerSprite) GameState.sceneGraph.entities.elementAt(1);
        // Row 0 begins with '.', and the first item laid takes the type of the row's second
        // character.
        assertEquals('.', map.tiles[0].charAt(0));
        assertEquals(map.tiles[0].charAt(1), first.type);
        assertTrue(first.position.top < GameState.screen.getPlayerZ());
    }
}
