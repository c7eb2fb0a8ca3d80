/*
 * Static getters and setters for single app settings, each reading or writing the PrefsStore
 * singleton's shared preferences under a fixed key with a fixed default. Setters write through the
 * store's one shared editor and call commit, so the value is saved synchronously and any other
 * edits pending on that editor are saved along with it.
 */
package app.dolphin;

import app.reader.store.DateUtils;

public class DolphinPrefs {

    public static void setPlaybackSwitch(boolean on){
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putBoolean("PLAYBACK_SWITCH",on);
        store.editor.commit();
    }

    public static boolean isDolphinNightMode(){
        return PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_NIGHT_MODE",false);
    }
    public static boolean getDolphinSex(){
        return PrefsStore.getInstance().prefs.getBoolean("DOLPHIN_SEX",true);
    }
    public static String getDolphinName(){
        return PrefsStore.getInstance().prefs.getString("DOLPHIN_NAME", "x2_yifei");
    }
    public static int getDolphinPlayback(){
        return PrefsStore.getInstance().prefs.getInt("DOLPHIN_PLAYBACK",0);
    }
    public static String getDeviceId() {
        return PrefsStore.getInstance().prefs.getString("DEVICE_ID", "2d3f467d");
    }
    public static void setDolphinSex(boolean sex){
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putBoolean("DOLPHIN_SEX",sex);
        store.editor.commit();
    }
    public static void setDeviceId(String deviceId){
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putString("DEVICE_ID", deviceId);
        store.editor.commit();
    }
    public static void setDolphinSpace(int space){
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putInt("DOLPHIN_SPACE", space);
        store.editor.commit();
    }

    public static int getCyInterval() {
        return PrefsStore.getInstance().prefs.getInt("CY_INTERVAL", 1);
    }

    public static long getDayTime() {
        return PrefsStore.getInstance().prefs.getLong("DAY_TIME", 0);
    }

    public static void setCurrentDay(String currentDay) {
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putString("CURRENT_DAY", currentDay);
        store.editor.commit();
    }

    /**
     * True only when the stored CURRENT_DAY string equals DateUtils.getToday(); setCurrentDay must
     * have stored a value in the same format for this to match.
     */
    public static boolean isToday() {
        return DateUtils.getToday().equals(PrefsStore.getInstance().prefs.getString("CURRENT_DAY", ""));
    }

    public static boolean isProtEyeMark() {
        return PrefsStore.getInstance().prefs.getBoolean("PROT_EYE_MARK", false);
    }

    public static void setDayTime(long dayTime) {
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putLong("DAY_TIME", dayTime);
        store.editor.commit();
    }

    /**
     * Reads the key HOLE_TIME, not a key spelled like the method name, so a writer must use that
     * exact key for its value to be seen here; it returns 0 when unset.
     */
    public static long getWholeTime() {
        return PrefsStore.getInstance().prefs.getLong("HOLE_TIME", 0);
    }

    /**
     * Returns 0 until setCyLastShowTime has stored a value.
     */
    public static long getCyLastShowTime() {
        return PrefsStore.getInstance().prefs.getLong("CY_LAST_SHOW_TIME", 0);
    }

    public static void setCyLastShowTime(long cyLastShowTime) {
        PrefsStore store = PrefsStore.getInstance();
        store.editor.putLong("CY_LAST_SHOW_TIME", cyLastShowTime);
        store.editor.commit();
    }
}
