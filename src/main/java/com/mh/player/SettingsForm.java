/*
 * Builds the options screen from the current Config values. On OK it writes the chosen volume
 * step, start mode and hands-free click actions back into Config and loads the chosen skin. Skin
 * choices are two fixed entries followed by the entries found under 0:/Misc/MME/Skins. Only Config
 * fields change here; nothing in this class calls Config.saveConfig, and both commands end on
 * mme.mainScreen.
 */
package com.mh.player;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

import com.mh.FileStore;
import com.mh.Strings;

public class SettingsForm extends Form implements CommandListener {
    ChoiceGroup unusedGroup;
    ChoiceGroup skinGroup;
    ChoiceGroup fontGroup;
    ChoiceGroup spareGroup;
    StringItem spareItem;
    ChoiceGroup startGroup;
    StringItem keyActsItem;
    ChoiceGroup shortClickGroup;
    ChoiceGroup longClickGroup;
    ChoiceGroup doubleClickGroup;
    Gauge volumeGauge;
    /**
     * Full paths from FileStore.list; entry i appears at skin choice index i + 2. Stays null if
     * the listing fails.
     */
    String[] skinPaths;
    String[] entries;
    String[] names;
    int index;

    public SettingsForm(int p) {

        super(Strings.get("opt"));

        try {
            this.index =p;
            build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void build() throws Exception {

        // Created with maximum 1 and value 25; the maximum is raised to 25 below, before the
        // stored step is applied.
        volumeGauge = new Gauge(Strings.get("volstep"), true, 1, 25);
        skinGroup = new ChoiceGroup(Strings.get("skin"), Choice.POPUP);
        fontGroup = new ChoiceGroup(Strings.get("font"), Choice.POPUP);
  
        startGroup = new ChoiceGroup(Strings.get("start"), Choice.POPUP);
        startGroup.append(Strings.get("st_silance"), null);
        startGroup.append(Strings.get("st_last"), null);
        startGroup.append(Strings.get("st_random"), null);
        startGroup.append(Strings.get("st_first"), null);
        // Item order sets the value stored in Config.startMode: 0 silence, 1 last, 2 random,
        // 3 first. A stored value outside 0..3 throws here, the constructor prints it, and the form
        // is left half built.
        startGroup.setSelectedIndex(Config.startMode, true);
        keyActsItem = new StringItem(Strings.get("keyacts"), Strings.get("handsfree"));
        shortClickGroup = new ChoiceGroup(Strings.get("shclick"), Choice.POPUP);
        shortClickGroup.append(Strings.get("act_noact"), null);
        shortClickGroup.append(Strings.get("act_pause"), null);
        shortClickGroup.append(Strings.get("act_next"), null);
        shortClickGroup.append(Strings.get("act_prev"), null);
        // The choice index is the stored action code, 0 no action to 3 previous. As with the start
        // list, a stored value outside 0..3 throws and stops the build.
        shortClickGroup.setSelectedIndex(Config.handsFreeShortClick, true);
        longClickGroup = new ChoiceGroup(Strings.get("lnclick"), Choice.POPUP);
        longClickGroup.append(Strings.get("act_noact"), null);
        longClickGroup.append(Strings.get("act_pause"), null);
        longClickGroup.append(Strings.get("act_next"), null);
        longClickGroup.append(Strings.get("act_prev"), null);
        longClickGroup.setSelectedIndex(Config.handsFreeLongClick, true);
        doubleClickGroup = new ChoiceGroup(Strings.get("dlclick"), Choice.POPUP);
        doubleClickGroup.append(Strings.get("act_noact"), null);
        doubleClickGroup.append(Strings.get("act_pause"), null);
        doubleClickGroup.append(Strings.get("act_next"), null);
        doubleClickGroup.append(Strings.get("act_prev"), null);
        doubleClickGroup.setSelectedIndex(Config.handsFreeDoubleClick, true);
        // These fixed entries take indices 0 and 1: index 0 makes no skin call, index 1 loads
        // "null.null".
        skinGroup.append(Strings.get("nc"), null);
        skinGroup.append(Strings.get("std"), null);
        try {
            skinPaths = FileStore.list("0:/Misc/MME/Skins", false, false);
        } catch (Exception e1) {
            System.out.println("SKIN LOAD FLD " + e1);

        }

        try {
            // If the listing failed, skinPaths is null and the resulting exception ends the loop,
            // leaving only the two fixed entries.
            for (int i = 0; i < skinPaths.length; i++) {
                // Shows only the part after the last '/', so "0:/Misc/MME/Skins/dark" appears as
                // "dark".
                skinGroup.append(skinPaths[i].substring(skinPaths[i].lastIndexOf('/')+1, skinPaths[i].length()) , null);
            }
        } catch (Exception e) {
        }
        volumeGauge.setMaxValue(25);
        // The gauge keeps values within 0..25, so the load fallback of 50 shows as 25 and is saved
        // back as 25 on OK.
        volumeGauge.setValue(Config.volumeStep);
        append(volumeGauge);
        append(skinGroup);
        append(startGroup);

            append(keyActsItem);
            append(shortClickGroup);
            append(longClickGroup);
            append(doubleClickGroup);
        setCommandListener(this);
        addCommand(new Command(Strings.get("ok"), Command.OK, 0));
        addCommand(new Command(Strings.get("cancel"), Command.BACK, 1));
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            System.out.println("set volstep...");

            Config.volumeStep = volumeGauge.getValue();

            System.out.println("set volstep: " + Config.volumeStep);
            System.out.println("set skin");

            // Index 0 falls through both branches and leaves the skin as it is.
            if (skinGroup.getSelectedIndex() == 1) {

                System.out.println("set skin: NULL");
                Skin.load("null.null");
            } else
            if (skinGroup.getSelectedIndex() > 1) {

                // the first two entries are the built-in "nc" and "std" items
                System.out.println("set skin: "+skinPaths[skinGroup.getSelectedIndex() - 2]);
                Skin.load(skinPaths[skinGroup.getSelectedIndex() - 2]);

            }
            System.out.println("set remuse");

            Config.startMode = startGroup.getSelectedIndex();
            
                System.out.println("set hf short click");
                // Each group's selected index is stored directly as its action code.
                Config.handsFreeShortClick = shortClickGroup.getSelectedIndex();
                System.out.println("set hf long click");
                Config.handsFreeLongClick = longClickGroup.getSelectedIndex();
                System.out.println("set hf duble click");
                Config.handsFreeDoubleClick = doubleClickGroup.getSelectedIndex();
            mme.show(mme.mainScreen);


        } else {
            // BACK, the cancel command, leaves every Config field as it was.
            mme.show(mme.mainScreen);

        }
    }
}
