/*
 * Sets BookCityFragment's pager and indicator fields from the inflated layout. Both lookups are
 * required, so a missing id or a view of the wrong type throws at once, and unbind leaves the
 * fields as they are.
 */
package com.valvaza.maintext.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFragment_ViewBinding implements Unbinder {

    @UiThread
    public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
        target.bookcityPage = Utils.findRequiredViewAsType(source, R.id.bookcityPage, "field 'bookcityPage'", ViewPager.class);
        target.bookcityIndictor = Utils.findRequiredViewAsType(source, R.id.bookcityIndictor, "field 'bookcityIndictor'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
    }
}
