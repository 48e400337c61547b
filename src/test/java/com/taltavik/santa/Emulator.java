package com.taltavik.santa;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless host, with the arguments the program is run with,
 * and waits on what it shows. Each test class runs in a JVM of its own.
 */
final class Emulator {

    static final String[] ARGS = {"--appclassloader", "system", "--resizableDevice", "240", "320",
            "com.taltavik.santa.GameMIDlet"};

    static GameMIDlet start() {
        Headless.main(ARGS);
        return GameMIDlet.gamemidlet;
    }

    /** Starts the MIDlet and answers yes to the sound question. */
    static MainMenuScreen menu() {
        start();
        await(PlayScreen.class);
        tap(20, 300);
        return await(MainMenuScreen.class);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GameMIDlet.gamemidlet).getDisplayAccess();
    }

    /** Presses a key as the host does, and waits until the screen has handled it. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        handled();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        handled();
    }

    /** Gives the command to the current screen, as the host does. */
    static void command(String label, int type) {
        display().commandAction(new Command(label, type, 1), current());
        handled();
    }

    /** Waits until the host's event thread has handled every event before this call, or the MIDlet has ended. */
    static void handled() {
        final boolean[] done = {false};
        GameMIDlet.gamemidlet.display.callSerially(() -> done[0] = true);
        await(() -> done[0] || ended());
    }

    static boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != GameMIDlet.gamemidlet;
    }

    static Displayable current() {
        return GameMIDlet.gamemidlet.display.getCurrent();
    }

    static <T> T await(Class<T> screen) {
        await(() -> screen.isInstance(current()));
        return screen.cast(current());
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens Play from the main menu and taps past the help screen once the game has loaded. */
    static GameScreen play() {
        await(MainMenuScreen.class);
        tap(120, 110);
        GameScreen game = await(GameScreen.class);
        await(() -> GameState.screen == game && GameState.player != null && GameState.player.animation == 2);
        sleep(300);
        tap(120, 150);
        await(() -> GameState.ready);
        return game;
    }

    static String record(int id) throws Exception {
        RecordStore store = RecordStore.openRecordStore("running_santa3d", true);
        try {
            return new String(store.getRecord(id));
        } finally {
            store.closeRecordStore();
        }
    }
}
