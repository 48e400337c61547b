package com.taltavik.santa;

/**
 * A box given by its edges: a sprite's place on the screen, or the bounds it moves within.
 */
final class Rect {

    int left;
    int top;
    int right;
    int bottom;
}
