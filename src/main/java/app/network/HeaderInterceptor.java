/*
 * Rewrites each request of the shared OkHttp client. It adds a fixed set of device and app
 * headers, then may change the URL's scheme and host from two values in PrefsStore preferences.
 * Only scheme, host and port are taken from the rewritten address, so the original path and query
 * are kept. chain.proceed runs exactly once on every path.
 */
package app.network;

import android.os.Build;

import app.util.DolphinUtils;
import app.config.ApiConfig;

import app.dolphin.PrefsStore;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Request.Builder builder = request.newBuilder();
            String deviceId = DolphinUtils.getDeviceId();
            // header() replaces an earlier value of the same name, so headers already on the
            // request are overwritten rather than duplicated.
            builder.header("m2", deviceId);
            builder.header("device_id", DolphinUtils.getDeviceId());
            builder.header("Keep-Alive", "300");
            // ts is the current time in whole seconds, so 12345678 ms becomes 12345.
            builder.header("ts", "" + System.currentTimeMillis() / 1000);
            builder.header("Connection", "Keep-Alive");
            builder.header("Cache-Control", "no-cache");
            builder.header("app_name", "com.example.reader");
            builder.header("phone_md", Build.MODEL);
            builder.header("vc", "50102");
            builder.header("vn", "1.0.2");
            builder.header("channel", "def_channel");
            builder.header("language", ApiConfig.language);
            builder.method(request.method(), request.body());
            HttpUrl originalUrl = request.url();
            String fullUrl = originalUrl.toString();
            // Optionally switch to https and to the host stored in the preferences
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean usingHttps = PrefsStore.getInstance().prefs.getInt("POST_HTTPS", 0) != 0;
                if (usingHttps && fullUrl.startsWith("http://")) {
                    fullUrl = "https://" + fullUrl.substring("http://".length());
                }
            }
            String oldLink = "api.reader.example";
            // With POST_LINK unset the default is the old host itself, so the replace changes
            // nothing. Otherwise every occurrence of the text is replaced, but only the host is
            // used below.
            String newLink = PrefsStore.getInstance().prefs.getString("POST_LINK", oldLink);
            fullUrl = fullUrl.replace(oldLink, newLink);
            HttpUrl url = null;
            try {
                url = HttpUrl.get(fullUrl);
            } catch (IllegalArgumentException e) {
            }
            // The builder starts from the original URL so its path and query survive; if fullUrl
            // could not be parsed, url stays null and the outer catch sends the request unchanged.
            HttpUrl.Builder urlBuilder = originalUrl.newBuilder();
            urlBuilder.scheme(url.scheme());
            urlBuilder.host(url.host());
            // port comes from the rewritten URL, so a switch to https also moves the default port
            // from 80 to 443.
            urlBuilder.port(url.port());
            builder.url(urlBuilder.build());
            request = builder.build();
        } catch (Exception e) {
            // A request that can't be rewritten goes out as it came in.
        }
        // Sent once; a failure of the call itself reaches the caller.
        return chain.proceed(request);
    }
}
