package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The host name check of the shared OkHttp client: the server's certificate must name the host
 * the request went to.
 */
public class HostVerifier implements HostnameVerifier {
    public static final HostVerifier INSTANCE = new HostVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
