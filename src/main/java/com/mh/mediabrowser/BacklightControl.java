/*
 * Drives the display backlight through MIDP Display.flashBacklight, whose argument is a duration
 * in milliseconds; setBacklight records the requested state in backlightOn before choosing a long
 * or short duration.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Display;

class BacklightControl {
    public boolean backlightOn = false;

    public BacklightControl() {
    }

    public void setBacklight(boolean b) {
        this.backlightOn = b;

        Display d = Display.getDisplay(mme.instance);

        if (backlightOn) {
            d.flashBacklight(999999999);
        } else {
            d.flashBacklight(10);
        }
    }

    public void turnOffBacklight() {
        Display d = Display.getDisplay(mme.instance);
        d.flashBacklight(0);
    }
}
