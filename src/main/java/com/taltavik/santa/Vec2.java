package com.taltavik.santa;

/**
 * A pair of whole numbers: a sprite's velocity, or how far the map and the backdrop have moved.
 */
final class Vec2 {

    int x;
    int y;
}
