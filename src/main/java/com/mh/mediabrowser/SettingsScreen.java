/*
 * Builds a settings form from mme.config and the skin and language folders. On OK it writes the
 * start mode and volume step back to mme.config and loads the chosen skin and language. In both
 * choice groups, index 0 means no change and index 1 loads the built-in option by the name
 * "null.null". Index i of 2 or more loads skinNames[i-2] or langNames[i-2]. OK and Cancel both
 * return to mme.mainScreen.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import com.mh.FileStore;

class SettingsScreen extends Form implements CommandListener {
    /**
     * Field mode
     */
    int mode;

    /**
     * Constructor SettingsScreen
     *
     * @param mode
     */
    public SettingsScreen(int mode) {
        super(mme.lang.settingsLabel);

        try {
            this.mode = mode;

            buildUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method buildUi
     *
     * @throws Exception
     *
     */
    private void buildUi() throws Exception {
        startGroup = new ChoiceGroup(mme.lang.loadVariantLabel, ChoiceGroup.POPUP);
        // The Gauge arguments are label, interactive, maximum and initial value. With a maximum of
        // 1, the initial 25 is clamped; setMaxValue(25) below widens the gauge before setValue
        // runs.
        stepGauge = new Gauge(mme.lang.volumeStepLabel, true, 1, 25);
        skinGroup = new ChoiceGroup(mme.lang.skinLabel, ChoiceGroup.EXCLUSIVE);
        modeGroup = new ChoiceGroup(mme.lang.unusedLabel, ChoiceGroup.EXCLUSIVE);
        langGroup = new ChoiceGroup(mme.lang.languageLabel, ChoiceGroup.EXCLUSIVE);

        startGroup.append(mme.lang.lastStateLabel, null);
        startGroup.append(mme.lang.mainMenuLabel, null);
        startGroup.append(mme.lang.playlistsLabel, null);
        startGroup.append(mme.lang.filesLabel, null);
        // startMode indexes the four rows above. A stored value outside 0–3 makes setSelectedIndex
        // throw, which ends buildUi and leaves the form partly built.
        startGroup.setSelectedIndex(mme.config.startMode, true);

        skinGroup.append(mme.lang.noChangesLabel, null);
        skinGroup.append(mme.lang.standardLabel, null);

        // If the listing fails, skinNames stays null, and the loop below throws at once and is
        // silently caught, so only the two fixed rows appear.
        try {
            skinNames = FileStore.list("0:/Misc/MME/Skins", false, false);
        } catch (Exception e) {
        }

        try {
            for (int i = 0; i < skinNames.length; i++) {
                // Only the part after the last '/' is shown: "0:/Misc/MME/Skins/dark.skin" appears
                // as "dark.skin". The full path stays in skinNames for loading.
                skinGroup.append(skinNames[i].substring(skinNames[i].lastIndexOf(
                        '/') + 1, skinNames[i].length()), null);
            }
        } catch (Exception e) {
        }

        langGroup.append(mme.lang.noChangesLabel, null);
        langGroup.append("Русский", null);

        try {
            langNames = FileStore.list("0:/Misc/MME/LangPacks", false, false);
        } catch (Exception e) {
            System.out.println("LNG LOAD FLD " + e);
        }

        try {
            for (int i = 0; i < langNames.length; i++) {
                langGroup.append(langNames[i].substring(langNames[i].lastIndexOf(
                        '/') + 1, langNames[i].length()), null);
            }
        } catch (Exception e) {
        }

        stepGauge.setMaxValue(25);
        // Gauge.setValue clamps the value to 0–25. loadConfig can hold a larger step, such as 50
        // after a negative stored value.
        stepGauge.setValue(mme.config.step);

        append(stepGauge);
        append(skinGroup);
        append(startGroup);
        append(langGroup);

        setCommandListener(this);
        addCommand(new Command(mme.lang.okLabel, Command.OK, 0));
        addCommand(new Command(mme.lang.cancelLabel, Command.BACK, 1));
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
            mme.config.startMode = startGroup.getSelectedIndex();
            // The gauge value, from 0 to 25, becomes the new step. A configured step of 50 is
            // therefore stored as 25 after any OK.
            mme.config.step = stepGauge.getValue();
            System.out.println("set step: " + mme.config.step);

            if (skinGroup.getSelectedIndex() == 1) {
                mme.skinManager.loadSkin("null.null");
            } else if (skinGroup.getSelectedIndex() > 1) {
                // Rows are offset by 2 for the two fixed rows: selecting row 3 loads skinNames[1].
                mme.skinManager.loadSkin(skinNames[skinGroup.getSelectedIndex() - 2]);
            }

            if (langGroup.getSelectedIndex() == 1) {
                mme.lang.loadLanguage("null.null");
            } else if (langGroup.getSelectedIndex() > 1) {
                mme.lang.loadLanguage(langNames[langGroup.getSelectedIndex() - 2]);
            }

            mme.show(mme.mainScreen);
        } else {
            mme.show(mme.mainScreen);
        }
    }

    /**
     * Field skinGroup
     */
    ChoiceGroup skinGroup;

    /**
     * Field langGroup
     */
    ChoiceGroup langGroup;

    /**
     * Field stepGauge
     */
    Gauge stepGauge;

    /**
     * Field modeGroup
     */
    ChoiceGroup modeGroup;

    /**
     * Field startGroup
     */
    ChoiceGroup startGroup;

    /**
     * Field skinNames
     */
    String[] skinNames;

    /**
     * Field unusedNames
     */
    String[] unusedNames;

    /**
     * Field langNames
     */
    String[] langNames;
}
