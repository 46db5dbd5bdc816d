/*
 * Shows a List of storage roots from FileStore and either builds a playlist in PlaylistDb or only
 * browses. The three-argument constructor switches to playlist mode and sets the shared static
 * ids. commandAction then adds the selected root's files to the playlist. When the playlist has at
 * least three entries, it saves the playlist and returns to ItemListScreen. On Back with fewer
 * entries, it deletes the playlist. Selecting a row opens FolderBrowser, and Back in browse-only
 * mode returns to mme.mainScreen.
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

/**
 * Lists storage roots. In playlist mode it adds files to playlist playlistId; in browse-only mode
 * it only opens folders and plays files.
 */
class FileBrowser extends List implements CommandListener {
    /**
     * Field storeCode
     */
    private static int storeCode;

    /**
     * Field playlistId
     */
    private static int playlistId = 0;

    /**
     * Field targetId
     */
    private static int targetId;

    /**
     * Field browseOnly
     */
    boolean browseOnly;

    /**
     * Field pendingIds
     */
    private static int[] pendingIds = new int[100];

    /**
     * Constructor FileBrowser
     */
    public FileBrowser() {
        // The browse-only title is a fixed literal rather than mme.lang.filesLabel, and this
        // instance gets only one command, Back, with type EXIT.
        super("Файлы", Choice.IMPLICIT);

        try {
            // browseOnly must be set before buildList runs, because buildList chooses the command
            // set from it.
            browseOnly = true;
            buildList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor FileBrowser
     *
     * @param index
     * @param storeCode
     * @param parent
     */
    public FileBrowser(int index, int storeCode, int parent) {
        super(mme.lang.filesLabel, Choice.IMPLICIT);

        try {
            browseOnly = false;
            // storeCode, targetId and playlistId are static, so these values carry over to later
            // instances, including browse-only ones. storeCode is always 6601.
            this.storeCode = 6601;
            // targetId gets the caller's id, which is handed back to ItemListScreen on save.
            targetId = parent;
            playlistId = index;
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
        // The icon references are read from the skin manager on every build. commandAction
        // compares row images against these same references to tell root rows from error rows.
        fileIcon = mme.skinManager.fileIcon;
        folderIcon = mme.skinManager.folderIcon;

        try {
            // If listing fails, an error row carrying the exception text is appended and no
            // roots are listed.
            List_data = FileStore.listRoots();
        } catch (Exception ex) {
            System.out.println("ex: " + ex);
            append("No Access to FS [" + ex + "]", null);
            List_data = new String[0];
        }

        for (int k = 0; k < List_data.length; k++) {
            // Each root string has a three-character prefix that is cut off for display. A leading
            // '4' selects the folder icon and anything else selects the file icon. A string
            // shorter than three characters makes substring throw, so it is appended whole, with
            // the exception text and no icon.
            if (List_data[k].startsWith("4")) {
                try {
                    append(List_data[k].substring(3), folderIcon);
                } catch (Exception e) {
                    append(List_data[k] + "[appex>" + e + "]", null);
                }
            } else {
                try {
                    append(List_data[k].substring(3), fileIcon);
                } catch (Exception e) {
                    append(List_data[k] + "[appex>" + e + "]", null);
                }
            }
        }

        setCommandListener(this);

        // commandAction dispatches on the command types (HELP, ITEM, EXIT, BACK), not on the
        // labels. Changing a type changes what the command does.
        if (!browseOnly) {
            addCommand(new Command(mme.lang.addRecLabel, Command.HELP, 2));
            addCommand(new Command(mme.lang.addLabel, Command.ITEM, 3));
            addCommand(new Command(mme.lang.saveLabel, Command.EXIT, 4));
            addCommand(new Command(mme.lang.backLabel, Command.BACK, 5));
        } else {
            addCommand(new Command(mme.lang.backLabel, Command.EXIT, 4));
        }
    }

    /**
     * Method commandAction
     *
     * @param c
     * @param d
     *
     */
    public void commandAction(Command c, Displayable d) {
        // In playlist mode EXIT means Save, and in browse-only mode it means Back. Saving needs at
        // least three entries. With fewer entries an alert is shown and nothing is saved or
        // deleted, unlike BACK.
        if (c.getCommandType() == Command.EXIT) {
            System.out.println("exit");

            if (!browseOnly) {
                if (PlaylistDb.countEntries(playlistId,
                            storeCode) >= 3) {
                    PlaylistDb.saveRecord(playlistId, storeCode);
                    mme.show(new ItemListScreen(storeCode, targetId, 0));
                } else {
                    mme.show(new Alert(mme.lang.errorLabel,
                            mme.lang.minPlaylistSizeMsg,
                            null, AlertType.ALARM));
                }
            } else {
                mme.show(mme.mainScreen);
            }
        } else if (c.getCommandType() == Command.BACK) {
            if (!browseOnly) {
                if (PlaylistDb.countEntries(playlistId,
                            storeCode) >= 3) {
                    PlaylistDb.saveRecord(playlistId, storeCode);
                    mme.show(new ItemListScreen(storeCode, targetId, 0));
                } else {
                    // Back with fewer than three entries deletes the playlist record, so a new
                    // playlist that is left too short is not kept.
                    PlaylistDb.deleteRecord(playlistId, storeCode);
                    mme.show(mme.mainScreen);
                }
            } else {
                mme.show(mme.mainScreen);
            }
        } else if (c.getCommandType() == Command.HELP) {
            if (!browseOnly) {
                // The HELP and ITEM branches differ only in the second flag passed to
                // FileStore.list: HELP passes true and ITEM passes false. In both, the resulting
                // paths are added to playlist playlistId in one addAll call.
                if ((getImage(getSelectedIndex()) == folderIcon) ||
                        (getImage(getSelectedIndex()) == fileIcon)) {
                    if (getSelectedIndex() >= 0) {
                        PlaylistDb.addAll(FileStore.list(List_data[getSelectedIndex()],
                                true, true), playlistId, storeCode);
                    }
                } else {
                    if (getSelectedIndex() > 0) {
                        PlaylistDb.add(List_data[getSelectedIndex()],
                                playlistId, storeCode);
                    }
                }
            }
        } else if (c.getCommandType() == Command.ITEM) {
            if (!browseOnly) {
                if ((getImage(getSelectedIndex()) == folderIcon) ||
                        (getImage(getSelectedIndex()) == fileIcon)) {
                    if (getSelectedIndex() >= 0) {
                        PlaylistDb.addAll(FileStore.list(List_data[getSelectedIndex()],
                                false, true), playlistId, storeCode);
                    }
                } else {
                    if (getSelectedIndex() > 0) {
                        PlaylistDb.add(List_data[getSelectedIndex()],
                                playlistId, storeCode);
                    }
                }
            }
        } else {
            // Reached through List.SELECT_COMMAND, whose type is SCREEN. Rows with an icon open in
            // FolderBrowser, with playlist context only in playlist mode. Other rows are played
            // directly.
            if ((getImage(getSelectedIndex()) == folderIcon) ||
                    (getImage(getSelectedIndex()) == fileIcon)) {
                if (!browseOnly) {
                    // Row k of the List matches List_data[k]. FolderBrowser and playPath therefore
                    // receive the full stored root string, with its three-character prefix.
                    mme.show(new FolderBrowser(List_data[getSelectedIndex()],
                            playlistId, storeCode, targetId));
                } else {
                    mme.show(new FolderBrowser(List_data[getSelectedIndex()]));
                }
            } else {
                mme.playPath(List_data[getSelectedIndex()]);
            }
        }
    }

    /**
     * Field List_data
     */
    String[] List_data = new String[8];

    /**
     * Field fileIcon
     */
    public Image fileIcon;

    /**
     * Field folderIcon
     */
    public Image folderIcon;
}
