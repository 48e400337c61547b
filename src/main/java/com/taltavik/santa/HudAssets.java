package com.taltavik.santa;

import javax.microedition.lcdui.Image;

/**
 * The pictures drawn over the game; GameState.load loads them. heartImages[0] marks a life.
 */
final class HudAssets {

    static Image[] heartImages;

    /**
     * Every HUD picture; dropped when the game is left.
     */
    static Image[] images;
}
