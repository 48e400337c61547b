/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Camera {

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    }
}
