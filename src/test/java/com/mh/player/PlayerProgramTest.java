/*
 * Drives the player program through its own screens and keys in the emulator, asserting on the
 * shared statics in mme, Config, Skin and PlaylistDb. The phone starts once for the class, so
 * every test runs against the same program instance. Before each test, the setup resets playback
 * flags, start mode and single mode, deletes all of store 6601, and returns to the player canvas.
 * The key helper sends presses straight to the main screen, and makeRockPlaylist builds one saved
 * three-track playlist through the forms. Tests that change settings or skin set them back
 * themselves, since that state outlives the test.
 */
package com.mh.player;

import static com.mh.Phone.command;
import static com.mh.Phone.row;
import static com.mh.Phone.select;
import static com.mh.Phone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mh.Phone;
import com.mh.PlaylistDb;

/**
 * The player program's jobs, driven through its screens as the emulator starts it.
 */
public class PlayerProgramTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        // Runs once for the whole class, so the started program and its static fields are shared
        // by every test.
        Phone.start("com.mh.player.mme");
    }

    @Before
    public void backToPlayer() throws Exception {
        PlayerCanvas.paused = false;
        Config.shuffleEnabled = false;
        Config.startMode = 0;
        // Tracks end after half a second on the silent speaker: single mode stops the chain.
        mme.setSingleMode(true);
        // Repeats deleteRecord(0, 6601) until getRecords reports nothing, so each test starts with
        // no saved playlists, whatever an earlier test left.
        while (PlaylistDb.getRecords(6601).length > 0) {
            PlaylistDb.deleteRecord(0, 6601);
        }
        mme.show(mme.mainScreen);
        shown(PlayerCanvas.class);
    }

    /**
     * Phone.acting() comes before every press. The press always goes to mme.mainScreen, even when
     * another screen is showing.
     */
    private static void key(int code) {
        Phone.acting();
        mme.mainScreen.keyPressed(code);
    }

    /** A saved playlist "rock" of the three Rock tracks, made through the screens. */
    private static void makeRockPlaylist() throws Exception {
        // Row 0 of the playlist list leads to NewPlaylistForm, and OK there opens the root
        // browser.
        key(Canvas.KEY_NUM5);
        select(shown(PlaylistListForm.class), 0);
        command(shown(NewPlaylistForm.class), Command.OK);
        Displayable roots = shown(RootBrowser.class);
        select(roots, row(roots, "Music/"));
        Displayable music = shown(FileBrowser.class);
        select(music, row(music, " Rock/"));
        Displayable rock = shown(FileBrowser.class);
        ((List) rock).setSelectedIndex(0, true);
        command(rock, Command.ITEM);
        // Choosing ITEM with row 0 selected in the Rock listing adds nothing to the store.
        assertEquals(0, PlaylistDb.countEntries(0, 6601));
        // With no entries yet, EXIT is refused with an Alert, so the Rock listing is shown again
        // by hand.
        command(rock, Command.EXIT);
        assertTrue("save refused below 3", shown(Alert.class) != null);
        Phone.acting();
        mme.show(rock);
        // Selecting row 0 goes up to the Music listing, where ITEM on " Rock/" adds the three
        // tracks and EXIT saves.
        select(shown(FileBrowser.class), 0);
        Displayable up = shown(FileBrowser.class);
        ((List) up).setSelectedIndex(row(up, " Rock/"), true);
        command(up, Command.ITEM);
        command(up, Command.EXIT);
        shown(PlaylistListForm.class);
    }

    @Test
    public void startShowsPlayerAndHonoursStartMode() throws Exception {
        makeRockPlaylist();
        Config.startMode = 3;
        Config.currentPlaylist = 0;
        // With startMode 3 and currentPlaylist 0, run() starts playing the first track of that
        // playlist.
        mme.instance.run();
        assertEquals(PlaylistDb.listTracks(0, 6601)[0], mme.currentFile);
        assertTrue(mme.playing);
        Config.startMode = 0;
    }

    @Test
    public void volumeKeysStepAndStopAtMute() {
        mme.setVolume(50);
        // With the default step of 25, raising from 50 gives 75. The next two presses reach 100
        // and stay there.
        key(Canvas.KEY_NUM2);
        assertEquals(75, Config.volume);
        key(-13);
        key(-59);
        assertEquals(100, Config.volume);
        // Five lowering presses take 100 to 75, 50, 25, 0, and the last one holds at 0.
        key(Canvas.KEY_NUM8);
        key(-14);
        key(-60);
        key(Canvas.KEY_NUM8);
        key(Canvas.KEY_NUM8);
        assertEquals(0, Config.volume);
    }

    @Test
    public void browseUpAndPlayAFile() throws Exception {
        key(-4);
        Displayable roots = shown(RootBrowser.class);
        select(roots, row(roots, "Music/"));
        Displayable music = shown(FileBrowser.class);
        // The empty file must exist when Jazz is listed. It is deleted from the card once the
        // listing holds it, so later listings do not show it.
        Phone.write("4:/Music/Jazz/notes", new byte[0]);
        select(music, row(music, " Jazz/"));
        Displayable jazz = shown(FileBrowser.class);
        new java.io.File(Phone.CARD + "4:/Music/Jazz/notes").delete();
        select(jazz, row(jazz, " notes"));
        // This gives the program time to react. The Jazz screen must still be current.
        Thread.sleep(300);
        assertTrue("a file of unknown type does nothing", Phone.current() == jazz);
        // Row 0 goes up one level, first from Jazz to Music, then from Music to the roots.
        select(jazz, 0);
        music = shown(FileBrowser.class);
        select(music, 0);
        shown(RootBrowser.class);
        // The Jazz list object still acts when selected after leaving it, and choosing " green"
        // plays green.wav.
        select(jazz, row(jazz, " green"));
        shown(PlayerCanvas.class);
        assertEquals("4:/Music/Jazz/green.wav", mme.currentFile);
        assertNotNull(mme.player);
    }

    @Test
    public void choosingAnM3uPlaysItsTracks() throws Exception {
        FileBrowser music = new FileBrowser("4:/Music/");
        mme.show(music);
        shown(FileBrowser.class);
        select(music, row(music, " list"));
        shown(PlayerCanvas.class);
        // Choosing the m3u plays its first entry, and KEY_NUM6 moves to its second.
        assertEquals("4:/Music/Rock/two.wav", mme.currentFile);
        key(Canvas.KEY_NUM6);
        assertEquals("4:/Music/Jazz/blue.wav", mme.currentFile);
        mme.setSingleMode(true);
    }

    @Test
    public void nextPreviousShuffleAndEndOfTrack() throws Exception {
        makeRockPlaylist();
        String[] rock = PlaylistDb.listTracks(0, 6601);
        // This loads the saved playlist as the play queue, so the next and previous keys walk
        // rock[0..2].
        PlaylistDb.prepare(0, 6601);
        key(Canvas.KEY_NUM6);
        assertEquals(rock[1], mme.currentFile);
        key(-62);
        key(-61);
        key(Canvas.KEY_NUM4);
        assertEquals(rock[0], mme.currentFile);
        key(Canvas.KEY_NUM7);
        assertTrue(Config.shuffleEnabled);
        key(Canvas.KEY_NUM7);
        mme.setSingleMode(true);
        mme.play(rock[0]);
        // In single mode a track ending does not start the next one, so currentFile is still
        // rock[0] after a second.
        Thread.sleep(1000);
        assertEquals(rock[0], mme.currentFile);
        mme.setSingleMode(false);
        mme.play(rock[0]);
        // This polls for up to 40 × 50 ms = 2 s until the chain moves past rock[0] to rock[1].
        for (int i = 0; i < 40 && mme.currentFile.equals(rock[0]); i++) {
            Thread.sleep(50);
        }
        assertEquals(rock[1], mme.currentFile);
        mme.setSingleMode(true);
    }

    @Test
    public void pauseStopAndKeyLock() throws Exception {
        mme.play("4:/Music/Rock/one.wav");
        // KEY_NUM1 pauses and then resumes, and KEY_NUM3 stops.
        key(Canvas.KEY_NUM1);
        assertFalse(mme.playing);
        key(Canvas.KEY_NUM1);
        assertTrue(mme.playing);
        key(Canvas.KEY_NUM3);
        assertFalse(mme.playing);
        mme.setVolume(50);
        // While KEY_POUND's lock is on, KEY_NUM2 and -4 have no effect: the volume stays 50 and
        // the canvas stays shown. A second KEY_POUND releases the lock, and KEY_NUM2 then gives
        // 75.
        key(Canvas.KEY_POUND);
        key(Canvas.KEY_NUM2);
        key(-4);
        assertEquals(50, Config.volume);
        assertTrue(Phone.current() instanceof PlayerCanvas);
        key(Canvas.KEY_POUND);
        key(Canvas.KEY_NUM2);
        assertEquals(75, Config.volume);
    }

    @Test
    public void playlistIsMadeEditedAndDeleted() throws Exception {
        makeRockPlaylist();
        Displayable lists = shown(PlaylistListForm.class);
        // This shows two rows: row 0, which opens a new playlist, and the one saved playlist.
        assertEquals(2, ((List) lists).size());
        select(lists, 1);
        Displayable tracks = shown(PlaylistForm.class);
        assertEquals(3, ((List) tracks).size());
        // STOP on a three-track playlist brings an Alert, and the tracks stay.
        command(tracks, Command.STOP);
        shown(Alert.class);
        command(tracks, Command.HELP);
        Displayable roots = shown(RootBrowser.class);
        ((List) roots).setSelectedIndex(row(roots, "Music/"), true);
        // HELP with "Music/" selected adds six entries, taking the count from 3 to 9.
        command(roots, Command.HELP);
        assertEquals(9, PlaylistDb.countEntries(0, 6601));
        command(roots, Command.EXIT);
        select(shown(PlaylistListForm.class), 1);
        tracks = shown(PlaylistForm.class);
        ((List) tracks).setSelectedIndex(0, true);
        // STOP on row 0 removes one track, leaving 8.
        command(tracks, Command.STOP);
        tracks = shown(PlaylistForm.class);
        assertEquals(8, ((List) tracks).size());
        select(tracks, 2);
        shown(PlayerCanvas.class);
        assertEquals(PlaylistDb.listTracks(0, 6601)[2], mme.currentFile);
        key(Canvas.KEY_NUM5);
        lists = shown(PlaylistListForm.class);
        ((List) lists).setSelectedIndex(1, true);
        // STOP on row 1 of the list deletes the saved playlist and empties store 6601.
        command(lists, Command.STOP);
        assertEquals(1, ((List) shown(PlaylistListForm.class)).size());
        assertEquals(0, PlaylistDb.getRecords(6601).length);
    }

    @Test
    public void currentPlaylistKeyOpensIt() throws Exception {
        makeRockPlaylist();
        Config.currentPlaylist = 0;
        mme.show(mme.mainScreen);
        shown(PlayerCanvas.class);
        // Key -26 opens the playlist named by Config.currentPlaylist, here the three-track Rock
        // one.
        key(-26);
        assertEquals(3, ((List) shown(PlaylistForm.class)).size());
    }

    @Test
    public void settingsApplyOnOkOnly() throws Exception {
        key(-1);
        SettingsForm form = (SettingsForm) shown(SettingsForm.class);
        form.volumeGauge.setValue(10);
        form.startGroup.setSelectedIndex(2, true);
        form.longClickGroup.setSelectedIndex(3, true);
        form.skinGroup.setSelectedIndex(2, true);
        // BACK drops the form's changes, so the defaults of step 25 and start mode 0 remain. OK
        // then applies them all, including skin 2.
        command(form, Command.BACK);
        assertEquals(25, Config.volumeStep);
        assertEquals(0, Config.startMode);
        command(form, Command.OK);
        assertEquals(10, Config.volumeStep);
        assertEquals(2, Config.startMode);
        assertEquals(3, Config.handsFreeLongClick);
        assertEquals(255, Skin.fileColor[0]);
        assertEquals(10, Skin.clockPos[0]);
        // Settings and skin are static and outlive this test, so they are set back here.
        Skin.load("null.null");
        Config.volumeStep = 25;
        Config.startMode = 0;
        Config.handsFreeLongClick = 1;
    }

    @Test
    public void handsFreeKeyRunsShortClickOnPressAndLongOnRelease() throws Exception {
        PlaylistDb.loadPlaylist("4:/Music/list.m3u");
        mme.play(PlaylistDb.current());
        // The press runs the short click at once, moving from the first m3u entry to blue.wav and
        // still playing. The release then runs the long click, which stops playback.
        key(-39);
        assertEquals("4:/Music/Jazz/blue.wav", mme.currentFile);
        assertTrue(mme.playing);
        mme.mainScreen.keyReleased(-39);
        assertFalse(mme.playing);
    }

    @Test
    public void smsGoesToOutboxAndEmptyNumberFails() throws Exception {
        key(Canvas.KEY_NUM9);
        SmsForm sms = (SmsForm) shown(SmsForm.class);
        sms.phoneField.setString("12345");
        sms.messageField.setString("hi there");
        Phone.acting();
        // The send command is invoked directly on the form. The line "<number>: <text>" then
        // appears in the outbox.
        sms.commandAction(sms.sendCommand, sms);
        shown(PlayerCanvas.class);
        assertTrue(Phone.outbox().indexOf("12345: hi there") >= 0);
        key(Canvas.KEY_NUM9);
        sms = (SmsForm) shown(SmsForm.class);
        Phone.acting();
        // A fresh form has an empty number, so the SMS connection's send throws, and an ERROR
        // alert is shown.
        sms.commandAction(sms.sendCommand, sms);
        assertEquals(javax.microedition.lcdui.AlertType.ERROR, ((Alert) shown(Alert.class)).getType());
    }

    @Test
    public void toolsFormReturnsToPlayer() throws Exception {
        key(Canvas.KEY_NUM0);
        command(shown(ToolsForm.class), Command.BACK);
        shown(PlayerCanvas.class);
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        mme.setVolume(25);
        Config.shuffleEnabled = true;
        Config.volumeStep = 5;
        mme.setSingleMode(false);
        mme.play("4:/Music/Rock/one.wav");
        // destroyApp saves the settings. Sleeping gives the saved queue time to end with the
        // program.
        mme.instance.destroyApp(true);
        Thread.sleep(300);
        // These values are changed after the save, so loadConfig must bring back the saved 25,
        // true and 5.
        Config.volume = 50;
        Config.shuffleEnabled = false;
        Config.volumeStep = 25;
        Config.loadConfig();
        assertEquals(25, Config.volume);
        assertTrue(Config.shuffleEnabled);
        assertEquals(5, Config.volumeStep);
        Config.volumeStep = 25;
        assertFalse("the queue ends with the program", mme.playing);
    }
}
