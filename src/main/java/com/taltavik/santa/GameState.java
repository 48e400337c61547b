package com.taltavik.santa;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;

/**
 * The state and rules of a game. The camera is the player: each map item it reaches within its
 * lane is used up, and the item's type, its character in the map, says what it does.
 */
public final class GameState {

    /** A block: costs a life unless Santa is in the air or flying. */
    static final char BLOCK = 'b';
    /** A tall block: costs a life unless Santa is flying. */
    static final char TALL_BLOCK = 't';
    static final char HEART = 'h';
    static final char SPEED_UP = 'u';
    static final char SLOW_DOWN = 'd';
    static final char INVERT = 'i';
    static final char HELICOPTER = 'f';
    static final char SCORE = 's';
    /** Gives one of PRIZES at random. */
    static final char QUESTION = 'q';

    private static final char[] PRIZES = {HEART, SPEED_UP, SLOW_DOWN, INVERT, HELICOPTER, SCORE};

    /** Maps ship as map1.dat to mapMAPS.dat; a level past the last plays the last. */
    static final int MAPS = 3;

    static final int SCORE_BONUS = 100;
    static final int MIN_SPEED = 4;
    static final int FLIGHT_CYCLES = 5;
    static final int SPEEDING_UP_FRAMES = 40;

    /** While set, the backlight is kept on; screen sleep is off from the start. */
    public static boolean backlightEnabled = true;

    static GameState instance;
    static GameScreen screen;
    static PlayerSprite player;
    static SceneGraph sceneGraph;
    /** The scene graph again, dropped when the game is left. */
    static SceneGraph world;
    static MapLoader mapLoader;
    /** The game whose map is laid: level.map is its map loader. */
    static GameState level;
    static Image spriteSheet;

    static boolean ready;
    static boolean loading;
    static boolean quitting;
    static boolean finishing;
    static boolean speedingUp;
    /** Steering is inverted while set. */
    static boolean facingLeft;

    static int lives;
    static int score;
    static int levelIndex;
    static float speed;
    static float cameraStep;
    static int cropX;
    static int cropY;
    static int jumpStep = 16;
    static int jumpDecay = 10;

    Graphics3D g3d;
    SceneGraph renderer;
    MapLoader map;
    boolean nameEntered;

    private int speedingUpFrames;
    private final Random random = new Random();

    GameState(GameMIDlet midlet) {
        instance = this;
    }

    /**
     * Builds a new game: the player with its frames, 3 lives, score 0, speed 4 and the map of the
     * unlocked level. No game is ever saved, so resume changes nothing.
     */
    void load(GameScreen screen, boolean resume, Graphics3D g3d) {
        GameState.screen = screen;
        this.g3d = g3d;
        spriteSheet = ImageFrames.loadImage("/santa.png");
        player = new PlayerSprite(PlayerSprite.PLAYER);
        // One row a state: standing, jumping, running (4 frames) and flying (2 frames).
        player.frames = new ImageFrames(spriteSheet, 40, 60, new int[] {1, 1, 4, 2}, new int[] {0, 0, 400, 400});
        player.setAnimation(0, false, -1);
        player.setPosition(100, 190);
        HudAssets.images = HudAssets.heartImages = new Image[] {ImageFrames.loadImage("/heart.png")};
        sceneGraph = world = renderer = new SceneGraph();
        sceneGraph.entities.addElement(player);
        lives = 3;
        score = 0;
        speed = MIN_SPEED;
        cropX = 40;
        cropY = 0;
        finishing = false;
        speedingUp = false;
        facingLeft = false;
        levelIndex = Math.min(GameMIDlet.playCount, MAPS);
        mapLoader = map = new MapLoader();
        level = this;
        if (!mapLoader.loadMap("map" + levelIndex + ".dat")) {
            sceneGraph.logError("can not read map" + levelIndex + ".dat");
        }
    }

    /**
     * Sets Santa running.
     */
    void start() {
        player.setAnimation(2, false, -1);
    }

    /**
     * One frame of the rules: every item the camera has reached is used up, and takes effect if it
     * lies within the camera's lane.
     */
    void update() {
        if (speedingUp && --speedingUpFrames <= 0) {
            speedingUp = false;
        }
        float z = screen.getPlayerZ();
        float x = VectorMath.getPositionX(screen.playerTransform);
        Vector entities = sceneGraph.entities;
        for (int i = entities.size() - 1; i >= 0; i--) {
            PlayerSprite item = (PlayerSprite) entities.elementAt(i);
            if (item.type != PlayerSprite.PLAYER && z <= item.position.top) {
                entities.removeElementAt(i);
                if (Math.abs(x - item.position.left) * 2 < MapLoader.LANE_WIDTH) {
                    use(item.type);
                }
            }
        }
    }

    private void use(int type) {
        switch (type) {
            case BLOCK:
                if (player.animation != 1 && player.animation != 3) {
                    loseLife();
                }
                break;
            case TALL_BLOCK:
                if (player.animation != 3) {
                    loseLife();
                }
                break;
            case HEART:
                lives++;
                break;
            case SPEED_UP:
                speed++;
                speedingUp = true;
                speedingUpFrames = SPEEDING_UP_FRAMES;
                break;
            case SLOW_DOWN:
                speed = Math.max(MIN_SPEED, speed - 1);
                break;
            case INVERT:
                facingLeft = !facingLeft;
                break;
            case HELICOPTER:
                player.setAnimation(3, false, FLIGHT_CYCLES);
                break;
            case SCORE:
                score += SCORE_BONUS;
                break;
            case QUESTION:
                use(PRIZES[random.nextInt(PRIZES.length)]);
                break;
        }
    }

    private void loseLife() {
        lives--;
        screen.loadSound(GameScreen.DEAD_SOUNDID);
        screen.playSound(GameScreen.DEAD_SOUNDID);
        if (lives == 0) {
            finishing = true;
        }
    }

    /**
     * Runs once a name has been entered for a new high score: shows the game-over screen, whose
     * painting stores the score and the name.
     */
    void begin() {
        finishing = false;
        screen.gameOver = true;
    }
}
