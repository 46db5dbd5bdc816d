/*
 * Lists the playlists of record type 6601 below a "<new>" row, so playlist i sits at row i + 1.
 * Selecting row 0 opens NewPlaylistForm and any other row opens PlaylistForm on that playlist.
 * Delete removes the playlist from PlaylistDb and rebuilds this screen so the rows are read again.
 */
package com.mh.player;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.mh.PlaylistDb;
import com.mh.Strings;

/**
 * The saved playlists after a leading "<new>" row. Row 0 creates a playlist, any other row opens
 * one.
 */
class PlaylistListForm extends List implements CommandListener {

    private int listType;
    private int position;

    public PlaylistListForm(int type, int position, int mode) {
        super(Strings.get("plls"), List.IMPLICIT);
        // Every instance uses record type 6601, and the type argument is not read.
        this.listType = 6601;
        // The position is only handed on to the screens opened from here.
        this.position = position;
        append("<" + Strings.get("new") + ">", null);
        String[] names = PlaylistDb.getRecords(listType);
        for (int i = 0; i < names.length; i++) {
            append(names[i], null);
        }
        setCommandListener(this);
        addCommand(new Command(Strings.get("back"), Command.BACK, 0));
        addCommand(new Command(Strings.get("del"), Command.STOP, 4));
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            mme.show(mme.mainScreen);
        } else if (c.getCommandType() == Command.STOP) {
            // Playlist i sits at row i + 1.
            if (getSelectedIndex() > 0) {
                // Deleting the current playlist sets Config.currentPlaylist back to 0; for
                // example, row 3 deletes playlist 2.
                if (Config.currentPlaylist == getSelectedIndex() - 1) {
                    Config.currentPlaylist = 0;
                }
                PlaylistDb.deleteRecord(getSelectedIndex() - 1, listType);
                mme.show(new PlaylistListForm(listType, position, 0));
            }
        } else if (getSelectedIndex() == 0) {
            mme.show(new NewPlaylistForm(listType, position));
        } else {
            mme.show(new PlaylistForm(getSelectedIndex() - 1, 6601, position, 0));
        }
    }
}
