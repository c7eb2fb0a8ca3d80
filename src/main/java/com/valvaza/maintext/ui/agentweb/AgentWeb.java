package com.valvaza.maintext.ui.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import reader.book.app.ui.agentweb.IndicatorController;
import reader.book.app.ui.agentweb.UrlLoaderImpl;

/**
 * Stands in for the vendored AgentWeb library, with the members AgentWebActivity uses: a WebView
 * page put into the builder's view group, with a progress line on top and, when the page fails to
 * load, the builder's error layout whose reload view loads it again.
 */
public class AgentWeb {
    public final AgentBuilder builder;
    public final WebView webView;
    public final View errorView;
    public final UrlLoaderImpl mIUrlLoader;
    public final IndicatorController indicatorController;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * @param webView the WebView to show the page in; null makes a new one
     */
    public AgentWeb(AgentBuilder builder, WebView webView) {
        this.builder = builder;
        this.webView = webView != null ? webView : new WebView(builder.mActivity);
        mIUrlLoader = new UrlLoaderImpl(this.webView);
        indicatorController = builder.mEnableIndicator ? new IndicatorController(builder.mActivity) : null;
        errorView = LayoutInflater.from(builder.mActivity).inflate(builder.mErrorLayout, null);
    }

    public IndicatorController getIndicatorController() {
        return indicatorController;
    }

    /**
     * Sets up the WebView and puts the page into the builder's view group.
     */
    void ready() {
        FrameLayout page = new FrameLayout(builder.mActivity);
        page.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorView.setVisibility(View.GONE);
        page.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorView.findViewById(builder.mReloadId).setOnClickListener(v -> webView.reload());
        if (indicatorController != null) {
            int height = (int) (3 * builder.mActivity.getResources().getDisplayMetrics().density);
            page.addView(indicatorController.offerIndicator(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicatorController != null) indicatorController.progress(newProgress);
            }
        });
        builder.mViewGroup.addView(page, builder.mLayoutParams);
    }

    public static class AgentBuilder {
        public final Activity mActivity;
        public ViewGroup mViewGroup;
        public ViewGroup.LayoutParams mLayoutParams;
        public boolean mEnableIndicator;
        public int mErrorLayout;
        public int mReloadId;
        /**
         * 1: the page goes into mViewGroup, which must be set.
         */
        public int mTag = 1;

        public AgentBuilder(Activity activity) {
            mActivity = activity;
        }
    }

    public static class PreAgentWeb {
        public final AgentWeb mAgentWeb;
        public boolean isReady;

        public PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                mAgentWeb.ready();
                isReady = true;
            }
            return this;
        }
    }
}
