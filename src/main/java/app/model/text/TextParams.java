/*
 * Mutable holder of book text data: title, url, author, cover, count and an enabled flag, all
 * public fields. Each of the three constructors fills only its own subset, so the fields it skips
 * stay null, zero or false.
 */
package app.model.text;

/**
 * 书籍信息（书名、作者）及开关
 */
public class TextParams {
    public int count;
    public String author, cover;
    public String title, url;
    public boolean enabled;

    public TextParams(String title, String url, boolean enabled, String author) {
        this.title = title;
        this.url = url;
        this.author = author;
        this.enabled = enabled;
    }

    public TextParams(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public TextParams(String title, boolean enabled, String author, int count, String cover) {
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.count = count;
        this.enabled = enabled;
    }
}
