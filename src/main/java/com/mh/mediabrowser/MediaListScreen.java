/*
 * Shows the tracks of one PlaylistDb playlist, with an icon chosen from each file's extension, and
 * handles four commands. Load (SCREEN) stores the playlist and row in mme.config, sets
 * PlaylistDb's current track, closes any running player and plays PlaylistDb.current(). Delete
 * (STOP) removes the selected row only while at least three tracks would remain. Add (HELP) opens
 * FileBrowser in playlist mode. Back goes to ItemListScreen or to the main screen, depending on
 * backTarget.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import com.mh.FileStore;
import com.mh.PlaylistDb;

class MediaListScreen extends List implements CommandListener {
    /**
     * Field textIcon
     */
    public Image textIcon;

    /**
     * Field subtitleIcon
     */
    public Image subtitleIcon;

    /**
     * Field midiIcon
     */
    public Image midiIcon;

    /**
     * Field defaultIcon
     */
    public Image defaultIcon;

    /**
     * Field audioIcon
     */
    public Image audioIcon;

    /**
     * Field videoIcon
     */
    public Image videoIcon;

    /**
     * Field backTarget
     */
    int backTarget = 0;

    /**
     * Constructor MediaListScreen
     *
     * @param index
     * @param storeCode
     * @param parent
     * @param rtype
     */
    public MediaListScreen(int index, int storeCode, int parent, int rtype) {
        super(mme.lang.playlistLabel, Choice.IMPLICIT);

        try {
            // rtype 0 makes Back return to ItemListScreen and 1 makes it return to mme.mainScreen.
            // Any other value makes Back do nothing.
            this.backTarget = rtype;
            this.playlistId = index;
            // The storeCode argument is not used. The field is always 6601, and the Load command
            // checks for that value.
            this.storeCode = 6601;
            this.pathIndex = parent;
            buildList();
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
    private void buildList() throws Exception {
        // If this first call throws, the constructor's catch ends the build before the try below
        // is reached. The screen then has no rows, no commands and no listener.
        List_data = PlaylistDb.listTracks(playlistId, storeCode);

        try {
            List_data = PlaylistDb.listTracks(playlistId, storeCode);

            // A failure while reading skin icons is ignored, and any icon not yet read stays null,
            // so rows of that kind get no icon.
            try {
                audioIcon = mme.skinManager.audioIcon;
                videoIcon = mme.skinManager.videoIcon;
                textIcon = mme.skinManager.textIcon;
                midiIcon = mme.skinManager.midiIcon;
            } catch (Exception xx) {
            }

            if (List_data.length > 0) {
                Image currentIcon = null;

                // The three extension checks run in order, and a later match would override an
                // earlier one. The suffix sets do not overlap, so a name matches at most one set.
                // The last set, which includes .srt and .imy, uses midiIcon. A name with none of
                // these suffixes gets a null icon. Example: "a.MP3" lowercases to "a.mp3" and gets
                // audioIcon.
                for (int i = 0; i < List_data.length; i++) {
                    currentIcon = null;

                    if (List_data[i].toLowerCase().endsWith(".3gp") ||
                            List_data[i].toLowerCase().endsWith(".mp4")) {
                        currentIcon = videoIcon;
                    }

                    if (List_data[i].toLowerCase().endsWith(".aac") ||
                            List_data[i].toLowerCase().endsWith(".amr") ||
                            List_data[i].toLowerCase().endsWith(".wav") ||
                            List_data[i].toLowerCase().endsWith(".mp3")) {
                        currentIcon = audioIcon;
                        System.out.println(List_data[i].toLowerCase() +
                                "!!!!!!!!!!!!!");
                    }

                    if (List_data[i].toLowerCase().endsWith(".srt") ||
                            List_data[i].toLowerCase().endsWith(".imy") ||
                            List_data[i].toLowerCase().endsWith(".mid") ||
                            List_data[i].toLowerCase().endsWith(".midi")) {
                        currentIcon = midiIcon;
                        System.out.println(List_data[i].toLowerCase() +
                                "!!!!!!!!!!!!!");
                    }

                    // The label is the file name without folder or extension, after one space:
                    // "0:/Music/song.mp3" becomes " song". A name with no '.' is shown whole.
                    append(" " + FileStore.title(List_data[i]),
                            currentIcon);
                }
            }
        } catch (Exception e) {
            // If anything in the loop throws, the rows already appended stay and "cannot list" is
            // appended after them.
            append("cannot list", null);
        }

        setCommandListener(this);
        // Load has type SCREEN, the same type as List.SELECT_COMMAND, so selecting a row also
        // loads that track.
        addCommand(new Command(mme.lang.loadLabel, Command.SCREEN, 0));
        addCommand(new Command(mme.lang.deleteLabel, Command.STOP, 2));
        addCommand(new Command(mme.lang.addLabel, Command.HELP, 3));
        addCommand(new Command(mme.lang.backLabel, Command.BACK, 1));
    }

    /**
     * Method commandAction
     *
     * @param c
     * @param d
     *
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.HELP) {
            // FileBrowser receives this playlist's id and pathIndex. Its Save then returns to
            // ItemListScreen with the same position.
            mme.show(new FileBrowser(playlistId, storeCode, pathIndex));
        } else if (c.getCommandType() == Command.BACK) {
            switch (this.backTarget) {
            case 0:
                mme.show(new ItemListScreen(storeCode, pathIndex, 0));

                break;

            case 1:
                mme.show(mme.mainScreen);

                break;
            }
        } else if (c.getCommandType() == Command.CANCEL) {
        } else if (c.getCommandType() == Command.SCREEN) {
            if (storeCode == 6601) {
                mme.config.currentPlaylist = playlistId;
                // The row index serves as the track index, because buildList appends exactly one
                // row per track, in order.
                mme.config.currentPosition = getSelectedIndex();

                try {
                    PlaylistDb.prepare(playlistId, storeCode);
                } catch (Exception xx) {
                }

                PlaylistDb.setCurrentTrack(getSelectedIndex());

                // Any previous player is deallocated, closed and cleared, and the playing and
                // single flags are reset, before playPath starts the selected track.
                if (mme.player != null) {
                    mme.player.deallocate();
                    mme.player.close();
                    mme.player = null;
                }

                mme.setPlaying(false);
                mme.setSingle(false);
                mme.playPath(PlaylistDb.current());
                mme.show(mme.mainScreen);
            }
        } else if (c.getCommandType() == Command.STOP) {
            // Count minus one is the size after removal. With four entries, 4-1=3 passes and the
            // track is removed. With three entries, 3-1=2 fails and an alert is shown.
            if (PlaylistDb.countEntries(playlistId, storeCode) - 1 >= 3) {
                PlaylistDb.removeTrack(getSelectedIndex(), playlistId,
                        storeCode);
                // The screen is rebuilt with the same pathIndex and backTarget, so Back still
                // leads where it did before.
                mme.show(new MediaListScreen(playlistId, storeCode,
                        pathIndex, backTarget));
            } else {
                mme.show(new Alert(mme.lang.errorLabel,
                        mme.lang.minPlaylistSizeMsg, null,
                        AlertType.ALARM));
            }
        }
    }

    /**
     * Field List_data
     */
    private String[] List_data;

    /**
     * Field pathIndex
     */
    private int pathIndex;

    /**
     * Field playlistId
     */
    private int playlistId;

    /**
     * Field storeCode
     */
    private int storeCode;
}
