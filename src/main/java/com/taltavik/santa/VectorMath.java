package com.taltavik.santa;

import javax.microedition.m3g.Transform;

/**
 * Vector helpers for the 3D scene.
 */
final class VectorMath {

    static float[] vector(float x, float y, float z) {
        return new float[] {x, y, z};
    }

    /**
     * Transform.get fills the matrix row by row, so the translation is elements 3, 7 and 11.
     */
    static float getPositionX(Transform transform) {
        return translation(transform, 3);
    }

    static float getPositionY(Transform transform) {
        return translation(transform, 7);
    }

    private static float translation(Transform transform, int index) {
        float[] matrix = new float[16];
        transform.get(matrix);
        return matrix[index];
    }
}
