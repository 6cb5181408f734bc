/*
 * Checks that the login screen offers seven sites and six languages in its two lists once its
 * window is laid out at 1080 by 1920 pixels.
 */
package net.sytador.qsm.login;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void showsEverySiteAndLanguageToChooseFrom() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // RecyclerView creates rows only during layout, and getChildCount counts only rows laid
        // out on screen, so both counts assume every row fits within 1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.login_site_recycler_view)).getChildCount());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.login_language_recycler_view)).getChildCount());
    }
}
