/*
 * Runs its tests in name order in one MIDlet, so the quit test runs after the others. Tilt is set
 * through the sensor Connection and read back as the camera's x.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.sensor.Connection;

import com.nokia.mid.ui.DeviceControl;

/** The accelerometer and the backlight, through the stand-in devices; the quit test comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SensorTest {

    @BeforeClass
    public static void start() {
        Emulator.menu();
    }

    @Test
    public void backlightIsTurnedOnFromTheStart() {
        Emulator.await(() -> DeviceControl.lightsLevel == 100);
    }

    private static float cameraX() {
        return VectorMath.getPositionX(GameState.screen.playerTransform);
    }

    @Test
    public void cameraFollowsTheTiltWithinItsLimitsAndInvertReversesIt() {
        Emulator.play();
        assertTrue(GameMIDlet.accelerometerSupported);
        // Enough lives that blocks met while steering do not end the game.
        GameState.lives = 100;
        // A tilt of 0.1 on x takes the camera left, where it stops between -7.9 and -7.
        Connection.setTilt(0.1, 0, 0);
        Emulator.await(() -> cameraX() < -7);
        Emulator.sleep(300);
        assertTrue(cameraX() > -7.9f);

        // The opposite tilt takes it right, where it stops between 6.5 and 7.5.
        Connection.setTilt(-0.1, 0, 0);
        Emulator.await(() -> cameraX() > 6.5f);
        Emulator.sleep(300);
        assertTrue(cameraX() < 7.5f);

        // After the invert item, the same tilt steers left again.
        GameTest.putAtCamera(GameState.INVERT);
        Emulator.await(() -> GameState.facingLeft);
        Emulator.await(() -> cameraX() < -6.5f);
    }

    @Test
    public void quitStopsTheSensorAndEndsTheMidlet() {
        Emulator.key(-6);
        Emulator.tap(200, 150);
        Emulator.await(MainMenuScreen.class);
        Emulator.tap(120, 280);
        Emulator.await(Alert.class);
        Emulator.command("Yes", Command.OK);
        assertTrue(Emulator.ended());
        // Once the MIDlet has ended, a new tilt leaves averageX unchanged and below 0.5, so the
        // sensor is no longer read.
        Connection.setTilt(0.5, 0, 0);
        Emulator.sleep(200);
        double averageX = GameMIDlet.averageX;
        Emulator.sleep(200);
        assertEquals(averageX, GameMIDlet.averageX, 0);
        assertTrue(averageX < 0.5);
    }
}
