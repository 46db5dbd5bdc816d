package com.mh;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.rms.RecordStore;

/**
 * String arrays kept in the record store, and the phone's file system. Paths are written without
 * "file:///" ("0:/Music/a.mp3"), and directories end in '/'.
 */
public class FileStore {

    /**
     * Returns the array saved under name. Throws when there is none.
     */
    public static String[] load(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
            String[] data = new String[in.readInt()];
            for (int i = 0; i < data.length; i++) {
                // An entry saved as null is stored with a leading false flag.
                if (in.readBoolean()) {
                    data[i] = in.readUTF();
                }
            }
            return data;
        } finally {
            rs.closeRecordStore();
        }
    }

    /**
     * Replaces the array saved under name. An entry may be null.
     */
    public static void save(String name, String[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(data.length);
        for (int i = 0; i < data.length; i++) {
            out.writeBoolean(data[i] != null);
            if (data[i] != null) {
                out.writeUTF(data[i]);
            }
        }
        byte[] b = bytes.toByteArray();
        RecordStore rs = RecordStore.openRecordStore(name, true);
        try {
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }

    public static void delete(String name) throws Exception {
        RecordStore.deleteRecordStore(name);
    }

    /**
     * Full paths of the entries of a directory. recursive also walks the sub-folders, and
     * filesOnly leaves the folders out. A folder that cannot be read throws a RuntimeException,
     * as the screens call it from commandAction.
     */
    public static String[] list(String path, boolean recursive, boolean filesOnly) {
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        Vector found = new Vector();
        try {
            collect(path, recursive, filesOnly, found);
        } catch (Exception e) {
            throw new RuntimeException("cannot list " + path + ": " + e);
        }
        String[] entries = new String[found.size()];
        found.copyInto(entries);
        return entries;
    }

    private static void collect(String path, boolean recursive, boolean filesOnly, Vector found) throws Exception {
        FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
        Enumeration names;
        try {
            names = fc.list();
        } finally {
            fc.close();
        }
        while (names.hasMoreElements()) {
            String entry = path + names.nextElement();
            boolean dir = entry.endsWith("/");
            if (!dir || !filesOnly) {
                found.addElement(entry);
            }
            if (dir && recursive) {
                collect(entry, true, filesOnly, found);
            }
        }
    }

    public static boolean isDirectory(String path) throws Exception {
        FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
        try {
            return fc.isDirectory();
        } finally {
            fc.close();
        }
    }

    /**
     * The folders directly under every root, as full paths such as "4:/Music/".
     */
    public static String[] listRoots() throws Exception {
        Vector found = new Vector();
        Enumeration roots = FileSystemRegistry.listRoots();
        while (roots.hasMoreElements()) {
            String root = (String) roots.nextElement();
            String[] folders = list(root, false, false);
            for (int i = 0; i < folders.length; i++) {
                if (folders[i].endsWith("/")) {
                    found.addElement(folders[i]);
                }
            }
        }
        String[] entries = new String[found.size()];
        found.copyInto(entries);
        return entries;
    }

    /**
     * The file's name without folder and extension: "4:/Music/song.mp3" gives "song". A name
     * without a '.' is kept whole.
     */
    public static String title(String path) {
        int dot = path.lastIndexOf('.');
        return path.substring(path.lastIndexOf('/') + 1, dot > path.lastIndexOf('/') ? dot : path.length());
    }

    public static byte[] readFile(String path) throws Exception {
        FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
        try {
            InputStream in = fc.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            fc.close();
        }
    }

    /**
     * The file's text lines, each trimmed (so CR LF and LF ends both work).
     */
    public static String[] readLines(String path) throws Exception {
        String text = new String(readFile(path));
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            lines.addElement(text.substring(start, end).trim());
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
