package app.network;

import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import javax.tools.ToolProvider;

import app.dolphin.PrefsStore;

/**
 * Runs the book server stand-in (stubs/bookserver/BookServer.java) around each test and points the
 * app at it as the app's own setting does: the preference POST_LINK = "api.reader.example:PORT",
 * which HeaderInterceptor puts in place of the host of every BookApi URL.
 * <p>
 * Usage, in a Robolectric test (the app's Application holds the preferences):
 * <pre>
 *   &#64;Rule public BookServerRule server = new BookServerRule();
 *   ... new BookRequest().fetchChapters("bk1001").blockingFirst() ...   // or drive a screen
 * </pre>
 * The books are those of stubs/bookserver/books.json (bk1001-bk1025 male, bk2001-bk2005 female).
 * The server listens on 8443, the port the bundled assets name for covers and fonts
 * (cdn.reader.example:8443, reached through surefire's hosts file), or on a free port when 8443 is
 * taken; {@link #port()} says which. The source is compiled into target/bookserver when it changes.
 */
public class BookServerRule extends ExternalResource {
    /** stubs/bookserver: the folder of the trust store that surefire's argLine names. */
    static final File DIR = new File(System.getProperty("javax.net.ssl.trustStore", "stubs/bookserver/server.p12"))
            .getAbsoluteFile().getParentFile();
    private static Method start;
    private HttpServer server;

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    protected void before() throws Exception {
        try {
            server = (HttpServer) start().invoke(null, 8443, DIR.getPath());
        } catch (InvocationTargetException taken) {
            server = (HttpServer) start().invoke(null, 0, DIR.getPath());
        }
        // A device has an ANDROID_ID (HeaderInterceptor's device id headers are made from it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5b3f1c2d9a7e4f60");
        // PrefsStore is a static singleton: bind it to this test's Application.
        PrefsStore.instance = null;
        PrefsStore.getInstance().editor.putString("POST_LINK", "api.reader.example:" + port()).commit();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    private static synchronized Method start() throws Exception {
        if (start == null) {
            File out = new File("target/bookserver");
            File src = new File(DIR, "BookServer.java");
            if (new File(out, "BookServer.class").lastModified() < src.lastModified()) {
                out.mkdirs();
                if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), src.getPath()) != 0) {
                    throw new IllegalStateException(src + " does not compile");
                }
            }
            ClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
            start = loader.loadClass("BookServer").getMethod("start", int.class, String.class);
        }
        return start;
    }
}
