/*
 * Wraps the application's SharedPreferences in a lazily created singleton that exposes the
 * preferences and one shared Editor for typed reads and writes. The constructor fetches the
 * preferences from DolphinApplication.instance, so that object must exist before the first
 * getInstance call. Every write method commits at once through the same editor, so writes are
 * synchronous.
 */
package app.dolphin;

import android.content.SharedPreferences;
import android.util.Base64;

import com.valvaza.maintext.app.DolphinApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class PrefsStore {

    public SharedPreferences prefs = null;
    /** The same preferences as {@link #prefs}, under the name some callers read. */
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;

    public static volatile PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public PrefsStore() {
        prefs = DolphinApplication.instance.getAppPreferences();
        preferences = prefs;
        editor = prefs.edit();
    }





    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
    /**
     * Returns this so puts can be chained; each put still commits on its own.
     */
    public PrefsStore putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
        return this;
    }





    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    /**
     * Java-serializes the object and keeps the bytes as a Base64 string under the key.
     * Base64.DEFAULT inserts line breaks into the text, so a reader must Base64-decode it before
     * deserializing. If serialization throws IOException, nothing is put or committed.
     */
    public void putSerializable(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            String encoded = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, encoded);

            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }





    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public PrefsStore putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }




}
