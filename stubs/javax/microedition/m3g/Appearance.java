/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Appearance {

    private PolygonMode polygonMode;

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public PolygonMode getPolygonMode() {
        return polygonMode;
    }

    public void setTexture(int index, Texture2D texture) {
    }
}
