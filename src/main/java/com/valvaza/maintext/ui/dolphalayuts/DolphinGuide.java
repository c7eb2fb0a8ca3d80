package com.valvaza.maintext.ui.dolphalayuts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dolphinbook.haitun.R;

/**
 * First-run guide over the page: where to tap for the previous page, the menu and the next page.
 * A tap anywhere closes it through the listener.
 */
public class DolphinGuide extends FrameLayout {

    public DolphinGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dolphin_guide, this);
    }

    public void setDolphinGuideListener(GuideListener listener) {
        setOnClickListener(v -> listener.onGuideClose());
    }

    public interface GuideListener {
        void onGuideClose();
    }
}
