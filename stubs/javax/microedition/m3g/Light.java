/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Light {

    public static final int DIRECTIONAL = 129;

    public void setMode(int mode) {
    }

    public void setIntensity(float intensity) {
    }
}
