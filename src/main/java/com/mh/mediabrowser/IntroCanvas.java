/*
 * Full-screen splash canvas that paints the skin's intro image at the top-left over black; its
 * key, command and run methods do nothing.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class IntroCanvas extends GameCanvas implements Runnable {
  public Image splashImage;

  public IntroCanvas() {
    super(true);

    try {
      enterFullScreen();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void enterFullScreen() throws Exception {
    setFullScreenMode(true);
  }

  public void handleCommand(Command _command, Displayable _displayable) {
  }

  public void paint(Graphics g) {
    g.setColor(0, 0, 0);
    // A fixed 132 by 176 area is cleared, not the canvas's reported size.
    g.fillRect(0, 0, 132, 176);
    g.drawImage(mme.skinManager.introImage, 0, 0, 0);
  }

  public void keyPressed(int keyCode) {

  }

  public void run() {

  }

}
