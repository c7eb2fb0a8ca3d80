/*
 * Turns a chapter record into a TxtChapter. load checks readiness and fetches the text, then
 * layoutPages trims, converts and breaks each paragraph into lines and fills pages until the
 * content height runs out. measureLine records each character's width for later drawing.
 */
package app.reader.layout;

import android.text.TextPaint;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;
import com.valvaza.maintext.bookgrapha.loader.TxtChapter;

import app.reader.store.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one chapter's text through the renderer and lays it out into pages with the renderer's
 * paints, width and line heights, the same advances drawPageText and getPageHeight use: the first
 * paragraph is the title, every other paragraph starts with the indent and its last line ends in
 * "\n".
 */
public class ChapterLoader {
    public final PageRenderer renderer;

    public ChapterLoader(PageRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * A chapter stays LOADING while the view has no size or its text is not cached yet.
     */
    public TxtChapter load(ChapterInfo chapterInfo, boolean prepared) throws Exception {
        // Both early returns hand back this chapter with no pages and its status untouched.
        TxtChapter chapter = new TxtChapter(chapterInfo.getCurrIndex());
        if (!prepared) {
            return chapter;
        }
        String content = renderer.loadContent(chapterInfo);
        if (content == null) {
            return chapter;
        }
        layoutPages(chapter, content);
        // Content made only of blank lines yields no pages, and so the empty status.
        chapter.setStatus(chapter.pageList.isEmpty() ? TxtChapter.Status.CATEGORY_EMPTY : TxtChapter.Status.FINISH);
        return chapter;
    }

    public void layoutPages(TxtChapter chapter, String content) {
        float height = renderer.contentHeight;
        TextLines page = newPage(0);
        float used = 0;
        int length = 0;
        boolean title = true;
        for (String raw : content.split("\n")) {
            // Trims ASCII whitespace and U+3000 ideographic spaces at both ends. Lines left empty
            // are skipped and never count as the title.
            String paragraph = raw.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.isEmpty()) {
                continue;
            }
            paragraph = StringHelper.getInstance().convert(paragraph);
            TextPaint paint = title ? renderer.centerPaint : renderer.textPaint;
            if (!title) {
                paragraph = renderer.indentText + paragraph;
            }
            List<String> lines = breakLines(paragraph, paint);
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                boolean last = i == lines.size() - 1;
                if (!title && last) {
                    line = line + "\n";
                }
                // A page closes when the next line's text size would pass the content height, but
                // never while it is empty, so an oversized line still gets a page. For example,
                // height 100, used 90 and text size 16 give 106 > 100, so a new page starts.
                if (used + paint.getTextSize() > height && !page.lines.isEmpty()) {
                    chapter.pageList.add(page);
                    page = newPage(chapter.pageList.size());
                    used = 0;
                }
                page.lines.add(line);
                page.lineChars.add(measureLine(line, paint));
                if (title) {
                    page.titleLines++;
                    used += last ? renderer.lastTitleLineHeight : renderer.titleLineHeight;
                } else {
                    used += last ? renderer.paragraphLineHeight : renderer.textLineHeight;
                }
                length += line.length();
            }
            // Stores the running character total at each paragraph's end, indent and newline
            // included. For example, a 5-character title followed by a 12-character paragraph
            // gives 5, then 17.
            chapter.paragraphLengthList.add(length);
            title = false;
        }
        // The last partly filled page is kept; an empty one is dropped.
        if (!page.lines.isEmpty()) {
            chapter.pageList.add(page);
        }
    }

    public TextLines newPage(int index) {
        TextLines page = new TextLines(index);
        page.lineChars = new ArrayList<>();
        return page;
    }

    public List<String> breakLines(String paragraph, TextPaint paint) {
        List<String> lines = new ArrayList<>();
        // Width and count are each at least 1, so every pass consumes a character or more and the
        // loop ends even at zero width.
        int width = Math.max(1, renderer.textWidth);
        while (paragraph.length() > 0) {
            int count = Math.max(1, paint.breakText(paragraph, true, width, null));
            lines.add(paragraph.substring(0, count));
            paragraph = paragraph.substring(count);
        }
        return lines;
    }

    public PageLine measureLine(String line, TextPaint paint) {
        PageLine pageLine = new PageLine();
        pageLine.chars = new ArrayList<>();
        for (int i = 0; i < line.length(); i++) {
            CharPosition position = new CharPosition();
            position.charData = line.charAt(i);
            position.charWidth = paint.measureText(line, i, i + 1);
            pageLine.chars.add(position);
        }
        return pageLine;
    }
}
