/*
 * A RecyclerView subclass that adds nothing; layouts inflate it through the two-argument
 * constructor.
 */
package com.valvaza.maintext.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The chapter and bookmark lists' RecyclerView.
 */
public class RapidList extends RecyclerView {

    public RapidList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
