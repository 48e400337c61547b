package com.taltavik.santa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animation set, images[animation][frame], cut from a sprite sheet that holds one animation a
 * row, with each animation's length in ms; and the image helpers the screens share.
 */
final class ImageFrames {

    final Image[][] images;
    final int[] durations;

    ImageFrames(Image sheet, int frameWidth, int frameHeight, int[] frameCounts, int[] durations) {
        images = new Image[frameCounts.length][];
        for (int animation = 0; animation < frameCounts.length; animation++) {
            images[animation] = new Image[frameCounts[animation]];
            for (int frame = 0; frame < frameCounts[animation]; frame++) {
                images[animation][frame] = Image.createImage(sheet, frame * frameWidth, animation * frameHeight,
                        frameWidth, frameHeight, Sprite.TRANS_NONE);
            }
        }
        this.durations = durations;
    }

    /**
     * Returns null, and prints why, when the image can't be read.
     */
    static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println("image " + path + ": " + e);
            return null;
        }
    }

    static void drawFrame(Graphics g, Image image, int x, int y) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
