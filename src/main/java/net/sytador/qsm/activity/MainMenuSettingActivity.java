/*
 * Lets the user reorder main menu entries by dragging, with a bottom navigation bar and a
 * side-menu drawer around the list. initView feeds DisplayRecyclerAdapter with the setting menu
 * list from MenuDataHelper and attaches an ItemTouchHelper; the adapter starts drags by calling
 * back onStartDrag. Side menu items are requested once at creation, and item counts are requested
 * again each time the drawer opens. The drawer is locked closed while logged out, and this is
 * checked again on resume and when the drawer closes. On pause the adapter's menu state is saved
 * through the same helper, but only if the site code read in onCreate still matches.
 */
package net.sytador.qsm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.main.adapter.DisplayRecyclerAdapter;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.RequestListener;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.util.APIRunnable;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.helper.OnStartDragListener;
import net.sytador.qsm.view.helper.SimpleItemTouchHelperCallback;
import net.sytador.qsm.view.web.WebNavigationView;

public class MainMenuSettingActivity extends QSMBaseActivity implements OnStartDragListener {
    /**
     * Read once when the activity is constructed; both side menu requests are skipped unless it is
     * true.
     */
    private final boolean isQPostPro = QsmUtils.isQPostProApp();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutMananger;
    private MenuDataHelper mMenuHelper;
    private DisplayRecyclerAdapter mAdapter;
    private WebNavigationView mNavigation;
    private ImageButton mSideMenuBtn;
    private SideMenuView mHomeSideMenu;
    private DrawerLayout mDrawerLayout;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Site code at creation time; onPause compares against it so menu state is not saved after the
     * site has changed.
     */
    private String currentSiteCode = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every Context this activity hands out derives from this wrapped base, so resource
        // lookups go through LanguageContextWrapper's result.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_display_mode);
        this.currentSiteCode = QsmPreference.getInstance(getApplicationContext()).getCurrentSiteCode();
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutMananger = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutMananger);

        mMenuHelper = new MenuDataHelper(this);
        mAdapter = new DisplayRecyclerAdapter(this);
        // The same helper that supplies this list persists the adapter's reordered state in
        // onPause.
        mAdapter.bindMenuData(mMenuHelper.getSettingMenuList());
        mRecyclerView.setAdapter(mAdapter);
        // Drag requests from the adapter come back to onStartDrag, which needs mItemTouchHelper;
        // it is created just below, before any touch can arrive.
        mAdapter.setOnStartDragListener(this);

        // The callback gets the adapter so that moves made by the touch helper are applied to the
        // adapter's data.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mNavigation = findViewById(R.id.bottomNavigationView);
        mNavigation.disableForwardButton();
        mNavigation.setMenuClickListener(new WebNavigationView.MenuClickListener() {
            @Override
            public void onClickBack() {
                MainMenuSettingActivity.this.finish();
            }

            @Override
            public void onClickHome() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // SINGLE_TOP with CLEAR_TOP returns to an existing MainActivity in the task,
                // closing this screen and any others above it, instead of stacking a new
                // MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            @Override
            public void onClickFoward() {}
            @Override
            public void onClickRefresh() {
                // Refresh reloads nothing here; it only scrolls the list back to its first row.
                mRecyclerView.scrollToPosition(0);
            }
            @Override
            public void onClickTop() {}
        });

        mSideMenuBtn = findViewById(R.id.sideMenuButton);
        mSideMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDrawerLayout is assigned further down in initView, after this listener is set,
                // so the null check guards a tap before that point.
                if(mDrawerLayout != null)
                    mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        mHomeSideMenu = findViewById(R.id.sideMenu);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if(mHomeSideMenu != null)
                    mHomeSideMenu.refreshState();
                // Counts are fetched on every open so the badges show current values; the menu's
                // own state is refreshed first.
                requestSideMenuCountData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Reapplies the lock mode from the current login state once the drawer is closed.
                initSideMenuEnable();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Both requests run only when logged in, and the second also needs isQPostPro; each binds
        // side menu items, so whichever answers last sets the items shown.
        requestMainViewData();
        requestSideMenuData(false);
    }

    private void requestMainViewData() {
        if(QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            MainDataRequester.getsInstance().requestGetMainViewData(null, false, this, new APIRunnable() {
                @Override
                public <T> void onSuccess(T parsingObject) {
                    // The cast assumes this call always delivers a MainViewDataInfo.
                    MainViewDataInfo result  = (MainViewDataInfo) parsingObject;
                    if(mHomeSideMenu != null) {
                        MenuDataHelper menuDataHelper = new MenuDataHelper(getApplication());
                        ArrayList<MenuData> menuList = menuDataHelper.getSideMenuDataList(result);
                        mHomeSideMenu.bindData(menuList);
                    }
                    // Uses counts the requester already holds, so badges can be filled without a
                    // new count request.
                    List<SideMenuCount> sideMenuCountData = MainDataRequester.getsInstance().getSideMenuCountList();
                    if(sideMenuCountData != null) {
                        mHomeSideMenu.bindCountData(sideMenuCountData);
                    }
                }
                @Override
                public void onFail() {
                }
            });
        }
    }

    private void requestSideMenuData(Boolean force) {
        // force is passed straight to the requester; initView passes false.
        if(isQPostPro &&  QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            MainDataRequester.getsInstance().requestSideMenu(force, this, new RequestListener<List<SideMenu>>() {
                @Override
                public void onSuccess(List<SideMenu> response) {
                    if(response != null){
                        mHomeSideMenu.bindData(response);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    private void requestSideMenuCountData() {
        if(isQPostPro &&  QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            MainDataRequester.getsInstance().requestSideMenuCount(this, new RequestListener<List<SideMenuCount>>() {
                @Override
                public void onSuccess(List<SideMenuCount> response) {
                    if(response != null){
                        mHomeSideMenu.bindCountData(response);
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the pressed row to the touch helper, which then drives the drag and reports moves
        // to the adapter.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void initSideMenuEnable() {
        if(QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()){
            // Logged in: the drawer can be opened; logged out: it is locked closed so it cannot be
            // swiped open.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSideMenuEnable();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back leaves the screen.
        if(mDrawerLayout.isDrawerOpen(mHomeSideMenu)) {
            mDrawerLayout.closeDrawer(mHomeSideMenu);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the site changed while this screen was open, the reordered state is dropped rather
        // than saved.
        if(currentSiteCode.equals(QsmPreference.getInstance(getApplicationContext()).getCurrentSiteCode())) {
            mMenuHelper.saveMenuState(mAdapter.getMenuStateData());
        }
        // Closing here means the screen comes back with the drawer shut.
        mDrawerLayout.closeDrawer(mHomeSideMenu);
    }
}
