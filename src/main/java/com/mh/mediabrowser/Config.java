/*
 * Keeps application settings in static fields and stores them in the FileStore record "conf" as an
 * array of ten strings. saveConfig writes each field at a fixed index and loadConfig reads the
 * same indices back, so the two methods must change together. The constructor only calls
 * loadConfig, so constructing a Config throws whenever loading fails. The pending field is not
 * part of the stored array.
 */
package com.mh.mediabrowser;

import com.mh.FileStore;

class Config {
    /**
     * Constructor Config
     *
     * @throws Exception
     */
    public Config() throws Exception {
        loadConfig();
    }

    /**
     * Method loadConfig
     *
     * @throws Exception
     *
     */
    public static void loadConfig() throws Exception {
        try {
            // Any failure from here on, such as a short array or non-numeric text, goes to the
            // catch below. Fields assigned before the failing index keep their new values: a
            // nine-element record sets volume through autoSave and then fails on cfg[9].
            String[] cfg = FileStore.load("conf");
            volume = Integer.parseInt(cfg[0]);
            shuffleEnabled = cfg[1].equals("true");
            step = Integer.parseInt(cfg[2]);

            // A negative stored step falls back to 50, not to the field's initial value of 25.
            // Zero and positive values are kept as they are.
            if (step < 0) {
                step = 50;
            }

            currentPlaylist = Integer.parseInt(cfg[3]);
            currentPosition = Integer.parseInt(cfg[4]);
            readmePath = cfg[5];
            bufferSize = Integer.parseInt(cfg[6]);
            maxRetries = Integer.parseInt(cfg[7]);
            autoSave = cfg[8].equals("true");
            startMode = Integer.parseInt(cfg[9]);
        } catch (Exception e) {
            System.out.println("ex=" + e);

            try {
                // The stored record is deleted before the rethrow, so the next load finds no
                // record. A failed delete is ignored.
                FileStore.delete("conf");
            } catch (Exception xx) {
            }

            // Callers get only this generic message. The original exception is printed and then
            // dropped.
            throw new Exception("Config load error");
        }
    }

    /**
     * Method saveConfig
     *
     * @param evt
     *
     */
    public static void saveConfig(boolean evt) {
        String[] cfg = new String[10];
        cfg[0] = String.valueOf(volume);
        cfg[1] = String.valueOf(shuffleEnabled);
        cfg[2] = String.valueOf(step);
        cfg[3] = String.valueOf(currentPlaylist);
        cfg[4] = String.valueOf(currentPosition);
        cfg[5] = readmePath;
        cfg[6] = String.valueOf(bufferSize);
        cfg[7] = String.valueOf(maxRetries);
        cfg[8] = String.valueOf(autoSave);
        cfg[9] = String.valueOf(startMode);

        try {
            // A save failure is printed and swallowed. The evt parameter is not read.
            FileStore.save("conf", cfg);
        } catch (Exception e) {
            System.out.println("cant save conf err:" + e);
        }
    }

    /**
     * Field shuffleEnabled
     */
    public static boolean shuffleEnabled = false;

    /**
     * Field autoSave
     */
    public static boolean autoSave = false;

    /**
     * Field volume
     */
    public static int volume = 50;

    /**
     * Field step
     */
    public static int step = 25;

    /**
     * Field currentPosition
     */
    public static int currentPosition = 0;

    /**
     * Field currentPlaylist
     */
    public static int currentPlaylist = 0;

    /**
     * Field bufferSize
     */
    public static int bufferSize = 0;

    /**
     * Field maxRetries
     */
    public static int maxRetries = 0;

    /**
     * Field startMode
     */
    public static int startMode = 0;

    /**
     * Field readmePath
     */
    public static String readmePath = "0:/Misc/Text/readme.txt";

    /**
     * Field pending
     */
    public static int pending = 0;
}
