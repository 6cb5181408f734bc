/*
 * Drives the dashboard and side menu against StandInApplication's server. Each dashboard test logs
 * an account in through the site's page, waits until its menu rights are known, then opens
 * MainActivity with the intent that the page started. The screen is read as one string: every
 * TextView in the laid-out window, joined with '|', so whole rows can be matched as substrings. A
 * master account must see every row and the side profile badges, and a sub account only the rows
 * its rights allow. The side menu requests are also called straight on MainDataRequester, without
 * a screen.
 */
package net.sytador.qsm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.RequestListener;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The seller's dashboard and side menu, from the stand-in server's data, once logged in on the site's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DashboardTest {

    @Before
    @After
    public void noLoginNorSavedMenu() {
        QsmPrefLogin.getInstance(RuntimeEnvironment.getApplication()).resetLoginState();
        QsmPreference.getInstance(RuntimeEnvironment.getApplication()).setMenuStateData("");
    }

    /** Logs the account in on the login page and opens the main screen that the page then starts. */
    private static MainActivity logInAndOpenMain(String id, String password) throws Exception {
        WebActivity page = StandInApplication.logIn(id, password);
        QsmPrefLogin login = QsmPrefLogin.getInstance(page);
        // a sub account's menu rights come from the server after the login
        StandInApplication.await(() -> login.isMasterAccount() || !login.getQsmMenuInfo().isEmpty());
        // getNextStartedActivity hands over the intent the login page queued, so MainActivity
        // starts with the same extras as after a real login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Blue mug is in the new-orders row only after the dashboard data has arrived, so waiting
        // for it means the tests read a loaded screen, not an empty layout.
        StandInApplication.await(() -> shown(main).contains("Blue mug"));
        return main;
    }

    /**
     * Lays the window out at a fixed 1080x1920 so list rows exist, then gathers texts in view-tree
     * order; a label 'E-tickets', count '2' and caption 'Redeemed today' come out as
     * 'E-tickets|2|Redeemed today'.
     */
    private static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        MainMenuRowsTest.texts(root, texts);
        // Blank TextViews are dropped so that neighbouring labels stay adjacent in the joined
        // string and the row substrings don't depend on empty fields.
        texts.removeIf(String::isEmpty);
        return String.join("|", texts);
    }

    @Test
    public void theSellerSeesEveryRowWithItsNumbers() throws Exception {
        MainActivity main = logInAndOpenMain("seller01", "orchard-2026");
        String rows = shown(main);
        assertTrue(rows, rows.contains("Sales amount"));
        assertTrue(rows, rows.contains("New orders 2|Order 1042 Blue mug x2|2026-12-17|Order 1041 Tea towel x3"));
        assertTrue(rows, rows.contains("E-tickets|2|Redeemed today"));
        assertTrue(rows, rows.contains("Reservation management|1|Pending|1|Today|2|Next day"));
        assertTrue(rows, rows.contains("Unanswered inquiries|2|Customer inquiries|1|Chat inquiries"));
        // the side menu's profile marks unanswered inquiries, chats and new notices
        for (int badge : new int[]{R.id.side_profile_inquiry_badge, R.id.side_profile_chat_badge, R.id.side_profile_notice_badge}) {
            assertEquals(View.VISIBLE, main.findViewById(badge).getVisibility());
        }
    }

    @Test
    public void aSubAccountSeesOnlyTheRowsItsRightsAllow() throws Exception {
        String rows = shown(logInAndOpenMain("orchard-desk", "counter-2026"));
        assertTrue(rows, rows.contains("New orders 2|Order 1042 Blue mug x2") && rows.contains("E-tickets|2|Redeemed today"));
        // One assertFalse over three contains checks fails if any single forbidden row shows; the
        // joined rows are the failure message.
        assertFalse(rows, rows.contains("Sales amount") || rows.contains("Reservation management") || rows.contains("Unanswered inquiries"));
    }

    @Test
    public void aPullWhileLoggedOutEndsTheSpinner() {
        // Built with no intent and nobody logged in, so a refresh has no account to load data for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout pull = main.findViewById(R.id.refreshLayout);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called by hand, since setRefreshing(true) does not fire it; onRefresh must clear the
        // spinner itself when nobody is logged in, or it would stay shown.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void sideMenuAndItsCounts() throws Exception {
        StandInApplication.logIn("seller01", "orchard-2026");
        List<List<SideMenu>> menus = new ArrayList<>();
        List<List<SideMenuCount>> counts = new ArrayList<>();
        // Results go into lists instead of being asserted inside the listeners, and the test waits
        // until both lists have an entry; onFail adds nothing, so a failed request leaves its list
        // empty and the wait's condition unmet.
        MainDataRequester.getsInstance().requestSideMenu(true, "test", new RequestListener<List<SideMenu>>() {
            @Override
            public void onSuccess(List<SideMenu> response) {
                menus.add(response);
            }

            @Override
            public void onFail() {
            }
        });
        MainDataRequester.getsInstance().requestSideMenuCount("test", new RequestListener<List<SideMenuCount>>() {
            @Override
            public void onSuccess(List<SideMenuCount> response) {
                counts.add(response);
            }

            @Override
            public void onFail() {
            }
        });
        StandInApplication.await(() -> !menus.isEmpty() && !counts.isEmpty());
        assertEquals("Orders", menus.get(0).get(0).getTitle());
        assertEquals("New orders", menus.get(0).get(0).getChild().get(0).getTitle());
        List<String> named = new ArrayList<>();
        counts.get(0).forEach(count -> named.add(count.getName() + "=" + count.getCount()));
        // Counts are compared as name=count strings in list order, so both the values and the
        // order of the three entries are checked.
        assertEquals(List.of("CUSTOMER_INQ_CNT=2", "LIVEDESK_UNANSWERED_CNT=1", "NOTICE_CNT=1"), named);
    }
}
