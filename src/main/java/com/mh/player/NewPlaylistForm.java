/*
 * Asks for a playlist name, creates that playlist in PlaylistDb on OK and opens a RootBrowser on
 * it, or returns to the playlist list on cancel.
 */
package com.mh.player;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import com.mh.PlaylistDb;
import com.mh.Strings;

/**
 * A dialog box used to enter the name of a new playlist.
 */
class NewPlaylistForm extends Form implements CommandListener {

    TextField nameField;
    private int listType;
    private int parentIndex;

    public NewPlaylistForm(int type,int parentIndex) {
        super(Strings.get("create_new_pll"));
        try {
            // The list type is 6601 whatever type is passed; that value goes to PlaylistDb and to
            // both screens this form opens.
            this.listType = 6601;
            // Not used by this form, only passed on to RootBrowser or PlaylistListForm.
            this.parentIndex = parentIndex;
            build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void build() throws Exception {
        // Starts with the name "new_list" and takes up to 50 characters of any kind.
        nameField = new TextField(Strings.get("ent_pll_name"), "new_list", 50, TextField.ANY);
        append(nameField);
        setCommandListener(this);
        addCommand(new Command(Strings.get("ok"), Command.OK, 1));
        addCommand(new Command(Strings.get("cancel"), Command.CANCEL, 0));
    }

    /**
     * Adds the new playlist into the database.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            // The returned id identifies the new playlist for the RootBrowser opened next.
            int id = PlaylistDb.createPlaylist(nameField.getString(), listType);
            mme.show(new RootBrowser(id, listType, parentIndex));
        }
        if (c.getCommandType() == Command.CANCEL) {
            mme.show(new PlaylistListForm(listType, parentIndex, 0));
        }
    }
}
