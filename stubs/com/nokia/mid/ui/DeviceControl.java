/*
 * Stand-in for Nokia's DeviceControl (the backlight device), which MicroEmulator lacks: setLights
 * records the level it was given.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    /** The level last given to setLights, -1 before any call. */
    public static volatile int lightsLevel = -1;

    public static void setLights(int num, int level) {
        lightsLevel = level;
    }
}
