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

/**
 * Supplies the pager's tab titles. Each tab shows the item at the same position in items.
 */
public class TabTitleAdapter extends CommonNavigatorAdapter {
    public final DolphinActivity activity;

    public final List items;

    public TabTitleAdapter(DolphinActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The tab count is the list size, so an empty list gives no tabs.
        return items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        BezierPagerIndicator bezierPagerIndicator = new BezierPagerIndicator(context);
        bezierPagerIndicator.setColors(activity.getResources().getColor(R.color.dolphin_texts_FF6201));
        return bezierPagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
        // Items must be CharSequence values, or this cast throws.
        colorTransitionPagerTitleView.setText((CharSequence) items.get(index));
        colorTransitionPagerTitleView.setTextSize(16f);
        colorTransitionPagerTitleView.setNormalColor(activity.getResources().getColor(R.color.dolphin_texts_333333));
        colorTransitionPagerTitleView.setSelectedColor(activity.getResources().getColor(R.color.dolphin_texts_FF6201));
        // Tapping a title moves the chapter pager to that tab's index.
        colorTransitionPagerTitleView.setOnClickListener(v -> activity.chapterPager.setCurrentItem(index));
        return colorTransitionPagerTitleView;
    }
}
