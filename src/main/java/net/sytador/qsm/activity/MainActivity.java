/*
 * Drives the home screen: a two-span grid of seller dashboard cards, a start-side drawer menu, a
 * pull-to-refresh layout and an exit dialog that may show a banner. Login state from QsmPrefLogin
 * gates almost everything: data requests, drawer unlocking and which adapter content is shown.
 * onCreate builds the views with an empty adapter, and onResume, onNewIntent, the logo tap and
 * pull-to-refresh then ask MainDataRequester for main view and side menu data, whose callbacks
 * bind results into the adapter and SideMenuView. The isQPostPro flag picks between
 * MainProRecyclerAdapter with a separately loaded side menu and MainRecyclerAdapter, whose side
 * menu is built from the main view data.
 */
package net.sytador.qsm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import net.sytador.qlibrary.contents.ContentsLoadData;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.BannerDataList;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.login.LoginActivity;
import net.sytador.qsm.main.adapter.MainProRecyclerAdapter;
import net.sytador.qsm.main.adapter.MainRecyclerAdapter;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.RequestListener;
import net.sytador.qsm.push.SytadorPushServiceRegister;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.util.APIRunnable;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.ContentsRunnable;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebLogoutHelper;
import net.sytador.qsm.view.ActivityHeaderView;
import net.sytador.qsm.view.QsmRefreshLayout;
import net.sytador.qsm.web.WebviewHoler;

public class MainActivity extends QSMBaseActivity {

    /**
     * Read once per instance; picks the adapter type, the span rule and whether the side menu and
     * its counts are requested.
     */
    private final boolean isQPostPro = QsmUtils.isQPostProApp();

    private ActivityHeaderView mHeaderView;
    private DrawerLayout mDrawerLayout;
    private SideMenuView mHomeSideMenu;
    private QsmRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private MainRecyclerAdapter mAdapter;
    private MainProRecyclerAdapter mProAdapter;
    public static final String NATION_SELECTED = "nationSelected";
    /**
     * Public and static, so it can be set from outside to force a reload of main view data on the
     * next onResume, which then clears it.
     */
    public static boolean isRefreshDataNeed = false;
    private String exitBannerAction;
    private String currentLanguage = QsmUtils.getLangCode();
    private Bitmap exitBannerBit;
    private MenuDataHelper mMenuDataHelper;
    /**
     * Span width for the NEW_ORDERS and E_TICKET_AUTH cards: 2 (full row) in portrait, 1 (half
     * row) in landscape.
     */
    private int mItemSpanCount = 2;
    /**
     * Analytics tab handed to a new MainProRecyclerAdapter; it stays 0 unless
     * onRestoreInstanceState sets it.
     */
    private int mAnalyticsTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initOrientation();
        WebviewHoler.initWebController(getApplicationContext());
        // A "pushUrl" extra opens that URL in WebActivity on top of the home screen.
        handlePushUrl(getIntent());
        mMenuDataHelper = new MenuDataHelper(this);

        loadExitBannerData();
        // checkAppVersion throws when the stored version is missing or not numeric; the failure is
        // only logged, so startup carries on.
        try {
            checkAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 다국어 미리 업데이트
        ContentsManager.getInstance().updateMultiLangWithCache();

        initViews();
    }

    private void initViews() {
        mHeaderView = findViewById(R.id.headerView);
        // A logo tap force-reloads both data sets and jumps back to the first card.
        mHeaderView.setLogoclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMainViewData(true);
                requestSideMenuData(true);
                mRecyclerView.scrollToPosition(0);
            }
        });

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestMainViewData(true);
                requestSideMenuData(true);
                // requestMainViewData sends nothing when logged out or when the web controller is
                // in error, so the spinner is stopped here or it would keep spinning; otherwise
                // the refresh layout goes to the requester along with the request.
                if (!QsmPrefLogin.getInstance(getApplicationContext()).isLoginState() || WebviewHoler.isErrorState()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new GridLayoutManager(this, 2);
        // The grid always has 2 spans. Each card is full width except, in the pro app, the
        // NEW_ORDERS and E_TICKET_AUTH types. These use mItemSpanCount: in landscape that is 1, so
        // two such cards sit side by side.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isQPostPro) {
                    int itemViewType = mProAdapter.getItemViewType(position);
                    if (itemViewType == MainProRecyclerAdapter.ViewType.NEW_ORDERS.ordinal()
                            || itemViewType == MainProRecyclerAdapter.ViewType.E_TICKET_AUTH.ordinal()) {
                        return mItemSpanCount;
                    }
                }

                return 2;
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        initEmptyAdapter();

        mHomeSideMenu = findViewById(R.id.sideMenu);

        mHeaderView.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawerLayout is only assigned further down, so the null check covers a tap
                // before that; logged-out users cannot open the menu.
                if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState() && mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (mHomeSideMenu != null) {
                    mHomeSideMenu.refreshState();
                }

                requestSideMenuCountData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Re-applies the lock mode in case the user logged out while the drawer was open.
                initSideMenuEnable();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Replaces the current adapter with a new one that holds only the default menu list from
     * MenuDataHelper. Summary sections are null until initSellerDatas binds server data. Used at
     * startup and whenever the user is found logged out.
     */
    private void initEmptyAdapter() {
        if (QsmUtils.isQPostProApp()) {
            mProAdapter = new MainProRecyclerAdapter();
            mProAdapter.bindData(mMenuDataHelper.getMainMenuList(), null, null, null, null);
            mProAdapter.setAnalyticsTab(mAnalyticsTab);
            mRecyclerView.setAdapter(mProAdapter);
        } else {
            mAdapter = new MainRecyclerAdapter();
            mAdapter.bindMenuDatas(mMenuDataHelper.getMainMenuList());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * checkLogin is inherited. While it is false, this call only sets it and skips the check, so
     * the login redirect is skipped once. Later calls either open login or force a logout.
     */
    private void initLoginState() {
        if (!checkLogin) {
            checkLogin = true;
            return;
        }
        if (!QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            startLoginActivity();
        } else {
            // 일본 앱이 아닌데 JP 사이트이거나 내선번호가 없으면 로그아웃 후 로그인 화면으로.
            if (!QsmApplication.sAppContext.getPackageName().equals("jp.qoo10.android.qsm")
                    && "JP".equalsIgnoreCase(QsmPreference.getInstance(getApplicationContext()).getCurrentSiteCode())
                    || TextUtils.isEmpty(QsmPrefLogin.getInstance(getApplicationContext()).getExtensionNumber())) {
                QsmPrefLogin.getInstance(getApplicationContext()).resetLoginState();
                QsmPreference.getInstance(getApplicationContext()).setCurrentSiteCode("sg");
                WebLogoutHelper logoutHelper = new WebLogoutHelper(MainActivity.this.getApplication(), null){
                    @Override
                    public void logOutFinished() {
                        startLoginActivity();
                    }
                };
                logoutHelper.logoutWithoutAlert();
            }
        }
    }


    private void initOrientation() {
        // Orientations other than landscape and portrait leave the current span count unchanged.
        int nOrientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == nOrientation) {
            mItemSpanCount = 1;
        } else if (Configuration.ORIENTATION_PORTRAIT == nOrientation) {
            mItemSpanCount = 2;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }

            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        }

        return false;
    }

    /**
     * Only the first banner is used. Its image is read from the contents directory as the icon
     * image name plus ".dat", and its action becomes the click target. On failure or an empty
     * list, the previous bitmap and action are kept.
     */
    private void loadExitBannerData() {
        MainDataRequester.getsInstance().requestContentsContentsBanner(new ContentsRunnable() {
            @Override
            public <T> void onSuccess(ContentsLoadData loadedData, T parsingObject) {
                BannerDataList bannerDataList = (BannerDataList) parsingObject;
                if (bannerDataList != null && bannerDataList.size() > 0) {
                    exitBannerBit = BitmapFactory.decodeFile(loadedData.getContentsDir() + bannerDataList.get(0).getIconImage() + ".dat");
                    exitBannerAction = bannerDataList.get(0).getAction();
                }
            }

            @Override
            public void onFail() {
            }
        });

    }

    private void handlePushUrl(Intent intent) {
        String url = intent.getStringExtra("pushUrl");
        if (!TextUtils.isEmpty(url)) {
            startWebActivity(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The banner is requested again on every back press, so the dialog can use a bitmap loaded
        // since the last one.
        loadExitBannerData();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Each back press closes at most one open drawer, start side first, before the exit dialog
        // is considered.
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return;
            } else if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
                return;
            }
        }

        // Without a decoded banner bitmap the plain exit dialog is shown. A banner click opens its
        // action only when one was supplied.
        if (exitBannerBit != null) {
            QsmUtils.showExitDialogWithAd(this, exitBannerBit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(exitBannerAction)) {
                        startWebActivity(exitBannerAction);
                    }
                }
            });
        } else {
            QsmUtils.showExitDialog(this);
        }

    }

    /**
     * Compares versions by removing the dots and reading the rest as integers, e.g. stored "2.4.0"
     * gives 240 and installed "2.3.1" gives 231; 231 < 240, so the update dialog appears. Blank or
     * non-numeric strings throw.
     */
    private void checkAppVersion() throws Exception {

        String version = QsmPreference.getInstance(getApplicationContext()).getNewAppVersion();

        PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        String nowVersion = pinfo.versionName;
        int newVersionCode = Integer.valueOf(version.replace(".", ""));
        int nowVersionCode = Integer.valueOf(nowVersion.replace(".", ""));

        if (nowVersionCode < newVersionCode) {
            QsmUtils.showUpdateAlertDialog(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        String reqCode = QsmUtils.getLangCode();

        // A language change since this instance was created relaunches MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and skips the rest of the resume work.
        if (!currentLanguage.equals(reqCode)) {
            currentLanguage = reqCode;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }

        // Lock mode is set before the login check so a logged-out user gets the empty adapter and
        // a locked drawer.
        initSideMenuEnable();
        initLoginState();

        // Main data is forced only when isRefreshDataNeed was set. The side menu request is never
        // forced here.
        requestMainViewData(isRefreshDataNeed);
        requestSideMenuData(false);
        isRefreshDataNeed = false;
    }

    private void initSideMenuEnable() {
        if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        } else {
            initEmptyAdapter();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }
    }

    /**
     * Nothing happens when logged out. In the web error state the adapter is detached, so the list
     * shows nothing.
     */
    private void requestMainViewData(boolean forceRequest) {
        if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            if (!WebviewHoler.isErrorState()) {
                MainDataRequester.getsInstance().requestGetMainViewData(mRefreshLayout, forceRequest, MainActivity.this, new APIRunnable() {
                    @Override
                    public <T> void onSuccess(T parsingObject) {
                        MainViewDataInfo response = (MainViewDataInfo) parsingObject;
                        // Error code "500" in the response (case-insensitive) runs the same logout
                        // path as initLoginState: clear login, site code "sg", web logout, then
                        // the login screen. Any other response is bound to the adapters.
                        if ("500".equalsIgnoreCase(response.getErrorCode())) {
                            QsmPrefLogin.getInstance(getApplicationContext()).resetLoginState();
                            QsmPreference.getInstance(getApplicationContext()).setCurrentSiteCode("sg");
                            WebLogoutHelper logoutHelper = new WebLogoutHelper(MainActivity.this.getApplication(), null){
                                @Override
                                public void logOutFinished() {
                                    startLoginActivity();
                                }
                            };
                            logoutHelper.logoutWithoutAlert();
                        } else {
                            initSellerDatas(response);
                        }
                    }

                    // Failures are ignored; whatever the adapter already shows stays visible.
                    @Override
                    public void onFail() {
                    }
                });
            } else {
                if (mRecyclerView != null) {
                    mRecyclerView.setAdapter(null);
                }
            }
        }
    }

    /**
     * Only the pro app loads the side menu through this request; the other app builds it from main
     * view data in initSellerDatas. A null response leaves the menu as it was.
     */
    private void requestSideMenuData(Boolean isForce) {
        if (isQPostPro && QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState()) {
            MainDataRequester.getsInstance().requestSideMenu(isForce, this, new RequestListener<List<SideMenu>>() {
                @Override
                public void onSuccess(List<SideMenu> response) {
                    if (response != null) {
                        mHomeSideMenu.bindData(response);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Badge counts exist only in the pro app; a null list leaves current counts in place.
     */
    private void requestSideMenuCountData() {
        if (isQPostPro == false) {
            return;
        }

        MainDataRequester.getsInstance().requestSideMenuCount(this, new RequestListener<List<SideMenuCount>>() {

            @Override
            public void onSuccess(List<SideMenuCount> sideMenuCountList) {
                if (sideMenuCountList != null) {
                    mHomeSideMenu.bindCountData(sideMenuCountList);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Binds into whichever adapter initEmptyAdapter created; if it is null, the data is dropped.
     * The pro adapter gets everything in one bindData call. The plain adapter is filled field by
     * field and needs the explicit notifyDataSetChanged. In the non-pro app, the side menu is also
     * rebuilt from this response.
     */
    private void initSellerDatas(MainViewDataInfo data) {
        if (QsmUtils.isQPostProApp()) {
            if (mProAdapter != null) {
                mProAdapter.bindData(mMenuDataHelper.getMainMenuList(data), data.getSalesAnalyticsInfoForDay(),
                        data.getBestItemInfo(), data.getNoticeList(), data.getNewNoticeCount());
            }
        } else {
            if (mAdapter != null) {
                mAdapter.bindMenuDatas(mMenuDataHelper.getMainMenuList(data));
                mAdapter.bindAnalyticsData(data.getSalesAnalyticsInfoForDay());
                mAdapter.bindBestItemData(data.getBestItemInfo());
                mAdapter.bindNoticeItemData(data.getNoticeList());
                mAdapter.bindNoticeCount(data.getNewNoticeCount());
                mAdapter.notifyDataSetChanged();
            }
            if (mHomeSideMenu != null) {
                mHomeSideMenu.bindData(mMenuDataHelper.getSideMenuDataList(data));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent re-registers push, refreshes the available nation list, and reloads data.
        // It forces the reload only when NATION_SELECTED is true.
        registrationPush();
        AppInfoManager.getInstance(getApplicationContext()).setAvailableServiceNationList();

        boolean isNeed = intent.getBooleanExtra(NATION_SELECTED, false);
        requestMainViewData(isNeed);
        requestSideMenuData(isNeed);

        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }

        // Drops the cached banner so the exit dialog waits for the banner that onBackPressed
        // requests again.
        exitBannerBit = null;
    }


    private void registrationPush() {
        SytadorPushServiceRegister pushRegister = SytadorPushServiceRegister.getInstance();
        // Push service setup runs first when no service type is set yet, then registration always
        // runs.
        if (pushRegister.getPushServiceType() == null) {
            QsmApplication.initPushService(getApplicationContext());
        }

        pushRegister.registration();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests so their callbacks do not touch views after
        // destruction.
        MainDataRequester.getsInstance().cancelRequests(this);
    }


    /**
     * The pro app uses the native LoginActivity. Otherwise the login page under the current site
     * URL opens in WebActivity through the "url" extra.
     */
    private void startLoginActivity() {
        if (QsmUtils.isQPostProApp()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            String loginUrl = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx";
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", loginUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The side menu is closed whenever the screen leaves the foreground, so it is shut on
        // return.
        mDrawerLayout.closeDrawer(mHomeSideMenu);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Same mapping as initOrientation; the span lookup reads mItemSpanCount on its next layout
        // pass.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mItemSpanCount = 1;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mItemSpanCount = 2;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pro adapter has an analytics tab to save.
        if (mProAdapter != null) {
            outState.putInt("analyticsTab", mProAdapter.getAnalyticsTab());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (isQPostPro) {
            // -1 marks a missing value, so a saved tab 0 is still restored.
            int analyticsTab = savedInstanceState.getInt("analyticsTab", -1);
            if (analyticsTab != -1) {
                mAnalyticsTab = analyticsTab;
            }
        }
    }
}
