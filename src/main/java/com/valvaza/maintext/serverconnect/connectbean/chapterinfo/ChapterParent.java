/*
 * Pairs an ok flag and a msg string with the ChapterData in data.
 */
package com.valvaza.maintext.serverconnect.connectbean.chapterinfo;

public class ChapterParent {

    public boolean ok;
    public String msg;
    public ChapterData data;
}
