/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class PolygonMode {

    public static final int CULL_BACK = 160;
    public static final int CULL_NONE = 162;

    public void setCulling(int mode) {
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
    }
}
