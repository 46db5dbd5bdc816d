package com.mh.mediabrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

import com.mh.PlaylistDb;
import com.mh.SmsSender;
import com.mh.Sound;

/**
 * The music program. Start: the intro, then by Config.startMode the last state (0), the main
 * menu (1), the playlists (2) or the file browser (3).
 */
public class mme extends MIDlet implements CommandListener, PlayerListener, Runnable {

    public static mme instance;
    static Display display;
    public static PlayerCanvas mainScreen;
    public static List menuScreen;
    public static LanguageStrings lang;
    /** Config's fields are static; when loading fails this stays null and they keep defaults. */
    public static Config config;
    public static SkinManager skinManager;
    public static Player player;
    public static SmsSender smsSender = new SmsSender();
    public static BacklightControl backlight = new BacklightControl();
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
        lang = new LanguageStrings();
        try {
            config = new Config();
        } catch (Exception e) {
            System.out.println("conf defaults: " + e);
        }
        skinManager = new SkinManager();
        show(new IntroCanvas());
        new Thread(this).start();
    }

    /**
     * After the intro: the screen of the start variant.
     */
    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        mainScreen = new PlayerCanvas();
        buildMenu();
        switch (Config.startMode) {
            case 1: show(menuScreen); break;
            case 2: show(new ItemListScreen(6601, 0, 0)); break;
            case 3: show(new FileBrowser()); break;
            default:
                show(mainScreen);
                try {
                    PlaylistDb.prepare(Config.currentPlaylist, 6601);
                    PlaylistDb.setCurrentTrack(Config.currentPosition);
                    playPath(PlaylistDb.current());
                } catch (Exception e) {
                    System.out.println("last state: " + e);
                }
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Config.saveConfig(true);
        playing = false;
        Sound.close(player);
        player = null;
    }

    public static void show(Displayable d) {
        display.setCurrent(d);
    }

    /**
     * The main menu: the screens the program has, in the current language.
     */
    static void buildMenu() {
        menuScreen = new List(lang.mainMenuLabel, List.IMPLICIT);
        menuScreen.append(lang.musicLabel, null);
        menuScreen.append(lang.playlistsLabel, null);
        menuScreen.append(lang.filesLabel, null);
        menuScreen.append(lang.settingsLabel, null);
        menuScreen.append(lang.exitLabel, null);
        menuScreen.addCommand(new Command(lang.backLabel, Command.BACK, 0));
        menuScreen.setCommandListener(instance);
    }

    public static void openMenu() {
        buildMenu();
        show(menuScreen);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            show(mainScreen);
            return;
        }
        switch (menuScreen.getSelectedIndex()) {
            case 0: show(mainScreen); break;
            case 1: show(new ItemListScreen(6601, 0, 0)); break;
            case 2: show(new FileBrowser()); break;
            case 3: show(new SettingsScreen(0)); break;
            case 4:
                destroyApp(true);
                notifyDestroyed();
                break;
        }
    }

    /**
     * Stops the old player and plays the file.
     */
    public static void playPath(String path) {
        playing = false;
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
                    playPath(PlaylistDb.next(Config.shuffleEnabled));
                }
            }.start();
        }
    }

    /**
     * Key 1: pauses or resumes.
     */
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

    public static void setSingle(boolean b) {
        single = b;
    }

    public static void setPlaying(boolean b) {
        playing = b;
    }

    /**
     * A lang-pack line to Unicode: one char per byte, Windows-1251 letters to Cyrillic.
     */
    public static String decodeString(String s) {
        StringBuffer b = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0xC0 && c <= 0xFF) {
                c = (char) (c - 0xC0 + 0x410);
            } else if (c == 0xA8) {
                c = '\u0401';
            } else if (c == 0xB8) {
                c = '\u0451';
            }
            b.append(c);
        }
        return b.toString();
    }
}
