/*
 * Holds the skin's images, positions and colours in static fields, which the class initialiser
 * fills through load before any other member is read. load rewrites every field from the named
 * skin file.
 */
package com.mh.player;

import javax.microedition.lcdui.Image;

import com.mh.SkinFile;

/**
 * The player's skin: images, positions and colours. The built-in skin, also what
 * load("null.null") gives, has blank placeholder images laid out for 132x176.
 */
class Skin {

    public static Image background, splash, logo, bar, pausedIcon;
    public static Image audioIcon, videoIcon, midiIcon, playlistIcon, folderIcon, textIcon;
    public static int[] logoPos, barPos, pausedPos, filePos, statusPos, clockPos;
    public static int[] fileColor, statusColor;

    static {
        load("null.null");
    }

    /**
     * Reads a skin file; what it leaves out gets the built-in value.
     */
    public static void load(String path) {
        // A key this file leaves out falls back to the built-in value, not to the value from a
        // previously loaded skin.
        SkinFile f = new SkinFile(path);
        background = f.image("background", SkinFile.blank(132, 176));
        splash = f.image("splash", SkinFile.blank(132, 176));
        // The logo and bar have no built-in image and stay null unless the skin file names them.
        logo = f.image("logo", null);
        bar = f.image("bar", null);
        pausedIcon = f.image("pausedIcon", SkinFile.blank(16, 16));
        audioIcon = f.image("audioIcon", SkinFile.blank(12, 12));
        videoIcon = f.image("videoIcon", SkinFile.blank(12, 12));
        midiIcon = f.image("midiIcon", SkinFile.blank(12, 12));
        playlistIcon = f.image("playlistIcon", SkinFile.blank(12, 12));
        folderIcon = f.image("folderIcon", SkinFile.blank(12, 12));
        textIcon = f.image("textIcon", SkinFile.blank(12, 12));
        logoPos = f.numbers("logoPos", new int[] {0, 0});
        barPos = f.numbers("barPos", new int[] {156});
        pausedPos = f.numbers("pausedPos", new int[] {58, 100});
        filePos = f.numbers("filePos", new int[] {4, 40});
        statusPos = f.numbers("statusPos", new int[] {4, 140});
        clockPos = f.numbers("clockPos", new int[] {4, 4});
        fileColor = f.numbers("fileColor", new int[] {0, 0, 0});
        statusColor = f.numbers("statusColor", new int[] {0, 0, 0});
    }
}
