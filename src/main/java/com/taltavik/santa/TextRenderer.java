package com.taltavik.santa;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text in the platform font as one image per character, white on a transparent ground.
 * Callers lay the images 1 px apart.
 */
final class TextRenderer {

    private static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    private static final Hashtable glyphs = new Hashtable();

    static Image[] renderText(String text) {
        Image[] images = new Image[text.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = glyph(text.charAt(i));
        }
        return images;
    }

    /**
     * Draws text with its top left at x, y, the characters 1 px apart.
     */
    static void drawText(Graphics g, String text, int x, int y) {
        drawText(g, renderText(text), x, y);
    }

    /**
     * Draws the character images that renderText gave, with the first one's top left at x, y.
     */
    static void drawText(Graphics g, Image[] images, int x, int y) {
        for (int i = 0; i < images.length; i++) {
            g.drawImage(images[i], x, y, Graphics.TOP | Graphics.LEFT);
            x += images[i].getWidth() + 1;
        }
    }

    private static synchronized Image glyph(char c) {
        Character key = new Character(c);
        Image image = (Image) glyphs.get(key);
        if (image == null) {
            int width = Math.max(1, FONT.charWidth(c));
            int height = FONT.getHeight();
            Image canvas = Image.createImage(width, height);
            Graphics g = canvas.getGraphics();
            g.setColor(0x000000);
            g.fillRect(0, 0, width, height);
            g.setFont(FONT);
            g.setColor(0xFFFFFF);
            g.drawChar(c, 0, 0, Graphics.TOP | Graphics.LEFT);
            int[] rgb = new int[width * height];
            canvas.getRGB(rgb, 0, width, 0, 0, width, height);
            // Every pixel the character touched becomes opaque white, the rest transparent.
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = (rgb[i] & 0xFFFFFF) == 0 ? 0 : 0xFFFFFFFF;
            }
            image = Image.createRGBImage(rgb, width, height, true);
            glyphs.put(key, image);
        }
        return image;
    }
}
