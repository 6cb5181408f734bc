package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.main.adapter.MainProRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The launcher screen installs the default contents, then moves on to the main screen.
 * The main screen keeps its analytics tab across a recreate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartTest {

    @Test
    public void introInstallsTheContentsAndOpensMain() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent[] next = new Intent[1];
        StandInApplication.await(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // the dashboard keeps its sales analytics tab when the screen is recreated
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        ReflectionHelpers.<MainProRecyclerAdapter>getField(main.get(), "mProAdapter").setAnalyticsTab(1);
        main.recreate();
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(main.get(), "mAnalyticsTab"));
    }
}
