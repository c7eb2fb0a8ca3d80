package app.reader.store;

import app.util.DolphinUtils;

/**
 * Text helpers of the page layout: full-width forms and the conversion of chapter text into the
 * chosen script.
 */
public class StringHelper {
    public static StringHelper instance;

    public static StringHelper getInstance() {
        if (instance == null) {
            instance = new StringHelper();
        }
        return instance;
    }

    /**
     * Into the reader's script (Simplified or Traditional, as the language setting says).
     */
    public String convert(String text) {
        return DolphinUtils.toLocaleText(text);
    }

    /**
     * Half-width ASCII to full width; a space becomes the ideographic space U+3000.
     */
    public static String toFullWidth(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] > ' ' && chars[i] < 127) {
                chars[i] = (char) (chars[i] + 0xFEE0);
            }
        }
        return new String(chars);
    }
}
