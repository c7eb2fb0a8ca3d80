package com.valvaza.maintext.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.listeners.DrawerClickListener;

/**
 * A side drawer laid over the whole activity: the menu view slides in from the left over a dimmed
 * backdrop; a tap on the backdrop closes it.
 */
public class BeginDrawer extends FrameLayout {
    /**
     * The side the menu comes from; the reader only uses LEFT.
     */
    public Position position = Position.LEFT;
    public View menuView;

    public BeginDrawer(Activity activity) {
        super(activity);
        View backdrop = new View(activity);
        backdrop.setBackgroundColor(0x80000000);
        backdrop.setOnClickListener(new DrawerClickListener(this));
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * Puts the menu into the drawer and the drawer over the activity's content.
     */
    public void setMenuView(Activity activity, View menu) {
        menuView = menu;
        // Taps inside the menu must not reach the backdrop.
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuWidth(int width) {
        menuView.getLayoutParams().width = width;
        menuView.requestLayout();
    }

    public void open() {
        setVisibility(VISIBLE);
        bringToFront();
        menuView.setTranslationX(-menuView.getLayoutParams().width);
        menuView.animate().translationX(0);
    }

    public void close() {
        setVisibility(GONE);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public enum Position {
        LEFT
    }
}
