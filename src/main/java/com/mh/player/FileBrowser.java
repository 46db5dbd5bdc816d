/*
 * A directory browser that lists one folder from FileStore, either to pick a media file or
 * playlist to play (pick mode) or to add files and folders to a stored playlist record. buildList
 * puts ".." in row 0, then one row per entry, with an icon chosen from the file extension.
 * commandAction later tells what a row is only by comparing its icon with the icon fields, and
 * maps row n to entries[n-1]. Moving into a folder or up to its parent builds a new FileBrowser,
 * or a RootBrowser near the root, and passes along the mode and the static playlist slots.
 */
package com.mh.player;

import com.mh.FileStore;
import com.mh.PlaylistDb;
import com.mh.Strings;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

class FileBrowser extends List  implements CommandListener {
  /**
   * Paths returned by FileStore.list; list row i+1 shows entries[i], because row 0 is "..".
   */
  String[] entries;
  /**
   * These slots are static, so every browser shares them; only the four-argument constructor sets
   * them, and a pick-mode browser leaves the last values in place.
   */
  private static int playlistSlot = 0;
  private static int recordSlot;
  private static int trackSlot;
  String path;
  
  public Image videoIcon;
  public Image audioIcon;
  public Image midiIcon;
  public Image folderIcon;
  public Image playlistIcon;
  
  /**
   * True when a selection plays media; false when commands add entries to the playlist record
   * named by the slots.
   */
  boolean pickMode;
  
  public FileBrowser(String path) {
    super(Strings.get("files"), List.IMPLICIT);
    try {
      this.path = path;
      
      // Set before buildList, which chooses the command set from this flag.
      pickMode = true;
      buildList();
    
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public FileBrowser(String path, int playlistSlot, int recordSlot, int trackSlot) {
    super(Strings.get("files"), List.IMPLICIT);
    try {
      this.path = path;
      pickMode = false;
      
      FileBrowser.recordSlot = recordSlot;
      FileBrowser.trackSlot = trackSlot;
      FileBrowser.playlistSlot = playlistSlot;
      buildList();
    
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Copies the skin icons into the instance fields first, because commandAction compares row
   * images with these fields by reference.
   */
  private void buildList() throws Exception {
    try {
      audioIcon = Skin.audioIcon;
      videoIcon = Skin.videoIcon;
      playlistIcon = Skin.playlistIcon;
      midiIcon = Skin.midiIcon;
      folderIcon = Skin.folderIcon;
    }
    catch (Exception e) {
      System.out.println(e);
    }
   
    // Fixed first row, so every index into entries is the selected index minus one.
    append("..", folderIcon);
    
    try {
      entries = FileStore.list(path, false, false);
      System.out.println("l="+entries.length); 
      if(entries.length > 0) {
        Image currentIcon = null;
        for(int i = 0; i < entries.length; i++) {
          currentIcon = null;
        if(FileStore.isDirectory(entries[i])) {
          // For a folder path ending in '/', cutting the last two characters makes lastIndexOf
          // find the separator before the folder name: "E:/Music/Rock/" gives 8, so the row reads
          // " Rock/".
          append(" "+entries[i].substring(entries[i].substring(0, entries[i].length()-2).lastIndexOf('/')+1, entries[i].length()), folderIcon);            
        } else {
          if(entries[i].toLowerCase().endsWith(".3gp")  || entries[i].toLowerCase().endsWith(".mp4")) {
            currentIcon = videoIcon;
          }
          
          if(entries[i].toLowerCase().endsWith(".aac")  || entries[i].toLowerCase().endsWith(".mp3") ||
             entries[i].toLowerCase().endsWith(".amr")  || entries[i].toLowerCase().endsWith(".wav")) {
            currentIcon = audioIcon;
          }
          
          // Later extension checks win. A file matching none of them gets no icon and does nothing
          // when selected.
          if(entries[i].toLowerCase().endsWith(".srt")  || entries[i].toLowerCase().endsWith(".imy") ||
             entries[i].toLowerCase().endsWith(".mid")  || entries[i].toLowerCase().endsWith(".midi")) {
            currentIcon = midiIcon;
          }
          if(entries[i].toLowerCase().endsWith(".apl")  || entries[i].toLowerCase().endsWith(".vpl") ||
                      entries[i].toLowerCase().endsWith(".m3u")) {
            currentIcon = playlistIcon;
          }
          // Files show the FileStore title rather than the full path; the icon chosen above
          // decides what selecting the row does.
          append(" "+FileStore.title(entries[i]), currentIcon);            
        }      
        }
      }      
    }
    catch (Exception ex) {
      System.out.println("ex: "+ex);
      // On a listing failure the browser still opens, with ".." and a row that has no icon, so the
      // user can go up.
      append("cannot open dir", null);
    }
    
    setCommandListener(this);
    
    // The command types act only as tags that commandAction dispatches on; the labels come from
    // Strings.
    if(!pickMode) {
    
     addCommand(new Command(Strings.get("radd"), Command.HELP,
          2));
      addCommand(new Command(Strings.get("add"), Command.ITEM,
          3));
      addCommand(new Command(Strings.get("save"), Command.EXIT,
          4));
      addCommand(new Command(Strings.get("back"), Command.BACK,
          5));
    } else {
    addCommand(new Command(Strings.get("back"), Command.EXIT,
        4));
    }
  }

  public void commandAction(Command c,
                            Displayable d) {
    if (c.getCommandType() == Command.EXIT) {
      System.out.println("exit");
      if(!pickMode) {
      // A record with fewer than 3 entries is not saved; an alert is shown and this screen stays
      // behind it.
      if(PlaylistDb.countEntries(this.playlistSlot, this.recordSlot) >= 3) {
        PlaylistDb.saveRecord(this.playlistSlot, this.recordSlot);
        mme.show(new PlaylistListForm(this.recordSlot, this.trackSlot, 0));
      } else {
        mme.show(new Alert(Strings.get("err"), Strings.get("pnkt3"), null, AlertType.ALARM));
      }
      } else {
        mme.show(mme.mainScreen);
      }
      
    } else if (c.getCommandType() == Command.BACK) {
      if(!pickMode) {
        if(PlaylistDb.countEntries(this.playlistSlot, this.recordSlot) >= 3) {
        PlaylistDb.saveRecord(this.playlistSlot, this.recordSlot);
        mme.show(new PlaylistListForm(this.recordSlot, this.trackSlot, 0));
      } else {
      // Leaving with fewer than 3 entries deletes the record instead of saving it, then returns to
      // the main screen.
      PlaylistDb.deleteRecord(this.playlistSlot, this.recordSlot);
        mme.show(mme.mainScreen);
      
      }
      } else {
      mme.show(mme.mainScreen);
      }      
    } else if (c.getCommandType() == Command.HELP) {
      System.out.println("addrecr");
      if(!pickMode) {
        // Row 0 also carries the folder icon, so the index check keeps ".." from being added.
        if(this.getImage(this.getSelectedIndex()) == this.folderIcon && this.getSelectedIndex() > 0) {
          PlaylistDb.addAll(FileStore.list(entries[this.getSelectedIndex()-1], true, true), this.playlistSlot, this.recordSlot);
        } else if(this.getSelectedIndex() > 0) {
          PlaylistDb.add(entries[this.getSelectedIndex()-1], this.playlistSlot, this.recordSlot);          
        }    
      }
    } else if (c.getCommandType() == Command.ITEM) {
      System.out.println("add");
      if(!pickMode) {
        if(this.getImage(this.getSelectedIndex()) == this.folderIcon && this.getSelectedIndex() > 0) {
          System.out.println("TP1 = "+this.trackSlot);
          // Same as the command above except for the first flag passed to FileStore.list.
          PlaylistDb.addAll(FileStore.list(entries[this.getSelectedIndex()-1], false, true), this.playlistSlot, this.recordSlot);
        } else if(this.getSelectedIndex() > 0) {
          PlaylistDb.add(entries[this.getSelectedIndex()-1], this.playlistSlot, this.recordSlot);          
        }
      }
    }
    else {
      System.out.println("else");
      // Any row other than 0 that shows the folder icon opens a new browser on that path, in the
      // same mode.
      if(this.getImage(this.getSelectedIndex()) == folderIcon && this.getSelectedIndex() > 0) {
        System.out.println("dir");
        FileBrowser v;
        if(!pickMode) {
          v = new FileBrowser(entries[this.getSelectedIndex()-1], this.playlistSlot, this.recordSlot, this.trackSlot);
        }
        else {
          v = new FileBrowser(entries[this.getSelectedIndex()-1]);
        }
        mme.show(v);        
      } else if ((this.getImage(this.getSelectedIndex()) == this.videoIcon || this.getImage(this.getSelectedIndex()) == this.audioIcon ||
        this.getImage(this.getSelectedIndex()) == this.midiIcon) && this.getSelectedIndex() > 0){
        // play file
        
          try {
            // A failure here is ignored, and playback still starts from track 0 of whatever
            // PlaylistDb then holds.
            PlaylistDb.setSingle(entries[this.getSelectedIndex()-1], 0);
          }
          catch (Exception e) {
          }
          PlaylistDb.setCurrentTrack(0);
          System.out.println("*** play single ?");
          // Single mode is switched on only for a one-file selection; the playlist branch below
          // switches it off.
          mme.setSingleMode(true);
          mme.play(PlaylistDb.current());
          
          mme.show(mme.mainScreen);
        
      } else if (this.getImage(this.getSelectedIndex()) == this.playlistIcon && this.getSelectedIndex() > 0)  {
        // load play list        
        System.out.println("play");
        try {
          // On a load error an alert shows it, and the browser stays on screen.
          PlaylistDb.loadPlaylist(entries[this.getSelectedIndex()-1]);
          mme.setSingleMode(false);
          mme.play(PlaylistDb.current());
          mme.show(mme.mainScreen);
        }
        catch (Exception e) {
          mme.show(new Alert(Strings.get("err"), e.toString(), null, AlertType.ERROR));
        }        
      } else if(this.getSelectedIndex() > 0) {
        // only row 0, "..", goes up
        
      }
       else {
          // up
         System.out.println("up "+path);
        // Searches for '/' from length-2 so the trailing slash is skipped: "E:/Music/Rock/" gives
        // "E:/Music/", and "E:/Music/" gives "E:/".
        String parent = path.substring(0, path.lastIndexOf('/', path.length()-2))+"/";
        System.out.println("ud = "+parent);
        Displayable s;
        FileBrowser y;
        // A parent of 3 characters or fewer, such as "E:/", is a root, so the root list is shown
        // instead of another folder.
        if(parent.length() <= 3) {
          if(!pickMode) {
            s = new RootBrowser(this.playlistSlot
                            , this.recordSlot, this.trackSlot);
          } else {
          s = new RootBrowser();
          }
          mme.show(s);
        } else {
          if(!pickMode) {
            y = new FileBrowser(parent, this.playlistSlot, this.recordSlot, this.trackSlot);
          } else {
            y = new FileBrowser(parent);
          }
          mme.show(y);
        }
          
      }
    }
  } 
}
