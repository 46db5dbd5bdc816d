package com.mh;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Main;

/**
 * Starts a program in the emulator, as ./run does, with a card of a few files, and drives its
 * screens through their own commands.
 */
public class Phone {

    public static final String CARD = System.getProperty("user.home") + "/.microemulator/filesystem/";

    /** The card: 4:/Music/{Rock/one,two,three.wav, Jazz/blue,green.wav, list.m3u}, a skin, a lang pack. */
    public static void start(String midlet) throws Exception {
        deleteAll(new File(System.getProperty("user.home"), ".microemulator"));
        byte[] wav = wav();
        String[] tracks = {"4:/Music/Rock/one.wav", "4:/Music/Rock/two.wav", "4:/Music/Rock/three.wav",
            "4:/Music/Jazz/blue.wav", "4:/Music/Jazz/green.wav"};
        for (int i = 0; i < tracks.length; i++) {
            write(tracks[i], wav);
        }
        write("4:/Music/list.m3u", "#EXTM3U\r\nRock/two.wav\r\n# a comment\r\n\r\n4:/Music/Jazz/blue.wav\r\n".getBytes());
        write("0:/Misc/MME/Skins/red.skin", "fileColor=255,0,0\nclockPos=10,12\n".getBytes());
        System.setProperty("sms.outbox", CARD + "../outbox.txt");
        Main.main(new String[] {"--appclassloader", "system", "--rms", "memory",
            "--impl", "org.microemu.cldc.file.FileSystem", midlet});
        for (int i = 0; i < 100 && !(current() instanceof javax.microedition.lcdui.Canvas
                && current().getClass().getName().endsWith("PlayerCanvas")); i++) {
            Thread.sleep(100);
        }
    }

    public static void write(String path, byte[] data) throws Exception {
        File f = new File(CARD + path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        f.delete();
    }

    /** Five seconds of silence, 8 kHz 8-bit mono. */
    private static byte[] wav() {
        int n = 40000;
        byte[] b = new byte[44 + n];
        String head = "RIFF....WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) head.charAt(i);
        }
        int[] fmt = {16, 0, 0, 0, 1, 0, 1, 0, 0x40, 0x1f, 0, 0, 0x40, 0x1f, 0, 0, 1, 0, 8, 0};
        for (int i = 0; i < fmt.length; i++) {
            b[16 + i] = (byte) fmt[i];
        }
        b[36] = 'd'; b[37] = 'a'; b[38] = 't'; b[39] = 'a';
        le(b, 40, n);
        le(b, 4, 36 + n);
        for (int i = 44; i < b.length; i++) {
            b[i] = (byte) 128;
        }
        return b;
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** The screen shown before the last action. */
    private static Displayable before;

    /** Notes the screen now shown, before an action that may replace it. */
    public static void acting() {
        before = current();
    }

    /** The screen now shown, once it is of that class and new (setCurrent lands later). */
    public static Displayable shown(Class type) throws Exception {
        for (int i = 0; i < 50 && (!type.isInstance(current()) || current() == before); i++) {
            Thread.sleep(50);
        }
        if (!type.isInstance(current())) {
            throw new AssertionError("shown: " + current() + ", wanted " + type.getName());
        }
        return current();
    }

    /** Chooses a row of a list, as the select key does. */
    public static void select(Displayable list, int row) {
        acting();
        ((List) list).setSelectedIndex(row, true);
        ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
    }

    /** Row of the list whose text is text. */
    public static int row(Displayable list, String text) {
        List l = (List) list;
        for (int i = 0; i < l.size(); i++) {
            if (l.getString(i).equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Runs the screen's command of that type, as its soft key does. */
    public static void command(Displayable d, int type) {
        acting();
        ((CommandListener) d).commandAction(new Command("", type, 1), d);
    }

    public static String outbox() throws Exception {
        File f = new File(System.getProperty("sms.outbox"));
        if (!f.exists()) {
            return "";
        }
        byte[] b = new byte[(int) f.length()];
        java.io.FileInputStream in = new java.io.FileInputStream(f);
        in.read(b);
        in.close();
        return new String(b, "UTF-8");
    }
}
