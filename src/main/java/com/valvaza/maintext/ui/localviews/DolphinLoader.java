/*
 * Covers content with one of three children built in the constructor: a spinner with a loading
 * label, a centred empty message, and an inflated error layout. Every state change goes through
 * state(), which shows exactly one child and runs the spinner only while the loading child is up
 * on a visible loader. The many show and hide names are aliases that funnel into showLoading,
 * showContent, showEmpty and showError.
 */
package com.valvaza.maintext.ui.localviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dolphinbook.haitun.R;

import app.ui.loading.SpinnerDrawable;

/**
 * Loading / empty / error view laid over the content it stands for. The loading and empty/error
 * states make it visible; the content states (showContent, hide, hideLoading, stopLoading) hide it.
 * The error state (R.layout.viewload_error) has the retry button R.id.tvRetry.
 */
public class DolphinLoader extends FrameLayout {
    public final SpinnerDrawable spinner = new SpinnerDrawable();
    public final LinearLayout loadingView;
    public final TextView emptyView;
    public final View errorView;

    public DolphinLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque background, so the content underneath does not show through.
        setBackgroundColor(Color.WHITE);
        // Taps on the covered content are held back while the loader shows.
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        ImageView spinnerView = new ImageView(context);
        spinnerView.setImageDrawable(spinner);
        loadingView.addView(spinnerView, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.book_iinloading);
        loadingText.setTextColor(0xFF999999);
        loadingView.addView(loadingText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(0xFF999999);
        emptyView.setText("暂无内容");
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated without attaching, so its layout parameters come from the layout file with this
        // FrameLayout as parent, and it is then added explicitly.
        errorView = LayoutInflater.from(context).inflate(R.layout.viewload_error, this, false);
        addView(errorView);
        // Starts in the loading state. Unless the layout set the view hidden, this also starts the
        // spinner.
        reset();
    }

    /**
     * Switches to the loading state without touching the visibility.
     */
    public void reset() {
        state(loadingView);
    }

    public void showLoading() {
        // Visibility is set before reset so that state() sees VISIBLE and starts the spinner. In
        // the reverse order, a hidden loader would leave it stopped.
        setVisibility(VISIBLE);
        reset();
    }

    public void show() {
        showLoading();
    }

    public void reload() {
        showLoading();
    }

    public void showReloading() {
        showLoading();
    }

    public void showContent() {
        // The spinner is stopped here directly, because this path does not go through state().
        spinner.stop();
        setVisibility(GONE);
    }

    public void hide() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void stopLoading() {
        showContent();
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        state(emptyView);
    }

    public void showEmpty(String text) {
        setEmptyText(text);
        showEmpty();
    }

    public void showError() {
        setVisibility(VISIBLE);
        state(errorView);
    }

    public void setRetryListener(View.OnClickListener listener) {
        // Looks up R.id.tvRetry inside the error layout on each call, so a later call replaces the
        // earlier listener.
        errorView.findViewById(R.id.tvRetry).setOnClickListener(listener);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    /**
     * For example, showEmpty stops the spinner, and reset on a GONE loader switches to the loading
     * child but keeps the spinner stopped.
     */
    private void state(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        if (shown == loadingView && getVisibility() == VISIBLE) {
            spinner.start();
        } else {
            spinner.stop();
        }
    }
}
