package reader.book.app.ui.agentweb;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads URLs into the page's WebView with the headers registered for them.
 */
public class UrlLoaderImpl {
    public final WebView webView;
    public final HttpHeaders mHttpHeaders = new HttpHeaders();

    public UrlLoaderImpl(WebView webView) {
        this.webView = webView;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public static class HttpHeaders {
        /**
         * Extra request headers by URL; the app registers none.
         */
        public final Map<String, Map<String, String>> headers = new HashMap<>();

        public Map<String, String> getHeaders(String url) {
            Map<String, String> urlHeaders = headers.get(url);
            return urlHeaders != null ? urlHeaders : new HashMap<>();
        }
    }
}
