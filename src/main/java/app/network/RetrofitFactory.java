/*
 * Builds one OkHttpClient lazily under the class lock and hands it to every Retrofit instance
 * created here, so all calls share its timeouts, TLS setup and HeaderInterceptor. createRetrofit
 * builds a new Retrofit with the RxJava2 call adapter and the Gson converter on each call.
 * BookRequest extends this class to use it.
 */
package app.network;

import app.util.HostVerifier;

import java.net.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Null until getClient first builds it; after that, every getClient call returns this same
     * instance.
     */
    public static OkHttpClient okHttpClient;

    /**
     * synchronized makes the null check and the build one step, so two threads asking at once
     * still get a single client.
     */
    public static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            List<ConnectionSpec> connectionSpecs = new ArrayList<>();
            connectionSpecs.add(ConnectionSpec.MODERN_TLS);
            connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
            connectionSpecs.add(ConnectionSpec.CLEARTEXT);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.proxy(Proxy.NO_PROXY);
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);

            builder.retryOnConnectionFailure(true);
            SSLSocketFactory sslSocketFactory = null;
            SystemTrustManager trustManager = null;
            // A failure creating the context or either trust manager is rethrown unchecked, so
            // getClient throws, okHttpClient stays null and the next call tries again.
            try {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // The manager in the context and the one handed to OkHttp are two separate
                // SystemTrustManager objects, both backed by the platform's default trust store.
                sslContext.init(null, new TrustManager[]{new SystemTrustManager()}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
                trustManager = new SystemTrustManager();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            } else if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            } else {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            HostVerifier hostVerifier = HostVerifier.INSTANCE;
            if (hostVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }
            builder.hostnameVerifier(hostVerifier);
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.connectionSpecs(connectionSpecs);
            // Only HTTP/1.1 is offered, which fits the Keep-Alive and Connection headers that
            // HeaderInterceptor sets.
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            // As an application interceptor it runs once per call, not again for each redirect.
            builder.addInterceptor(new HeaderInterceptor());
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * url must be a valid base URL, or Retrofit.Builder.baseUrl throws IllegalArgumentException.
     */
    public Retrofit createRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build();
    }

}
