/*
 * With the sensor Connection set to refuse access before the MIDlet starts, opening a game shows
 * an Error alert and leaves no provider, and the alert's Close ends the MIDlet.
 */
package com.taltavik.santa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.cldc.sensor.Connection;

public class SensorErrorTest {

    @Test
    public void aSensorThatFailsToOpenShowsTheErrorAndCloseQuits() {
        Connection.accessDenied = true;
        Emulator.menu();
        Emulator.tap(120, 110);
        Alert alert = Emulator.await(Alert.class);
        assertEquals("Error", alert.getTitle());
        assertNull(GameMIDlet.provider);
        Emulator.command("Close", Command.OK);
        assertTrue(Emulator.ended());
    }
}
