/*
 * A full-screen splash screen: paint fills the 132 by 176 area black and draws Skin.splash at the
 * top left. Key presses, commands and run do nothing, so some other code has to replace this
 * screen.
 */
package com.mh.player;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class SplashCanvas extends GameCanvas implements Runnable {
  public Image image;
  
  public SplashCanvas() {
    super(true);
    try {
      init();     
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void init() throws Exception {
    setFullScreenMode(true);
  }

  public void onCommand(Command c, Displayable d) {
  
  } 
  
  public void paint(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, 132, 176);
    g.drawImage(Skin.splash, 0, 0, g.TOP|g.LEFT);
  }
  
  public void keyPressed(int k) {
  } 
  
  public void run() {
  
  }
}
