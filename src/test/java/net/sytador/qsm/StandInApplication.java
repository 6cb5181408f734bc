package net.sytador.qsm;

import android.os.Looper;

import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.stubs.keystore.AndroidKeyStoreStandIn;
import net.sytador.stubs.server.StandInServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as the tests and the start run it: before it starts, the stand-in server runs on this
 * machine and the developer-mode settings point the site, the open API (and so the log server) and
 * the upload host at it; the device's key store is the in-memory stand-in.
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

    /** What the login page hands the app's bridge for the seller. */
    public static void logIn(String loginKey, String extension) {
        QsmPrefLogin login = QsmPrefLogin.getInstance(RuntimeEnvironment.getApplication());
        login.setLoginKeyValue(loginKey, true);
        login.setExtensionNumber(extension);
        MainDataRequester.getsInstance().setExtensionNumber(extension);
    }

}
