package app.reader.progress;

/**
 * Its class object is the lock under which reading progress is written (DolphinUtils.saveReadProgress).
 */
public class ReadProgressManager {
}
