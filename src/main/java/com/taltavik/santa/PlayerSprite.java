package com.taltavik.santa;

import javax.microedition.lcdui.Image;

/**
 * A sprite of the game: the player, of type PLAYER, drawn in 2D over the 3D view; or an item of
 * the map, whose type is its map character (see GameState) and whose position.left and
 * position.top hold its world X and Z.
 */
final class PlayerSprite {

    static final int PLAYER = 99;

    final int type;
    final Rect position = new Rect();
    final Rect bounds = new Rect();
    final Vec2 velocity = new Vec2();
    int moveMode;

    ImageFrames frames;
    Image image;
    int animation;
    int frameIndex;
    long frameTime;
    int cycles;
    int cycleLimit = -1;

    PlayerSprite(int type) {
        this.type = type;
    }

    /**
     * Starts an animation, from its first frame unless keepFrame; GameScreen ends a flight
     * (animation 3) after cycleLimit cycles, -1 meaning no limit.
     */
    void setAnimation(int animation, boolean keepFrame, int cycleLimit) {
        this.animation = animation;
        if (!keepFrame) {
            frameIndex = 0;
        }
        this.cycleLimit = cycleLimit;
        cycles = 0;
        frameTime = System.currentTimeMillis();
        if (frames != null) {
            image = frames.images[animation][frameIndex];
        }
    }

    void setVelocity(int x, int y) {
        velocity.x = x;
        velocity.y = y;
    }

    void setPosition(int x, int y) {
        position.left = x;
        position.top = y;
        updateBox();
    }

    /**
     * Brings right and bottom in line with left, top and the current image.
     */
    void updateBox() {
        if (image != null) {
            position.right = position.left + image.getWidth();
            position.bottom = position.top + image.getHeight();
        }
    }
}
