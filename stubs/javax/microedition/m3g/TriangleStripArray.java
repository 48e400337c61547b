/*
 * Stand-in for the JSR-184 (M3G) renderer, which MicroEmulator lacks: a plain class with only the
 * members the game calls. It draws nothing.
 */
package javax.microedition.m3g;

public class TriangleStripArray {

    public TriangleStripArray(int[] indices, int[] stripLengths) {
    }

    public TriangleStripArray(int firstIndex, int[] stripLengths) {
    }
}
