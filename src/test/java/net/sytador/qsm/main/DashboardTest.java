package net.sytador.qsm.main;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.RequestListener;
import net.sytador.qsm.util.APIRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The seller's dashboard numbers and side menu, from the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DashboardTest {

    private static MainViewDataInfo mainData() throws InterruptedException {
        List<MainViewDataInfo> got = new ArrayList<>();
        MainDataRequester.getsInstance().requestGetMainViewData(null, true, "test", new APIRunnable() {
            @Override
            public <T> void onSuccess(T parsingObject) {
                got.add((MainViewDataInfo) parsingObject);
            }

            @Override
            public void onFail() {
            }
        });
        StandInApplication.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void dashboardShowsTheSellersNumbers() throws Exception {
        StandInApplication.logIn("LK-seller01-5d2f8a", "1001");
        MainViewDataInfo data = mainData();
        assertEquals("2", data.getNewOrderCount());
        assertEquals("2", data.getInquirieCount());
        assertEquals(7, data.getSalesAnalyticsInfoForDay().getSalesAnalyticsInfoList().size());
        assertEquals("Blue mug", data.getBestItemInfo().getBestItemList().get(0).getName());
        assertEquals("7", data.getBestItemInfo().getBestItemList().get(0).getCnt());
        assertEquals("Holiday delivery schedule", data.getNoticeList().get(0).getTitle());

        StandInApplication.logIn("LK-unknown", "1001");
        assertEquals("500", mainData().getErrorCode());
    }

    @Test
    public void sideMenuAndItsCounts() throws Exception {
        StandInApplication.logIn("LK-seller01-5d2f8a", "1001");
        List<List<SideMenu>> menus = new ArrayList<>();
        List<List<SideMenuCount>> counts = new ArrayList<>();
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
        assertEquals("NewOrder=2, Inquiry=2", counts.get(0).get(0).getName() + "=" + counts.get(0).get(0).getCount()
                + ", " + counts.get(0).get(1).getName() + "=" + counts.get(0).get(1).getCount());
    }
}
