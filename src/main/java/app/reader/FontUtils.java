package app.reader;

import app.dolphin.PrefsStore;

/**
 * Text colours chosen per background.
 */
public class FontUtils {

    /**
     * The text colour stored for background index, or 0 when none was chosen.
     */
    public static int getNormalFontColor(int index) {
        return PrefsStore.getInstance().getInt("DOLPHIN_FONT_COLOR" + index, 0);
    }
}
