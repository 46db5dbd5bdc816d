/*
 * Draws the now-playing screen from skin and PlaylistDb state and turns key codes into player
 * actions through mme. The static paused flag, flipped by #, blocks most keys and adds the overlay
 * image; it is separate from mme.togglePause, which keys 1 and -39 call. Every paint reads the
 * current record from PlaylistDb, wraps its file name at the skin's file position, and draws the
 * shuffle mode, the volume and a 24-hour clock. A key that changes that state therefore only needs
 * repaint(). initialize must run first because paint measures text with the static textFont it
 * sets.
 */
package com.mh.mediabrowser;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import com.mh.PlaylistDb;

public class PlayerCanvas extends GameCanvas implements Runnable {
  /**
   * Static, so the flag stays set across new PlayerCanvas instances and screen changes.
   */
  public static boolean paused = false;
  public Thread thread;
  public static Font defaultFont;
  public static Font textFont;
  /**
   * Overwritten on every paint with PlaylistDb.current(), so a value from setCurrentPath lasts
   * only until the next repaint.
   */
  public static String currentPath = "";
  String modeLabel;
  boolean modeFlag = true;
  int lastKey;

  public PlayerCanvas() {
    // Key events stay on: keyPressed acts on -1 and -4, which MIDP may map to game actions.
    super(false);

    try {
      initialize();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initialize() throws Exception {
    setFullScreenMode(true);

    // The fonts are static and shared by all instances; paint wraps the file name using textFont's
    // stringWidth.
    PlayerCanvas.defaultFont = Font.getDefaultFont();
    PlayerCanvas.textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
        Font.SIZE_SMALL);

    System.out.println(">>> srf   x: " + mme.skinManager.modePos[0] + " y: "
        + mme.skinManager.modePos[1]);
    System.out.println(">>> file  x: " + mme.skinManager.filePos[0] + " y: "
        + mme.skinManager.filePos[1]);
    System.out.println(">>> clock x: " + mme.skinManager.clockPos[0] + " y: "
        + mme.skinManager.clockPos[1]);
  }

  /**
   * While paused, only # and -39 act; 0, 5 and -26 still repaint.
   */
  public void keyPressed(int keyCode) {
    switch (keyCode) {
      case -1:
        if (!paused)
          mme.show(new SettingsScreen(0));
        break;
      // Pauses or resumes playback in mme, unlike #, which flips only this class's paused flag.
      case Canvas.KEY_NUM1:
        if (!paused) {
          mme.togglePause();
          repaint();
        }
        break;
      case Canvas.KEY_NUM3:
        if (!paused)
          mme.openMenu();
        break;
      case Canvas.KEY_NUM0:
        if (!paused) {
          mme.show(new AboutForm(0));
          repaint();
          break;
        } else {
          repaint();
          break;
        }
      // Of all the cases, only this one changes paused, and it runs while paused, so it is the
      // only key that clears the flag here.
      case Canvas.KEY_POUND:
        paused = !paused;
        repaint();
        break;
      // Keys -61 and 4 both pass PlaylistDb.current() back to mme.playPath without moving in the
      // list.
      case -61:
        if (!paused) {
          String n = PlaylistDb.current();
          System.out.println("n=" + n);
          mme.playPath(n);
          repaint();
        }
        break;

      // Opens ItemListScreen on 6601, the same number that -26 passes to PlaylistDb.getRecords.
      case Canvas.KEY_NUM5:
        if (!paused) {
          mme.show(new ItemListScreen(6601, 0, 0));
          repaint();
          break;
        } else {
          repaint();
          break;
        }

      case Canvas.KEY_NUM9:
        if (!paused) {
          SmsForm form = new SmsForm("TO MAKE A CALL...");
          form.status = 1;
          mme.show(form);
        }
        break;
      case -4:
        if (!paused)
          mme.show(new FileBrowser());
        break;
      // Keys 2, -13 and -59 raise the volume by config.step. The limit is checked before the step
      // is added, so at volume 95 with step 10, the value 105 goes to mme.setVolume.
      case Canvas.KEY_NUM2:
        if (!paused) {
          int v = mme.config.volume;
          if (v < 100)
            v = v + mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;
      case -13:
        if (!paused) {
          int v = mme.config.volume;
          if (v < 100)
            v = v + mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;
      // Keys -14, 8 and -60 lower the volume the same way: at volume 5 with step 10, -5 is passed
      // on.
      case -14:
        if (!paused) {
          int v = mme.config.volume;
          if (v > 0)
            v = v - mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;
      case Canvas.KEY_NUM4:
        if (!paused) {
          String n = PlaylistDb.current();
          System.out.println("n=" + n);
          mme.playPath(n);
          repaint();
        }
        break;
      // Keys 6 and -62 advance with PlaylistDb.next, passing the shuffle flag that key 7 toggles.
      case Canvas.KEY_NUM6:
        if (!paused) {
          String n = PlaylistDb.next(mme.config.shuffleEnabled);

          mme.setSingle(false); // continue when next item
          System.out.println("n=" + n);
          mme.playPath(n);
          repaint();
        }
        break;
      case Canvas.KEY_NUM8:
        if (!paused) {
          int v = mme.config.volume;
          if (v > 0)
            v = v - mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;
      case Canvas.KEY_STAR:
        if (!paused) {

        }
        break;

      case Canvas.KEY_NUM7:
        if (!paused) {
          mme.config.shuffleEnabled = !mme.config.shuffleEnabled;
          repaint();
        }
        break;
      case -62:
        if (!paused) {
          String n = PlaylistDb.next(mme.config.shuffleEnabled);

          mme.setSingle(false); // continue when next item
          System.out.println("n=" + n);
          mme.playPath(n);
          repaint();
        }
        break;

      case -60:
        if (!paused) {
          int v = mme.config.volume;
          if (v > 0)
            v = v - mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;

      case -59:
        if (!paused) {
          int v = mme.config.volume;
          if (v < 100)
            v = v + mme.config.step;
          System.out.println("v = " + v);
          mme.setVolume(v);
          repaint();
        }
        break;

      // This case runs even while paused. Its release and repeat also light the screen and
      // pause or resume, so one press plays the next record and then pauses it.
      case -39: {
        mme.backlight.setBacklight(true);
        String n = PlaylistDb.next(mme.config.shuffleEnabled);
        System.out.println("n=" + n);
        mme.playPath(n);
        repaint();
        break;
      }

      case -26:
        if (!paused) {
          // Opens the list only when currentPlaylist indexes an existing record of 6601; otherwise
          // it just repaints.
          if (mme.config.currentPlaylist < PlaylistDb.getRecords(6601).length) {
            mme.show(new MediaListScreen(mme.config.currentPlaylist, 6601, 123, 1));
            repaint();
            break;
          }
        }
        repaint();
        break;
      default:
        break;
    }

  }

  /**
   * Each repeat event pauses or resumes again, so holding the key flips it back and forth.
   */
  public void keyRepeated(int keyCode) {
    switch (keyCode) {

      case -39:
        mme.backlight.setBacklight(true);
        mme.togglePause();
        repaint();
        break;
      default:
        break;
    }

  }

  public void keyReleased(int keyCode) {
    switch (keyCode) {

      case -39:
        mme.backlight.setBacklight(true);
        mme.togglePause();
        repaint();
        break;
      default:
        break;
    }
  }

  public static void setCurrentPath(String s) {
    PlayerCanvas.currentPath = s;
  }

  public static void reset() {
  }

  /**
   * Layers are drawn in this order: a white fill, the skin background, the optional top and bottom
   * images, the pause overlay, then the text, so later draws cover earlier ones.
   */
  public void paint(Graphics g) {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, 132, 176);
    g.drawImage(mme.skinManager.background, 0, 0, 0);
    g.setColor(0, 0, 0);
    g.setFont(PlayerCanvas.textFont);

    if (mme.skinManager.topImage != null)
      g.drawImage(mme.skinManager.topImage, mme.skinManager.topPos[0],
          mme.skinManager.topPos[1], 0);

    if (mme.skinManager.bottomImage != null)
      g.drawImage(mme.skinManager.bottomImage, 0, mme.skinManager.bottomPos[0], 0);

    if (paused) {
      g.drawImage(mme.skinManager.overlayImage, mme.skinManager.overlayPos[0],
          mme.skinManager.overlayPos[1], 0);
    }

    String vol;
    // A volume of zero or less reads Mute; otherwise it reads, for example, Vol: 60%.
    if (mme.config.volume > 0)
      vol = "Vol: " + mme.config.volume + "%";
    else
      vol = "Mute";

    g.setColor(mme.skinManager.fileColor[0], mme.skinManager.fileColor[1],
        mme.skinManager.fileColor[2]);

    g.setFont(PlayerCanvas.textFont);

    currentPath = PlaylistDb.current();

    try {
      // Keeps the name between the last '/' and the last '.'. If there is no '.' after the last
      // '/', substring throws and the catch draws the whole path on one line.
      String trunk = currentPath.substring(currentPath.lastIndexOf('/') + 1, currentPath
          .lastIndexOf('.'));

      // wrap the file name over several lines
      char[] ch = trunk.toCharArray();
      String column = "";
      boolean wrap = false;
      int y = mme.skinManager.filePos[1];
      // With filePos[0] at 10 the limit is 121 pixels: a line may break after a space, '-' or '_'
      // once it reaches 101 pixels, and is forced to break at 121.
      final int maxLength = 132 - mme.skinManager.filePos[0] - 1;
      int i;

      for (i = 0; i < ch.length; i++) {
        // The character is added before measuring, so a break character ends the drawn line, and a
        // forced break can leave a line wider than the limit.
        column += ch[i];
        if (PlayerCanvas.textFont.stringWidth(column) >= maxLength - 20
            && (ch[i] == ' ' || ch[i] == '-' || ch[i] == '_'))
          wrap = true;
        if (PlayerCanvas.textFont.stringWidth(column) >= maxLength)
          wrap = true;

        if (wrap) {
          wrap = false;
          g.drawString(column, mme.skinManager.filePos[0], y, Graphics.LEFT
              | Graphics.TOP);
          column = "";
          // Lines are 14 pixels apart, whatever the font height.
          y += 14;
        }
      }

      // wrap is always reset inside the loop, so this always draws the remainder, which is empty
      // when the name ended exactly on a break.
      if (!wrap)
        g.drawString(column, mme.skinManager.filePos[0], y, Graphics.LEFT
            | Graphics.TOP);

    } catch (Exception ex) {
      g.drawString(currentPath, mme.skinManager.filePos[0], mme.skinManager.filePos[1],
          Graphics.LEFT | Graphics.TOP);
    }

    g.setColor(mme.skinManager.clockColor[0], mme.skinManager.clockColor[1],
        mme.skinManager.clockColor[2]);

    // The label follows the same shuffle flag that picks the next record.
    if (mme.config.shuffleEnabled)
      modeLabel = "[213]";
    else
      modeLabel = "[123]";

    g.drawString(modeLabel + " " + vol, mme.skinManager.modePos[0],
        mme.skinManager.modePos[1], Graphics.LEFT | Graphics.TOP);

    Calendar cal = Calendar.getInstance();

    String hr, min;

    // Pads to two digits, so 9:05 shows as 09:05; Calendar.getInstance uses the default time zone.
    if (cal.get(Calendar.HOUR_OF_DAY) < 10)
      hr = "0" + String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    else
      hr = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));

    if (cal.get(Calendar.MINUTE) < 10)
      min = "0" + String.valueOf(cal.get(Calendar.MINUTE));
    else
      min = String.valueOf(cal.get(Calendar.MINUTE));

    String dayTime = hr + ":" + min;

    g.drawString(dayTime, mme.skinManager.clockPos[0], mme.skinManager.clockPos[1],
        Graphics.LEFT | Graphics.TOP);

  }

  public void run() {
  }
}
