/*
 * Checks that the menu-setting screen stores a dragged order and an unchecked menu. The test logs
 * a seller in and records the stored setting list as signed types. It then opens the screen, waits
 * for its dashboard data, lays the list out by hand, drags the first row by its handle and clicks
 * one row's switch. After the screen is paused, the stored setting list and the main list are
 * compared with the same changes applied to the recorded list.
 */
package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.MenuDatable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The seller drags a menu by its handle and unchecks another; the order and the choice are kept. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuSettingTest {

    /**
     * Folds each menu's enabled flag into the sign of its type, so one integer list compares both
     * order and choice: an enabled type 3 gives 3, a disabled type 5 gives -5.
     */
    private static List<Integer> types(List<MenuDatable> menus) {
        List<Integer> types = new ArrayList<>();
        for (MenuDatable menu : menus) {
            types.add(menu.getInfo().getTYPE() * (menu.getInfo().isEnable() ? 1 : -1));
        }
        return types;
    }

    /**
     * Gives the event the same down and event time, dispatches it to the view, then idles the main
     * looper so work the event posted runs before the next touch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDraggedOrderAndTheUncheckedMenuAreSaved() throws Exception {
        // a logged-in seller: the screen also builds the side menu from the seller's dashboard
        StandInApplication.logIn("seller01", "orchard-2026");
        MainDataRequester.getsInstance().clearMainMenuData();
        List<Integer> before = types(new MenuDataHelper(RuntimeEnvironment.getApplication()).getSettingMenuList());
        ActivityController<MainMenuSettingActivity> controller = Robolectric.buildActivity(MainMenuSettingActivity.class).setup();
        // Polls up to 800 steps of 25 ms, about 20 seconds, until the requester's private field
        // holds the loaded data.
        StandInApplication.await(() -> ReflectionHelpers.getField(MainDataRequester.getsInstance(), "mMainViewDataInfo") != null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 480 by 1600, so that it has child rows with
        // positions for the touch coordinates below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.moveBtn);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The drag goes 0.6 and then 1.2 row heights down and ends past the second row. With rows
        // 100 high and y at 50, the finger stops at 170, so the first row lands at position 1.
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 0.6f);
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 1.2f);
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.2f);
        // The list is laid out again so that the view holders match the new order before position
        // 2 is looked up.
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switchBtn).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> expected = new ArrayList<>(before);
        // With a recorded list of 1, 2, 3, 4, the move gives 2, 1, 3, 4 and the unchecked third
        // row gives 2, 1, -3, 4. The main list then drops it, giving 2, 1, 4.
        expected.add(1, expected.remove(0));
        expected.set(2, -expected.get(2));
        assertEquals(expected, types(new MenuDataHelper(RuntimeEnvironment.getApplication()).getSettingMenuList()));
        // the main screen shows the checked menus in that order
        expected.remove(2);
        assertEquals(expected, types(new MenuDataHelper(RuntimeEnvironment.getApplication()).getMainMenuList()));
    }
}
