/*
 * Shows the tracks of one playlist as an implicit list with an icon chosen by file extension, and
 * routes its commands: play the selected track through mme, remove it from PlaylistDb, open a
 * RootBrowser labelled "add", or go back. Playing makes this playlist current in Config and
 * PlaylistDb before the track starts. Deleting builds a fresh form from the database. The mode
 * given at construction decides where back leads.
 */
package com.mh.player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import com.mh.FileStore;
import com.mh.PlaylistDb;
import com.mh.Strings;

/**
 * The 'playlist' screen, used to view tracks in a playlist.
 */
class PlaylistForm extends List implements CommandListener {

    private int playlistId;
    private int listType;
    /**
     * Passed unchanged to the screens this form opens; it does not select a row here.
     */
    private int position;
    private String[] trackNames;
    public Image audioIcon;
    public Image videoIcon;
    public Image textIcon;
    public Image listIcon;
    public Image defaultIcon;
    public Image midiIcon;
    /**
     * With back, 0 returns to the playlist list and 1 to the main screen; any other value makes
     * back do nothing.
     */
    int mode = 0;

    public PlaylistForm(int playlistId, int type, int pos, int mod) {
        super(Strings.get("pll"), List.IMPLICIT);
        try {
            mode = mod;
            this.playlistId = playlistId;
            // 6601 whatever type is passed; the play branch runs only for this value.
            this.listType = 6601;
            this.position = pos;
            populate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the list with the track names.
     */
    private void populate() throws Exception {
        trackNames = PlaylistDb.listTracks(playlistId, 6601);
        try {
            try {
                trackNames = PlaylistDb.listTracks(playlistId, 6601);

                try {
                    // Icons are read from Skin once, while the list is built; an exception here is
                    // ignored and the tracks are still listed, possibly with null icons.
                    audioIcon = Skin.audioIcon;
                    videoIcon = Skin.videoIcon;
                    textIcon = Skin.textIcon;
                    midiIcon = Skin.midiIcon;
                } catch (Exception er) {
                }

                if (trackNames.length > 0) {
                    int i = 0;
                    for (i = 0; i < trackNames.length; i++) {
                        Image img = null;
                        // Names are compared in lower case, so "SONG.MP3" matches. The three
                        // extension sets do not overlap, so at most one icon applies and other
                        // files get none.
                        if (trackNames[i].toLowerCase().endsWith(".3gp") || trackNames[i].toLowerCase().endsWith(".mp4")) {
                            img = videoIcon;
                        }
                        if (trackNames[i].toLowerCase().endsWith(".aac") || trackNames[i].toLowerCase().endsWith(".amr") || trackNames[i].toLowerCase().endsWith(".wav") || trackNames[i].toLowerCase().endsWith(".mp3")) {
                            img = audioIcon;
                            System.out.println(trackNames[i].toLowerCase() + "!!!!!!!!!!!!!");
                        }
                        // Subtitle, .imy and MIDI files all share the midi icon.
                        if (trackNames[i].toLowerCase().endsWith(".srt") || trackNames[i].toLowerCase().endsWith(".imy") || trackNames[i].toLowerCase().endsWith(".mid") || trackNames[i].toLowerCase().endsWith(".midi")) {
                            img = midiIcon;
                            System.out.println(trackNames[i].toLowerCase() + "!!!!!!!!!!!!!");
                        }
                        // Shows the name between the last '/' and the last '.', with a leading
                        // space. For example, "0:/Music/song.mp3" shows as " song". A name without
                        // a '.' is shown whole.
                        append(" " + FileStore.title(trackNames[i]), img);
                    }
                }
            } catch (Exception e1) {
                // Rows appended before the failure stay, followed by this single row.
                append("cannot list", null);
            }
        } finally {
        }
        setCommandListener(this);
        addCommand(new Command(Strings.get("play"), Command.SCREEN, 0));
        addCommand(new Command(Strings.get("del"), Command.STOP, 2));
        addCommand(new Command(Strings.get("add"), Command.HELP, 3));
        addCommand(new Command(Strings.get("back"), Command.BACK, 1));
    }

    /**
     * Handles user action, depending on whether the 'delete selected track' or
     * 'play selected track' options were chosen.
     */
    public void commandAction(Command c, Displayable d) {

        // HELP carries the "add" label and opens RootBrowser on this playlist.
        if (c.getCommandType() == Command.HELP) {
            mme.show(new RootBrowser(playlistId, listType, position));
        } else if (c.getCommandType() == Command.BACK) {

            switch (mode) {
                case 0:
                    mme.show(new PlaylistListForm(listType, position, 0));
                    break;
                case 1:
                    mme.show(mme.mainScreen);
                    break;
                default:
                    break;
            }
        } else if (c.getCommandType() == Command.CANCEL) {
        } else if (c.getCommandType() == Command.SCREEN) {
            if (listType == 6601) {

                // The playlist becomes current in Config and is prepared in PlaylistDb before the
                // selected row is set as the current track; a prepare failure is ignored and
                // playback is still attempted.
                Config.currentPlaylist = playlistId;
                try {
                	PlaylistDb.prepare(playlistId, listType);
                } catch (Exception e) {

                }

                PlaylistDb.setCurrentTrack(getSelectedIndex());

                // The old player is deallocated, closed and cleared before playTrack starts the
                // new one.
                if (mme.player != null) {
                    mme.player.deallocate();
                    mme.player.close();
                    mme.player = null;
                }
                mme.setPlaying(false);

                // Plays the index PlaylistDb reports after setCurrentTrack, not getSelectedIndex
                // directly.
                mme.playTrack(PlaylistDb.getLastIndex());
                mme.show(mme.mainScreen);

            }
        } else {
            if (c.getCommandType() == Command.STOP) {
                // Removal needs at least four entries: with 4 entries, 4 - 1 = 3 passes; with 3
                // entries, 2 fails and the alert shows instead.
                if (PlaylistDb.countEntries(playlistId, listType) - 1 >= 3) {
                    PlaylistDb.removeTrack(getSelectedIndex(), playlistId, listType);
                    // A new form is built so the list reflects the track removed by removeTrack.
                    mme.show(new PlaylistForm(playlistId, listType, position, mode));
                } else {
                    mme.show(new Alert(Strings.get("err"), Strings.get("pnkt3"), null, AlertType.ALARM));
                }
            }
        }
    }
}
