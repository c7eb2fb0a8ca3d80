/*
 * Hosts a web page inside the activity's container through the AgentWeb builder. It then loads a
 * fixed URL with the headers registered for that URL and shows the page-loading indicator. The
 * container field is filled by the companion binding class, and the back view finishes the
 * activity through clickItem.
 */
package com.valvaza.maintext.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.base.BaseActivity;
import com.valvaza.maintext.ui.agentweb.AgentWeb;

import lib.reader.core.mvp.base.BasePresenter;
import reader.book.app.ui.agentweb.IndicatorController;
import reader.book.app.ui.agentweb.UrlLoaderImpl;

public class AgentWebActivity extends BaseActivity {

    public LinearLayout agentWebContainer;
    private static final String URL = "https://info-page.example/";

    @Override
    public int getLayoutId() {
        return R.layout.activity_agentweb;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AgentWebActivity.class));
    }

    @Override
    public void initView() {
        AgentWeb.AgentBuilder builder = AgentWeb.with(AgentWebActivity.this);
        // The container must be assigned here, before the null check below, because that check
        // reads this same field.
        builder.mViewGroup = agentWebContainer;
        builder.mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Enabling the indicator is what lets getIndicatorController below return an indicator to
        // show.
        builder.mEnableIndicator = true;
        // The error layout and the retry view id are a pair: the retry id must name a view that
        // exists inside viewload_error.
        builder.mErrorLayout = R.layout.viewload_error;
        builder.mReloadId = R.id.tvRetry;
        // This throws only when the builder's tag is 1 and no container was supplied, so a null
        // bound field fails here rather than later inside AgentWeb.
        if (builder.mTag == 1 && builder.mViewGroup == null) {
            throw new NullPointerException("ViewGroup is null,Please check your parameters .");
        }
        AgentWeb.PreAgentWeb preAgentWeb = new AgentWeb.PreAgentWeb(new AgentWeb(builder, null));
        preAgentWeb.ready();
        // A second ready call is made only when the first one left isReady false.
        if (!preAgentWeb.isReady) {
            preAgentWeb.ready();
        }
        AgentWeb agentWeb = preAgentWeb.mAgentWeb;

        // Load the page with the headers registered for it
        UrlLoaderImpl urlLoader = (UrlLoaderImpl) agentWeb.mIUrlLoader;
        // The cast assumes the web instance's loader is a UrlLoaderImpl; any other loader type
        // would throw ClassCastException here.
        urlLoader.loadUrl(URL, urlLoader.mHttpHeaders.getHeaders(URL));

        if (!TextUtils.isEmpty(URL)) {
            IndicatorController controller = agentWeb.getIndicatorController();
            // Both the controller and its offered indicator can be null, so each is checked before
            // show is called.
            if (controller != null && controller.offerIndicator() != null) {
                agentWeb.getIndicatorController().offerIndicator().show();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void clickItem(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
