/*
 * Keeps the settings screen's views in step with a SettingViewModel by tracking pending changes in
 * a bitmask. Each of the five observed LiveData sources owns one bit from 0x1 to 0x10, a new view
 * model sets 0x20 and a full rebind sets 0x40. Change callbacks set their bits under the instance
 * lock and request a rebind. executeBindings then takes and clears the mask, re-reads only the
 * sources whose bits are set and pushes their values into the views. Four click callbacks and the
 * checkbox's inverse listener carry user input the other way, into the view model.
 */
package net.sytador.qsm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sytador.qsm.R;
import net.sytador.qsm.generated.callback.OnClickListener;
import net.sytador.qsm.setting.SettingClickEvent;

/**
 * Implementing the callback Listener lets each of the four OnClickListener instances made in the
 * constructor call back into _internalCallbackOnClick with its own number.
 */
@SuppressWarnings("unchecked")
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements net.sytador.qsm.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array. Slots 7 to 14 hold views found by id, and
        // slots 0 to 6 hold the views whose tags the constructor clears, for 15 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.bottomNavigationView, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.currentVersion, 10);
        sViewsWithIds.put(R.id.titleMenuAppPush, 11);
        sViewsWithIds.put(R.id.appPushSettingLayout, 12);
        sViewsWithIds.put(R.id.titleMenuPush, 13);
        sViewsWithIds.put(R.id.pushSettingLayout, 14);
    }
    /**
     * The click callbacks by number are 1 for the top title view, 2 for the back button, 3 for the
     * language text and 4 for the developer mode view. These numbers match the cases of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener appPushCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and writes that state back into the view
        // model's inquiryPushCheck.
        @Override
        public void onChange() {
            // The state is read before any null check, but it is stored only when both the view
            // model and its inquiryPushCheck exist. Otherwise the tap changes the box alone.
            boolean callbackArg_0 = appPushCheckBox.isChecked();
            // localize variables for thread safety
            // viewmodel
            net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.inquiryPushCheck
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelInquiryPushCheck = null;
            // viewmodel.inquiryPushCheck != null
            boolean viewmodelInquiryPushCheckJavaLangObjectNull = false;


            // The local copy is tested rather than mViewmodel, so a setViewmodel call between the
            // test and the use cannot swap in a null.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelInquiryPushCheck = viewmodel.getInquiryPushCheck();

                viewmodelInquiryPushCheckJavaLangObjectNull = (viewmodelInquiryPushCheck) != (null);
                if (viewmodelInquiryPushCheckJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which is where the checkbox
                    // reports its changes.
                    viewmodelInquiryPushCheck.setValue(((callbackArg_0)));
                }
            }
        }
    };
    // Dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 15 slots: the seven tagged views at 0 to 6 plus the eight id entries at 7
     * to 14.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData fields, local ids 0 to 4, as used by
        // onFieldChange and updateLiveDataRegistration. Each cast pairs a slot with the superclass
        // parameter in that position, so slot numbers and argument order must change together.
        super(bindingComponent, root, 5
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ImageButton) bindings[2]
                , (net.sytador.qsm.view.web.WebNavigationView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (net.sytador.qsm.view.QsmDrawerLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ScrollView) bindings[9]
                , (net.sytador.qsm.sidemenu.SideMenuView) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[1]
        );
        // Clears the tags on the seven views that mapBindings located by tag. setRootTag then
        // stores this binding on the root view.
        this.appPushCheckBox.setTag(null);
        this.backButton.setTag(null);
        this.developerMode.setTag(null);
        this.drawerLayout.setTag(null);
        this.languageText.setTag(null);
        this.sideMenu.setTag(null);
        this.topTitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // This call must follow the callback creation, because the first pass with bit 0x40
        // installs mCallback1 to mCallback4 on their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the mask rather than OR-ing into it, yet 0x40 alone is enough. Every
            // mask in executeBindings includes 0x40 (for example, 0x40 & 0x61 = 0x40), so all
            // reads and view updates run.
            mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1L before the constructor's invalidateAll
            // replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model. For any other id nothing is stored, and false tells the
        // caller the variable is unknown to this binding.
        if (1 == variableId) {
            setViewmodel((net.sytador.qsm.setting.SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable net.sytador.qsm.setting.SettingViewModel Viewmodel) {
        // Bit 0x20 is part of every source mask (0x61, 0x62, 0x64, 0x68, 0x70), so the next pass
        // re-reads all five LiveData sources from the new view model, even when that view model is
        // null.
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of this binding that property 1, the view model, changed before the
        // rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot, 0 to 4, under which executeBindings registered the LiveData.
        // An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelQpostSideMenuCount((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenuCount>>) object, fieldId);
            case 1:
                return onChangeViewmodelLanguageTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewmodelInquiryPushCheck((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewmodelDeveloperModeEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewmodelQpostSideMenu((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenu>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelQpostSideMenuCount(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenuCount>> ViewmodelQpostSideMenuCount, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed. Only then is the source's bit set
        // and true returned; any other fieldId leaves the mask alone. Bit 0x1 drives the side-menu
        // count read under mask 0x61 and the setMenuCount call.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelLanguageTitle(androidx.lifecycle.LiveData<java.lang.String> ViewmodelLanguageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 selects the language-title read and the languageText update.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelInquiryPushCheck(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelInquiryPushCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 selects the inquiryPushCheck read and the setChecked call on the
                // checkbox.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelDeveloperModeEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDeveloperModeEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 selects the developer-mode read and its visibility update.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelQpostSideMenu(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenu>> ViewmodelQpostSideMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 selects the side-menu list read and its adapter call.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. Changes that arrive while this pass runs
        // then set fresh bits and cause another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelDeveloperModeEnableViewVISIBLEViewGONE = 0;
        java.util.List<net.sytador.qsm.data.SideMenuCount> viewmodelQpostSideMenuCountValue = null;
        java.lang.String viewmodelLanguageTitleValue = null;
        boolean viewmodelInquiryPushCheckValue = false;
        java.lang.Boolean viewmodelInquiryPushCheckGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenuCount>> viewmodelQpostSideMenuCount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelLanguageTitle = null;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.SideMenu>> viewmodelQpostSideMenu = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelInquiryPushCheck = null;
        net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
        java.lang.Boolean viewmodelDeveloperModeEnableGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDeveloperModeEnable = null;
        boolean viewmodelDeveloperModeEnableViewGONE = false;
        java.util.List<net.sytador.qsm.data.SideMenu> viewmodelQpostSideMenuValue = null;

        // Every mask below is contained in 0x7f, so when no bits are pending the reads are skipped
        // and so are the view updates.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each source is read when its own bit, 0x20 or 0x40 is set. Here 0x61 = 0x1 | 0x20 |
            // 0x40, and 0x62, 0x64, 0x68 and 0x70 do the same for the other four sources.
            if ((dirtyFlags & 0x61L) != 0) {


                    // read viewmodel.qpostSideMenuCount
                    viewmodelQpostSideMenuCount = null;
                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;



                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelQpostSideMenuCount = viewmodel.getQpostSideMenuCount();
                    }
                    // Registration slot 0 is pointed at the current LiveData even when it is null,
                    // so replacing the view model drops the observer on the old source.
                    updateLiveDataRegistration(0, viewmodelQpostSideMenuCount);


                    // With no view model or no LiveData the value stays null, and null is what
                    // reaches setMenuCount.
                    if (viewmodelQpostSideMenuCount != null) {
                        // read viewmodel.qpostSideMenuCount.getValue()
                        viewmodelQpostSideMenuCountValue = viewmodelQpostSideMenuCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    // read viewmodel.languageTitle
                    viewmodelLanguageTitle = null;
                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;



                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelLanguageTitle = viewmodel.getLanguageTitle();
                    }
                    updateLiveDataRegistration(1, viewmodelLanguageTitle);


                    // As above, a missing source leaves the value null, and languageText is set to
                    // null text.
                    if (viewmodelLanguageTitle != null) {
                        // read viewmodel.languageTitle.getValue()
                        viewmodelLanguageTitleValue = viewmodelLanguageTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    // read viewmodel.inquiryPushCheck
                    viewmodelInquiryPushCheck = null;
                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;



                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelInquiryPushCheck = viewmodel.getInquiryPushCheck();
                    }
                    updateLiveDataRegistration(2, viewmodelInquiryPushCheck);


                    // safeUnbox maps a null Boolean to false, so a missing view model or an unset
                    // value leaves the box unchecked.
                    if (viewmodelInquiryPushCheck != null) {
                        // read viewmodel.inquiryPushCheck.getValue()
                        viewmodelInquiryPushCheckGetValue = viewmodelInquiryPushCheck.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.inquiryPushCheck.getValue())
                    viewmodelInquiryPushCheckValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelInquiryPushCheckGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    // read viewmodel.developerModeEnable
                    viewmodelDeveloperModeEnable = null;
                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;



                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelDeveloperModeEnable = viewmodel.getDeveloperModeEnable();
                    }
                    updateLiveDataRegistration(3, viewmodelDeveloperModeEnable);


                    // As with the checkbox, null becomes false. True gives VISIBLE, while false or
                    // null gives GONE.
                    if (viewmodelDeveloperModeEnable != null) {
                        // read viewmodel.developerModeEnable.getValue()
                        viewmodelDeveloperModeEnableGetValue = viewmodelDeveloperModeEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.developerModeEnable.getValue())
                    viewmodelDeveloperModeEnableViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDeveloperModeEnableGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewmodelDeveloperModeEnableViewGONE) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.developerModeEnable.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelDeveloperModeEnableViewVISIBLEViewGONE = ((viewmodelDeveloperModeEnableViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewmodel.qpostSideMenu
                    viewmodelQpostSideMenu = null;
                    // viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;



                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelQpostSideMenu = viewmodel.getQpostSideMenu();
                    }
                    updateLiveDataRegistration(4, viewmodelQpostSideMenu);


                    // A missing view model or source passes a null list to the side menu.
                    if (viewmodelQpostSideMenu != null) {
                        // read viewmodel.qpostSideMenu.getValue()
                        viewmodelQpostSideMenuValue = viewmodelQpostSideMenu.getValue();
                    }
            }
        }
        // Each update tests the same mask as its read, so a view is touched only when its source,
        // a new view model or a full rebind made it dirty.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.appPushCheckBox, viewmodelInquiryPushCheckValue);
        }
        // Listeners are attached only on a full rebind, that is, the first pass or a pass after
        // invalidateAll. With a null OnCheckedChangeListener, only the inverse listener receives
        // checkbox changes.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.appPushCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, appPushCheckBoxandroidCheckedAttrChanged);
            this.backButton.setOnClickListener(mCallback2);
            this.developerMode.setOnClickListener(mCallback4);
            this.languageText.setOnClickListener(mCallback3);
            this.topTitleView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.developerMode.setVisibility(viewmodelDeveloperModeEnableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageText, viewmodelLanguageTitleValue);
        }
        // This update and the next both target sideMenu; when both are dirty, the list is applied
        // before its counts.
        if ((dirtyFlags & 0x70L) != 0) {
            net.sytador.qsm.setting.SettingBindingAdapter.setQPostSideMenu(this.sideMenu, viewmodelQpostSideMenuValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            net.sytador.qsm.setting.SettingBindingAdapter.setMenuCount(this.sideMenu, viewmodelQpostSideMenuCountValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // sourceId is the number given to each OnClickListener in the constructor. Every case acts
        // only when the view model is non-null, so clicks before setViewmodel do nothing.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewmodel
                net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onButtonClicked(SettingClickEvent.DEVELOPER_MODE);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onButtonClicked(SettingClickEvent.BACK);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onButtonClicked(SettingClickEvent.LANGUAGE_DIALOG);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                net.sytador.qsm.setting.SettingViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Unlike the other three cases, a tap on the top title view calls
                    // updateHiddenCount instead of sending a SettingClickEvent.
                    viewmodel.updateHiddenCount();
                }
                break;
            }
        }
    }
}
