/*
 * Holds one chapter's title and body text as public fields.
 */
package com.valvaza.maintext.bookgrapha.graphabodys;

public class ChapterBody {

    public String title;
    public String body;
}
