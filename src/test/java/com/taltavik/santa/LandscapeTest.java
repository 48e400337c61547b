/*
 * Starts the MIDlet on a 320 by 240 screen and checks that Options and the game show a request to
 * turn the phone instead of their content.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.Headless;

public class LandscapeTest {

    /** Has the host paint the current screen, and looks for the white words of the request on black. */
    private static boolean asksToTurn() {
        Image image = Image.createImage(320, 240);
        Emulator.display().paint(image.getGraphics());
        // Reads a 320 by 60 band starting 95 pixels down and counts its pure white pixels; more
        // than 50, with a black top-left pixel, counts as the request.
        int[] band = new int[320 * 60];
        image.getRGB(band, 0, 320, 0, 95, 320, 60);
        int white = 0;
        for (int i = 0; i < band.length; i++) {
            white += (band[i] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        image.getRGB(band, 0, 1, 0, 0, 1, 1);
        return white > 50 && (band[0] & 0xFFFFFF) == 0;
    }

    @Test
    public void optionsAndTheGameAskToTurnToPortrait() {
        String[] args = Emulator.ARGS.clone();
        // Swaps width and height in the host arguments.
        args[3] = "320";
        args[4] = "240";
        Headless.main(args);
        Emulator.await(PlayScreen.class);
        // Key -6 answers the sound question, since the y 300 tap that menu() uses lies below this
        // screen.
        Emulator.key(-6);
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 180);
        Emulator.await(OptionsCanvas.class);
        assertTrue(GameMIDlet.isWideScreen);
        assertTrue(asksToTurn());
        Emulator.key(-7);

        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 110);
        Emulator.await(GameScreen.class);
        Emulator.sleep(3000);
        Emulator.tap(120, 150);
        Emulator.sleep(500);
        // The score stays 0 after the start tap, because no game runs while the request shows.
        assertEquals(0, GameState.score);
        assertTrue(asksToTurn());
    }
}
