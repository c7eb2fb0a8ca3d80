package novel.reader.app.common.event;

/**
 * Posted by the book city's ranking link; the categories page scrolls to its rank list.
 */
public class ToRankEvent {
}
