/*
 * Stand-in for the ad service's view, which is not rebuilt: it shows its banner, and its one
 * command goes back to the menu.
 */
package com.taltavik.santa;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

final class AdView extends Form implements CommandListener {

    private final GameMIDlet midlet;
    boolean stopped;
    Image bannerImage;
    Command adButton;
    ImageItem adLayout;

    AdView(GameMIDlet mid) {
        super("");
        midlet = mid;
        bannerImage = ImageFrames.loadImage("/banner.png");
        adLayout = new ImageItem(null, bannerImage, ImageItem.LAYOUT_CENTER, "Ad");
        append(adLayout);
        adButton = new Command("Continue", Command.OK, 1);
        addCommand(adButton);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (!stopped) {
            midlet.setMain_canvas();
        }
    }
}
