/*
 * Holder for one queued chapter: its book index, name, body url, book id and the book name as
 * source.
 */
package app.textdown.chapterqueue;

public class ChapterItem {

    public int index;
    public String name;
    public String url;
    public String bookId;
    public String source;

    public String getBookId() {
        return bookId;
    }
    public String getUrl() {
        return url;
    }
    public String getName() {
        return name;
    }
}
