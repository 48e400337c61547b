package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void menuMovesOpensItsEntriesAndExitAsks() {
        MainMenuScreen menu = Emulator.menu();
        assertEquals(50, GameMIDlet.soundLevel);
        // Down twice from Play is Options.
        Emulator.key(menu.getKeyCode(Canvas.DOWN));
        Emulator.key(menu.getKeyCode(Canvas.DOWN));
        Emulator.key(menu.getKeyCode(Canvas.FIRE));
        Emulator.await(OptionsCanvas.class);
        Emulator.command("Back", Command.BACK);

        // Up from Play wraps round to Exit; No goes back to the same menu.
        menu = Emulator.await(MainMenuScreen.class);
        Emulator.key(menu.getKeyCode(Canvas.UP));
        Emulator.key(menu.getKeyCode(Canvas.FIRE));
        Emulator.await(Alert.class);
        Emulator.command("No", Command.CANCEL);
        assertSame(menu, Emulator.current());

        // A tap on Exit asks again, and Yes ends the MIDlet.
        Emulator.tap(120, 280);
        Emulator.await(Alert.class);
        Emulator.command("Yes", Command.OK);
        assertTrue(Emulator.ended());
    }
}
