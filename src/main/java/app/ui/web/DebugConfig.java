package app.ui.web;

/**
 * Debug switch of the web-page logging in DolphinUtils: when on, logInfo/logError write to the log
 * and logError(tag, msg, tr) throws.
 */
public class DebugConfig {

    public static boolean debug = false;
}
