/*
 * Lists the playlists of one PlaylistDb list type below a fixed "<new>" row at index 0, so
 * playlist i appears at row i+1. Selecting row 0 opens NameInputForm. Selecting any other row
 * prepares that playlist and opens MediaListScreen. The STOP command deletes the selected playlist
 * and rebuilds the screen. The fields storeCode, folderId and mode are static, and every
 * constructor resets them.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.mh.PlaylistDb;

class ItemListScreen extends List implements CommandListener {
    /**
     * Field storeCode
     */
    private static int storeCode;

    /**
     * Field folderId
     */
    private static int folderId;

    /**
     * Field mode
     */
    private static int mode;

    /**
     * Constructor ItemListScreen
     *
     * @param listType
     * @param position
     * @param mode
     */
    public ItemListScreen(int listType, int position, int mode) {
        super(mme.lang.playlistsLabel, Choice.IMPLICIT);

        try {
            this.mode = mode;
            this.storeCode = 6601;
            folderId = 0;
            buildList(listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method buildList
     *
     * @throws Exception
     *
     */
    private void buildList(int listId) throws Exception {
        setCommandListener(this);
        append("<" + mme.lang.newLabel + ">", null);

        // Records are fetched for the caller's listId, while the commands below always use the
        // static storeCode of 6601.
        String[] playlist = PlaylistDb.getRecords(listId);

        System.out.println("appending");

        // If playlist is null, the loop throws on its first length check and a single "null" row
        // is appended instead.
        try {
            for (int i = 0; i < playlist.length; i++) {
                append(playlist[i], null);
            }
        } catch (Exception e) {
            append("null", null);
        }

        addCommand(new Command(mme.lang.backLabel, Command.BACK, 0));
        addCommand(new Command(mme.lang.deleteLabel, Command.STOP, 4));
    }

    /**
     * Method commandAction
     *
     * @param c
     * @param d
     *
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            mme.show(mme.mainScreen);
        } else if (c.getCommandType() == Command.STOP) {
            if (getSelectedIndex() > 0) {
                System.out.println("del");

                // If the deleted playlist is the current one, currentPlaylist falls back to 0. For
                // example, deleting row 3 removes playlist 2 and resets currentPlaylist only if it
                // was 2.
                if (mme.config.currentPlaylist == getSelectedIndex() - 1) {
                    mme.config.currentPlaylist = 0;
                }

                PlaylistDb.deleteRecord(getSelectedIndex() - 1,
                        storeCode);
                // A fresh screen is built after the delete, so that row indices again match
                // PlaylistDb positions.
                mme.show(new ItemListScreen(storeCode, folderId, 0));
            }
        } else {
            switch (getSelectedIndex()) {
            case 0:
                mme.show(new NameInputForm(storeCode, folderId));
                break;

            default:

                int playlistIndex = getSelectedIndex() - 1;

                // A failed prepare is ignored. MediaListScreen loads its own tracks through
                // listTracks.
                try {
                    PlaylistDb.prepare(playlistIndex,
                            storeCode);
                } catch (Exception e) {
                }

                // The last argument 0 becomes MediaListScreen's backTarget, so Back on that screen
                // returns here.
                mme.show(new MediaListScreen(playlistIndex, storeCode,
                        folderId, 0));
            }
        }
    }
}
