package com.mh;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A skin file: one "name=value" a line. Images are paths relative to the skin file's folder,
 * positions and colours are numbers separated by ','. A name the file leaves out gives the
 * built-in value.
 */
public class SkinFile {

    private Hashtable values = new Hashtable();
    private String folder;

    public SkinFile(String path) {
        folder = path.substring(0, path.lastIndexOf('/') + 1);
        try {
            String[] lines = FileStore.readLines(path);
            for (int i = 0; i < lines.length; i++) {
                int eq = lines[i].indexOf('=');
                if (eq > 0) {
                    values.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
                }
            }
        } catch (Exception e) {
            System.out.println("skin " + path + ": " + e);
        }
    }

    public Image image(String name, Image builtIn) {
        String file = (String) values.get(name);
        if (file != null) {
            try {
                byte[] b = FileStore.readFile(folder + file);
                return Image.createImage(b, 0, b.length);
            } catch (Exception e) {
                System.out.println("skin image " + file + ": " + e);
            }
        }
        return builtIn;
    }

    public int[] numbers(String name, int[] builtIn) {
        String text = (String) values.get(name);
        if (text == null) {
            return builtIn;
        }
        int[] result = new int[builtIn.length];
        int start = 0;
        try {
            for (int i = 0; i < result.length; i++) {
                int end = text.indexOf(',', start);
                if (end < 0) {
                    end = text.length();
                }
                result[i] = Integer.parseInt(text.substring(start, end).trim());
                start = end + 1;
            }
        } catch (Exception e) {
            System.out.println("skin " + name + ": " + e);
            return builtIn;
        }
        return result;
    }

    /**
     * A blank placeholder image; every call gives a new object.
     */
    public static Image blank(int width, int height) {
        return Image.createRGBImage(new int[width * height], width, height, true);
    }
}
