package app.dolphin.event;

/**
 * Posted when the shelf changed; the shelf reloads its books.
 */
public class RefreshEvent {
}
