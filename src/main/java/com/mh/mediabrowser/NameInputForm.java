/*
 * Asks for the name of a new playlist; the field starts as "new_list" and holds at most 50
 * characters. OK creates the playlist in PlaylistDb under list code 6601 and opens FileBrowser in
 * playlist mode with the returned index, so that files can be added to it. Cancel returns to
 * ItemListScreen.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import com.mh.PlaylistDb;

class NameInputForm extends Form implements CommandListener {
    /**
     * Constructor NameInputForm
     *
     * @param func
     * @param parent
     */
    public NameInputForm(int func, int parent) {
        super(mme.lang.createPlaylistLabel);

        try {
            // The func argument is not used; the list code is always 6601. parent is passed on as
            // the folder id to the next screen.
            this.listCode = 6601;
            this.folderId = parent;
            buildForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method buildForm
     *
     * @throws Exception
     *
     */
    private void buildForm() throws Exception {
        nameField = new TextField(mme.lang.enterPlaylistNamePrompt,
                "new_list", 50, TextField.ANY);
        append(nameField);
        setCommandListener(this);
        addCommand(new Command(mme.lang.okLabel, Command.OK, 1));
        addCommand(new Command(mme.lang.cancelLabel, Command.CANCEL, 0));
    }

    /**
     * Method commandAction
     *
     * @param c
     * @param d
     *
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            // The text is passed to createPlaylist exactly as typed. The returned index becomes
            // the FileBrowser's playlist id, which that screen's commands later save or delete.
            int index = PlaylistDb.createPlaylist(nameField.getString(),
                    listCode);
            mme.show(new FileBrowser(index, listCode, folderId));
        }

        if (c.getCommandType() == Command.CANCEL) {
            mme.show(new ItemListScreen(listCode, folderId, 0));
        }
    }

    /**
     * Field nameField
     */
    TextField nameField;

    /**
     * Field folderId
     */
    private int folderId;

    /**
     * Field listCode
     */
    private int listCode;
}
