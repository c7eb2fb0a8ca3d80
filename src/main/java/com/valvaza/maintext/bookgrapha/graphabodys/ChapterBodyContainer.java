/*
 * Wraps a fetched ChapterBody with fields that the loader fills in after a fetch: the chapter's
 * position, book id, link and a cache time. The loader reads the body text through
 * getDurChapterContent when it writes the chapter to the cache.
 */
package com.valvaza.maintext.bookgrapha.graphabodys;

public class ChapterBodyContainer {

    public ChapterBody chapter;

    //自定义字段,获取完内容要加上
    public Integer chaPos;
    public Long timeMillis;//标记缓存时间
    public String id;
    public String chaUrl;

    public ChapterBodyContainer() {
    }

    public ChapterBodyContainer(String chaUrl, Integer chaPos, Long timeMillis, String id) {
        this.chaUrl = chaUrl;
        this.chaPos = chaPos;
        this.timeMillis = timeMillis;
        this.id = id;
    }

    public Integer getChaPos() {
        return chaPos;
    }

    public String getChaUrl() {
        return chaUrl;
    }

    /**
     * Returns an empty string when no chapter is set, so callers get text rather than null. The
     * result is still null if the chapter exists but its body is null.
     */
    public String getDurChapterContent() {
        return null == chapter ? "" : chapter.body;
    }

    public String getId() {
        return id;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setChaPos(Integer chaPos) {
        this.chaPos = chaPos;
    }

    public void setChaUrl(String chaUrl) {
        this.chaUrl = chaUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
