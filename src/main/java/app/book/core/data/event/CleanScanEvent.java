package app.book.core.data.event;

/**
 * Posted when the reading history was cleared.
 */
public class CleanScanEvent {
}
