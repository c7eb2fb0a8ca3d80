/*
 * Describes one chapter of a book: its link, its title in t, the book id and its number l. It also
 * holds currIndex, the chapter's position in the list, and optional start and end values. The
 * loader sets the id, link and currIndex on each chapter after fetching the list, and uses link as
 * the key for in-flight fetches. getHasCache asks ChapterCache on every call instead of storing a
 * flag.
 */
package com.valvaza.maintext.bookgrapha.graphabodys;

import app.reader.store.ChapterCache;

public class ChapterInfo {

    public String link;
    public String t;
    public String id;
    public int l;
    public int currIndex;
    public Long end;
    public Long start;

    public ChapterInfo() {
    }

    /**
     * The other fields keep their defaults here: l and currIndex are 0, and id, start and end are
     * null.
     */
    public ChapterInfo(String chapterName, String chapterUrl){
        this.t = chapterName;
        this.link = chapterUrl;
    }

    public ChapterInfo(String link, String title, String id, int chapterNo, int currentChapter, Long start, Long end) {
        this.link = link;
        this.t = title;
        this.id = id;
        this.l = chapterNo;
        this.currIndex = currentChapter;
        this.start = start;
        this.end = end;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public String getDurChapterName() {
        return t;
    }

    public Long getEnd() {
        return end;
    }

    /**
     * Checked fresh on each call, so the answer follows whatever the cache currently holds.
     */
    public Boolean getHasCache() {
        return ChapterCache.isChapterCached(this);
    }

    public String getId() {
        return id;
    }

    public int getL() {
        return l;
    }

    public String getLink() {
        return link;
    }

    public Long getStart() {
        return start;
    }

    public String getT() {
        return t;
    }

    /**
     * Reads the same field as getT and getDurChapterName.
     */
    public String getTitle() {
        return this.t;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * Writes t, the same field that setT changes.
     */
    public void setTitle(String title) {
        this.t = title;
    }

}
