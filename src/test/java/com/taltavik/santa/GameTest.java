/*
 * Plays whole games in one MIDlet that start() launches once for the class, using the Emulator
 * helpers that feed host events and wait on screens. Every test opens a game with Emulator.play
 * and goes back to the main menu at its end, so the next test finds the menu where play expects
 * it. Cases that are slow to reach by playing are forced by writing GameState's static fields,
 * such as lives and score. putAtCamera also lays an item in Santa's path for the running loop to
 * meet.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each test plays a game from the main menu, with sound on, and leaves it for the menu. */
public class GameTest {

    @BeforeClass
    public static void start() {
        // Answers yes to the sound question, so games play with music unless a test turns sound
        // off.
        Emulator.menu();
    }

    /** Pauses the game and picks exit from the pause menu. */
    private static void exitToMenu() {
        // Key -6 pauses, as pauseMenuResumesRestartsAndExits checks; the tap then lands on the
        // pause menu's exit.
        Emulator.key(-6);
        Emulator.tap(200, 150);
        Emulator.await(MainMenuScreen.class);
    }

    /** Whether a game's main loop is still running on some thread. */
    private static boolean loopAlive() {
        // Searches the stack of every live thread for a frame in GameScreen.run, so a loop that
        // kept running after leaving would be found.
        return Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace).anyMatch(
                frame -> frame.getClassName().equals(GameScreen.class.getName()) && frame.getMethodName().equals("run")));
    }

    /** Lays an item where the camera is, for the next frame to use. */
    static void putAtCamera(char type) {
        PlayerSprite item = new PlayerSprite(type);
        // Left takes the camera's x, rounded, and top takes the whole z just ahead: at z -10.4,
        // ceil gives -10 and the item goes to -11, which the player reaches because z falls as the
        // game runs.
        item.setPosition(Math.round(VectorMath.getPositionX(GameState.screen.playerTransform)),
                (int) Math.ceil(GameState.screen.getPlayerZ()) - 1);
        GameState.sceneGraph.entities.addElement(item);
    }

    @Test
    public void playRunsForwardScoresAndBringsTheMapItems() {
        GameScreen game = Emulator.play();
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < GameState.sceneGraph.entities.size(); i++) {
            types.append((char) ((PlayerSprite) GameState.sceneGraph.entities.elementAt(i)).type);
        }
        assertEquals(1, GameState.levelIndex);
        // map1.dat: 12 items, and the player.
        assertEquals(13, types.length());
        assertTrue(types.indexOf("b") >= 0 && types.indexOf("f") >= 0);

        // Half a second of play must lower the player's z and raise the score.
        float z = game.getPlayerZ();
        int score = GameState.score;
        Emulator.sleep(500);
        assertTrue(game.getPlayerZ() < z);
        assertTrue(GameState.score > score);
        exitToMenu();
    }

    @Test
    public void jumpLiftsSantaOnceAndBringsHimBack() {
        GameScreen game = Emulator.play();
        Emulator.key(game.getKeyCode(Canvas.UP));
        // Santa is above his ground height of 190 and his vertical velocity has fallen below 100,
        // so the jump is under way.
        Emulator.await(() -> GameState.player.position.top < 190 && GameState.player.velocity.y < 100);
        // A second jump key in the air must not raise the velocity again.
        Emulator.key(Canvas.KEY_NUM5);
        assertTrue(GameState.player.velocity.y < 100);
        Emulator.await(() -> GameState.player.animation == 2);
        Emulator.sleep(100);
        assertEquals(190, GameState.player.position.top);
        exitToMenu();
    }

    @Test
    public void pauseMenuResumesRestartsAndExits() {
        GameScreen game = Emulator.play();
        // Down then up leaves the first entry selected, and -5 picks it, which resumes.
        Emulator.key(-6);
        assertTrue(game.paused);
        assertFalse(GameState.ready);
        Emulator.key(game.getKeyCode(Canvas.DOWN));
        Emulator.key(game.getKeyCode(Canvas.UP));
        Emulator.key(-5);
        assertTrue(GameState.ready);

        Emulator.tap(20, 300);
        assertTrue(game.paused);
        Emulator.sleep(300);
        // One life before the restart shows that the restart gives three back.
        GameState.lives = 1;
        Emulator.tap(120, 150);
        assertTrue(GameState.ready);
        assertEquals(3, GameState.lives);
        assertEquals(0, game.getPlayerZ(), 5);

        // Back pauses a running game, and Back again resumes it.
        Emulator.command("Back", Command.BACK);
        assertTrue(game.paused);
        Emulator.command("Back", Command.BACK);
        assertTrue(GameState.ready);
        Emulator.key(-10);
        Emulator.key(game.getKeyCode(Canvas.DOWN));
        Emulator.key(game.getKeyCode(Canvas.DOWN));
        Emulator.key(-5);
        Emulator.await(MainMenuScreen.class);
        // Leaving from the pause menu ends the main loop too.
        Emulator.await(() -> !loopAlive());
    }

    @Test
    public void gameOverFallsStoresTheBestAndUnlocksTheNextLevel() throws Exception {
        GameScreen game = Emulator.play();
        // A score above the stored best and a single life make the next block end the game with a
        // new best.
        GameState.score = 2500;
        GameState.lives = 1;
        putAtCamera(GameState.BLOCK);
        Emulator.await(() -> GameState.finishing);
        // The fall: the camera sinks, then Santa drops off the screen, then a new best asks a name.
        TextBox name = Emulator.await(TextBox.class);
        assertTrue(VectorMath.getPositionY(game.playerTransform) < -100);
        // A blank name is stored as "Player", as record 4 shows below.
        name.setString(" ");
        Emulator.command("OK", Command.OK);
        Emulator.await(() -> game.gameOver);
        Emulator.await(() -> GameMIDlet.highScore == GameState.score);
        // Record 3 holds the best score, record 4 its name and record 2 the play count, raised to
        // 2 so that level 2 opens.
        assertEquals(String.valueOf(GameState.score), Emulator.record(3));
        assertEquals("Player", Emulator.record(4));
        assertEquals("2", Emulator.record(2));

        // Restart from the game-over screen; a second loss, below the best, shows it at once.
        Emulator.key(-7);
        assertTrue(GameState.ready);
        assertEquals(3, GameState.lives);
        GameState.lives = 1;
        putAtCamera(GameState.TALL_BLOCK);
        Emulator.await(() -> game.gameOver);
        Emulator.key(-5);
        Emulator.await(MainMenuScreen.class);

        Emulator.play();
        // The level this game unlocked is the one the next game plays.
        assertEquals(2, GameState.levelIndex);
        exitToMenu();
    }

    @Test
    public void soundLoopsTheMusicPlaysTheDeathSoundAndPauseKeepsThePlace() {
        GameScreen game = Emulator.play();
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        putAtCamera(GameState.BLOCK);
        Emulator.await(() -> game.deadSoundPlayer != null);

        Emulator.sleep(800);
        Emulator.key(-6);
        // The pause keeps the music's place in microseconds, as MMAPI media time is, so after
        // about 800 ms of play it is past 500000.
        long place = game.mediaPosition;
        assertTrue(place > 500000);
        assertFalse(game.musicPlayer.getState() == Player.STARTED);
        Emulator.key(-5);
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        assertEquals(place, game.musicPlayer.getMediaTime(), 200000);
        exitToMenu();

        // Level 0 turns sound off, so neither player is made; it is set back to 50 because later
        // tests share this MIDlet.
        GameMIDlet.soundLevel = 0;
        GameScreen muted = Emulator.play();
        putAtCamera(GameState.BLOCK);
        Emulator.await(() -> GameState.lives < 3);
        assertNull(muted.musicPlayer);
        assertNull(muted.deadSoundPlayer);
        GameMIDlet.soundLevel = 50;
        exitToMenu();
    }
}
