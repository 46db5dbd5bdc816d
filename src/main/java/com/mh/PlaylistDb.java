package com.mh;

import java.util.Random;
import java.util.Vector;

/**
 * The playlists of one list type (6601), kept in the record store "pll" + type, and the play
 * queue. A playlist lives in memory from createPlaylist on; saveRecord, deleteRecord and
 * removeTrack write the stored lists.
 */
public class PlaylistDb {

    private static int loadedType = -1;
    private static Vector names = new Vector();
    private static Vector tracks = new Vector();

    private static String[] queue = new String[0];
    private static int position = 0;
    private static Random random = new Random();

    /**
     * Reads the stored playlists of type the first time that type is asked for. The store holds
     * each playlist as its name, its track count and its tracks.
     */
    private static void open(int type) {
        if (loadedType == type) {
            return;
        }
        loadedType = type;
        names = new Vector();
        tracks = new Vector();
        try {
            String[] data = FileStore.load("pll" + type);
            int i = 0;
            while (i < data.length) {
                names.addElement(data[i]);
                int count = Integer.parseInt(data[i + 1]);
                Vector list = new Vector();
                for (int j = 0; j < count; j++) {
                    list.addElement(data[i + 2 + j]);
                }
                tracks.addElement(list);
                i = i + 2 + count;
            }
        } catch (Exception e) {
            System.out.println("no pll " + type + ": " + e);
        }
    }

    private static Vector playlist(int index, int type) {
        open(type);
        return (Vector) tracks.elementAt(index);
    }

    private static void write(int type) {
        Vector data = new Vector();
        for (int i = 0; i < names.size(); i++) {
            Vector list = (Vector) tracks.elementAt(i);
            data.addElement(names.elementAt(i));
            data.addElement(String.valueOf(list.size()));
            for (int j = 0; j < list.size(); j++) {
                data.addElement(list.elementAt(j));
            }
        }
        String[] record = new String[data.size()];
        data.copyInto(record);
        try {
            FileStore.save("pll" + type, record);
        } catch (Exception e) {
            System.out.println("cant save pll err:" + e);
        }
    }

    /**
     * Names of the playlists, in order.
     */
    public static String[] getRecords(int type) {
        open(type);
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public static int createPlaylist(String name, int type) {
        open(type);
        names.addElement(name);
        tracks.addElement(new Vector());
        return names.size() - 1;
    }

    public static void add(String path, int index, int type) {
        playlist(index, type).addElement(path);
    }

    public static void addAll(String[] paths, int index, int type) {
        for (int i = 0; i < paths.length; i++) {
            add(paths[i], index, type);
        }
    }

    public static int countEntries(int index, int type) {
        return playlist(index, type).size();
    }

    public static String[] listTracks(int index, int type) {
        Vector list = playlist(index, type);
        String[] result = new String[list.size()];
        list.copyInto(result);
        return result;
    }

    public static void saveRecord(int index, int type) {
        open(type);
        write(type);
    }

    public static void deleteRecord(int index, int type) {
        open(type);
        names.removeElementAt(index);
        tracks.removeElementAt(index);
        write(type);
    }

    /**
     * Removes one track from the playlist and stores it.
     */
    public static void removeTrack(int track, int index, int type) {
        playlist(index, type).removeElementAt(track);
        write(type);
    }

    /**
     * Makes the playlist the play queue, from its first track.
     */
    public static void prepare(int index, int type) {
        queue = listTracks(index, type);
        position = 0;
    }

    public static void setCurrentTrack(int i) {
        position = i;
    }

    public static int getLastIndex() {
        return position;
    }

    /**
     * Path of the current track, "" when the queue is empty.
     */
    public static String current() {
        if (position < 0 || position >= queue.length) {
            return "";
        }
        return queue[position];
    }

    /**
     * Moves to a random track when shuffle is on, else to the next one, wrapping at the end.
     */
    public static String next(boolean shuffle) {
        if (queue.length > 0) {
            if (shuffle) {
                position = Math.abs(random.nextInt()) % queue.length;
            } else {
                position = (position + 1) % queue.length;
            }
        }
        return current();
    }

    public static String previous() {
        if (queue.length > 0) {
            position = (position - 1 + queue.length) % queue.length;
        }
        return current();
    }

    public static void setSingle(String path, int pos) {
        queue = new String[] {path};
        position = pos;
    }

    /**
     * Reads a playlist file (.m3u, .apl, .vpl) into the queue: one path a line, lines starting
     * with '#' and empty ones skipped, a path without a root taken relative to the file's folder.
     */
    public static void loadPlaylist(String path) throws Exception {
        String folder = path.substring(0, path.lastIndexOf('/') + 1);
        String[] lines = FileStore.readLines(path);
        Vector found = new Vector();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].replace('\\', '/');
            if (line.length() > 0 && !line.startsWith("#")) {
                found.addElement(line.indexOf(":/") == 1 ? line : folder + line);
            }
        }
        queue = new String[found.size()];
        found.copyInto(queue);
        position = 0;
    }
}
