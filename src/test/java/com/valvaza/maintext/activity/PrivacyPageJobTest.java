/*
 * Reaches the privacy page through the splash link and finds the `WebView` inside its container.
 * Robolectric's shadow web view loads nothing, so the test calls the `WebViewClient` callbacks by
 * hand. It reports a main-frame error and checks that the error text appears. It then clicks
 * retry, expects exactly one reload, and reports a page start, which must clear the error text.
 */
package com.valvaza.maintext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

/**
 * Privacy page, from the first-run splash's link: the page loads in the web view; when the
 * web view can't load it, the error view offers a retry that loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageJobTest {

    /**
     * Searches depth first and returns the first `WebView` in child order, or null when there is
     * none. The loop condition ends at once for a view that is not a `ViewGroup`.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageLoadsAndRetriesAfterAnError() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        host.click(R.id.tvWebAgent);
        AgentWebActivity page = (AgentWebActivity) host.follow();
        WebView web = webView(page.agentWebContainer);
        ShadowWebView engine = shadowOf(web);
        // The shadow records the URL given to `loadUrl`, so this checks which page was requested.
        assertEquals("https://info-page.example/", engine.getLastLoadedUrl());

        // the web view reports that the page can't be reached
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? true : null);
        // The request is a dynamic proxy that answers true to `isForMainFrame` and null to every
        // other method. The error argument itself is null.
        engine.getWebViewClient().onReceivedError(web, request, null);
        host.idle(100);
        assertTrue(host.texts().contains("网络错误，请重试"));

        host.clickText("重试");
        // Retry triggers one reload call on the web view.
        assertEquals(1, engine.getReloadInvocations());
        // A real engine would call this when the reload starts. Calling it here is what hides the
        // error view.
        engine.getWebViewClient().onPageStarted(web, engine.getLastLoadedUrl(), null);
        host.idle(100);
        assertFalse(host.texts().contains("网络错误，请重试"));
    }
}
