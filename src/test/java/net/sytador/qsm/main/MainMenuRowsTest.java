/*
 * Checks two parts of the main menu on their own, with no login and no server. One hosts
 * MainProRecyclerAdapter in a bare Activity and reads the new-orders row it draws; the other
 * builds the reservation entry from JSON parsed into MainViewDataInfo and reads its items. texts,
 * the recursive TextView collector, is shared with DashboardTest, which uses it to read a whole
 * window.
 */
package net.sytador.qsm.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.main.adapter.MainProRecyclerAdapter;
import net.sytador.qsm.main.data.ItemData;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.data.MainViewDataInfo;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuRowsTest {

    /**
     * Depth-first, children in index order, so texts come out in tree order; Button and EditText
     * count as TextView and their children aren't visited, and views that are neither TextView nor
     * ViewGroup add nothing.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void newOrderRowsShowTheirDateAndTitle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ItemData order = new ItemData();
        order.setDate("2026-12-17");
        order.setTitle("Order 1042 Blue mug");
        order.setUrl("/GMKT.INC.Gsm.Web/Mobile/OrderDetailInfo.aspx?no=1042");
        MenuData newOrders = new MenuData(0, "New orders", "1", "/GMKT.INC.Gsm.Web/Mobile/DeliveryList.aspx");
        ArrayList<ItemData> items = new ArrayList<>();
        items.add(order);
        newOrders.setItemList(items);
        ArrayList<MenuDatable> menus = new ArrayList<>();
        menus.add(newOrders);

        MainProRecyclerAdapter adapter = new MainProRecyclerAdapter();
        adapter.bindData(menus, null, null, null, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Rows exist only after measure and layout, and idling the main looper runs whatever the
        // list posted, so the row views are in place before texts walks them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // Comparing against true with the collected texts as the message prints everything shown
        // when the date or title is missing.
        assertEquals(shown.toString(), true, shown.contains("2026-12-17") && shown.contains("Order 1042 Blue mug"));
    }

    @Test
    public void reservationRowsShowPendingTodayAndNextDay() {
        // Counts are JSON strings and each entry pairs a Count with a Link under its own key:
        // pending, today and next day.
        MainViewDataInfo data = new Gson().fromJson("{\"ReservationManagement\":{\"TicketPendingOrder\":{\"Count\":\"1\",\"Link\":\"/p\"},"
                + "\"TicketTodaysOrder\":{\"Count\":\"2\",\"Link\":\"/t\"},\"TicketNextDayOrder\":{\"Count\":\"5\",\"Link\":\"/n\"}}}", MainViewDataInfo.class);
        // The builder is looked up by name and parameter types at run time, so renaming it or
        // changing its parameters fails this test only when it runs, not when it compiles.
        MenuDatable menu = ReflectionHelpers.callInstanceMethod(new MenuDataHelper(RuntimeEnvironment.getApplication()), "getReservationManagementMenu",
                ReflectionHelpers.ClassParameter.from(MainViewDataInfo.class, data), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        List<String> rows = new ArrayList<>();
        for (Object item : menu.getItemList()) {
            ItemData row = (ItemData) item;
            // Items without a title are skipped, and each titled one is turned into title, count
            // and link; the pending entry becomes 'Pending 1 /p'.
            if (row.getTitle() != null) {
                rows.add(row.getTitle() + " " + row.getCount() + " " + row.getUrl());
            }
        }
        // Order is part of the check: pending first, then today, then next day.
        assertEquals(List.of("Pending 1 /p", "Today 2 /t", "Next day 5 /n"), rows);
    }
}
