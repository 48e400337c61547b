package com.taltavik.santa;

/**
 * The about screen, laid out and left like the help screen.
 */
final class AboutScreen extends HelpScreen {

    AboutScreen(GameMIDlet mid) {
        super(mid, "About", "/aboutText.png");
    }

    void back() {
        midlet.setMain_about();
    }
}
