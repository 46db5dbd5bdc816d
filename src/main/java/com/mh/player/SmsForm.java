/*
 * Lets the user type a phone number and message text, then hands both to mme.smsSender.sendSms
 * when send is chosen. A true result returns to the main screen; false shows an error alert. Back
 * returns to the main screen without sending.
 */
package com.mh.player;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;

import com.mh.Strings;

/**
 * Form that sends a text message to a typed number, using smsSender.sendSms.
 */
public class SmsForm
        extends Form
        implements CommandListener {

    public TextField phoneField;
    public TextField messageField;
    public Command sendCommand;
    public Command backCommand;
    public static MessageConnection connection = null;
    public int pendingCount;

    public SmsForm(String phone) {
        super(Strings.get("smssent"));

        sendCommand = new Command(Strings.get("sent"), Command.OK, 1);
        backCommand = new Command(Strings.get("back"), Command.BACK, 2);
        // Both fields take at most 15 characters, so a longer message must be shortened before it
        // can be sent.
        phoneField = new TextField(Strings.get("ent_phn_num"), "", 15, TextField.PHONENUMBER);
        messageField = new TextField(Strings.get("ent_sms_txt"), "", 15, TextField.ANY);
        append(phoneField);
        append(messageField);
        setCommandListener(this);
        addCommand(sendCommand);
        addCommand(backCommand);
    }

    public void commandAction(Command c, Displayable d) {

        // Commands are matched by identity against the two instances created in the constructor.
        if(c== sendCommand){

            boolean status=mme.smsSender.sendSms(phoneField.getString(), messageField.getString());

            System.out.println("sms return: "+status);
            if(status){
                mme.show(mme.mainScreen);
            }else{
                // The alert text is fixed, not taken from Strings like the rest of the form.
                mme.show(new Alert("sms error","cant sent sms",null, AlertType.ERROR));
            }
        }
        if(c== backCommand){
            mme.show(mme.mainScreen);

        }

    }
}
