package app.reader.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of one page of a chapter: position is the page's index in the chapter, the first
 * titleLines lines are the chapter title, and lineChars holds the laid-out characters of each
 * line. lines starts empty and is filled by callers; lineChars stays null until a caller assigns
 * it.
 */
public final class TextLines {

    public final int      position;
    public final ArrayList<String> lines;
    public        int      titleLines;
    public        List<PageLine> lineChars;

    public TextLines(int position) {
        this.position = position;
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
