/*
 * Answering no to the sound question with key -7 starts the game muted and keeps the volume of 50
 * for later.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundQuestionTest {

    @Test
    public void noStartsMutedAndKeepsTheVolumeForLater() {
        Emulator.start();
        Emulator.await(PlayScreen.class);
        Emulator.key(-7);
        Emulator.await(MainMenuScreen.class);
        assertEquals(0, GameMIDlet.soundLevel);
        assertEquals(50, GameMIDlet.savedSoundLevel);
    }
}
