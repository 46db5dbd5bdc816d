/*
 * Collects a phone number and a message text, each limited to 15 characters, and sends them
 * through mme.smsSender.sendSms. Send returns to mme.mainScreen when sendSms reports success and
 * shows an error alert otherwise. Back returns to mme.mainScreen without sending.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;

public class SmsForm extends Form implements CommandListener {
    public SmsForm(String selfAddr) {
        super(mme.lang.sendSmsLabel);

        sendCommand = new Command(mme.lang.sendLabel, Command.OK, 1);
        cancelCommand = new Command(mme.lang.backLabel, Command.BACK, 2);

        numberField = new TextField(mme.lang.enterPhonePrompt, "", 15,
                TextField.PHONENUMBER);

        messageField = new TextField(mme.lang.enterSmsTextPrompt, "", 15,
                TextField.ANY);

        append(numberField);
        append(messageField);

        setCommandListener(this);

        addCommand(sendCommand);
        addCommand(cancelCommand);
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by identity against the two stored fields, so those fields must
        // keep the instances added in the constructor.
        if (c == sendCommand) {
            boolean status = mme.smsSender.sendSms(numberField.getString(),
                    messageField.getString());
            System.out.println("sms return: " + status);

            if (status) {
                mme.show(mme.mainScreen);
            } else {
                mme.show(new Alert("sms error",
                        "cant sent sms", null,
                        AlertType.ERROR));
            }
        }

        if (c == cancelCommand) {
            mme.show(mme.mainScreen);
        }
    }

    public Command sendCommand;

    public Command cancelCommand;
    public static MessageConnection connection = null;
    public TextField numberField;
    public TextField messageField;
    public int status;
}
