/*
 * Settings screen built on data binding. A SettingViewModel emits click events wrapped in Event,
 * and this activity reacts by showing dialogs, clearing data, logging out of the web session or
 * starting other screens. onCreate sets up the binding, then the view model, the plain rows, the
 * side drawer, the bottom navigation and the version label, and calls initialize last. Toggle
 * LiveData for keep-login, inquiry push and order push feed requests back into the view model.
 * Login state decides whether the side drawer may open and whether back or navigation returns to
 * MainActivity.
 */
package net.sytador.qsm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import net.sytador.qsm.R;
import net.sytador.qsm.databinding.ActivitySettingBinding;
import net.sytador.qsm.print.PrintManager;
import net.sytador.qsm.setting.SettingClickEvent;
import net.sytador.qsm.setting.SettingViewModel;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.Event;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebLogoutHelper;
import net.sytador.qsm.view.LanguageSelectView;
import net.sytador.qsm.view.NomalTextDialog;
import net.sytador.qsm.view.SvcNationSelectView;
import net.sytador.qsm.view.web.WebNavigationView;

public class SettingActivity extends QSMBaseActivity {
    private ActivitySettingBinding mBinding;
    private SettingViewModel mViewModel;

    /**
     * Taken from PrintManager.getInstance in initialize; it is null until then, which
     * onPrintButtonClicked checks.
     */
    private PrintManager mPrintManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView here inflates the layout and returns its binding; the lifecycle owner
        // lets LiveData bound in the layout update views while this activity is active.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        mBinding.setLifecycleOwner(this);

        // setupViewModel comes first so mViewModel exists before the binding receives it and
        // before initialize calls into it.
        setupViewModel();
        setupRows();
        setupDrawer();
        setupNavigation();
        setupVersion();

        initialize();
    }

    private void setupDrawer() {
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // nothing
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // nothing
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // side menu를 open 할때 마다 SideMenuView를 refresh 처리 한다.
                mBinding.sideMenu.refreshState();
                mViewModel.requestSideMenuCountData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing re-applies the lock mode from the login state, so a logout made while
                // the drawer was open leaves it locked closed.
                initSideMenuEnable();
            }
        };
        mBinding.drawerLayout.addDrawerListener(drawerListener);
    }

    /** The rows of the settings that have no binding: each hands its event to the view model. */
    private void setupRows() {
        // rows and events are parallel arrays: index i of one pairs with index i of the other, so
        // both must keep the same length and order. Example: R.id.settingPrint at index 1 sends
        // SettingClickEvent.PRINT.
        int[] rows = {R.id.settingNation, R.id.settingPrint, R.id.settingClearCache, R.id.settingClearAuth, R.id.settingSendLog, R.id.settingDisplayMode};
        SettingClickEvent[] events = {SettingClickEvent.NATION_DIALOG, SettingClickEvent.PRINT, SettingClickEvent.CLEAR_CACHE,
                SettingClickEvent.CLEAR_AUTH, SettingClickEvent.SEND_LOG, SettingClickEvent.DISPLAY_MODE};
        for (int i = 0; i < rows.length; i++) {
            // Copied into a local because a lambda can only capture effectively final variables,
            // not the loop index.
            SettingClickEvent event = events[i];
            findViewById(rows[i]).setOnClickListener(v -> mViewModel.onButtonClicked(event));
        }
    }

    private void setupViewModel() {
        mViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        mViewModel.getClickEvent().observe(this, (Event<SettingClickEvent> clickEventEvent) -> {
            SettingClickEvent clickEvent = clickEventEvent.getContent();
            // When getContent returns null, no branch runs.
            if (clickEvent != null) {
                if (clickEvent == SettingClickEvent.LANGUAGE_DIALOG) {
                    showLanguageSelectDialog();
                } else if (clickEvent == SettingClickEvent.BACK) {
                    onBackButtonClicked();
                } else if (clickEvent == SettingClickEvent.NATION_DIALOG) {
                    showSvcNationSelectView();
                } else if (clickEvent == SettingClickEvent.PRINT) {
                    onPrintButtonClicked();
                } else if (clickEvent == SettingClickEvent.CLEAR_CACHE) {
                    mViewModel.clearCache();
                    showClearedToast();
                } else if (clickEvent == SettingClickEvent.CLEAR_AUTH) {
                    // Auth info is cleared in the view model first, then a WebLogoutHelper with an
                    // empty logOutFinished performs the web logout; nothing waits for it before
                    // the toast shows.
                    mViewModel.clearAuthInfo();
                    new WebLogoutHelper(SettingActivity.this, null) {
                        @Override
                        public void logOutFinished() {
                            // nothing
                        }
                    }.logout();
                    showClearedToast();
                } else if (clickEvent == SettingClickEvent.SEND_LOG) {
                    showClearedToast();
                } else if (clickEvent == SettingClickEvent.DEVELOPER_MODE) {
                    startActivity(new Intent(this, DeveloperModeActivity.class));
                } else if (clickEvent == SettingClickEvent.DISPLAY_MODE) {
                    startActivity(new Intent(this, MainMenuSettingActivity.class));
                }
            }
        });
        // Every keep-login emission is passed straight back into the view model.
        mViewModel.getKeepLoginCheck().observe(this, isEnabled -> mViewModel.setEnableKeepLogin(isEnabled));
        mViewModel.getInquiryPushCheck().observe(this, isEnabled -> {
            // 저장된 문의 알림 설정과 다를 때만 처리한다.
            if (QsmPreference.getInstance(getApplicationContext()).getInquiryPushAlarmType() != isEnabled) {
                // Turning inquiry alerts off needs confirmation in a dialog, while turning them on
                // is sent at once. Example: stored true with toggle false shows the dialog; stored
                // false with toggle true sends the request.
                if (!isEnabled) {
                    showDisableInquiryAlarmDialog();
                } else {
                    mViewModel.requestSetInquiryPush(isEnabled);
                }
            }
        });

        mViewModel.getOrderPushCheck().observe(this, isEnabled -> {
            // Unlike inquiry push there is no comparison with a stored value, so every emission
            // sends a request, including a value already present when observation begins.
            mViewModel.requestSetPushRecFlag(isEnabled);
        });

        // Set last, so the layout binds to a view model whose observers are already attached.
        mBinding.setViewmodel(mViewModel);
    }

    private void setupVersion() {
        try {
            // Flags 0 asks for basic package info, which includes versionName; if the lookup
            // throws, the label keeps its layout text.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = "V " + pi.versionName;
            mBinding.currentVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupNavigation() {
        // The settings screen has no forward history, so the forward button is disabled and
        // onClickFoward does nothing.
        mBinding.bottomNavigationView.disableForwardButton();
        mBinding.bottomNavigationView.setMenuClickListener(new WebNavigationView.MenuClickListener() {
            @Override
            public void onClickBack() {
                // When logged out, back first starts MainActivity; in both states the screen then
                // finishes.
                if (!QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                    startMainActivity();
                }
                finish();
            }

            @Override
            public void onClickFoward() {
                // nothing
            }

            @Override
            public void onClickHome() {
                startMainActivity();
            }

            @Override
            public void onClickRefresh() {
                // Refresh and top both scroll the settings list back to the top; nothing is
                // reloaded.
                View scrollView = findViewById(R.id.scrollView);
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onClickTop() {
                View scrollView = findViewById(R.id.scrollView);
                scrollView.scrollTo(0, 0);
            }
        });
    }

    private void initialize() {
        // Runs after the observers are attached in setupViewModel, so values the view model sets
        // here reach them.
        mViewModel.initialize();

        mPrintManager = PrintManager.getInstance();
    }

    /**
     * Logged in, the start drawer gets LOCK_MODE_UNDEFINED, which allows normal swiping; logged
     * out, it is locked closed so a swipe cannot open it.
     */
    private void initSideMenuEnable() {
        if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, GravityCompat.START);
        } else {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }
    }

    private void showSvcNationSelectView() {
        SvcNationSelectView selectView = new SvcNationSelectView(this, (dialog, svcNationCode) -> {
            // The picker is dismissed before the service nation changes to the chosen code.
            dialog.dismiss();
            AppInfoManager.getInstance(getApplicationContext()).changeSvcNation(SettingActivity.this, svcNationCode);
        });
        selectView.show();

        // The flag is stored as soon as the picker opens, not when a nation is chosen.
        QsmPreference.getInstance(getApplicationContext()).setIsSelectedNation(true);
    }

    private void showLanguageSelectDialog() {
        LanguageSelectView selectView = new LanguageSelectView(this);
        selectView.show();
    }

    private void onBackButtonClicked() {
        if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            // The back control opens the side menu only for logged-in users; logged out it does
            // nothing, which matches the locked drawer.
            mBinding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private void onPrintButtonClicked() {
        if (mPrintManager != null) {
            mPrintManager.openConnectActivity(false, this);
        }

    }

    private void showClearedToast() {
        Toast toast = new Toast(this);
        // A Button serves purely as the toast's view. The side padding of 10 is in raw pixels,
        // while the bottom padding is 20dp converted by dipToPx.
        Button button = new Button(this);

        button.setBackgroundResource(R.drawable.qstyle_app_setting_cleared);
        button.setText((getResources().getString(R.string.setting_cleared)));
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.setting_clear_text_size));
        button.setTypeface(null, Typeface.BOLD);
        button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        button.setPadding(10, 0, 10, QsmUtils.dipToPx(this, 20));

        toast.setView(button);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is centered on screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void showDisableInquiryAlarmDialog() {
        // The switch is already off in the UI, so both cancel and the negative button turn it back
        // on; only the positive button sends the off request.
        NomalTextDialog dialog = new NomalTextDialog(this);
        dialog.setMessage(R.string.setting_off_inquiry_alarm_message);
        dialog.setOnCancelListener(dialogInterface -> mViewModel.setEnableInquiryAlarm(true));
        dialog.setNegativeButton(view -> {
            mViewModel.setEnableInquiryAlarm(true);
            dialog.dismiss();
        });
        dialog.setPositiveButton(view -> {
            mViewModel.requestSetInquiryPush(false);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void startMainActivity() {
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity, removing the activities
        // above it and delivering the intent to it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume because the login state may have changed while another screen
        // was in front.
        initSideMenuEnable();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; it leaves the screen only when the drawer is already
        // closed.
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.sideMenu)) {
            mBinding.drawerLayout.closeDrawer(mBinding.sideMenu);
        } else {
            // 로그인 없음 상태에서는 back 버튼 처리 시 Main으로 이동한다.
            if (!QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                startMainActivity();
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Because the drawer closes on pause, the screen always comes back with the side menu
        // shut.
        super.onPause();

        // 사이드 메뉴 닫기.
        mBinding.drawerLayout.closeDrawer(mBinding.sideMenu);
    }
}
