/*
 * Builds a fixed About screen. The constructor runs buildForm, which fills four StringItems and a
 * zero-size Spacer with text, appends them in display order and registers the form as its own
 * command listener. The single EXIT command is handled in commandAction, which passes
 * mme.menuScreen to mme.show.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class AboutForm extends Form implements CommandListener {

    int mode = 0;
    StringItem titleItem = new StringItem("", "");
    StringItem developerItem = new StringItem("", "");
    StringItem creditsItem = new StringItem("", "");
    Spacer spacer = new Spacer(0, 0);
    StringItem thanksItem = new StringItem("", "");
    StringItem hiddenItem = new StringItem("", "");


    public AboutForm(int type) {
        super("About");

        // Any exception while building is printed and swallowed, so the form can still be shown
        // with whatever items were appended before the failure.
        try {
            mode = type;
            buildForm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void buildForm() throws Exception {

        addCommand(new Command("ОК!", Command.EXIT, 1));


        titleItem.setLabel("О программе MME Music");
        titleItem.setText("Версия 4.0.0 (normal build) ");

        developerItem.setLabel("Разработчик");

        developerItem.setText(" Sample Dev");

        creditsItem.setText("Разработка, поддержка и размещение проекта осуществляется благодаря студии Sample Studio г. Екатеринбург. www.studio.example Пользователи MME заказывают сайты со скидкой 15%");

        thanksItem.setText("Отдельная благодарность: www.siemens-club.org; www.smpda.com");


        append(titleItem);

        append(developerItem);

        append(creditsItem);

        append(spacer);

        append(thanksItem);

        // Without this registration the OK command would still appear, but commandAction would
        // never run.
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {


        // Only EXIT-type commands react, and the OK command from buildForm is the only command
        // this form adds.
        if (command.getCommandType() == Command.EXIT) {

            mme.show(mme.menuScreen);
        }
    }


}
