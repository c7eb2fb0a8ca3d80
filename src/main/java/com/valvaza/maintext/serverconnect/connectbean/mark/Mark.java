/*
 * Note record tying a piece of book text to where it sits: book address, book name, chapter name,
 * chapter index and page index, plus the note's own text. Every field is public and is also
 * reachable through a getter and setter, so both styles read and write the same values.
 */
package com.valvaza.maintext.serverconnect.connectbean.mark;

public class Mark{
    /**
     * The default id is the creation time in milliseconds, so two Marks built in the same
     * millisecond get equal ids; the full constructor overwrites it with whatever is passed, null
     * included.
     */
    public Long id = System.currentTimeMillis();

    public String noteUrl;//书籍地址
    public String bookName;//书籍名称
    public String chapterName;//章节名称
    /**
     * chapterIndex and pageIndex are boxed Integers, so they can be null, and unboxing a null one
     * to int throws.
     */
    public Integer chapterIndex;//所在章节
    public Integer pageIndex;//所在页
    public String bookContent;//书籍内容
    public String content;//笔记内容

    /**
     * Leaves every field except id at null.
     */
    public Mark(){

    }

    public Mark(Long id, String noteUrl, String bookName, String chapterName,
                Integer chapterIndex, Integer pageIndex, String bookContent,
                String content) {
        this.id = id;
        this.noteUrl = noteUrl;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        this.bookContent = bookContent;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteUrl() {
        return noteUrl;
    }

    public void setNoteUrl(String noteUrl) {
        this.noteUrl = noteUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Integer getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(Integer chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getBookContent() {
        return bookContent;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
