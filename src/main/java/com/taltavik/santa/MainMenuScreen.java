/*
 * Paints the menu as six rows 35 px apart from y 100, the chosen row on the selector image, and
 * turns the chosen index into a midlet.next call; About also sets an AboutScreen current, and Exit
 * quits. Once done is set, paint draws nothing.
 */
package com.taltavik.santa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu. Up and down move the selector, select opens the entry; a tap on an entry
 * selects and opens it.
 */
final class MainMenuScreen extends Canvas {

    private static final String[] ITEMS = {"Play", "Score", "Options", "Help", "About", "Exit"};
    private static final int FIRST_ROW_Y = 100;
    private static final int ROW_HEIGHT = 35;

    private final GameMIDlet midlet;
    private int selected;
    boolean done;
    Image backgroundImage;
    Image selectorImage;
    Image buttonImage;
    Image logoImage;
    Image playImage;
    Image optionsImage;
    Image helpImage;

    MainMenuScreen(GameMIDlet mid) {
        midlet = mid;
        backgroundImage = ImageFrames.loadImage("/aa.PNG");
        selectorImage = ImageFrames.loadImage("/menuSelector.png");
        buttonImage = ImageFrames.loadImage("/button.png");
        logoImage = ImageFrames.loadImage("/logo.png");
        playImage = ImageFrames.loadImage("/play.png");
        optionsImage = ImageFrames.loadImage("/options.png");
        helpImage = ImageFrames.loadImage("/help.png");
        setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        if (done) {
            return;
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(backgroundImage, 0, 0, 0);
        g.drawImage(logoImage, 120 - logoImage.getWidth() / 2, 10, 0);
        // Matches ITEMS by index; a null entry gets no icon.
        Image[] icons = {playImage, null, optionsImage, helpImage, null, null};
        for (int i = 0; i < ITEMS.length; i++) {
            int y = FIRST_ROW_Y + i * ROW_HEIGHT;
            g.drawImage(i == selected ? selectorImage : buttonImage, 40, y, 0);
            if (icons[i] != null) {
                g.drawImage(icons[i], 45, y + 5, 0);
            }
            TextRenderer.drawText(g, ITEMS[i], 75, y + 5);
        }
    }

    protected void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        if (gameAction == UP) {
            // Adding ITEMS.length - 1 keeps the sum positive, so up from 0 gives (0 + 5) % 6 = 5
            // and wraps to Exit.
            selected = (selected + ITEMS.length - 1) % ITEMS.length;
        } else if (gameAction == DOWN) {
            selected = (selected + 1) % ITEMS.length;
        } else if (gameAction == FIRE) {
            open();
            // Skips the repaint, since the menu is being left.
            return;
        }
        repaint();
    }

    public void pointerPressed(int x, int y) {
        // Division truncates toward zero, so y 70 gives (70 - 100) / 35 = 0; the y check below
        // keeps taps above the first row from opening Play. A tap at y 170 gives 70 / 35 = 2,
        // Options, whatever its x.
        int item = (y - FIRST_ROW_Y) / ROW_HEIGHT;
        if (y >= FIRST_ROW_Y && item < ITEMS.length) {
            selected = item;
            open();
        }
    }

    private void open() {
        // The cases follow the order of ITEMS; any index past 4 quits.
        switch (selected) {
            case 0:
                midlet.next("start");
                break;
            case 1:
                midlet.next("score");
                break;
            case 2:
                midlet.next("options");
                break;
            case 3:
                midlet.next("help");
                break;
            case 4:
                // next only releases the menu for any name it doesn't know.
                midlet.next("about");
                midlet.display.setCurrent(new AboutScreen(midlet));
                break;
            default:
                midlet.quitApp();
        }
    }
}
