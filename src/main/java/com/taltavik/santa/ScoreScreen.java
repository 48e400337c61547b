package com.taltavik.santa;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the stored high score and the name of its player, each on a plate, and goes back like the
 * help screen.
 */
final class ScoreScreen extends HelpScreen {

    boolean finished;
    Image selectorImage;
    Image scoreImage;
    Image[] textImages;
    Image[] scoreImages;
    /** The name, drawn on a plate. */
    Image fontImage;
    /** The score, drawn on a plate. */
    Image digitImage;

    ScoreScreen(GameMIDlet mid) {
        super(mid, "High score", "/scoreText.png");
        selectorImage = ImageFrames.loadImage("/optionSelector.png");
        scoreImage = ImageFrames.loadImage("/res/score.png");
        textImages = TextRenderer.renderText(GameMIDlet.playerName);
        scoreImages = TextRenderer.renderText(String.valueOf(GameMIDlet.highScore));
        fontImage = plate(textImages);
        digitImage = plate(scoreImages);
    }

    private static Image plate(Image[] glyphs) {
        Image plate = Image.createImage(160, 24);
        Graphics g = plate.getGraphics();
        g.setColor(255, 141, 0);
        g.fillRect(0, 0, 160, 24);
        TextRenderer.drawText(g, glyphs, 5, 2);
        return plate;
    }

    public void paint(Graphics g) {
        if (finished) {
            return;
        }
        super.paint(g);
        g.drawImage(selectorImage, 0, 168, 0);
        g.drawImage(scoreImage, 10, 170, 0);
        g.drawImage(fontImage, 70, 175, 0);
        g.drawImage(digitImage, 70, 200, 0);
    }

    void back() {
        midlet.setMain_score();
    }
}
