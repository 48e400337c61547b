/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Mesh extends Node {

    private final Appearance appearance;

    public Mesh(VertexBuffer vertices, TriangleStripArray triangles, Appearance appearance) {
        this.appearance = appearance;
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }
}
