/*
 * Holds typed references to the fifteen views of the settings layout: the header, back button,
 * push and app-push rows with their checkbox and titles, version, developer mode and language
 * texts, the scroll view, the drawer with its side menu, and the bottom web navigation. It also
 * holds the bound SettingViewModel. The constructor keeps each view in a final field, and the view
 * model is read through getViewmodel and set through the abstract setViewmodel.
 */
package net.sytador.qsm.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.sytador.qsm.setting.SettingViewModel;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.view.QsmDrawerLayout;
import net.sytador.qsm.view.web.WebNavigationView;

/**
 * The binding of activity_setting (ActivitySettingBindingImpl fills it).
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox appPushCheckBox;
    @NonNull
    public final RelativeLayout appPushSettingLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final WebNavigationView bottomNavigationView;
    @NonNull
    public final TextView currentVersion;
    @NonNull
    public final TextView developerMode;
    @NonNull
    public final QsmDrawerLayout drawerLayout;
    @NonNull
    public final TextView languageText;
    @NonNull
    public final RelativeLayout pushSettingLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SideMenuView sideMenu;
    @NonNull
    public final TextView titleMenuAppPush;
    @NonNull
    public final TextView titleMenuPush;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout topTitleView;

    @Bindable
    protected SettingViewModel mViewmodel;

    /**
     * _localFieldCount goes to ViewDataBinding untouched; the fifteen views must arrive in exactly
     * this parameter order, since each is assigned by position.
     */
    protected ActivitySettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            CheckBox appPushCheckBox, RelativeLayout appPushSettingLayout, ImageButton backButton,
            WebNavigationView bottomNavigationView, TextView currentVersion, TextView developerMode,
            QsmDrawerLayout drawerLayout, TextView languageText, RelativeLayout pushSettingLayout,
            ScrollView scrollView, SideMenuView sideMenu, TextView titleMenuAppPush, TextView titleMenuPush,
            TextView titleText, RelativeLayout topTitleView) {
        // ViewDataBinding is set up first, as Java requires, before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appPushCheckBox = appPushCheckBox;
        this.appPushSettingLayout = appPushSettingLayout;
        this.backButton = backButton;
        this.bottomNavigationView = bottomNavigationView;
        this.currentVersion = currentVersion;
        this.developerMode = developerMode;
        this.drawerLayout = drawerLayout;
        this.languageText = languageText;
        this.pushSettingLayout = pushSettingLayout;
        this.scrollView = scrollView;
        this.sideMenu = sideMenu;
        this.titleMenuAppPush = titleMenuAppPush;
        this.titleMenuPush = titleMenuPush;
        this.titleText = titleText;
        this.topTitleView = topTitleView;
    }

    /**
     * Implemented by the concrete binding; the parameter may be null.
     */
    public abstract void setViewmodel(@Nullable SettingViewModel viewmodel);

    @Nullable
    public SettingViewModel getViewmodel() {
        return mViewmodel;
    }
}
