/*
 * Lists the four choices for which system bars stay hidden when the screen goes immersive.
 */
package com.valvaza.maintext.immersives;

public enum DolphinBarMode {
    /**
     * 仅隐藏顶部状态栏
     */
    INVISIBLE_STATUS_BAR,

    /**
     * 隐藏底部导航栏和顶部状态栏
     */
    INVISIBLE_NAVI_AND_STATUS,

    /**
     * 隐藏所有栏
     */
    INVISIBLE_ALL,

    /**
     * 显示所有栏
     */
    VISIBLE_ALL
}
