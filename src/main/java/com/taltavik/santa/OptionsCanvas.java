package com.taltavik.santa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class OptionsCanvas extends Canvas implements CommandListener {

    private GameMIDlet midlet;
    Image backgroundImage;
    Image selectorImage;
    Image backButtonImage;
    /**
     * 1 is the Sounds row and 2 is the Volume row; the selection wraps between them.
     */
    private int selectedRow;
    /**
     * True from the moment a save starts; it then blocks touches and changes what paint draws.
     */
    boolean busy;
    OptionsCanvas(GameMIDlet mid) {
        //portrait - landscape code
        if (getWidth() == 320) {
            GameMIDlet.isWideScreen = true;
        } else {
            GameMIDlet.isWideScreen = false;
        }
        midlet = mid;
        selectedRow = 1;
        busy = false;
        try {
            // Load failures are ignored, which leaves these images null for paint.
            backgroundImage = Image.createImage(getClass().getResourceAsStream("/aa.PNG"));
            selectorImage = Image.createImage(getClass().getResourceAsStream("/optionSelector.png"));
            backButtonImage = ImageFrames.loadImage("/back_button.png");
        } catch (Exception e) {
        }
        setFullScreenMode(true);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void paint(Graphics g) {
        // While saving, busy only adds "Please wait..."; once setMain_help has released the
        // images, nothing is drawn.
        if (busy && backgroundImage == null) {
            return;
        }
        if (GameMIDlet.isWideScreen) { //landscape
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            Image tImages[];
            tImages = TextRenderer.renderText("Please switch");
            String string = "Please switch";
            int xOff;
            // Width is estimated at 10 pixels per character for centring. "Please switch" has 13
            // characters, so it starts 65 pixels left of centre.
            int stringWidth = string.length() * 10;
            xOff = 0;
            for (int j = 0; j < tImages.length; j++) {
                g.drawImage(tImages[j], (getWidth() / 2) - (stringWidth / 2) + xOff, (getHeight() / 2) - 20, Graphics.TOP | Graphics.LEFT);
                xOff += tImages[j].getWidth();
                xOff += 1;
            }

            tImages = TextRenderer.renderText("to");
            string = "to";
            xOff = 0;
            stringWidth = string.length() * 10;
            for (int j = 0; j < tImages.length; j++) {
                g.drawImage(tImages[j], (getWidth() / 2) - (stringWidth / 2) + xOff, (getHeight() / 2) - 5, Graphics.TOP | Graphics.LEFT);
                xOff += tImages[j].getWidth();
                xOff += 1;
            }

            tImages = TextRenderer.renderText("portrait view.");
            // The centring string leaves out the period, so it measures 13 characters, not 14.
            string = "portrait view";
            xOff = 0;
            stringWidth = string.length() * 10;
            for (int j = 0; j < tImages.length; j++) {
                g.drawImage(tImages[j], (getWidth() / 2) - (stringWidth / 2) + xOff, (getHeight() / 2) + 10, Graphics.TOP | Graphics.LEFT);
                xOff += tImages[j].getWidth();
                xOff += 1;
            }
        }else { //portrait
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(backgroundImage, 0, 0, 0);
        // The selector sits at y = 48 + row × 60, so at 108 for Sounds and 168 for Volume, which
        // matches the touch bands.
        g.drawImage(selectorImage, 0, 48 + selectedRow * 60, 0);
        Image sImages[];
        sImages = TextRenderer.renderText("Options");
        int xstart = 90;
        int xOff = 0;
        for (int i = 0; i < sImages.length; i++) {
            g.drawImage(sImages[i], xstart + xOff, 50, Graphics.TOP | Graphics.LEFT);
            xOff += sImages[i].getWidth();
            xOff += 1;
        }
        sImages = TextRenderer.renderText("Sounds");
        xstart = 90;
        xOff = 0;
        for (int i = 0; i < sImages.length; i++) {
            g.drawImage(sImages[i], xstart + xOff, 120, Graphics.TOP | Graphics.LEFT);
            xOff += sImages[i].getWidth();
            xOff += 1;
        }
        // On or off follows soundLevel, not savedSoundLevel, so a mute shows as Off even when a
        // volume is set.
        if (GameMIDlet.soundLevel == 0) {
            sImages = TextRenderer.renderText("Off");
        } else {
            sImages = TextRenderer.renderText("on");
        }
        xstart = 110;
        xOff = 0;
        for (int i = 0; i < sImages.length; i++) {
            g.drawImage(sImages[i], xstart + xOff, 145, Graphics.TOP | Graphics.LEFT);
            xOff += sImages[i].getWidth();
            xOff += 1;
        }
        sImages = TextRenderer.renderText("Volume");
        xstart = 90;
        xOff = 0;
        for (int i = 0; i < sImages.length; i++) {
            g.drawImage(sImages[i], xstart + xOff, 180, Graphics.TOP | Graphics.LEFT);
            xOff += sImages[i].getWidth();
            xOff += 1;
        }
        g.setColor(243, 243, 1);
        g.fillRect(50, 205, 140, 10);
        g.setColor(255, 141, 0);
        // The fill width is 14 × level / 10 − 2. Level 50 gives 68, level 100 gives 138, inside
        // the 140-pixel outline starting at x 51. Level 0 gives −2, and fillRect draws nothing.
        g.fillRect(51, 206, 14 * GameMIDlet.savedSoundLevel / 10 - 2, 8);

        g.drawImage(backButtonImage, getWidth() - backButtonImage.getWidth(), getHeight() - backButtonImage.getHeight(), 0);
        if (busy) {
            sImages = TextRenderer.renderText("Please wait...");
            xstart = 60;
            xOff = 0;
            for (int i = 0; i < sImages.length; i++) {
                g.drawImage(sImages[i], xstart + xOff, 305, 0);
                xOff += sImages[i].getWidth();
                xOff += 1;
            }

        }
   }


    }
    protected final void keyPressed(int keyCode) {
        getKeyName(keyCode);
        // Key code −7 or key 1 saves and leaves. busy is set and painted first so that "Please
        // wait..." shows and taps stop during the store write.
        if (keyCode == -7 || keyCode == Canvas.KEY_NUM1) {
            busy = true;
            repaint();
            serviceRepaints();
            try {

                byte[] soundLevelArray = new Integer(GameMIDlet.savedSoundLevel).toString().getBytes();
                RecordStore recordStore = RecordStore.openRecordStore("running_santa3d", true);
                recordStore.setRecord(1, soundLevelArray, 0, soundLevelArray.length);
                recordStore.closeRecordStore();
            } catch (Exception ex) {
                System.out.println("rmsExcep:" + ex);
            }
            // The saved volume becomes active only when sound is on, so a mute survives the save.
            // The method does not return after setMain_help, and the game-action checks below
            // still run.
            if (GameMIDlet.soundLevel != 0) {
                GameMIDlet.soundLevel = GameMIDlet.savedSoundLevel;
            }
            midlet.setMain_help();
        }
        int gameAction = getGameAction(keyCode);
        // UP on Sounds wraps to Volume, and DOWN on Volume wraps to Sounds.
        if (gameAction == UP) {
            if (selectedRow == 1) {
                selectedRow = 2;
            } else {
                selectedRow--;
            }
            repaint();
        } else if (gameAction == DOWN) {
            if (selectedRow == 2) {
                selectedRow = 1;
            } else {
                selectedRow++;
            }
            repaint();
        }
        // RIGHT on Sounds turns sound on at savedSoundLevel. On Volume it adds 10 while the level
        // is under 100: 90 becomes 100, then no further change.
        if (gameAction == RIGHT) {
            switch (selectedRow) {
                case 1:
                    GameMIDlet.soundLevel = GameMIDlet.savedSoundLevel;
                    break;
                case 2:
                    if (GameMIDlet.savedSoundLevel < 100) {
                        GameMIDlet.savedSoundLevel += 10;
                    }
                    break;
            }
            repaint();
            return;
        }
        // LEFT on Sounds mutes by setting soundLevel to 0. On Volume it takes off 10 while the
        // level is above 0.
        if (gameAction == LEFT) {
            switch (selectedRow) {
                case 1:
                    GameMIDlet.soundLevel = 0;
                    break;
                case 2:
                    if (GameMIDlet.savedSoundLevel > 0) {
                        GameMIDlet.savedSoundLevel -= 10;
                    }
                    break;
            }
            repaint();
            return;
        }
    }

    /**
     * Calls hideNotify when turning to landscape and showNotify when coming back to portrait.
     */
    protected final void sizeChanged(int width, int height) {
        //portrait - landscape code
        if (width == 320) {
            GameMIDlet.isWideScreen = true;
            this.hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            this.showNotify();
        }
        repaint();
    }

    /**
     * Touches are ignored while busy. The bottom-right corner acts as the save key. Taps at the
     * left or right edge inside the selected row's band act like LEFT or RIGHT. Any other tap in a
     * band selects that row.
     */
    public final void pointerPressed(int x, int y) {
        if (busy) {
            return;
        }
        if (x >= 180 && y >= 295) {
            keyPressed(-7);
            return;
        }
        if (x <= 50 && ((y >= 100 && y <= 170 && selectedRow == 1) || ((y >= 170) && y <= 250 && selectedRow == 2))) {
            switch (selectedRow) {
                case 1:
                    GameMIDlet.soundLevel = 0;
                    break;
                case 2:
                    if (GameMIDlet.savedSoundLevel > 0) {
                        GameMIDlet.savedSoundLevel -= 10;
                    }
                    break;
            }
            repaint();
            return;
        }

        if (x >= 190 && ((y >= 100 && y <= 170 && selectedRow == 1) || (y >= 170 && y <= 250 && selectedRow == 2))) {
            switch (selectedRow) {
                case 1:
                    GameMIDlet.soundLevel = GameMIDlet.savedSoundLevel;
                    break;
                case 2:
                    if (GameMIDlet.savedSoundLevel < 100) {
                        GameMIDlet.savedSoundLevel += 10;
                    }
                    break;
            }
            repaint();
            return;
        }

        
        // y = 170 falls in both bands, and this check runs first, so it selects Sounds.
        if (y >= 100 && y <= 170) {
            selectedRow = 1;
            repaint();
            return;
        }
        if (y >= 170 && y <= 250) {
            selectedRow = 2;
            repaint();
            return;
        }
    }

    /**
     * Back leaves without writing to the record store, but any level changes made here stay in the
     * static fields.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            midlet.setMain_help();
        }
    }
}
