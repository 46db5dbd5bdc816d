/*
 * Shows one directory as an implicit list, with a ".." row followed by the entries from
 * FileStore.list, and sends list commands either to playback or to filling a PlaylistDb record.
 * Row n maps to entries[n - 1], and a row's kind is recovered by comparing its image reference
 * with the icon fields, so the icons are loaded before any row is appended. The four-argument
 * constructor turns on edit mode and stores the record id, slot and start position in static
 * fields that later browsers and the save step reuse. The one-argument constructor only browses
 * for playback. Moving into a folder or up to its parent builds a new browser in the same mode, or
 * a FileBrowser when the parent path is three characters or shorter.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import com.mh.FileStore;
import com.mh.PlaylistDb;

class FolderBrowser extends List implements CommandListener {
  /**
   * commandAction tells folders, playable files and playlists apart by reference equality with
   * these fields; subtitleIcon holds the skin's MIDI icon.
   */
  public Image audioIcon, videoIcon, playlistIcon, subtitleIcon, folderIcon;
  /**
   * Paths from FileStore.list in row order, shifted by one: row i shows entries[i - 1] because row
   * 0 is "..".
   */
  String[] entries;
  String path;

  /**
   * These are static, so edit-mode values set by the four-argument constructor reach every later
   * browser; the one-argument constructor leaves them as they were.
   */
  private static int recordId = 0;
  private static int recordSlot, startPos;

  boolean rootMode;

  public FolderBrowser(String p) {
    super(LanguageStrings.filesLabel, List.IMPLICIT);

    try {
      path = p;
      rootMode = true;
      buildList();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * id and type pick the PlaylistDb record being filled, and tpos goes back to ItemListScreen once
   * the record is saved.
   */
  public FolderBrowser(String p, int id, int type, int tpos) {
    super(LanguageStrings.filesLabel, List.IMPLICIT);

    try {
      path = p;
      rootMode = false;

      recordSlot = type;
      startPos = tpos;

      recordId = id;
      buildList();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A failed icon load is only printed and leaves those fields null; a failed listing appends an
   * error row with no icon after "..".
   */
  private void buildList() throws Exception {
    try {

      audioIcon = mme.skinManager.audioIcon;
      videoIcon = mme.skinManager.videoIcon;
      playlistIcon = mme.skinManager.playlistIcon;
      subtitleIcon = mme.skinManager.midiIcon;

      folderIcon = mme.skinManager.folderIcon;

    } catch (Exception e) {
      System.out.println(e);
    }

    append("..", folderIcon);

    try {
      entries = FileStore.list(path, false, false);

      System.out.println("l=" + entries.length);

      if (entries.length > 0) {
        Image icon;
        for (int i = 0; i < entries.length; i++) {
          icon = null;
          if (FileStore.isDirectory(entries[i])) {
            // Takes the last path component with its trailing slash: for E:/Music/Rock/ the search
            // runs over E:/Music/Roc, finds the slash at index 8, and the row shows Rock/.
            String name = entries[i].substring(entries[i].substring(0,
                entries[i].length() - 2).lastIndexOf('/') + 1, entries[i].length());
            append(" " + name, folderIcon);

          } else {
            // An unknown extension leaves icon null, and selecting such a row does nothing.
            if (entries[i].toLowerCase().endsWith(".3gp")
                || entries[i].toLowerCase().endsWith(".mp4"))
              icon = videoIcon;

            if (entries[i].toLowerCase().endsWith(".aac")
                || entries[i].toLowerCase().endsWith(".mp3")
                || entries[i].toLowerCase().endsWith(".amr")
                || entries[i].toLowerCase().endsWith(".wav"))
              icon = audioIcon;

            // Subtitle and MIDI files share one icon, so both reach the play branch of
            // commandAction.
            if (entries[i].toLowerCase().endsWith(".srt")
                || entries[i].toLowerCase().endsWith(".imy")
                || entries[i].toLowerCase().endsWith(".mid")
                || entries[i].toLowerCase().endsWith(".midi"))
              icon = subtitleIcon;

            if (entries[i].toLowerCase().endsWith(".apl")
                || entries[i].toLowerCase().endsWith(".vpl")
                || entries[i].toLowerCase().endsWith(".m3u"))
              icon = playlistIcon;

            append(" " + FileStore.title(entries[i]), icon);
          }

        }
      }
    } catch (Exception e) {
      System.out.println("ex: " + e);
      append("cannot open dir", null);
    }

    // With an IMPLICIT list, selecting a row sends List.SELECT_COMMAND, a SCREEN command, which
    // falls to the final else in commandAction.
    this.setCommandListener(this);

    if (!rootMode) {
      addCommand(new Command(LanguageStrings.addRecLabel, Command.HELP, 2));
      addCommand(new Command(LanguageStrings.addLabel, Command.ITEM, 3));
      addCommand(new Command(LanguageStrings.saveLabel, Command.EXIT, 4));
      addCommand(new Command(LanguageStrings.backLabel, Command.BACK, 5));
    } else {
      addCommand(new Command(LanguageStrings.backLabel, Command.EXIT, 4));
    }

  }

  /**
   * Actions are chosen by command type, not by the Command object; every row test also needs an
   * index above 0, so ".." is never added or played.
   */
  public void commandAction(Command c, Displayable d) {
    if (c.getCommandType() == Command.EXIT) {
      System.out.println("exit");
      if (!rootMode) {
        // a playlist needs at least three entries
        if (PlaylistDb.countEntries(recordId, recordSlot) >= 3) {
          // Saving returns to the item list with the slot and start position given when editing
          // began; with fewer entries the alert shows and the record stays open.
          PlaylistDb.saveRecord(recordId, recordSlot);
          mme.show(new ItemListScreen(recordSlot, startPos, 0));
        } else
          // show alert
          mme.show(new Alert(LanguageStrings.errorLabel,
              LanguageStrings.minPlaylistSizeMsg, null, AlertType.ALARM));
      } else {
        mme.show(mme.mainScreen);
      }

    } else if (c.getCommandType() == Command.HELP) {
      System.out.println("addrecr");
      if (!rootMode) {
        // Differs from the ITEM branch only in passing true as FileStore.list's second argument.
        if (getImage(getSelectedIndex()) == folderIcon && getSelectedIndex() > 0) {
          // Selected item is a directory
          PlaylistDb.addAll(FileStore.list(entries[getSelectedIndex() - 1], true,
              true), recordId, recordSlot);

        } else if (getSelectedIndex() > 0) {
          PlaylistDb.add(entries[getSelectedIndex() - 1], recordId, recordSlot);
        }
      }
    } else if (c.getCommandType() == Command.BACK) {
      if (!rootMode) {
        if (PlaylistDb.countEntries(recordId, recordSlot) >= 3) {
          PlaylistDb.saveRecord(recordId, recordSlot);
          mme.show(new ItemListScreen(recordSlot, startPos, 0));
        } else {
          // Leaving by Back with fewer than three entries deletes the record, whereas Exit keeps
          // the record and stays on this screen.
          PlaylistDb.deleteRecord(recordId, recordSlot);
          mme.show(mme.mainScreen);
        }
      } else {
        mme.show(mme.mainScreen);
      }
    } else if (c.getCommandType() == Command.ITEM) {
      System.out.println("add");
      if (!rootMode) {
        if (getImage(getSelectedIndex()) == folderIcon && getSelectedIndex() > 0) {
          // Selected item is a directory
          System.out.println("TP1 = " + startPos);
          PlaylistDb.addAll(FileStore.list(entries[getSelectedIndex() - 1], false,
              true), recordId, recordSlot);

        } else if (getSelectedIndex() > 0) {
          PlaylistDb.add(entries[getSelectedIndex() - 1], recordId, recordSlot);
        }
      }

    } else {
      System.out.println("else");
      if (getImage(getSelectedIndex()) == folderIcon && getSelectedIndex() > 0) {
        System.out.println("dir");
        // Selected item is a directory
        if (!rootMode)
          mme.show(new FolderBrowser(entries[getSelectedIndex() - 1], recordId,
              recordSlot, startPos));
        else
          mme.show(new FolderBrowser(entries[getSelectedIndex() - 1]));

      } else if ((getImage(getSelectedIndex()) == videoIcon
          || getImage(getSelectedIndex()) == audioIcon
          || getImage(getSelectedIndex()) == subtitleIcon) && getSelectedIndex() > 0) {

        // play selection

        try {
          // A failure here is ignored, and whatever PlaylistDb.current() then returns is played.
          PlaylistDb.setSingle(entries[getSelectedIndex() - 1], 0);
        } catch (Exception ex) {

        }
        PlaylistDb.setCurrentTrack(0);

        System.out.println("*** play single ?");
        mme.setSingle(true);
        mme.playPath(PlaylistDb.current());
        mme.show(mme.mainScreen);
      } else {
        if (getImage(getSelectedIndex()) == playlistIcon && getSelectedIndex() > 0) {

          System.out.println("play");
          try {
            // If loading fails, playback is skipped and the exception text is shown in an alert.
            PlaylistDb.loadPlaylist(entries[getSelectedIndex() - 1]);
            mme.setSingle(false);
            mme.playPath(PlaylistDb.current());
            mme.show(mme.mainScreen);
          } catch (Exception ex) {
            mme.show(new Alert(LanguageStrings.errorLabel, ex.toString(), null, AlertType.ERROR));
          }

        } else {
          // Only row 0, "..", goes up; the error row and files of unknown type do nothing.
          if (getSelectedIndex() == 0) {
            System.out.println("up " + path);
            // Cuts at the slash before the trailing one: E:/Music/Rock/ gives E:/Music/, and
            // E:/Music/ gives E:/, whose three characters send the user back to FileBrowser.
            String ud = path.substring(0, path.lastIndexOf('/', path.length() - 2))
                + "/";

            System.out.println("ud = " + ud);

            if (ud.length() <= 3)
              if (!rootMode)
                mme.show(new FileBrowser(recordId, recordSlot, startPos));
              else
                mme.show(new FileBrowser());
            else
              if (!rootMode)
                mme.show(new FolderBrowser(ud, recordId, recordSlot, startPos));
              else
                mme.show(new FolderBrowser(ud));
          }
        }
      }

    }
  }
}
