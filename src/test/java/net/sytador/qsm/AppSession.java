/*
 * Walks through the app as a user would, within one Robolectric test. waitForNextScreen polls the
 * current activity's started intents while advancing the main looper, and open builds and sets up
 * the activity named by each intent. print lays out the window at 1080 by 1920, prints its visible
 * text as an indented tree and numbers any picture it saves through the static screens counter.
 * The walk follows at most five screen changes from the intro, then logs in through
 * StandInApplication and waits for the main screen to show an expected text.
 */
package net.sytador.qsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sytador.qsm.activity.IntroActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.util.QsmPrefLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Not a unit test (surefire's name patterns skip it): RunApp runs it to start the app from its
 * launcher activity against the stand-in server, print each screen it reaches (and save a picture of it where Robolectric has native graphics), then log
 * the stand-in's seller in on the site's login page, through the web screen's bridge, and print the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
        print(screen);
        // Stops early when no screen with a component appears within the wait.
        for (int i = 0; i < 5; i++) {
            Intent next = waitForNextScreen(screen);
            if (next == null) {
                break;
            }
            screen = open(next);
            print(screen);
        }

        // The site's login page in the web screen: its form logs the seller in through the
        // bridge, which opens the main screen.
        WebActivity page = StandInApplication.logIn("seller01", "orchard-2026");
        print(page);
        System.out.println("== logged in as seller01 (extension " + QsmPrefLogin.getInstance(page).getExtensionNumber() + ")");
        // Logging in through the page's bridge starts the next activity, which is waited for like
        // the others.
        Activity main = open(waitForNextScreen(page));
        StandInApplication.await(() -> textOf(main.getWindow().getDecorView()).contains("Blue mug"));
        print(main);
    }

    private static Activity open(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume, with the intent it was
        // started with.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Intent waitForNextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped because open needs a
            // class name.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // idleFor only moves the main looper's clock; the real sleep gives other threads time
            // to finish, and 200 rounds give about 10 s of looper time.
            Thread.sleep(10);
        }
        return null;
    }

    private static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, "", sb);
        return sb.toString();
    }

    private static void collect(View view, String indent, StringBuilder sb) {
        // Hidden views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    /**
     * Counts saved pictures across the run, so the first one is named 1-IntroActivity.png.
     */
    private static int screens;

    private static void print(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Exact measure and layout give every view a size before its text is read or it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(textOf(root));
        // Other graphics modes draw no real pixels, so a picture is saved only in native mode.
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
