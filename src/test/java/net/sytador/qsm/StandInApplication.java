package net.sytador.qsm;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sytador.qlibrary.web.QooJsBridge;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.stubs.keystore.AndroidKeyStoreStandIn;
import net.sytador.stubs.server.StandInServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as the tests and the start run it: before it starts, the stand-in server runs on this
 * machine and the developer-mode settings point the site, the open API (and so the log server) and
 * the upload host at it; the device's key store is the in-memory stand-in. The hosts that the app's
 * data names (the contents host) reach the stand-in as through a network: it is the JVM's HTTP
 * proxy (this machine's addresses stay direct). As a phone does, the manifest's content providers
 * start before the application.
 */
public class StandInApplication extends QsmApplication {

    private static StandInServer sServer;

    public static synchronized StandInServer server() {
        if (sServer == null) {
            try {
                sServer = StandInServer.start(Paths.get("stubs/server/seller-data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        AndroidKeyStoreStandIn.install();
        QsmPreference preference = QsmPreference.getInstance(this);
        preference.setCurrentTestUrl(server().url());
        preference.setCurrentTestApi(server().url());
        preference.putString("uploadHost", server().url());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server().url()).getPort()));
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
        super.onCreate();
    }

    /** Lets the main looper run, its clock with the wall clock, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 800 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /**
     * Logs the account in as the site's login page does in the web screen: the page posts the
     * login form to the stand-in, then hands what the form answered to the web screen's bridge,
     * the key with the login info and then the extension number. Returns the web screen.
     */
    public static WebActivity logIn(String id, String password) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", QsmConstans.LOGIN_URL);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + QsmConstans.LOGIN_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("id=" + id + "&pwd=" + password).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject login = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        QooJsBridge bridge = (QooJsBridge) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("sytador");
        bridge.saveLoginKeyValue(login.get("loginKey").getAsString(), true, login.get("loginInfo").getAsString());
        bridge.setExtensionNumber(login.get("extensionNumber").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

}
