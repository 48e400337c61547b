/*
 * Runs the game's MIDlet lifecycle and switches between its screens. On first start, startApp
 * reads four records from the "running_santa3d" record store: sound level, play count, high score
 * and player name. If any read fails it writes the current values as new records, then shows
 * PlayScreen. Each screen hands control back through a setMain_ method, which drops the leaving
 * screen's images, runs the garbage collector and builds a new MainMenuScreen via setMain. next()
 * releases the menu in the same way before building the chosen screen. Settings and scores are
 * kept in static fields that the screens share.
 */
package com.taltavik.santa;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AccelerometerProvider;
import unnamed.ScreenSleepControl;

public class GameMIDlet extends MIDlet implements CommandListener {

    /**
     * Set to this in the constructor, as is midlet; the static errorQuit reaches the display
     * through gamemidlet, and exitApp calls through midlet.
     */
    public static GameMIDlet gamemidlet;

    /**
     * Created and started by next("start") the first time a game begins, then reused by later
     * starts; quitMyApp stops it.
     */
    public static AccelerometerProvider provider;

    //Screensleep
    private ScreenSleepControl screenSleep;

    //Accelerometer
    private int sampleWindow = 10;
    /**
     * Holds the last sampleWindow accelerometer readings, written by dataReceived at sampleIndex.
     */
    private double[] xSamples = new double[sampleWindow];
    private double[] ySamples = new double[sampleWindow];
    private double[] zSamples = new double[sampleWindow];
    private int sampleIndex = 0;
    /**
     * Time of the last average; starting at 0 makes the first reading compute an average at once.
     */
    private long lastSampleTime = 0;

    /**
     * Mean of all ten x slots at the last flush in dataReceived.
     */
    static double averageX;

    public static boolean accelerometerSupported = false;
    /**
     * Set only by pauseApp, so startApp can tell a resume from a first start.
     */
    private static boolean paused = false;
    static GameMIDlet midlet;
    Display display;
    private static GameScreen gameScreen;
    private ScoreScreen scoreScreen;
    private PlayScreen playScreen;
    private OptionsCanvas optionsScreen;
    private static MainMenuScreen mainMenuScreen;
    private static AboutScreen aboutScreen;
    private static HelpScreen helpScreen;

    //Ads
    AdView adView;
    private boolean adsEnabled;
    //Others
    static int soundLevel;
    /**
     * soundLevel is the level in use, 0 meaning muted; savedSoundLevel keeps the chosen volume so
     * sound can be turned back on. The options screen moves it in steps of 10 within 0 to 100.
     */
    static int savedSoundLevel;
    static int playCount;
    private RecordStore recordStore;
    static int spareCounter;
    static boolean isWideScreen;

    //used for nameBox
    private TextBox nameBox;
    /**
     * These defaults stand until startApp reads the stored values, and they are what gets written
     * if the reads fail.
     */
    static int highScore;
    static String playerName;
    static String enteredName;

    //Various
    static Image splashImage = null;
    static String adMode = "noAd";
    static String lastMessage = "";
    static Image adImage = null;
    static String adState = "noAd";
    private static boolean appStarted = false;

    /**
     * Only sets defaults and takes the Display; record store work waits for startApp.
     */
    public GameMIDlet() {
        gamemidlet = this;
        soundLevel = 50;
        savedSoundLevel = 50;
        midlet = this;
        playCount = 1;
        highScore = 500;

        playerName = "Player";
        enteredName = "";
        adsEnabled = false;
        display = Display.getDisplay(midlet);

    }

    public void startApp() {
        //for  pause/start ...........
        if (paused) {
            try {

                if (mainMenuScreen != null) {
                    display.setCurrent(mainMenuScreen);
                } else if (gameScreen != null) {
                    display.setCurrent(gameScreen);
                } else if (playScreen != null) {
                    display.setCurrent(playScreen);
                } else if (optionsScreen != null) {
                    display.setCurrent(optionsScreen);
                } else if (helpScreen != null) {
                    display.setCurrent(helpScreen);
                }

            } catch (Exception e) {
            }
            paused = false;
            return;
        }
        //for  pause/start ...........

        try {
            try {

                // On a new store, addRecord hands out ids 1 to 4 in the order the fallback below
                // writes them, which matches the ids read here. A record longer than 100 bytes
                // makes getRecord throw, as does a missing record.
                byte[] record = new byte[100];
                recordStore = RecordStore.openRecordStore("running_santa3d", true);
                int len = recordStore.getRecord(1, record, 0);
                // A record that isn't a number also makes parseInt throw, which leads to the
                // fallback.
                soundLevel = Integer.parseInt(new String(record, 0, len));
                recordStore.closeRecordStore();

                recordStore = RecordStore.openRecordStore("running_santa3d", true);
                len = recordStore.getRecord(2, record, 0);
                playCount = Integer.parseInt(new String(record, 0, len));
                recordStore.closeRecordStore();

                recordStore = RecordStore.openRecordStore("running_santa3d", true);
                len = recordStore.getRecord(3, record, 0);
                highScore = Integer.parseInt(new String(record, 0, len));
                recordStore.closeRecordStore();

                recordStore = RecordStore.openRecordStore("running_santa3d", true);
                len = recordStore.getRecord(4, record, 0);
                playerName = new String(record, 0, len);
                recordStore.closeRecordStore();
            } catch (Exception e) {
                // no saved records yet: close the store opened above and create them with the defaults
                try {
                    // recordStore can still be null or already closed here, so any failure is
                    // ignored.
                    recordStore.closeRecordStore();
                } catch (Exception x) {
                }
                // Values parsed before the failure are kept. For example, if sound level 30 was
                // read and record 2 is missing, 30 is written along with the other defaults.
                byte[] record = new Integer(soundLevel).toString().getBytes();
                RecordStore store = RecordStore.openRecordStore("running_santa3d", true);
                store.addRecord(record, 0, record.length);
                store.closeRecordStore();

                record = new Integer(playCount).toString().getBytes();
                store = RecordStore.openRecordStore("running_santa3d", true);
                store.addRecord(record, 0, record.length);
                store.closeRecordStore();

                record = new Integer(highScore).toString().getBytes();
                store = RecordStore.openRecordStore("running_santa3d", true);
                store.addRecord(record, 0, record.length);
                store.closeRecordStore();

                record = playerName.getBytes();
                store = RecordStore.openRecordStore("running_santa3d", true);
                store.addRecord(record, 0, record.length);
                store.closeRecordStore();

            }

            // The level read from the store becomes the remembered volume before PlayScreen can
            // mute the live level.
            savedSoundLevel = soundLevel;
            new TextRenderer();

            playScreen = new PlayScreen(midlet);
            display.setCurrent(playScreen);
            checkAccelerometerAvailability();
            setScreenSleepOff();
        } catch (Throwable ex) {
            System.out.println("Exception startapp of midlet:ads" + ex);
        }

    }

    /**
     * If the screen sleep API is not present, the failure is printed and the screen may still dim.
     */
    public void setScreenSleepOff() {
        try {
            screenSleep = ScreenSleepControl.getInstance();
            screenSleep.turnOff();
        } catch (Exception e) {
            System.out.println("No API");
            //No API
        }
    }

    /**
     * Shows a confirmation with Yes and No commands, which commandAction tells apart by label.
     */
    public void quitApp() {

        Alert alert = new Alert("Exit", "Are you sure you want to quit?", null, AlertType.CONFIRMATION);
        Command yesCommand = new Command("Yes", Command.OK, 1);
        Command noCommand = new Command("No", Command.CANCEL, 1);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(yesCommand);
        alert.addCommand(noCommand);
        alert.setCommandListener(this);
        display.setCurrent(alert);
    }

    public static void exitApp() {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    /**
     * Stops the accelerometer before destroying the app, if one was started.
     */
    public void quitMyApp() {
        if(provider != null){
            provider.stop(); //accelerometer
        }
        try {
            destroyApp(true);
            notifyDestroyed();
        } catch (Exception e) {
        }
    }

    /**
     * Leaves PlayScreen for the menu. savedSoundLevel is copied before muting, so with level 50
     * and soundOn false it stays 50 while soundLevel becomes 0, and the options screen can restore
     * it.
     */
    public void Go(boolean soundOn) {

        savedSoundLevel = soundLevel;
        try {
            // finished is set before the images are released, and the reference is then dropped so
            // gc can reclaim them.
            playScreen.finished = true;
            playScreen.background = null;

            playScreen.hudImage = null;
            playScreen.questionImage = null;
            playScreen.pauseImage = null;
            playScreen.finished = true;
            playScreen = null;
            Runtime.getRuntime().gc();

            if (soundOn == false) {
                soundLevel = 0;
            }

            setMain();
        } catch (Exception e) {
            System.out.println("Error:93jc8" + e);
        }
    }

    /**
     * Releases the main menu before building the screen named by screenName ("start", "score",
     * "help" or "options"); any other value only releases the menu.
     */
    public void next(String screenName) {
        try {
            // If mainMenuScreen is already null, this throws at once and is ignored, so the
            // release is skipped.
            mainMenuScreen.done = true;
            mainMenuScreen.backgroundImage = null;
            mainMenuScreen.selectorImage = null;
            mainMenuScreen.buttonImage = null;
            mainMenuScreen.logoImage = null;
            mainMenuScreen.playImage = null;
            mainMenuScreen.optionsImage = null;
            mainMenuScreen.helpImage = null;
            mainMenuScreen = null;
        } catch (Exception e) {
        }

        Runtime.getRuntime().gc();

        try {
            // A null screenName throws here and the outer catch swallows it, leaving the display
            // unchanged.
            if (screenName.equals("start")) {
                try {
                    gameScreen = new GameScreen(midlet, false);
                    display.setCurrent(gameScreen);
                    // The game screen is shown first, so a provider kept from an earlier game only
                    // needs the early return.
                    if(provider != null){
                        return;
                    }
                    try{
                        provider = AccelerometerProvider.create();
                        provider.start();
                        accelerometerSupported = true;
                    }catch(Exception e){
                        accelerometerSupported = false;
                        provider = null;
                        System.out.println("-----NO ACCELEROMETER DETECTED-----");
                    }
                } catch (Exception e) {
                    System.out.println("Error:895095kf" + e);
                }
                return;
            } else {
                if (screenName.equals("score")) {
                    scoreScreen = new ScoreScreen(midlet);
                    display.setCurrent(scoreScreen);
                    return;
                } else if (screenName.equals("help")) {
                    helpScreen = new HelpScreen(midlet);
                    display.setCurrent(helpScreen);
                    return;
                } else if (screenName.equals("options")) {
                    optionsScreen = new OptionsCanvas(midlet);
                    display.setCurrent(optionsScreen);
                }
            }

        } catch (Exception et) {
        }
    }

    /**
     * Creates a provider only to test for support and drops it at once, so next("start") later
     * creates its own.
     */
    public void checkAccelerometerAvailability() {
        try {
            provider = AccelerometerProvider.create();
            provider = null;
            accelerometerSupported = true;
        } catch (Exception e) {
            accelerometerSupported = false;
            System.out.println("-----NO ACCELEROMETER DETECTED during TEST-----");
        }
    }

    /**
     * Stores each reading in the next slot. It averages x when ten readings have come in or more
     * than 50 ms have passed since the last average. The sum is always divided by the full array
     * length of 10. So after 3 new readings and 60 ms, the mean still includes 7 older slot
     * values, which are 0.0 at first: a first reading of x = 2 gives 0.2.
     */
    public void dataReceived(double x, double y, double z) {
        xSamples[sampleIndex] = x;
        ySamples[sampleIndex] = y;
        zSamples[sampleIndex] = z;
        sampleIndex++;
        if (sampleIndex >= sampleWindow || System.currentTimeMillis() - lastSampleTime > 50) {
            double sum = 0;
            for (int i = 0; i < xSamples.length; i++) {
                sum += xSamples[i];
            }
            averageX = sum / xSamples.length;
            sampleIndex = 0;
            lastSampleTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns from the about screen, releasing its two images before rebuilding the menu.
     */
    public void setMain_about() {
        try {
            aboutScreen.backgroundImage = null;
            aboutScreen.textImage = null;
            aboutScreen = null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Used by both the help screen and OptionsCanvas, so both are released. Setting busy first
     * makes OptionsCanvas.paint draw nothing once its images are null.
     */
    public void setMain_help() {
        try {
            helpScreen.backgroundImage = null;
            helpScreen.textImage = null;
            helpScreen = null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        try {
            optionsScreen.busy = true;
            optionsScreen.selectorImage = null;
            optionsScreen.backButtonImage = null;
            optionsScreen.backgroundImage = null;
            optionsScreen = null;
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Tears down a running game. Stop flags are set on the ad view, the game screen and GameState
     * before the world, level and 3D objects are released. An exception at any step skips the
     * remaining nulling, but setMain still runs.
     */
    public void setMain_canvas() {
        if (adView != null) {
            adView.stopped = true;
        }

        try {
            gameScreen.exiting = true;
            gameScreen.finished = true;
            gameScreen.running = false;
            GameState.quitting = true;
            gameScreen.gameOver = false;
            gameScreen.paused = false;

            gameScreen.running = false;
            GameState.world.entities.removeAllElements();
            GameState.world.entities = null;
            GameState.world = null;

            HudAssets.images = null;
            GameState.spriteSheet = null;
            GameState.level.map.tiles = null;
            GameState.level.map = null;

            GameState.level = null;

            gameScreen.game.renderer = null;
            gameScreen.game = null;
            gameScreen.pauseImage = null;
            gameScreen.pauseMenuImage = null;
            GameScreen.screenGraphics=null;
            gameScreen.deadSoundPlayer = null;
            gameScreen.musicPlayer = null;

            gameScreen.camera = null;
            gameScreen.blockAppearance = null;

            gameScreen.mainMesh = null;
            gameScreen.scaledMesh = null;
            gameScreen.heartMesh = null;
            gameScreen.helicopterMesh = null;
            gameScreen.slowDownMesh = null;
            gameScreen.speedUpMesh = null;
            gameScreen.invertMesh = null;
            gameScreen.firstTransform = null;
            gameScreen.secondTransform = null;
            gameScreen.sceneGroup = null;
            gameScreen.questionMesh = null;
            gameScreen.scoreMesh = null;
            gameScreen.wallTransform = null;
            gameScreen.axisVectors = null;

            gameScreen = null;
            if (adView != null) {
                adView.bannerImage = null;
                adView.adButton = null;

                adView.adLayout = null;
                adView = null;
            }
        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        setMain();
    }

    /**
     * Builds a new menu each time, because every path here has dropped the old one.
     */
    public void setMain() {
        try {
            mainMenuScreen = new MainMenuScreen(midlet);

            display.setCurrent(mainMenuScreen);
        } catch (Exception ew) {
        }
    }

    /**
     * Only records the pause; screens keep running until startApp takes the resume path.
     */
    public void pauseApp() {
        paused = true;

    }

    public void destroyApp(boolean exit) {
    }

    /**
     * Plays the error sound and blocks the calling thread for four seconds before exiting;
     * gameScreen must be non-null.
     */
    public void ErrorQuit(String s) {
        AlertType.ERROR.playSound(display);
        System.out.println("ErrorQuit:" + s);
        gameScreen.running = false;
        try {
            Thread.sleep(4000); //time to play error sound
        } catch (Exception e) {
        }
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * The Close command leads commandAction to exitApp.
     */
    public static void errorQuit(String s) {
        Alert alert = new Alert("Error", s, null, AlertType.ERROR);
        Command closeCommand = new Command("Close", Command.OK, 1);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(closeCommand);
        alert.setCommandListener(gamemidlet);
        gamemidlet.display.setCurrent(alert);
    }

    /**
     * finished is set before the score screen's images are released.
     */
    public void setMain_score() {
        try {
            scoreScreen.finished = true;
            scoreScreen.backgroundImage = null;
            scoreScreen.selectorImage = null;
            scoreScreen.fontImage = null;
            scoreScreen.backButtonImage = null;
            scoreScreen.scoreImage = null;
            scoreScreen.digitImage = null;
            scoreScreen.scoreImages = null;
            scoreScreen.textImages = null;

            scoreScreen = null;
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
        setMain();
    }
    
      /**
       * Asks for a name of at most 8 characters; its OK command is handled in commandAction.
       */
      public void setNameBox() {
        //Name Box
        nameBox = new TextBox("Enter name:", "", 8, TextField.ANY);
        nameBox.addCommand(new Command("OK", Command.OK, 0));
        nameBox.setCommandListener(this);
        display.setCurrent(nameBox);
    }

    /**
     * Commands are told apart by label, so the name box OK and any other command labelled "OK"
     * take the same branch. An EXIT command calls notifyDestroyed and then still goes through the
     * label checks.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.EXIT) {
            notifyDestroyed();
        }
        String label = c.getLabel();
        if (label.equals("OK")) {
            try {
                enteredName = nameBox.getString();
                // A blank or space-only entry falls back to the stored playerName.
                if (enteredName.trim().equals("")) {
                    enteredName = new String(playerName);
                }
                // Replaces every '|' with a space, so the entered name never contains one.
                enteredName = enteredName.replace('|', ' ');
                // The name is flagged before begin() starts the game, and loading is cleared
                // before the game screen is shown again.
                GameState.instance.nameEntered = true;
                GameState.instance.begin();
                GameState.loading = false;
                display.setCurrent(gameScreen);
            } catch (Exception ex) {
                System.out.println("error:32jcu" + ex);
            }
        } else if (label.equals("Yes")) {
            quitMyApp();
        } else if (label.equals("No")) {
            display.setCurrent(mainMenuScreen);
        } else if (label.equals("Close")) {
            GameMIDlet.exitApp();
        }
    }
}
