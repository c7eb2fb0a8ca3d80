package com.valvaza.maintext.bookgrapha.loader;

import app.reader.layout.TextLines;

import java.util.ArrayList;
import java.util.List;

/**
 * One chapter laid out into pages. A new chapter is LOADING and has no pages.
 */
public class TxtChapter {
    public int position;
    public Status status = Status.LOADING;
    public String errorMsg;
    public List<TextLines> pageList = new ArrayList<>();
    // cumulative end offset of each paragraph in the laid-out text
    public List<Integer> paragraphLengthList = new ArrayList<>();

    public TxtChapter(int position) {
        this.position = position;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Null when there are no pages; an index past either end gives the nearest page.
     */
    public TextLines getPage(int index) {
        if (pageList.isEmpty()) {
            return null;
        }
        return pageList.get(Math.max(0, Math.min(index, pageList.size() - 1)));
    }

    public int getPageSize() {
        return pageList.size();
    }

    /**
     * Length of the whole laid-out text.
     */
    public int getSize() {
        return getPageLength(pageList.size() - 1);
    }

    /**
     * Text length from the chapter start to the end of page index.
     */
    public int getPageLength(int index) {
        int length = 0;
        for (int i = 0; i <= index && i < pageList.size(); i++) {
            length += pageList.get(i).joinLines().length();
        }
        return length;
    }

    public enum Status {
        LOADING,
        FINISH,
        ERROR,
        CATEGORY_EMPTY,
        CHANGE_SOURCE
    }
}
