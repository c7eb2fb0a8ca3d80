package app.ui.dolphin;

import android.content.Context;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.DolphinActivity;
import com.valvaza.maintext.indictor.ScaleTransitionPagerTitleView;

import g.a.a.a.d.a.a.a_2;
import g.a.a.a.d.a.a.c_2;
import g.a.a.a.d.a.a.d_2;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;

/**
 * Supplies the pager's tab titles. Each tab shows the item at the same position in items.
 */
public class TabTitleAdapter extends a_2 {
    public final DolphinActivity activity;

    public final List items;

    public TabTitleAdapter(DolphinActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int a() {
        // The tab count is the list size, so an empty list gives no tabs.
        return items.size();
    }

    @Override
    public c_2 a(Context context) {
        BezierPagerIndicator bezierPagerIndicator = new BezierPagerIndicator(context);
        bezierPagerIndicator.setColors(activity.getResources().getColor(R.color.dolphin_texts_FF6201));
        return bezierPagerIndicator;
    }

    @Override
    public d_2 a(Context context, int index) {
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
