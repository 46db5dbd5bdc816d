/*
 * Holds the program's UI text in static fields and fills them from one of three sources.
 * loadLanguage reads a language file through FileStore.readFile, turns its non-comment lines into
 * a decoded list, saves that list as the lng record and assigns the fields by position.
 * loadStoredLanguage, which the constructor also runs, assigns them from the saved lng record
 * instead. When either read fails, both methods set built-in Russian strings and delete the lng
 * record. Entry positions 0 to 37 are the shared contract between the file, the saved record and
 * the fields.
 */
package com.mh.mediabrowser;

import com.mh.FileStore;

/**
 * Every field is static, so one load updates the strings seen by all screens; creating an instance
 * only triggers loadStoredLanguage.
 */
public class LanguageStrings {

    /**
     * The fields below take list entries in declaration order, okLabel from entry 0 and
     * settingsLabel from entry 1, down to sendLabel at entry 37.
     */
    public static String okLabel;

    public static String settingsLabel;
    public static String quickJumpLabel;
    public static String standardLabel;
    public static String noChangesLabel;
    public static String addLabel;
    public static String addRecLabel;
    public static String languageLabel;
    public static String saveLabel;

    public static String deleteLabel;
    public static String newLabel;
    public static String loadLabel;

    public static String errorLabel;
    public static String loadVariantLabel;
    public static String skinLabel;
    public static String fontLabel;

    public static String enterSectionPrompt;
    public static String enterPlaylistNamePrompt;
    public static String minPlaylistSizeMsg;
    public static String lastStateLabel;
    public static String createPlaylistLabel;
    public static String cancelLabel;
    public static String backLabel;

    public static String playlistLabel;
    public static String playlistsLabel;

    public static String unusedLabel;

    public static String mainMenuLabel;
    public static String filesLabel;
    public static String musicLabel;
    public static String videoLabel;
    public static String exitLabel;
    public static String readerLabel;
    public static String urlLabel;
    public static String enterUrlPrompt;
    public static String chooseTypePrompt;
    public static String connectionErrorMsg;
    public static String enterPhonePrompt;

    public static String sendSmsLabel;

    public static String sendLabel;
    /**
     * Neither load method reads volumeStepLabel or enterSmsTextPrompt from a list; only the
     * fallback branches assign them.
     */
    public static String volumeStepLabel;
    public static String enterSmsTextPrompt;


    /**
     * Restores the last saved language from the lng record; no language file is read here.
     */
    public LanguageStrings() {
        loadStoredLanguage();

    }

    /**
     * The file must yield at least 38 kept lines, in the order that the assignments at the end of
     * this method read them.
     */
    public static void loadLanguage(String langFileName) {
        System.out.println("LNG Loading: " + langFileName);
        // Starts at one because a file with no LF byte still holds one line.
        int count = 1;
        String[] path = new String[99];
        String[] temp = new String[198];
        String s = null;
        byte[] langFile;
        try {
            langFile = FileStore.readFile(langFileName);
        }

        catch (Exception e) {
            // When the file cannot be read, the built-in strings are installed and the saved lng
            // record is deleted, so a later loadStoredLanguage does not restore an older saved
            // language.
            System.out.println(e);

            okLabel = "OK";

            settingsLabel = "Настройки";
            quickJumpLabel = "Быстрый переход";
            standardLabel = "Стандарт";
            noChangesLabel = "Без Изменений";

            addLabel = "Добавить";
            addRecLabel = "Доб.(Рекр.)";
            languageLabel = "Язык";
            saveLabel = "Сохранить";
            deleteLabel = "Удалить";
            newLabel = "НОВЫЙ";
            loadLabel = "Загрузить";
            errorLabel = "Ошибка";
            loadVariantLabel = "Вариант загрузки";
            skinLabel = "Скин";
            fontLabel = "Шрифт";
            enterSectionPrompt = "Введите номер раздела(1 раздел = 2.5кб)";
            enterPlaylistNamePrompt = "Введите имя плэйлиста";
            minPlaylistSizeMsg = "Минимальный размер плэйлиста - 3 пункта";

            lastStateLabel = "Последнее состояние";
            createPlaylistLabel = "Создать новый плэйлист";
            cancelLabel = "Отмена";
            backLabel = "Назад";
            playlistLabel = "Плэйлист";
            playlistsLabel = "Плэйлисты";
            mainMenuLabel = "Главное меню";
            filesLabel = "Файлы";
            musicLabel = "Музыка";
            videoLabel = "Видео";
            exitLabel = "Выход";
            readerLabel = "Ридер";
            urlLabel = "URL";
            enterUrlPrompt = "Введите URL объекта";
            chooseTypePrompt = "Выберите тип";
            connectionErrorMsg = "Ошибка соединения";
            enterPhonePrompt = "Введите номер телефона";
            sendSmsLabel = "Отправка SMS";
            sendLabel = "Отправить";
            enterSmsTextPrompt = "Введите текст SMS";
            volumeStepLabel = "Шаг громкости";

            // A failed delete is only logged, and the defaults set above stay in place.
            try {

                FileStore.delete("lng");
            } catch (Exception ee) {
                System.out.println("no RMS");
            }

            System.out.println("Rus lng");
            return;
        }

        // count is the number of LF bytes plus one, the number of lines. "A\r\nB\nC" has two
        // LFs, so count is 3.
        for (int i = 0; i < langFile.length; i++) {

            if (10 == langFile[i]) count++;

        }
        // new String(byte[]) decodes with the platform default charset; each kept line is passed
        // through mme.decodeString further down.
        s = new String(langFile);

        int j = 0, prev = 0;
        // Only when the file has more than one line are path and temp resized to exactly one slot
        // per line.
        if (count > 1) {
            path = new String[count];
            temp = new String[count];

            // lines end with CR LF or LF alone; a CR before the LF is not part of the line
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == 10) {
                    // For "A\r\nB", the LF at index 2 gives path[0]="A" and prev=3. The last line
                    // then starts at 3, giving "B".
                    path[j] = s.substring(prev, i > prev && s.charAt(i - 1) == 13 ? i - 1 : i);

                    j++;
                    prev = i + 1;
                }
            }

            // Text after the final LF becomes the last entry. A trailing line end yields an empty
            // entry, which the filter below drops.
            path[count - 1] = s.substring(prev, s.length());


        }

        // j is reused here as the count of kept lines.
        j = 0;
        for (int i = 0; i < path.length; i++) {
            // Backslashes become forward slashes in every line before filtering, text labels
            // included.
            path[i] = path[i].replace('\\', '/');

            // A line containing '#' anywhere is dropped whole as a comment, and so is an empty
            // line. For the lines "#hdr", "" and "OK", only "OK" is kept, at temp[0].
            if (path[i].indexOf("#") < 0 && path[i].length() > 0) {
                temp[j] = path[i];
                j++;
            }
        }
        // path is rebuilt at exactly the kept count, so its indexes match the label positions used
        // below.
        path = new String[j];
        for (int i = 0; i < path.length; i++) {
            // Decoding happens after filtering, so a '#' produced by decoding does not drop a
            // line.
            path[i] = mme.decodeString(temp[i]);

        }

        // Saving the decoded list as the lng record lets a later loadStoredLanguage call restore
        // this language without the file. A failed save is ignored, and the labels below are still
        // set.
        try {
            FileStore.save("lng", path);
        } catch (Exception e) {

        }
        // Labels are matched to entries by position only, so reordering or removing a non-comment
        // line in the file shifts every label after it.
        okLabel = path[0];

        settingsLabel = path[1];

        quickJumpLabel = path[2];
        standardLabel = path[3];
        noChangesLabel = path[4];

        addLabel = path[5];
        addRecLabel = path[6];
        languageLabel = path[7];
        saveLabel = path[8];

        deleteLabel = path[9];
        newLabel = path[10];
        loadLabel = path[11];

        errorLabel = path[12];
        loadVariantLabel = path[13];
        skinLabel = path[14];
        fontLabel = path[15];

        enterSectionPrompt = path[16];
        enterPlaylistNamePrompt = path[17];
        minPlaylistSizeMsg = path[18];
        lastStateLabel = path[19];
        createPlaylistLabel = path[20];
        cancelLabel = path[21];
        backLabel = path[22];

        playlistLabel = path[23];
        playlistsLabel = path[24];
        mainMenuLabel = path[25];
        filesLabel = path[26];
        musicLabel = path[27];
        videoLabel = path[28];
        exitLabel = path[29];
        readerLabel = path[30];
        urlLabel = path[31];
        enterUrlPrompt = path[32];
        chooseTypePrompt = path[33];
        connectionErrorMsg = path[34];
        enterPhonePrompt = path[35];
        sendSmsLabel = path[36];
        sendLabel = path[37];


        // Printed only after every assignment above has succeeded.
        System.out.println("ok");


    }


    /**
     * Assigns the labels from the String array saved as the lng record. When FileStore.load
     * throws, it installs the built-in strings instead and deletes the record.
     */
    public static void loadStoredLanguage() {
        String[] lng = new String[99];
        String[] temp = new String[198];
        String s = null;

        try {
            lng = FileStore.load("lng");
        } catch (Exception e) {
            okLabel = "OK";

            settingsLabel = "Настройки";
            quickJumpLabel = "Быстрый переход";
            standardLabel = "Стандарт";
            noChangesLabel = "Без Изменений";

            addLabel = "Добавить";
            addRecLabel = "Доб.(Рекр.)";
            languageLabel = "Язык";
            saveLabel = "Сохранить";
            deleteLabel = "Удалить";
            newLabel = "НОВЫЙ";
            loadLabel = "Играть";
            errorLabel = "Ошибка";
            loadVariantLabel = "Вариант загрузки";
            skinLabel = "Скин";
            fontLabel = "Шрифт";
            enterSectionPrompt = "Введите номер раздела(1 раздел = 2.5кб)";
            enterPlaylistNamePrompt = "Введите имя плэйлиста";
            minPlaylistSizeMsg = "Минимальный размер плэйлиста - 3 пункта";
            lastStateLabel = "Последнее состояние";
            createPlaylistLabel = "Создать новый плэйлист";
            cancelLabel = "Отмена";
            backLabel = "Назад";
            playlistLabel = "Плэйлист";
            playlistsLabel = "Плэйлисты";
            mainMenuLabel = "Главное меню";
            filesLabel = "Файлы";
            musicLabel = "Музыка";
            videoLabel = "Видео";
            exitLabel = "Выход";
            readerLabel = "Ридер";
            urlLabel = "URL";
            enterUrlPrompt = "Введите URL объекта";
            chooseTypePrompt = "Выберите тип";
            connectionErrorMsg = "Ошибка соединения";
            enterPhonePrompt = "Введите номер телефона";
            sendSmsLabel = "Отправка SMS";
            sendLabel = "Отправить";
            enterSmsTextPrompt = "Введите текст SMS";

            volumeStepLabel = "Шаг громкости";
            // Deleting the record keeps later calls from reading the same record again; a failed
            // delete is ignored.
            try {

                FileStore.delete("lng");
            } catch (Exception ex) {

            }

            System.out.println("lngex=" + e);

            return;
        }

        // Assignments run in order, so an array with fewer than 38 entries updates the labels
        // before the missing index and leaves the later ones holding their previous values. The
        // exception is only logged.
        try {


            okLabel = lng[0];
            settingsLabel = lng[1];
            quickJumpLabel = lng[2];
            standardLabel = lng[3];
            noChangesLabel = lng[4];
            addLabel = lng[5];
            addRecLabel = lng[6];
            languageLabel = lng[7];
            saveLabel = lng[8];
            deleteLabel = lng[9];
            newLabel = lng[10];
            loadLabel = lng[11];
            errorLabel = lng[12];
            loadVariantLabel = lng[13];
            skinLabel = lng[14];
            fontLabel = lng[15];
            enterSectionPrompt = lng[16];
            enterPlaylistNamePrompt = lng[17];
            minPlaylistSizeMsg = lng[18];
            lastStateLabel = lng[19];
            createPlaylistLabel = lng[20];
            cancelLabel = lng[21];
            backLabel = lng[22];
            playlistLabel = lng[23];
            playlistsLabel = lng[24];
            mainMenuLabel = lng[25];
            filesLabel = lng[26];
            musicLabel = lng[27];
            videoLabel = lng[28];
            exitLabel = lng[29];
            readerLabel = lng[30];
            urlLabel = lng[31];
            enterUrlPrompt = lng[32];
            chooseTypePrompt = lng[33];
            connectionErrorMsg = lng[34];
            enterPhonePrompt = lng[35];
            sendSmsLabel = lng[36];
            sendLabel = lng[37];

            System.out.println("ok");
        } catch (Exception ex) {
            System.out.println("lngex1=" + ex);
        }

    }


}
