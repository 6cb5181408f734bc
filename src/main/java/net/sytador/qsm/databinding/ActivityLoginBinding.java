/*
 * Holds typed references to the nine views of the login layout (guidelines, the site and language
 * lists with their titles, the logo and the start button) and the bound LoginViewModel. The
 * constructor takes every view from the concrete binding and keeps it in a final field, and
 * getViewmodel returns the bindable field mViewmodel, which may be null.
 */
package net.sytador.qsm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.login.LoginViewModel;

/**
 * The binding of activity_login (ActivityLoginBindingImpl fills it).
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final Guideline loginEndGuide;
    @NonNull
    public final RecyclerView loginLanguageRecyclerView;
    @NonNull
    public final TextView loginLanguageTitle;
    @NonNull
    public final ImageView loginLogo;
    @NonNull
    public final RecyclerView loginSiteRecyclerView;
    @NonNull
    public final TextView loginSiteTitle;
    @NonNull
    public final Button loginStartButton;
    @NonNull
    public final Guideline loginStartGuide;
    @NonNull
    public final Guideline loginTopGuide;

    @Bindable
    protected LoginViewModel mViewmodel;

    /**
     * _localFieldCount goes to ViewDataBinding untouched; the nine views must arrive in exactly
     * this parameter order, since each is assigned by position.
     */
    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Guideline loginEndGuide, RecyclerView loginLanguageRecyclerView, TextView loginLanguageTitle,
            ImageView loginLogo, RecyclerView loginSiteRecyclerView, TextView loginSiteTitle,
            Button loginStartButton, Guideline loginStartGuide, Guideline loginTopGuide) {
        // ViewDataBinding is set up first, as Java requires, before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.loginEndGuide = loginEndGuide;
        this.loginLanguageRecyclerView = loginLanguageRecyclerView;
        this.loginLanguageTitle = loginLanguageTitle;
        this.loginLogo = loginLogo;
        this.loginSiteRecyclerView = loginSiteRecyclerView;
        this.loginSiteTitle = loginSiteTitle;
        this.loginStartButton = loginStartButton;
        this.loginStartGuide = loginStartGuide;
        this.loginTopGuide = loginTopGuide;
    }

    /**
     * Implemented by the concrete binding; the parameter may be null.
     */
    public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

    @Nullable
    public LoginViewModel getViewmodel() {
        return mViewmodel;
    }
}
