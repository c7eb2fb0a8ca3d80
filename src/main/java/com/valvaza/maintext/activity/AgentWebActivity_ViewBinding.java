/*
 * Wires AgentWebActivity to its layout. It stores the required container view in agentWebContainer
 * and routes taps on the back view to clickItem.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;

public class AgentWebActivity_ViewBinding implements Unbinder {

    @UiThread
    public AgentWebActivity_ViewBinding(final AgentWebActivity target, View source) {
        target.agentWebContainer = Utils.findRequiredViewAsType(source, R.id.agentWebContainer, "field 'agentWebContainer'", LinearLayout.class);
        // The listener passes the tapped view itself, so clickItem can switch on its id.
        Utils.findRequiredView(source, R.id.back, "method 'clickItem'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickItem(p0);
                    }
                });
    }

    /**
     * Unbind does nothing, so the field and the listener stay set afterwards.
     */
    @Override
    public void unbind() {
    }
}
