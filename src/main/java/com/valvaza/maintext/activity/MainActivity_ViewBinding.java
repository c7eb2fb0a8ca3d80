package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.MajorPopPlay;
import com.valvaza.maintext.ui.majorbtm.MajorBtmLayout;

/**
 * Assigns MainActivity's view fields from the inflated layout and routes three click targets to
 * MainActivity.click.
 */
public class MainActivity_ViewBinding implements Unbinder {
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.majorPager = c_2.b(source, R.id.majorPager, "field 'majorPager'", ViewPager.class);
        target.majorBottom = c_2.b(source, R.id.majorBottom, "field 'majorBottom'", MajorBtmLayout.class);
        View view = c_2.a(source, R.id.majorBookCover,
                "field 'majorBookCover' and method 'click'");
        target.majorBookCover = c_2.a(view, R.id.majorBookCover, "field 'majorBookCover'",
                ImageView.class);
        // Every listener forwards to target.click, which tells the views apart by id.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
        target.majorBookTitle = c_2.b(source, R.id.majorBookTitle, "field 'majorBookTitle'", TextView.class);
        target.majorBookAuthor = c_2.b(source, R.id.majorBookAuthor, "field 'majorBookAuthor'",
                TextView.class);
        View view2 = c_2.a(source, R.id.majorBookPause, "field 'majorBookPause' and method 'click'");
        target.majorBookPause = c_2.a(view2, R.id.majorBookPause, "field 'majorBookPause'",
                ImageView.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
        target.majorPlayer = c_2.b(source, R.id.majorPlayer, "field 'majorPlayer'", MajorPopPlay.class);
        // The close control is only wired for clicks and gets no field in MainActivity.
        View view3 = c_2.a(source, R.id.ivtvDolphinPlayClose, "method 'click'");
        view3.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
