/*
 * Chapter payload with an id, two strings that start empty rather than null, and a list of
 * ChapterInfo entries.
 */
package com.valvaza.maintext.serverconnect.connectbean.chapterinfo;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

import java.util.List;

public class ChapterData {
    public String _id;
    public String firstTime ="";
    public String chapterUrl ="";
    public List<ChapterInfo> chapters;
}
