package com.mh;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays a file of the phone's file system, for both programs' mme.
 */
public class Sound {

    private static final String[] TYPES = {
        "wav", "audio/x-wav", "mp3", "audio/mpeg", "mid", "audio/midi", "midi", "audio/midi",
        "amr", "audio/amr", "aac", "audio/aac", "imy", "audio/imelody", "3gp", "video/3gpp",
        "mp4", "video/mp4",
    };

    /**
     * Closes the old player and plays the file; null when it cannot be played.
     */
    public static Player play(Player old, String path, PlayerListener listener, int volume) {
        System.out.println("play: " + path);
        close(old);
        try {
            return start(path, listener, volume);
        } catch (Exception e) {
            System.out.println("cant play " + path + ": " + e);
            return null;
        }
    }

    /**
     * Opens the file, its content type taken from the extension, and starts it at volume.
     */
    private static Player start(String path, PlayerListener listener, int volume) throws Exception {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = null;
        for (int i = 0; i < TYPES.length; i += 2) {
            if (TYPES[i].equals(ext)) {
                type = TYPES[i + 1];
            }
        }
        Player player = Manager.createPlayer(new ByteArrayInputStream(FileStore.readFile(path)), type);
        player.addPlayerListener(listener);
        player.realize();
        setVolume(player, volume);
        player.start();
        return player;
    }

    /**
     * Applies volume where the player has a VolumeControl.
     */
    public static void setVolume(Player player, int volume) {
        if (player != null) {
            VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(volume);
            }
        }
    }

    /**
     * Starts or stops the player; a failure is only printed.
     */
    public static void run(Player player, boolean play) {
        try {
            if (play) {
                player.start();
            } else {
                player.stop();
            }
        } catch (Exception e) {
            System.out.println("player: " + e);
        }
    }

    public static void close(Player player) {
        if (player != null) {
            player.close();
        }
    }
}
