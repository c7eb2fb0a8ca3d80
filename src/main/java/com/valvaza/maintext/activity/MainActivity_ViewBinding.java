/*
 * Binds activity_main's views into MainActivity's public fields and sends taps on the cover, pause
 * button and close button to MainActivity.click. Each lookup fails with an error naming the field
 * or method if the layout lacks that id, so the layout must keep every id used here. Clicks go
 * through debouncing listeners, which drop a second tap that comes right after the first.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.MajorPopPlay;
import com.valvaza.maintext.ui.majorbtm.MajorBtmLayout;

public class MainActivity_ViewBinding implements Unbinder {
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.majorPager = Utils.findRequiredViewAsType(source, R.id.majorPager, "field 'majorPager'", ViewPager.class);
        target.majorBottom = Utils.findRequiredViewAsType(source, R.id.majorBottom, "field 'majorBottom'", MajorBtmLayout.class);
        // The cover is looked up once as a plain view so the same instance can be cast into the
        // field and also get the click listener; the pause button follows the same pattern.
        View coverView = Utils.findRequiredView(source, R.id.majorBookCover,
                "field 'majorBookCover' and method 'click'");
        target.majorBookCover = Utils.castView(coverView, R.id.majorBookCover, "field 'majorBookCover'",
                ImageView.class);
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.majorBookTitle = Utils.findRequiredViewAsType(source, R.id.majorBookTitle, "field 'majorBookTitle'", TextView.class);
        target.majorBookAuthor = Utils.findRequiredViewAsType(source, R.id.majorBookAuthor, "field 'majorBookAuthor'",
                TextView.class);
        View pauseView = Utils.findRequiredView(source, R.id.majorBookPause, "field 'majorBookPause' and method 'click'");
        target.majorBookPause = Utils.castView(pauseView, R.id.majorBookPause, "field 'majorBookPause'",
                ImageView.class);
        pauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.majorPlayer = Utils.findRequiredViewAsType(source, R.id.majorPlayer, "field 'majorPlayer'", MajorPopPlay.class);
        // The close button only gets a listener; no field holds it.
        View closeView = Utils.findRequiredView(source, R.id.ivtvDolphinPlayClose, "method 'click'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
