/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Background {

    int color;

    public void setColor(int argb) {
        color = argb;
    }

    public void setImage(Image2D image) {
    }

    public void setCrop(int x, int y, int width, int height) {
    }
}
