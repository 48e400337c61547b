/*
 * Checks that Help, Score and About each open from the main menu by a tap and lead back to it, in
 * one MIDlet started once for the class.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

/** Help, Score and About each open from the menu and go back to it, each by another way. */
public class InfoScreensTest {

    @BeforeClass
    public static void start() {
        Emulator.menu();
    }

    @Test
    public void helpOpensAndKeyOneGoesBack() {
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 215);
        Emulator.await(HelpScreen.class);
        Emulator.key(Canvas.KEY_NUM1);
        Emulator.await(MainMenuScreen.class);
    }

    @Test
    public void scoreShowsTheStoredBestAndNameAndTheCornerGoesBack() {
        Emulator.await(MainMenuScreen.class);
        // Set before the screen opens, so it shows these values and not the stored ones.
        GameMIDlet.highScore = 1234;
        GameMIDlet.playerName = "Ann";
        Emulator.tap(120, 145);
        ScoreScreen score = Emulator.await(ScoreScreen.class);
        // The screen's images must match what TextRenderer makes of the same text.
        assertArrayEquals(TextRenderer.renderText("1234"), score.scoreImages);
        assertArrayEquals(TextRenderer.renderText("Ann"), score.textImages);
        Emulator.tap(230, 310);
        Emulator.await(MainMenuScreen.class);
    }

    @Test
    public void aboutOpensAndBackGoesBack() {
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 250);
        Emulator.await(AboutScreen.class);
        Emulator.command("Back", Command.BACK);
        Emulator.await(MainMenuScreen.class);
    }
}
