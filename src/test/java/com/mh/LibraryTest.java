/*
 * Checks FileStore, PlaylistDb and SmsSender directly, against the card and outbox that
 * Phone.start sets up for com.mh.player.mme. The emulator starts once for the class, so all tests
 * share one record store, and the playlist tests delete what they make.
 */
package com.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library's rules: the file lists, the record store, the playlists and the queue, and SMS.
 */
public class LibraryTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("com.mh.player.mme");
    }

    @Test
    public void listFlagsAndRoots() {
        // With no trailing slash and both flags off, the folder lists its three entries, and
        // folder entries end in "/".
        String[] music = FileStore.list("4:/Music", false, false);
        assertEquals(3, music.length);
        assertTrue(contains(music, "4:/Music/Rock/"));
        // Files only and no descent gives just list.m3u.
        assertEquals(1, FileStore.list("4:/Music/", false, true).length);
        String[] all = FileStore.list("4:/Music/", true, true);
        // With both flags set, the list has the five wav files and list.m3u and no folder rows.
        assertEquals(6, all.length);
        assertTrue(contains(all, "4:/Music/Jazz/green.wav"));
        assertFalse(contains(all, "4:/Music/Jazz/"));
        try {
            FileStore.list("4:/Nothing/", false, false);
            fail("missing folder listed");
        } catch (RuntimeException e) {
        }
    }

    @Test
    public void rootsGiveTheirFolders() throws Exception {
        String[] roots = FileStore.listRoots();
        assertTrue(contains(roots, "4:/Music/"));
        assertTrue(contains(roots, "0:/Misc/"));
        assertTrue(FileStore.isDirectory("4:/Music/Rock/"));
        assertFalse(FileStore.isDirectory("4:/Music/list.m3u"));
    }

    @Test
    public void recordStoreRoundTripAndMissingStore() throws Exception {
        FileStore.save("t", new String[] {"a", null, "c"});
        // A save replaces the whole store, so two entries remain, and a null entry comes back as
        // null.
        FileStore.save("t", new String[] {"x", null});
        String[] back = FileStore.load("t");
        assertEquals(2, back.length);
        assertEquals("x", back[0]);
        assertNull(back[1]);
        FileStore.delete("t");
        try {
            FileStore.load("t");
            fail("deleted store loaded");
        } catch (Exception e) {
        }
    }

    @Test
    public void playlistLife() throws Exception {
        int a = PlaylistDb.createPlaylist("a", 6601);
        int b = PlaylistDb.createPlaylist("b", 6601);
        PlaylistDb.addAll(new String[] {"0:/1.wav", "0:/2.wav", "0:/3.wav"}, a, 6601);
        PlaylistDb.add("0:/4.wav", b, 6601);
        PlaylistDb.saveRecord(a, 6601);
        // Index 1 of playlist a is 0:/2.wav.
        PlaylistDb.removeTrack(1, a, 6601);
        PlaylistDb.deleteRecord(b, 6601);
        String[] stored = FileStore.load("pll6601");
        // The store holds the kept playlist as its name, its track count and its paths: the
        // removal made after saveRecord shows, and playlist b is gone.
        assertEquals("a,2,0:/1.wav,0:/3.wav", join(stored));
        PlaylistDb.deleteRecord(a, 6601);
        assertEquals(0, PlaylistDb.getRecords(6601).length);
        // Deleting the last playlist leaves an empty store that still loads.
        assertEquals(0, FileStore.load("pll6601").length);
    }

    @Test
    public void queueNextPreviousShuffleAndSingle() {
        int p = PlaylistDb.createPlaylist("q", 6601);
        PlaylistDb.addAll(new String[] {"0:/1.wav", "0:/2.wav", "0:/3.wav"}, p, 6601);
        PlaylistDb.prepare(p, 6601);
        // previous from the first track wraps to the last, and next from there wraps back to the
        // first.
        assertEquals("0:/3.wav", PlaylistDb.previous());
        assertEquals("0:/1.wav", PlaylistDb.next(false));
        PlaylistDb.setCurrentTrack(2);
        // From place 2 of 3, next wraps to place 0.
        assertEquals("0:/1.wav", PlaylistDb.next(false));
        for (int i = 0; i < 20; i++) {
            // Shuffle output is only checked to start with 0:/.
            assertTrue(PlaylistDb.next(true).startsWith("0:/"));
        }
        PlaylistDb.setSingle("0:/x.wav", 0);
        // setSingle at 0 makes a one-track queue, so next stays on that path.
        assertEquals("0:/x.wav", PlaylistDb.next(false));
        PlaylistDb.setSingle("0:/x.wav", 5);
        // A place past that one track leaves current empty.
        assertEquals("", PlaylistDb.current());
        PlaylistDb.deleteRecord(p, 6601);
    }

    @Test
    public void playlistFileSkipsCommentsAndResolvesRelativePaths() throws Exception {
        PlaylistDb.loadPlaylist("4:/Music/list.m3u");
        // The header, the comment line and the blank line are skipped, and Rock/two.wav is
        // resolved against the list's folder 4:/Music/. next after the second entry wraps to the
        // first.
        assertEquals("4:/Music/Rock/two.wav", PlaylistDb.current());
        assertEquals("4:/Music/Jazz/blue.wav", PlaylistDb.next(false));
        assertEquals("4:/Music/Rock/two.wav", PlaylistDb.next(false));
    }

    @Test
    public void smsToEmptyNumberFails() throws Exception {
        assertFalse(new SmsSender().sendSms("", "text"));
        // The sent message lands in the outbox file as the number, a colon and the text.
        assertTrue(new SmsSender().sendSms("777", "text"));
        assertTrue(Phone.outbox().indexOf("777: text") >= 0);
    }

    private static boolean contains(String[] list, String s) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(s)) {
                return true;
            }
        }
        return false;
    }

    private static String join(String[] list) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < list.length; i++) {
            b.append(i > 0 ? "," : "").append(list[i]);
        }
        return b.toString();
    }
}
