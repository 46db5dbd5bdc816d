package com.mh.player;

/**
 * The idle timer of the hands-free key: reset lights the screen, which goes dark after
 * Config.screenSaver seconds without another reset (0: it stays lit).
 */
class IdleTimer {

    public void reset() {
        mme.display.flashBacklight(Config.screenSaver > 0 ? Config.screenSaver * 1000 : Integer.MAX_VALUE);
    }
}
