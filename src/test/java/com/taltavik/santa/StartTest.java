/*
 * Checks the first start and the host's pause and resume in one MIDlet launched once for the
 * class. Record 1 holds the sound level, record 2 the play count, record 3 the best score and
 * record 4 its name, as the start test reads them back.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Pause and resume come first, while the sound question is still up. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Test
    public void startCreatesOrLoadsTheRecordsAndAsksAboutSound() throws Exception {
        // A first start writes the defaults 50, 1, 500 and "Player".
        assertEquals("50", Emulator.record(1));
        assertEquals("1", Emulator.record(2));
        assertEquals("500", Emulator.record(3));
        assertEquals("Player", Emulator.record(4));

        RecordStore store = RecordStore.openRecordStore("running_santa3d", true);
        // Overwrites each record with its text's byte count, then calls startApp again so the
        // values are loaded anew.
        store.setRecord(1, "30".getBytes(), 0, 2);
        store.setRecord(2, "2".getBytes(), 0, 1);
        store.setRecord(3, "900".getBytes(), 0, 3);
        store.setRecord(4, "Ann".getBytes(), 0, 3);
        store.closeRecordStore();
        GameMIDlet.gamemidlet.startApp();
        // The reload asks the sound question again.
        Emulator.await(PlayScreen.class);
        assertEquals(30, GameMIDlet.soundLevel);
        assertEquals(2, GameMIDlet.playCount);
        assertEquals(900, GameMIDlet.highScore);
        assertEquals("Ann", GameMIDlet.playerName);
    }

    @Test
    public void pauseAndResumeBringTheCurrentScreenBack() throws Exception {
        Emulator.await(PlayScreen.class);
        Emulator.tap(20, 300);
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 145);
        ScoreScreen score = Emulator.await(ScoreScreen.class);
        // The host's pause and start must give back the same screen object, both on the score
        // screen and on the menu.
        MIDletAccess host = MIDletBridge.getMIDletAccess(GameMIDlet.gamemidlet);
        host.pauseApp();
        host.startApp();
        assertSame(score, Emulator.current());

        Emulator.key(-7);
        MainMenuScreen menu = Emulator.await(MainMenuScreen.class);
        host.pauseApp();
        host.startApp();
        assertSame(menu, Emulator.current());
    }
}
