/*
 * Holds the player's settings and playback state in static fields that the whole package reads and
 * writes, and stores them through FileStore under the key "conf" as an array of 14 strings.
 * loadConfig reads the array by position and saveConfig writes it back in the same order, so the
 * two index maps must change together. A failed load deletes the stored entry and throws, leaving
 * fields parsed before the failure at their new values and the rest unchanged. Creating a Config
 * instance only runs loadConfig.
 */
package com.mh.player;

import com.mh.FileStore;

class Config {

    public static boolean shuffleEnabled = false;
    public static boolean rotate90 = false;
    /**
     * Stored at index 0; the default 50 stays only until a load reaches that index.
     */
    public static int volume = 50;
    /**
     * The settings gauge offers 0..25, so a step above 25 is shown and saved back as 25;
     * loadConfig replaces a negative step with 50.
     */
    public static int volumeStep = 25;
    public static int currentPlaylist = 0;
    public static int currentBlock = 0;
    public static int currentPosition = 0;
    public static int screenSaver = 0;
    public static int spareCounter = 0;
    /**
     * Hands-free values are choice indices in SettingsForm: 0 no action, 1 pause, 2 next, 3
     * previous. The defaults are next for a short click, pause for a long one and nothing for a
     * double one.
     */
    public static int handsFreeShortClick = 2;
    public static int handsFreeDoubleClick = 0;
    public static int handsFreeLongClick = 1;
    /**
     * Index into the start list of SettingsForm, where 0..3 mean silence, last, random and first.
     */
    public static int startMode = 0;
    public static String currentBook = "0:/Misc/Text/readme.txt";
    public static String currentComposition = "";

    public Config() throws Exception {
        loadConfig();
    }

    /**
     * Any failure lands in the catch: an array shorter than 14, a null entry or a non-numeric
     * number field. Fields already assigned keep their new values.
     */
    public static void loadConfig() throws Exception {
        String[] data;
        //Вызов FileStore.load и сохранение конфигурации в массив строк data
        try {
            data = FileStore.load("conf");
            //Загрузка параметров управления из файла                      // data[0]
            volume = Integer.parseInt(data[0]);
            System.out.println("vol: " + volume);
            // Only the exact text "true" turns the flag on; "True" or any other text reads as
            // false.
            shuffleEnabled = data[1].equals("true");                        //data[1]
            System.out.println("srf: " + shuffleEnabled);

            volumeStep = Integer.parseInt(data[2]);
            // For example a stored "-5" becomes 50, while a stored "0" is kept.
            if (volumeStep < 0) {                                           //data[2]
                volumeStep = 50;
            }
            System.out.println("step: " + volumeStep);
            currentPlaylist = Integer.parseInt(data[3]);                   //data[3]
            System.out.println("cur_pll: " + currentPlaylist);

            currentComposition = data[4];                                   //data[4]
            System.out.println("cur_cmp: " + currentComposition);

            currentBook = data[5];                                          //data[5]
            System.out.println("cur_book: " + currentBook);

            currentBlock = Integer.parseInt(data[6]);                      //data[6]
            System.out.println("cur_blk: " + currentBlock);

            currentPosition = Integer.parseInt(data[7]);                   //data[7]
            System.out.println("cur_pos: " + currentPosition);

            rotate90 = data[8].equals("true");                              //data[8]
            System.out.println("r90: " + rotate90);

            screenSaver = Integer.parseInt(data[9]);                       //data[9]
            System.out.println("ss: " + screenSaver);
            startMode = Integer.parseInt(data[10]);                        //data[10]
            System.out.println("re: " + startMode);
            handsFreeShortClick = Integer.parseInt(data[11]);              //data[11]
            System.out.println("hfsc: " + handsFreeShortClick);
            handsFreeLongClick = Integer.parseInt(data[12]);               //data[12]
            System.out.println("hflc: " + handsFreeLongClick);
            handsFreeDoubleClick = Integer.parseInt(data[13]);             //data[13]
            System.out.println("hfdc: " + handsFreeDoubleClick);

        } catch (Exception e) {
            System.out.println("ex=" + e);

            // Deleting the stored entry stops the next load from parsing the same data again; a
            // failed delete is ignored so the caller still gets the load error.
            try {
                FileStore.delete("conf");
            } catch (Exception e1) {
            }
            // The cause is only printed; callers see just this message.
            throw new Exception("Config load error");
        }
    }

    public static void saveConfig(boolean saveAll) {
        // Entries go at the same positions loadConfig reads, so a saved array loads back into the
        // same fields.
        String[] data = new String[14];

        try {
            data[0] = String.valueOf(volume);
        } catch (Exception e) {
        }

        try {
            data[1] = String.valueOf(shuffleEnabled);
        } catch (Exception e) {
        }

        try {
            data[2] = String.valueOf(volumeStep);
        } catch (Exception e) {
        }


        try {
            data[3] = String.valueOf(currentPlaylist);
        } catch (Exception e) {
        }


        try {
            // String.valueOf turns a null composition into the text "null", while currentBook at
            // index 5 is stored as is.
            data[4] = String.valueOf(currentComposition);
        } catch (Exception e) {
        }

        try {
            data[5] = currentBook;
        } catch (Exception e) {
        }

        try {
            data[6] = String.valueOf(currentBlock);
        } catch (Exception e) {
        }

        try {
            data[7] = String.valueOf(currentPosition);
        } catch (Exception e) {
        }

        try {
            data[8] = String.valueOf(rotate90);
        } catch (Exception e) {
        }

        try {
            data[9] = String.valueOf(screenSaver);
        } catch (Exception e) {
        }
        try {
            data[10] = String.valueOf(startMode);
        } catch (Exception e) {
        }

        try {
            data[11] = String.valueOf(handsFreeShortClick);
        } catch (Exception e) {
        }

        try {
            data[12] = String.valueOf(handsFreeLongClick);
        } catch (Exception e) {
        }

        try {
            data[13] = String.valueOf(handsFreeDoubleClick);
        } catch (Exception e) {
        }

        try {
            // A save failure is printed and swallowed, so callers cannot tell whether the settings
            // were written.
            FileStore.save("conf", data);
        } catch (Exception e) {
            System.out.println("cant save conf err:"+e);
        }

    }
}
