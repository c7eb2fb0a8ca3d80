package com.valvaza.maintext.app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the app's dialogs. The content is set up in the constructor, so callers can reach a
 * dialog's views right after creating it: the layout is inflated and set, the window is styled,
 * then initView looks up the views.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        setContentView(view);
        applyWindowStyle();
        initView(view);
    }

    public abstract int getLayoutResId();

    public abstract void applyWindowStyle();

    public abstract void initView(View view);
}
