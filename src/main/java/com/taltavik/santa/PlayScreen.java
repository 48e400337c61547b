package com.taltavik.santa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The first screen: asks whether to play with sound. Yes (left soft key or a tap on the left
 * half of the bottom bar) keeps the volume, no (right soft key or the right half) starts muted.
 */
final class PlayScreen extends Canvas {

    private final GameMIDlet midlet;
    boolean finished;
    Image background;
    Image hudImage;
    Image questionImage;
    Image pauseImage;

    PlayScreen(GameMIDlet mid) {
        midlet = mid;
        background = ImageFrames.loadImage("/splash.png");
        questionImage = ImageFrames.loadImage("/res/question.png");
        hudImage = ImageFrames.loadImage("/hud.png");
        pauseImage = ImageFrames.loadImage("/pause.png");
        setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        if (finished) {
            return;
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(background, 0, 0, 0);
        g.drawImage(questionImage, 120 - questionImage.getWidth() / 2, 70, 0);
        TextRenderer.drawText(g, "Play with sound?", 50, 150);
        // The bottom bar: Yes on the left, No beside the sound-off sign on the right.
        g.drawImage(hudImage, 0, 320 - hudImage.getHeight(), 0);
        TextRenderer.drawText(g, "Yes", 10, 300);
        g.drawImage(pauseImage, 240 - pauseImage.getWidth(), 320 - pauseImage.getHeight(), 0);
        TextRenderer.drawText(g, "No", 205, 300);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -6) {
            midlet.Go(true);
        } else if (keyCode == -7) {
            midlet.Go(false);
        }
    }

    public void pointerPressed(int x, int y) {
        if (y >= 280) {
            midlet.Go(x < 120);
        }
    }
}
