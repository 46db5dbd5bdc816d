/*
 * Lists the phone's root folders and opens the chosen one in FileBrowser. The no-argument
 * constructor gives a browse-only list whose one command, typed EXIT, returns to the player
 * screen. The three-slot constructor builds a playlist: it adds a folder's files to PlaylistDb
 * and, on leaving, saves the playlist if it has at least three tracks or else drops it. Both
 * constructors share buildList, and commandAction tells the two modes apart by pickMode.
 */
package com.mh.player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.mh.FileStore;
import com.mh.PlaylistDb;
import com.mh.Strings;

/**
 * The folders under the phone's roots, shown without their first three characters. A folder
 * opens in FileBrowser in the same mode. In add mode the commands and rules are FileBrowser's.
 */
class RootBrowser extends List implements CommandListener {

    /**
     * Stays empty when listRoots throws, so the lone error row fails the index check in
     * commandAction.
     */
    String[] roots = new String[0];
    boolean pickMode;
    private int playlistSlot, recordSlot, trackSlot;

    public RootBrowser() {
        super(Strings.get("files"), List.IMPLICIT);
        pickMode = true;
        buildList();
    }

    public RootBrowser(int playlistSlot, int recordSlot, int trackSlot) {
        super(Strings.get("files"), List.IMPLICIT);
        pickMode = false;
        this.playlistSlot = playlistSlot;
        this.recordSlot = recordSlot;
        this.trackSlot = trackSlot;
        buildList();
    }

    private void buildList() {
        try {
            roots = FileStore.listRoots();
            for (int i = 0; i < roots.length; i++) {
                // The first three characters are cut, so "4:/Music/" shows as "Music/".
                append(roots[i].substring(3), Skin.folderIcon);
            }
        } catch (Exception ex) {
            System.out.println("ex: " + ex);
            append("cannot open dir", null);
        }
        setCommandListener(this);
        if (!pickMode) {
            addCommand(new Command(Strings.get("radd"), Command.HELP, 2));
            addCommand(new Command(Strings.get("add"), Command.ITEM, 3));
            addCommand(new Command(Strings.get("save"), Command.EXIT, 4));
            addCommand(new Command(Strings.get("back"), Command.BACK, 5));
        } else {
            addCommand(new Command(Strings.get("back"), Command.EXIT, 4));
        }
    }

    public void commandAction(Command c, Displayable d) {
        int i = getSelectedIndex();
        // This test comes first because in add mode EXIT means save, not back.
        if (pickMode && (c.getCommandType() == Command.EXIT || c.getCommandType() == Command.BACK)) {
            mme.show(mme.mainScreen);
        } else if (c.getCommandType() == Command.EXIT || c.getCommandType() == Command.BACK) {
            // Saving needs three tracks: save stays here with an alert, back drops the playlist.
            if (PlaylistDb.countEntries(playlistSlot, recordSlot) >= 3) {
                PlaylistDb.saveRecord(playlistSlot, recordSlot);
                mme.show(new PlaylistListForm(recordSlot, trackSlot, 0));
            } else if (c.getCommandType() == Command.EXIT) {
                mme.show(new Alert(Strings.get("err"), Strings.get("pnkt3"), null, AlertType.ALARM));
            } else {
                PlaylistDb.deleteRecord(playlistSlot, recordSlot);
                mme.show(mme.mainScreen);
            }
        } else if (i < 0 || i >= roots.length) {
            return;
        } else if (c.getCommandType() == Command.HELP || c.getCommandType() == Command.ITEM) {
            // The second flag descends into subfolders and the third leaves folders out: on
            // LibraryTest's card, 4:/Music/ gives six files with the second flag and only list.m3u
            // without it. HELP is the recursive add and ITEM the flat one.
            PlaylistDb.addAll(FileStore.list(roots[i], c.getCommandType() == Command.HELP, true),
                    playlistSlot, recordSlot);
        } else if (pickMode) {
            mme.show(new FileBrowser(roots[i]));
        } else {
            mme.show(new FileBrowser(roots[i], playlistSlot, recordSlot, trackSlot));
        }
    }
}
