package com.mh.player;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import com.mh.Strings;

/**
 * Key 0's screen: the program's name and version, and a command back to the player screen.
 */
class ToolsForm extends Form implements CommandListener {

    public ToolsForm(int mode) {
        super(mme.instance.getAppProperty("MIDlet-Name"));
        append("Версия " + mme.instance.getAppProperty("MIDlet-Version"));
        addCommand(new Command(Strings.get("back"), Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        mme.show(mme.mainScreen);
    }
}
