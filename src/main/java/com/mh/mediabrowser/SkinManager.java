/*
 * Holds the music program's current skin as public fields that screens read directly. Each
 * loadSkin call replaces every field at once, with SkinFile falling back to a default value for
 * each name the file does not supply.
 */
package com.mh.mediabrowser;

import javax.microedition.lcdui.Image;

import com.mh.SkinFile;

/**
 * The music program's skin: images, positions and colours. The built-in skin, also what
 * loadSkin("null.null") gives, has blank placeholder images laid out for 132x176.
 */
class SkinManager {

    public Image background, introImage, topImage, bottomImage, overlayImage;
    public Image fileIcon, folderIcon, audioIcon, videoIcon, playlistIcon, midiIcon, textIcon;
    /**
     * Each array takes the length of its default, since numbers sizes its result that way:
     * "topPos=5" is too short for two numbers and falls back to {0, 0}, and extra numbers are
     * ignored.
     */
    public int[] topPos, bottomPos, overlayPos, filePos, modePos, clockPos;
    public int[] fileColor, clockColor;

    public SkinManager() {
        loadSkin("null.null");
    }

    /**
     * Reads a skin file; what it leaves out gets the built-in value.
     */
    public void loadSkin(String path) {
        // Fields are reset on every load, so a name missing from a new skin returns to its default
        // rather than keeping the previous skin's value.
        SkinFile f = new SkinFile(path);
        background = f.image("background", SkinFile.blank(132, 176));
        introImage = f.image("introImage", SkinFile.blank(132, 176));
        // These two have no placeholder and stay null when the skin names no image or its file
        // cannot be read.
        topImage = f.image("topImage", null);
        bottomImage = f.image("bottomImage", null);
        overlayImage = f.image("overlayImage", SkinFile.blank(16, 16));
        fileIcon = f.image("fileIcon", SkinFile.blank(12, 12));
        // Every blank call makes a new object, so the default icons are distinct, and
        // FolderBrowser's identity checks against them still tell row kinds apart.
        folderIcon = f.image("folderIcon", SkinFile.blank(12, 12));
        audioIcon = f.image("audioIcon", SkinFile.blank(12, 12));
        videoIcon = f.image("videoIcon", SkinFile.blank(12, 12));
        playlistIcon = f.image("playlistIcon", SkinFile.blank(12, 12));
        midiIcon = f.image("midiIcon", SkinFile.blank(12, 12));
        textIcon = f.image("textIcon", SkinFile.blank(12, 12));
        topPos = f.numbers("topPos", new int[] {0, 0});
        bottomPos = f.numbers("bottomPos", new int[] {156});
        overlayPos = f.numbers("overlayPos", new int[] {58, 100});
        filePos = f.numbers("filePos", new int[] {4, 40});
        modePos = f.numbers("modePos", new int[] {4, 140});
        clockPos = f.numbers("clockPos", new int[] {4, 4});
        fileColor = f.numbers("fileColor", new int[] {0, 0, 0});
        clockColor = f.numbers("clockColor", new int[] {0, 0, 0});
    }
}
