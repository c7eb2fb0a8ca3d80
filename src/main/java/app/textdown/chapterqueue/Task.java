/*
 * Empty marker interface that AbstractDownloadTask implements.
 */
package app.textdown.chapterqueue;

public interface Task {

}
