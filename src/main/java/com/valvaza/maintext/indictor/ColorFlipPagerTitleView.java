/*
 * A pager title view whose text colour flips between the normal and selected colours at a
 * threshold instead of fading. onEnter and onLeave compare the scroll fraction against
 * changePercent. With the default 0.5, a title turns selected once half entered and returns to
 * normal once half left. onSelected and onDeselected are empty, so those two callbacks alone set
 * the colour.
 */
package com.valvaza.maintext.indictor;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * The scroll fraction, from 0 to 1, at which the colour switches; both entering and leaving
     * use this one threshold.
     */
    public float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        // No blending: the colour jumps from normal to selected once enterPercent reaches changePercent.
        setTextColor(enterPercent >= changePercent ? mSelectedColor : mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        // The mirror of onEnter: at leavePercent 0.3 with threshold 0.5 the title keeps the
        // selected colour, and at 0.5 or above it shows the normal colour.
        setTextColor(leavePercent >= changePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
