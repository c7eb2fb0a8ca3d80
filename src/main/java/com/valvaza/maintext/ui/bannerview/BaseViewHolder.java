/*
 * Holds one banner page's view so bindView can look up its child views by id.
 */
package com.valvaza.maintext.ui.bannerview;

import android.view.View;

/**
 * One banner page's view.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
