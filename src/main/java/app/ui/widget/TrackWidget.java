package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The track of a stepped slider: DolphinUtils.snapToStep maps a touch x on it to a tag position,
 * using its left, width and its Integer tag (the tag count).
 */
public class TrackWidget extends View {

    public TrackWidget(Context context) {
        super(context);
    }

    public TrackWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
