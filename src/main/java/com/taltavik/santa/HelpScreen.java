package com.taltavik.santa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The help screen: a title over the help text. As in OptionsCanvas, the Back command, key -7 or 1
 * and a tap on the back button in the bottom-right corner go back to the menu. About and Score
 * build on it.
 */
class HelpScreen extends Canvas implements CommandListener {

    final GameMIDlet midlet;
    private final String title;
    Image backgroundImage;
    Image textImage;
    Image backButtonImage;

    HelpScreen(GameMIDlet mid) {
        this(mid, "Help", "/helpText.png");
    }

    HelpScreen(GameMIDlet mid, String title, String textPath) {
        midlet = mid;
        this.title = title;
        backgroundImage = ImageFrames.loadImage("/aa.PNG");
        textImage = ImageFrames.loadImage(textPath);
        backButtonImage = ImageFrames.loadImage("/back_button.png");
        setFullScreenMode(true);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(backgroundImage, 0, 0, 0);
        TextRenderer.drawText(g, title, 90, 50);
        g.drawImage(textImage, 120 - textImage.getWidth() / 2, 80, 0);
        g.drawImage(backButtonImage, getWidth() - backButtonImage.getWidth(), getHeight() - backButtonImage.getHeight(), 0);
    }

    /**
     * Leaves for the main menu.
     */
    void back() {
        midlet.setMain_help();
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == -7 || keyCode == Canvas.KEY_NUM1) {
            back();
        }
    }

    public void pointerPressed(int x, int y) {
        if (x >= 180 && y >= 295) {
            back();
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            back();
        }
    }
}
