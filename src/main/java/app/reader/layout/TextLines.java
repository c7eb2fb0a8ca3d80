package app.reader.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of one chapter. lines starts empty and is filled by callers; pages stays null until a
 * caller assigns it.
 */
public final class TextLines {

    public final int      chapterIndex;
    public final ArrayList<String> lines;
    public        int      pageIndex;
    public        List<PageLine> pages;

    public TextLines(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        this.lines = new ArrayList<>();
    }

    /**
     * Joins the lines with no separator, so an empty list gives an empty string.
     */
    public String joinLines() {
        StringBuilder s = new StringBuilder();
        int           size = this.lines.size();
        for (int i = 0; i < size; i++) {
            s.append(this.lines.get(i));
        }
        return s.toString();
    }

    public String getLine(int i) {
        return this.lines.get(i);
    }

    public int getLineCount() {
        return this.lines.size();
    }
}
