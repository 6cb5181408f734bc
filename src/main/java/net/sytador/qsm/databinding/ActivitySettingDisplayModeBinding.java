/*
 * Binds the activity_setting_display_mode layout, whose root is the drawer layout. inflate builds
 * the layout and hands the root to bind. bind looks up the bottom navigation view, recycler view,
 * side menu, side menu button, title text and top title view by id, and uses the root itself as
 * drawerLayout. The result holds these seven views plus the root as final fields. A missing view
 * ends bind with a NullPointerException that names its id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.view.QsmDrawerLayout;
import net.sytador.qsm.view.web.WebNavigationView;

public final class ActivitySettingDisplayModeBinding implements ViewBinding {
    @NonNull
    private final QsmDrawerLayout rootView;

    @NonNull
    public final WebNavigationView bottomNavigationView;

    @NonNull
    public final QsmDrawerLayout drawerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SideMenuView sideMenu;

    @NonNull
    public final ImageButton sideMenuButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout topTitleView;

    /**
     * The constructor is private so that instances come only from bind, after each view has been
     * found.
     */
    private ActivitySettingDisplayModeBinding(@NonNull QsmDrawerLayout rootView,
                                              @NonNull WebNavigationView bottomNavigationView, @NonNull QsmDrawerLayout drawerLayout,
                                              @NonNull RecyclerView recyclerView, @NonNull SideMenuView sideMenu,
                                              @NonNull ImageButton sideMenuButton, @NonNull TextView titleText,
                                              @NonNull RelativeLayout topTitleView) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.drawerLayout = drawerLayout;
        this.recyclerView = recyclerView;
        this.sideMenu = sideMenu;
        this.sideMenuButton = sideMenuButton;
        this.titleText = titleText;
        this.topTitleView = topTitleView;
    }

    @Override
    @NonNull
    public QsmDrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingDisplayModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingDisplayModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Passing the parent with attach set to false lets the root take layout params before it
        // is added by hand. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_setting_display_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingDisplayModeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // Lookups run in field order and the first null one is the one reported; later ids are
        // never searched.
        missingId: {
            id = R.id.bottomNavigationView;
            WebNavigationView bottomNavigationView = rootView.findViewById(id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            // drawerLayout is the root itself, so it has no id lookup and can never be reported
            // missing. The cast throws ClassCastException if the root is another type. The same
            // object is passed twice below, as rootView and as drawerLayout.
            QsmDrawerLayout drawerLayout = (QsmDrawerLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sideMenu;
            SideMenuView sideMenu = rootView.findViewById(id);
            if (sideMenu == null) {
                break missingId;
            }

            id = R.id.sideMenuButton;
            ImageButton sideMenuButton = rootView.findViewById(id);
            if (sideMenuButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.topTitleView;
            RelativeLayout topTitleView = rootView.findViewById(id);
            if (topTitleView == null) {
                break missingId;
            }

            return new ActivitySettingDisplayModeBinding((QsmDrawerLayout) rootView, bottomNavigationView,
                    drawerLayout, recyclerView, sideMenu, sideMenuButton, titleText, topTitleView);
        }
        // The message uses the full resource name of the id stored by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
