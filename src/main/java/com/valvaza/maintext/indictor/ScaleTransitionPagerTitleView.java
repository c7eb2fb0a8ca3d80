/*
 * A pager title view that, as the pager scrolls, blends its text colour between the normal and
 * selected colours and scales itself linearly between minScale and full size. onEnter grows the
 * title toward 1 as enterPercent rises, and onLeave shrinks it back toward minScale as
 * leavePercent rises.
 */
package com.valvaza.maintext.indictor;

import android.content.Context;

import app.util.DolphinUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * The scale of a fully unselected title; the selected title is always drawn at 1.
     */
    public float minScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(DolphinUtils.interpolateColor(enterPercent, mNormalColor, mSelectedColor));
        // Linear from minScale to 1: with minScale 0.9, enterPercent 0.5 gives 0.9 + 0.1 * 0.5 =
        // 0.95, and enterPercent 1 gives full size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);   // 进入
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The colour arguments are passed in the opposite order from onEnter, so leaving runs the
        // blend backwards.
        setTextColor(DolphinUtils.interpolateColor(leavePercent, mSelectedColor, mNormalColor));
        // Linear from 1 down to minScale: with minScale 0.9, leavePercent 0.5 gives 1 - 0.1 * 0.5
        // = 0.95.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);     // 离开
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
