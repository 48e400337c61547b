/*
 * Checks the Options screen's sound switch and volume in one MIDlet. soundLevel is the live level,
 * savedSoundLevel is the volume kept while sound is off, and record 1 holds what is saved.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {

    @BeforeClass
    public static void start() {
        Emulator.menu();
    }

    /** Opens Options from the menu with sound on at 50, as a new start leaves it. */
    private static OptionsCanvas open() {
        // The tests share the MIDlet and change both levels, so each one starts from 50.
        GameMIDlet.soundLevel = GameMIDlet.savedSoundLevel = 50;
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 180);
        return Emulator.await(OptionsCanvas.class);
    }

    @Test
    public void soundAndVolumeChangeByKeysAndTapsAndTheCornerSaves() throws Exception {
        OptionsCanvas options = open();
        // Left on the first row turns sound off, and a tap on the right of that row turns it back
        // on at the saved volume.
        Emulator.key(options.getKeyCode(Canvas.LEFT));
        assertEquals(0, GameMIDlet.soundLevel);
        Emulator.tap(200, 130);
        assertEquals(GameMIDlet.savedSoundLevel, GameMIDlet.soundLevel);

        Emulator.key(options.getKeyCode(Canvas.DOWN));
        Emulator.key(options.getKeyCode(Canvas.LEFT));
        // Volume moves in steps of 10: the left key takes 50 to 40, a tap on the left takes 40 to
        // 30, and a tap on the right takes 30 to 40.
        Emulator.tap(10, 200);
        assertEquals(30, GameMIDlet.savedSoundLevel);
        Emulator.tap(200, 200);
        assertEquals(40, GameMIDlet.savedSoundLevel);

        // The corner tap leaves, saves the volume to record 1 and makes it the live level.
        Emulator.tap(230, 310);
        Emulator.await(MainMenuScreen.class);
        assertEquals("40", Emulator.record(1));
        assertEquals(40, GameMIDlet.soundLevel);
    }

    @Test
    public void backLeavesWithoutSaving() throws Exception {
        OptionsCanvas options = open();
        String saved = Emulator.record(1);
        Emulator.key(options.getKeyCode(Canvas.DOWN));
        Emulator.key(options.getKeyCode(Canvas.RIGHT));
        Emulator.command("Back", Command.BACK);
        Emulator.await(MainMenuScreen.class);
        assertEquals(saved, Emulator.record(1));
        assertEquals(50, GameMIDlet.soundLevel);
    }

    @Test
    public void volumeStopsAtZeroAndAHundred() throws Exception {
        OptionsCanvas options = open();
        Emulator.key(options.getKeyCode(Canvas.DOWN));
        // Twelve steps of 10 from 50 would pass either end, so the level is held between 0 and
        // 100.
        for (int i = 0; i < 12; i++) {
            Emulator.key(options.getKeyCode(Canvas.RIGHT));
        }
        assertEquals(100, GameMIDlet.savedSoundLevel);
        for (int i = 0; i < 12; i++) {
            Emulator.key(options.getKeyCode(Canvas.LEFT));
        }
        assertEquals(0, GameMIDlet.savedSoundLevel);
        // Key 1 leaves the screen and saves, as record 1 shows.
        Emulator.key(Canvas.KEY_NUM1);
        Emulator.await(MainMenuScreen.class);
        assertEquals("0", Emulator.record(1));
    }
}
