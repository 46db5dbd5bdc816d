/*
 * A full-screen now-playing screen driven by key events and paint. keyPressed maps number keys and
 * several negative device key codes to volume changes, track steps through PlaylistDb, shuffle,
 * stop and the opening of other screens, each through mme. The static paused flag locks most keys
 * until # is pressed again. Key -39 runs an action chosen by a Config setting for press, repeat
 * and release. paint draws the skin, the current file name wrapped over rows, a status line with
 * the shuffle label and volume, and a clock.
 */
package com.mh.player;

import java.util.Calendar;

import com.mh.PlaylistDb;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class PlayerCanvas extends GameCanvas implements Runnable {
  /**
   * Static and shared across instances; only # changes it here, and paint draws the paused icon
   * while it is set.
   */
  public static boolean paused = false;
  
  public Thread thread;
  
  public static Font defaultFont, smallFont;  
  
  public static String currentPath = "";
  
  String shuffleLabel;
  
  boolean active = true;
  
  int state;
  
  /**
   * Constructs the player canvas
   */
  public PlayerCanvas() { 
    // Key events stay on: keyPressed acts on -1 and -4, which MIDP may map to game actions.
    super(false);
    try {
      initialize();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Class initialization
   * 
   * @throws Exception
   */
  private void initialize() throws Exception {    
    setFullScreenMode(true);
    defaultFont = Font.getDefaultFont();
    smallFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL);
    System.out.println(">>> srf   x: "+Skin.statusPos[0]+" y: "+Skin.statusPos[1]);
    System.out.println(">>> file  x: "+Skin.filePos[0]+" y: "+Skin.filePos[1]);
    System.out.println(">>> clock x: "+Skin.clockPos[0]+" y: "+Skin.clockPos[1]);    
  }
  
  public void keyPressed(int keyCode) {    
    String track;
    switch (keyCode) {      
      case Canvas.KEY_NUM2: 
        if(paused) {
          return;
        }
        // Only a volume below 100 is raised, by one Config.volumeStep; the canvas never writes
        // Config.volume itself and hands the new value to mme.setVolume.
        keyCode = Config.volume;
        if (keyCode < 100) {
          keyCode = keyCode + Config.volumeStep;
          }
        System.out.println("v = "+keyCode);
          mme.setVolume(keyCode);
          repaint();         
        break;
      case Canvas.KEY_NUM4: 
        if(paused) {
          return;
        }
        
        // Unlike key 6, going back does not clear single mode.
        track = PlaylistDb.previous();
        System.out.println("n="+track);
        mme.play(track);
        repaint();
        break;
      case Canvas.KEY_NUM6: 
        if(paused) {
          return;
        }
        
        // Moving forward always leaves single mode, so a single file started from the browser
        // gives way to the playlist.
        track = PlaylistDb.next(Config.shuffleEnabled);
        mme.setSingleMode(false);
        System.out.println("n="+track);
        mme.play(track);
        repaint();
        break;     
      case Canvas.KEY_NUM8: 
        if(paused) {
          return;
        }
        keyCode = Config.volume;
        if (keyCode > 0) {
          keyCode = keyCode - Config.volumeStep;
          }
          System.out.println("v = "+keyCode);
        mme.setVolume(keyCode);
        repaint();
        break;
      case Canvas.KEY_NUM0: 
        if(paused) {
          repaint();
          return;
        }
        // Keys 0, 5 and the -26 code still repaint while paused before returning.
        mme.show(new ToolsForm(0));
        repaint();
        break;
      case Canvas.KEY_POUND: 
        // The # key is the only case that runs whether or not the screen is paused.
        paused = !paused;
        repaint();
        break;
      case Canvas.KEY_STAR: 
          if(paused) {
            return;
          }
          
          
          break;
      case Canvas.KEY_NUM7: 
        if(paused) {
          return;
        }
      
      // Only the flag is flipped; paint shows it as "[213]" or "[123]", and the next-track calls
      // pass it to PlaylistDb.next.
      Config.shuffleEnabled = !Config.shuffleEnabled;
      repaint();
        break;
      case Canvas.KEY_NUM3: 
        if(paused) {
          return;
        }
      
      mme.stop();
        break;          
      case Canvas.KEY_NUM1: 
        if(paused) {
          return;
        }
        mme.togglePause();
        repaint();
        break;            
      case Canvas.KEY_NUM5: 
        if(paused) {
          repaint();
          return;
        }
        mme.show(new PlaylistListForm(6601, 0, 0));
        repaint();
        break;
      case Canvas.KEY_NUM9: 
        if(paused) {
          return;
        }
        SmsForm form = new SmsForm("TO MAKE A CALL...");
        form.pendingCount = 1;
        mme.show(form);  
        break;        
      case -39: 
        mme.idleTimer.reset();
        // 1 toggles pause, 2 plays the next track, 3 the previous one; any other setting only
        // resets the idle timer and repaints.
        switch(Config.handsFreeShortClick) {
          case 1: mme.togglePause(); break;
          case 2: mme.play(PlaylistDb.next(Config.shuffleEnabled)); break;
          case 3: mme.play(PlaylistDb.previous()); break;
        }
        
        repaint();
        break;
      
      case -1: 
        if(paused) {
        return;
      }
        mme.show(new SettingsForm(0));
        
        break;
      // The -61 and -62 codes repeat the actions of keys 4 and 6.
      case -61: 
        if(paused) {
          return;
        }
        
        track = PlaylistDb.previous();
        System.out.println("n="+track);
        mme.play(track);
        repaint();
        break;
      case -62: 
        if(paused) {
          return;
        }
        
        track = PlaylistDb.next(Config.shuffleEnabled);
        mme.setSingleMode(false);
        System.out.println("n="+track);
        mme.play(track);
        repaint();
        break;
      // The -60 and -14 codes lower the volume as key 8 does; -59 and -13 raise it as key 2 does.
      case -60: 
        if(paused) {
          return;
        }
        keyCode = Config.volume;
        if (keyCode > 0) {
          keyCode = keyCode - Config.volumeStep;
          }
          System.out.println("v = "+keyCode);
        mme.setVolume(keyCode);
        repaint();
        break;
      case -59: 
        if(paused) {
          return;
        }
        
        keyCode = Config.volume;
        if (keyCode < 100) {
        keyCode = keyCode + Config.volumeStep;
        }
        System.out.println("v = "+keyCode);
      
      mme.setVolume(keyCode);
      repaint();
        break;
      case -14: 
        if(paused) {
          return;
        }
        
        keyCode = Config.volume;
        if (keyCode > 0) {
        keyCode = keyCode - Config.volumeStep;
        }
        System.out.println("v = "+keyCode);
      
        mme.setVolume(keyCode);
        repaint();
        break;
      case -13: 
        if(paused) {
          return;
        }
        
        keyCode = Config.volume;
        if (keyCode < 100) {
        keyCode = keyCode + Config.volumeStep;
        }
        System.out.println("v = "+keyCode);
      
      mme.setVolume(keyCode);
      repaint();
        break;        
      case -4: 
        if(paused) {
          return;
        }
        mme.show(new RootBrowser());
        
        break;
      case -26: 
        if(paused) {
          repaint();
          return;
        }
        
        // The form opens only when Config.currentPlaylist is a valid index into the returned
        // records; otherwise this only repaints.
        if(Config.currentPlaylist < PlaylistDb.getRecords(6601).length) {
            mme.show(new PlaylistForm(Config.currentPlaylist,6601, 123, 1));          
            repaint();
            break;
        }       
        repaint();
        break;      
    }
  }
  
  public void keyRepeated(int keyCode) {
    switch (keyCode) {
     case -39: 
       mme.idleTimer.reset();
       switch(Config.handsFreeDoubleClick) {
         case 1: mme.togglePause(); break;
         case 2: mme.play(PlaylistDb.next(Config.shuffleEnabled)); break;
         case 3: mme.play(PlaylistDb.previous()); break;
       }
       repaint();
       break;      
    }
  }
  
  /**
   * Release of the hands-free key runs the long-click action; its press (keyPressed) runs the
   * short-click one.
   */
  public void keyReleased(int keyCode) {    
    switch (keyCode) {      
      
      case -39: 
        mme.idleTimer.reset();
        switch(Config.handsFreeLongClick) {
          case 1: mme.togglePause(); break;
          case 2: mme.play(PlaylistDb.next(Config.shuffleEnabled)); break;
          case 3: mme.play(PlaylistDb.previous()); break;
        }
        repaint();
        break;      
    }
  }
  
  public static void setCurrentPath(String path) {
    currentPath = path;
  }

  public static void refresh() {
  }
  
  public void paint(Graphics g) {
    // Clears the fixed 132 by 176 area before the background is drawn, so any part the background
    // image leaves uncovered is white.
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, 132, 176);
    g.drawImage(Skin.background, 0, 0, g.TOP|g.LEFT);
    g.setColor(0,0,0);
    g.setFont(smallFont);
    if(Skin.logo != null) {
    g.drawImage(Skin.logo, Skin.logoPos[0], Skin.logoPos[1], g.TOP|g.LEFT);
    }
    if(Skin.bar != null) {
    g.drawImage(Skin.bar, 0, Skin.barPos[0], g.TOP|g.LEFT);
    }
    
    if(paused) {
    g.drawImage(Skin.pausedIcon, Skin.pausedPos[0], Skin.pausedPos[1], g.TOP|g.LEFT);
    }
    String v = "";
    if(Config.volume > 0) {
    v = "Vol: "+Config.volume+"%";
    } else {
      v = "Mute";
    }
    g.setColor(Skin.fileColor[0], Skin.fileColor[1], Skin.fileColor[2]);
    g.setFont(smallFont);
    
    // The shown name always follows mme.currentFile, whatever setCurrentPath stored earlier.
    currentPath = mme.currentFile;
    try {
      // Keeps the text between the last '/' and the last '.', so "E:/Music/My Song.mp3" shows "My
      // Song"; a name with no '.' makes substring throw, and the catch then draws the whole path.
      String m = currentPath.substring(currentPath.lastIndexOf('/')+1, currentPath.lastIndexOf('.'));

        // wrap the file name over several rows, preferring to break at separators
        int pos = Skin.filePos[1];
        char[] charBuffer = m.toCharArray();
        
        boolean newRow = false;
        String line = "";
        int maxW = 132 - Skin.filePos[0] - 1;
        for(int i = 0; i < charBuffer.length; i++) {
          line = line + charBuffer[i];
          // Within 20 pixels of the row limit, a space, '-' or '_' ends the row early; otherwise
          // the row ends once it reaches maxW.
          if(smallFont.stringWidth(line) >= (maxW - 20)) {
            if(charBuffer[i] == ' ' || charBuffer[i] == '-' || charBuffer[i] == '_') {
              newRow = true;
            }
          }
          
          if(smallFont.stringWidth(line) >= maxW) {
            newRow = true;
          }
          if(newRow) {
            newRow = false; 
            g.drawString(line, Skin.filePos[0], pos, g.TOP|g.LEFT);
            // Each wrapped row is drawn 14 pixels below the previous one.
            pos = pos + 14;
            line = "";
            
          }
        }
        // newRow is cleared each time a row is drawn, so this always draws what is left, which is
        // empty when the last character closed a row.
        if(newRow == false) {
          g.drawString(line, Skin.filePos[0], pos, g.TOP|g.LEFT);
        }
        
      
    }catch (Exception ex) {
      g.drawString(currentPath, Skin.filePos[0], Skin.filePos[1], g.TOP|g.LEFT);
    }
    g.setColor(Skin.statusColor[0], Skin.statusColor[1], Skin.statusColor[2]);
    if(Config.shuffleEnabled) {
    shuffleLabel = "[213]";
    } else {
      shuffleLabel = "[123]";
    }
    String m = shuffleLabel + " " + v;
    g.drawString(m, Skin.statusPos[0], Skin.statusPos[1], g.TOP|g.LEFT);
    Calendar deviceTime = Calendar.getInstance();
    String t = "";
    // Hours and minutes are padded to two digits, so 9:05 shows as "09:05".
    if(deviceTime.get(Calendar.HOUR_OF_DAY) < 10) {
      t = "0"+String.valueOf(deviceTime.get(Calendar.HOUR_OF_DAY));
    } else {
    t = String.valueOf(deviceTime.get(Calendar.HOUR_OF_DAY));
    }
    if(deviceTime.get(Calendar.MINUTE) < 10) {
      t = t + ":" + "0"+String.valueOf(deviceTime.get(Calendar.MINUTE));
    } else {
      t = t + ":" + String.valueOf(deviceTime.get(Calendar.MINUTE));
    }
    
    g.drawString(t, Skin.clockPos[0], Skin.clockPos[1], g.TOP|g.LEFT);
  }
  
   
  public void run() {
  }
  

}
