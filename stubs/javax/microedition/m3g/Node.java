/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Node {

    public void setUserID(int userID) {
    }

    public void setPickingEnable(boolean enable) {
    }

    public void setTransform(Transform transform) {
    }

    public void setScale(float sx, float sy, float sz) {
    }
}
