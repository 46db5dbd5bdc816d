/*
 * Drives the com.mh.mediabrowser program through its own screens. Key codes go to the player
 * canvas, list rows and commands go through Phone's helpers, and each check reads Config,
 * PlaylistDb or the screen now shown. The emulator starts once for the class, so every test starts
 * from the state that @Before restores.
 */
package com.mh.mediabrowser;

import static com.mh.Phone.command;
import static com.mh.Phone.row;
import static com.mh.Phone.select;
import static com.mh.Phone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mh.Phone;
import com.mh.PlaylistDb;

/**
 * The music program's jobs, driven through its screens as the emulator starts it.
 */
public class MusicProgramTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("com.mh.mediabrowser.mme");
    }

    @Before
    public void backToPlayer() throws Exception {
        PlayerCanvas.paused = false;
        Config.shuffleEnabled = false;
        Config.startMode = 0;
        // Tracks end after half a second on the silent speaker: single mode stops the chain.
        mme.setSingle(true);
        // The loop always deletes index 0, so it ends only because the remaining playlists move
        // down after each delete.
        while (PlaylistDb.getRecords(6601).length > 0) {
            PlaylistDb.deleteRecord(0, 6601);
        }
        LanguageStrings.loadLanguage("null.null");
        mme.show(mme.mainScreen);
        shown(PlayerCanvas.class);
    }

    private static void key(int code) {
        // Noting the screen first lets shown wait for the screen the key brings up, rather than
        // take the one already shown.
        Phone.acting();
        mme.mainScreen.keyPressed(code);
    }

    /** A saved playlist of the three Rock tracks, made through the screens. */
    private static void makeRockPlaylist() throws Exception {
        key('5');
        // Key 5 opens the playlists and row 0 starts a new one; OK on the name form goes on to the
        // roots.
        select(shown(ItemListScreen.class), 0);
        command(shown(NameInputForm.class), Command.OK);
        Displayable roots = shown(FileBrowser.class);
        ((List) roots).setSelectedIndex(row(roots, "Music/"), true);
        // Saving a playlist with no tracks brings up an alert instead, and the test then shows the
        // roots again itself.
        command(roots, Command.EXIT);
        shown(Alert.class);
        Phone.acting();
        mme.show(roots);
        select(shown(FileBrowser.class), row(roots, "Music/"));
        Displayable music = shown(FolderBrowser.class);
        ((List) music).setSelectedIndex(row(music, " Rock/"), true);
        // Folder rows start with a space. ITEM adds Rock's three files, then EXIT saves and
        // returns to the playlists.
        command(music, Command.ITEM);
        command(music, Command.EXIT);
        shown(ItemListScreen.class);
    }

    @Test
    public void startVariantChoosesFirstScreen() throws Exception {
        // Each run() call takes the start mode from Config: 0, the value @Before sets, shows the
        // player screen with current at track currentPosition; 1 shows the main menu, 2 the
        // playlists and 3 the file roots.
        makeRockPlaylist();
        Config.currentPlaylist = 0;
        Config.currentPosition = 1;
        mme.instance.run();
        shown(PlayerCanvas.class);
        assertEquals(PlaylistDb.listTracks(0, 6601)[1], PlaylistDb.current());
        Config.startMode = 1;
        mme.instance.run();
        assertTrue(shown(List.class) == mme.menuScreen);
        Config.startMode = 2;
        mme.instance.run();
        shown(ItemListScreen.class);
        Config.startMode = 3;
        mme.instance.run();
        shown(FileBrowser.class);
    }

    @Test
    public void volumeKeysStepAndStopAtMute() {
        mme.setVolume(50);
        key('2');
        key(-13);
        key(-59);
        // Three steps of 25 from 50 would reach 125, but the volume stops at 100.
        assertEquals(100, Config.volume);
        key('8');
        key(-14);
        key(-60);
        key('8');
        key('8');
        // Five steps down from 100 would reach -25, but the volume stops at 0.
        assertEquals(0, Config.volume);
    }

    @Test
    public void browseUpAndPlayAFile() throws Exception {
        key(-4);
        FileBrowser roots = (FileBrowser) shown(FileBrowser.class);
        assertTrue(roots.getImage(row(roots, "Music/")) == roots.folderIcon);
        select(roots, row(roots, "Music/"));
        Displayable music = shown(FolderBrowser.class);
        // notes exists when Jazz is opened, so it is listed, and it is removed from the card
        // before it is chosen.
        Phone.write("4:/Music/Jazz/notes", new byte[0]);
        select(music, row(music, " Jazz/"));
        Displayable jazz = shown(FolderBrowser.class);
        new java.io.File(Phone.CARD + "4:/Music/Jazz/notes").delete();
        select(jazz, row(jazz, " notes"));
        Thread.sleep(300);
        assertTrue("a file of unknown type does nothing", Phone.current() == jazz);
        // Row 0 goes one folder up: from Jazz to Music, then from Music to the roots.
        select(jazz, 0);
        select(shown(FolderBrowser.class), 0);
        shown(FileBrowser.class);
        // The Jazz list still works after it has been left. File rows drop the extension, so
        // blue.wav appears as " blue".
        select(jazz, row(jazz, " blue"));
        shown(PlayerCanvas.class);
        assertEquals("4:/Music/Jazz/blue.wav", PlaylistDb.current());
        assertTrue(mme.player != null);
    }

    @Test
    public void choosingAnM3uPlaysItsTracks() throws Exception {
        FolderBrowser music = new FolderBrowser("4:/Music/");
        mme.show(music);
        shown(FolderBrowser.class);
        // playing is cleared first, so the assertion below shows that choosing the list started
        // playback.
        mme.setPlaying(false);
        select(music, row(music, " list"));
        shown(PlayerCanvas.class);
        // This is the first entry of list.m3u, resolved against the list's folder.
        assertEquals("4:/Music/Rock/two.wav", PlaylistDb.current());
        assertTrue(mme.playing);
        mme.setSingle(true);
    }

    @Test
    public void nextReplayAndShuffle() throws Exception {
        makeRockPlaylist();
        String[] rock = PlaylistDb.listTracks(0, 6601);
        PlaylistDb.prepare(0, 6601);
        key('6');
        mme.setSingle(true);
        // Key 6 moved the queue from place 0 to place 1.
        assertEquals(rock[1], PlaylistDb.current());
        key(-62);
        key('4');
        key(-61);
        // The three keys in between leave the queue one place further on, at place 2.
        assertEquals(rock[2], PlaylistDb.current());
        key('7');
        // Key 7 turns shuffle on from the off state that @Before sets.
        assertTrue(Config.shuffleEnabled);
    }

    @Test
    public void pauseAndKeyLock() throws Exception {
        mme.playPath("4:/Music/Rock/one.wav");
        key('1');
        assertFalse(mme.playing);
        key('1');
        assertTrue(mme.playing);
        mme.setVolume(50);
        key('#');
        key('2');
        key('3');
        // After # the volume keys do nothing, so the volume stays at 50.
        assertEquals(50, Config.volume);
        key('#');
        key('2');
        // A second # frees the keys: 50 + 25 = 75.
        assertEquals(75, Config.volume);
    }

    @Test
    public void playlistIsMadeEditedAndDeleted() throws Exception {
        makeRockPlaylist();
        Displayable lists = shown(ItemListScreen.class);
        // Row 1 is the Rock playlist, below the new row.
        select(lists, 1);
        Displayable tracks = shown(MediaListScreen.class);
        assertEquals(3, ((List) tracks).size());
        command(tracks, Command.STOP);
        // At three tracks, STOP on a track gives an alert instead of removing it.
        shown(Alert.class);
        command(tracks, Command.HELP);
        Displayable roots = shown(FileBrowser.class);
        select(roots, row(roots, "Music/"));
        Displayable music = shown(FolderBrowser.class);
        ((List) music).setSelectedIndex(row(music, " Jazz/"), true);
        command(music, Command.HELP);
        // HELP on Jazz/ adds blue and green: 3 + 2 = 5.
        assertEquals(5, PlaylistDb.countEntries(0, 6601));
        command(music, Command.EXIT);
        select(shown(ItemListScreen.class), 1);
        tracks = shown(MediaListScreen.class);
        ((List) tracks).setSelectedIndex(0, true);
        command(tracks, Command.STOP);
        tracks = shown(MediaListScreen.class);
        // With five tracks the same command removes row 0, leaving four.
        assertEquals(4, ((List) tracks).size());
        select(tracks, 1);
        shown(PlayerCanvas.class);
        // Choosing row 1 records place 1 as the current position.
        assertEquals(1, Config.currentPosition);
        assertEquals(PlaylistDb.listTracks(0, 6601)[1], PlaylistDb.current());
        // Waits up to two seconds for the track to end and the queue to move on.
        for (int i = 0; i < 40 && PlaylistDb.getLastIndex() == 1; i++) {
            Thread.sleep(50);
        }
        assertEquals("a chosen track is followed by the next", 2, PlaylistDb.getLastIndex());
        mme.setSingle(true);
        key('5');
        lists = shown(ItemListScreen.class);
        ((List) lists).setSelectedIndex(1, true);
        command(lists, Command.STOP);
        // Deleting row 1 leaves only the new row.
        assertEquals(1, ((List) shown(ItemListScreen.class)).size());
    }

    @Test
    public void currentPlaylistKeyOpensIt() throws Exception {
        makeRockPlaylist();
        Config.currentPlaylist = 0;
        mme.show(mme.mainScreen);
        shown(PlayerCanvas.class);
        key(-26);
        assertEquals(3, ((List) shown(MediaListScreen.class)).size());
    }

    @Test
    public void settingsApplyOnOkOnly() throws Exception {
        key(-1);
        SettingsScreen form = (SettingsScreen) shown(SettingsScreen.class);
        assertEquals(4, form.size());
        form.stepGauge.setValue(10);
        form.startGroup.setSelectedIndex(3, true);
        form.skinGroup.setSelectedIndex(2, true);
        // BACK discards the changes, so the step keeps its 25.
        command(form, Command.BACK);
        assertEquals(25, Config.step);
        command(form, Command.OK);
        assertEquals(10, Config.step);
        assertEquals(3, Config.startMode);
        // Skin choice 2 loaded the red skin written by Phone.start, whose fileColor starts at 255.
        assertEquals(255, mme.skinManager.fileColor[0]);
        mme.skinManager.loadSkin("null.null");
        Config.step = 25;
    }

    @Test
    public void langPackRelabelsAndRussianRestores() throws Exception {
        StringBuffer pack = new StringBuffer("# test pack\r\n");
        for (int i = 0; i < 38; i++) {
            pack.append(i == 1 ? "Settings" : "L" + i).append("\r\n");
        }
        // The pack ends in L37\r\n, so length - 4 is the 3 of L37, which is replaced by byte 0xC0.
        pack.setCharAt(pack.length() - 4, (char) 0xC0);
        Phone.write("0:/Misc/MME/LangPacks/en.lng", pack.toString().getBytes("ISO-8859-1"));
        key(-1);
        SettingsScreen form = (SettingsScreen) shown(SettingsScreen.class);
        form.langGroup.setSelectedIndex(2, true);
        command(form, Command.OK);
        assertEquals("Settings", new SettingsScreen(0).getTitle());
        assertEquals("L\u04107", LanguageStrings.sendLabel);
        LanguageStrings.okLabel = "";
        LanguageStrings.loadStoredLanguage();
        // Reloading the stored language brings okLabel back as L0, the first label line.
        assertEquals("L0", LanguageStrings.okLabel);
        Phone.write("0:/Misc/MME/LangPacks/en.lng",
                pack.toString().replace("\r\n", "\n").replace("Settings", "Options").getBytes("ISO-8859-1"));
        form = new SettingsScreen(0);
        form.langGroup.setSelectedIndex(2, true);
        command(form, Command.OK);
        assertEquals("LF line ends", "Options", LanguageStrings.settingsLabel);
        form = new SettingsScreen(0);
        form.langGroup.setSelectedIndex(1, true);
        command(form, Command.OK);
        // Choice 1 restores the built-in Russian labels.
        assertEquals("Настройки", LanguageStrings.settingsLabel);
    }

    @Test
    public void mainMenuOpensItsScreens() throws Exception {
        key('3');
        Displayable menu = shown(List.class);
        // Key 3 opens the main menu; rows 1, 2, 3 and 0 open the playlists, the roots, the
        // settings and the player screen.
        assertEquals(LanguageStrings.mainMenuLabel, menu.getTitle());
        choose(1);
        shown(ItemListScreen.class);
        choose(2);
        shown(FileBrowser.class);
        choose(3);
        shown(SettingsScreen.class);
        choose(0);
        shown(PlayerCanvas.class);
    }

    private static void choose(int row) {
        Phone.acting();
        mme.menuScreen.setSelectedIndex(row, true);
        mme.instance.commandAction(List.SELECT_COMMAND, mme.menuScreen);
    }

    @Test
    public void aboutReturnsToMenu() throws Exception {
        key('0');
        command(shown(AboutForm.class), Command.EXIT);
        assertTrue(shown(List.class) == mme.menuScreen);
    }

    @Test
    public void smsGoesToOutboxAndEmptyNumberFails() throws Exception {
        key('9');
        SmsForm sms = (SmsForm) shown(SmsForm.class);
        sms.numberField.setString("555");
        sms.messageField.setString("hello");
        Phone.acting();
        sms.commandAction(sms.sendCommand, sms);
        shown(PlayerCanvas.class);
        assertTrue(Phone.outbox().indexOf("555: hello") >= 0);
        key('9');
        sms = (SmsForm) shown(SmsForm.class);
        Phone.acting();
        // Sending with no number set brings up an alert.
        sms.commandAction(sms.sendCommand, sms);
        shown(Alert.class);
    }

    @Test
    public void handsFreeKeyLightsPlaysNextAndToggles() throws Exception {
        makeRockPlaylist();
        PlaylistDb.prepare(0, 6601);
        key(-39);
        // Pressing -39 lights the screen, steps the queue to place 1 and plays; releasing the key
        // stops playback.
        assertTrue(mme.backlight.backlightOn);
        assertEquals(PlaylistDb.listTracks(0, 6601)[1], PlaylistDb.current());
        assertTrue(mme.playing);
        mme.mainScreen.keyReleased(-39);
        assertFalse(mme.playing);
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        mme.setVolume(25);
        Config.shuffleEnabled = true;
        Config.startMode = 1;
        // Single mode is off and a track is playing, so destroyApp has a queue to end.
        mme.setSingle(false);
        mme.playPath("4:/Music/Rock/one.wav");
        mme.instance.destroyApp(true);
        Thread.sleep(300);
        Config.volume = 50;
        Config.shuffleEnabled = false;
        Config.startMode = 0;
        // Loading overwrites the values changed after destroyApp with the ones destroyApp saved.
        Config.loadConfig();
        assertEquals(25, Config.volume);
        assertTrue(Config.shuffleEnabled);
        assertEquals(1, Config.startMode);
        assertFalse("the queue ends with the program", mme.playing);
    }
}
