package net.sytador.qsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.sytador.qsm.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Not a unit test (surefire's name patterns skip it): RunApp runs it to start the app from its
 * launcher activity against the stand-in server, print each screen it reaches (and save a picture of it where Robolectric has native graphics), then log the
 * stand-in's seller in as the site's login page would and print the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
        print(screen);
        for (int i = 0; i < 5; i++) {
            Intent next = waitForNextScreen(screen);
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
        }

        // The site's login page: its form answers the key and extension number that the page
        // hands to the app.
        JsonObject login = postLoginForm("seller01", "orchard-2026");
        StandInApplication.logIn(login.get("loginKey").getAsString(), login.get("extensionNumber").getAsString());
        System.out.println("== logged in as seller01 (extension " + login.get("extensionNumber").getAsString() + ")");
        Activity main = Robolectric.buildActivity(net.sytador.qsm.activity.MainActivity.class).setup().get();
        StandInApplication.await(() -> textOf(main.getWindow().getDecorView()).contains("Blue mug"));
        print(main);
    }

    private static Intent waitForNextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return null;
    }

    private static JsonObject postLoginForm(String id, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInApplication.server().url()
                + QsmConstans.LOGIN_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("id=" + id + "&pwd=" + password).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, "", sb);
        return sb.toString();
    }

    private static void collect(View view, String indent, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    private static int screens;

    private static void print(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(textOf(root));
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/screens", ++screens + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: " + file + ")");
        }
    }
}
