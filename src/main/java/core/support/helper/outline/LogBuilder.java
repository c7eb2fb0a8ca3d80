package core.support.helper.outline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers the adapters and log lines share: inflating an item view and starting a text.
 */
public class LogBuilder {

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attach);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
