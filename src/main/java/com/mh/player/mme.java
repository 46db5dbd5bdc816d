package com.mh.player;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

import com.mh.PlaylistDb;
import com.mh.SmsSender;
import com.mh.Sound;

/**
 * The player program. Start: the settings, the splash, then the player screen and the start mode
 * in Config.startMode (0 silence, 1 the last playlist and track, 2 a random track, 3 the first
 * track of Config.currentPlaylist).
 */
public class mme extends MIDlet implements PlayerListener, Runnable {

    public static mme instance;
    public static Display display;
    public static PlayerCanvas mainScreen;
    public static Player player;
    public static String currentFile = "";
    public static IdleTimer idleTimer = new IdleTimer();
    public static SmsSender smsSender = new SmsSender();
    static boolean single = false;
    static boolean playing = false;

    public mme() {
        instance = this;
    }

    protected void startApp() {
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        try {
            Config.loadConfig();
        } catch (Exception e) {
            System.out.println("conf defaults: " + e);
        }
        show(new SplashCanvas());
        new Thread(this).start();
    }

    /**
     * After the splash: the player screen, then the start mode.
     */
    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        mainScreen = new PlayerCanvas();
        show(mainScreen);
        try {
            if (Config.startMode > 0) {
                PlaylistDb.prepare(Config.currentPlaylist, 6601);
            }
            switch (Config.startMode) {
                case 1: PlaylistDb.setCurrentTrack(Config.currentPosition); play(PlaylistDb.current()); break;
                case 2: play(PlaylistDb.next(true)); break;
                case 3: play(PlaylistDb.current()); break;
            }
        } catch (Exception e) {
            System.out.println("start mode " + Config.startMode + ": " + e);
        }
    }

    protected void pauseApp() {
    }

    /**
     * Keeps the queue place and track, saves the settings and ends the queue before the close.
     */
    protected void destroyApp(boolean unconditional) {
        Config.currentPosition = PlaylistDb.getLastIndex();
        Config.currentComposition = PlaylistDb.current();
        Config.saveConfig(true);
        playing = false;
        Sound.close(player);
        player = null;
    }

    public static void show(Displayable d) {
        display.setCurrent(d);
    }

    /**
     * Stops the old player and plays the file.
     */
    public static void play(String path) {
        playing = false;
        currentFile = path;
        player = Sound.play(player, path, instance, Config.volume);
        playing = player != null;
        if (mainScreen != null) {
            mainScreen.repaint();
        }
    }

    /**
     * At the end of a track the next one plays, unless a single file was chosen. The emulator
     * also sends END_OF_MEDIA on stop and close, when playing is already false.
     */
    public void playerUpdate(Player p, String event, Object data) {
        if (event == PlayerListener.END_OF_MEDIA && p == player && playing && !single) {
            new Thread() {
                public void run() {
                    play(PlaylistDb.next(Config.shuffleEnabled));
                }
            }.start();
        }
    }

    public static void stop() {
        playing = false;
        if (player != null) {
            Sound.run(player, false);
            try {
                player.setMediaTime(0);
            } catch (Exception e) {
                System.out.println("stop: " + e);
            }
        }
    }

    public static void togglePause() {
        if (player != null) {
            playing = !playing;
            Sound.run(player, playing);
        }
    }

    public static void setVolume(int v) {
        Config.volume = Math.max(0, Math.min(100, v));
        Sound.setVolume(player, Config.volume);
    }

    public static void setSingleMode(boolean b) {
        single = b;
    }

    public static void setPlaying(boolean b) {
        playing = b;
    }

    /**
     * Plays place i of the queue.
     */
    public static void playTrack(int i) {
        single = false;
        PlaylistDb.setCurrentTrack(i);
        play(PlaylistDb.current());
    }
}
