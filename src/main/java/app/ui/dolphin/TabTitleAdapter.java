/*
 * Supplies the tab strip for the activity's chapterPager. It makes one
 * ScaleTransitionPagerTitleView per entry in items and a Bezier indicator in the same colour as
 * the selected title. A click on a title moves the pager to that title's index, so items and the
 * pager pages must be in the same order.
 */
package app.ui.dolphin;

import android.content.Context;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;


import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    public final DolphinActivity activity;

    /**
     * This is a raw List. Each element is cast to CharSequence in getTitleView, so a non-text
     * element throws ClassCastException there.
     */
    public final List items;

    public TabTitleAdapter(DolphinActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The size is read on every call, so the tab count follows the list's current contents.
        return items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        BezierPagerIndicator indicator = new BezierPagerIndicator(context);
        // Uses the same colour resource as the selected title colour below.
        indicator.setColors(activity.getResources().getColor(R.color.dolphin_texts_FF6201));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText((CharSequence) items.get(index));
        // Size 16 is in sp, the TextView default unit.
        titleView.setTextSize(16f);
        titleView.setNormalColor(activity.getResources().getColor(R.color.dolphin_texts_333333));
        titleView.setSelectedColor(activity.getResources().getColor(R.color.dolphin_texts_FF6201));
        // The lambda captures this call's index, so each title always jumps to its own page.
        titleView.setOnClickListener(v -> activity.chapterPager.setCurrentItem(index));
        return titleView;
    }
}
