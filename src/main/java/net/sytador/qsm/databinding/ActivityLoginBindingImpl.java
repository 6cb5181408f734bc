/*
 * Binds the login screen's views to a LoginViewModel. Three LiveData values from the view model
 * (an orientation, a nation list and a language list) feed two RecyclerViews through
 * LoginBindingAdapter, and the start button passes clicks to the view model. Changes are tracked
 * as bits in mDirtyFlags. setViewmodel, invalidateAll and the LiveData callbacks routed through
 * onFieldChange only set bits and request a rebind. executeBindings later reads and clears those
 * bits and pushes only the affected values into the views. The LiveData slots 0, 1 and 2 given to
 * updateLiveDataRegistration match the cases in onFieldChange and the low three flag bits.
 */
package net.sytador.qsm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.sytador.qsm.R;

/**
 * Also serves as the listener for the click callback built in the constructor, so start-button
 * clicks arrive at _internalCallbackOnClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements net.sytador.qsm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that only need an id take binding-array slots 4 to 9. Slots 0 to 3 hold the root
        // ScrollView and the three views the constructor receives from those indices, so
        // mapBindings below is asked for 10 slots.
        sViewsWithIds.put(R.id.login_top_guide, 4);
        sViewsWithIds.put(R.id.login_start_guide, 5);
        sViewsWithIds.put(R.id.login_end_guide, 6);
        sViewsWithIds.put(R.id.login_logo, 7);
        sViewsWithIds.put(R.id.login_site_title, 8);
        sViewsWithIds.put(R.id.login_language_title, 9);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The only click callback here, built with source id 1 and attached to the start button when
     * bit 0x10 is bound.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 10-entry array indexed by the
        // slot numbers used in sViewsWithIds and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields (LiveData slots 0 to 2). The casts must
        // match the superclass constructor's parameter order, or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.Button) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
        );
        // Tags of the mapped views are reset to null once mapBindings has used them.
        this.loginLanguageRecyclerView.setTag(null);
        this.loginSiteRecyclerView.setTag(null);
        this.loginStartButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new net.sytador.qsm.generated.callback.OnClickListener(this, 1);
        // Overwrites the field's all-ones starting value with bit 0x10 only and schedules the
        // first pass. That first pass installs the click listener and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag word is only touched under this object's lock, including the snapshot in
        // executeBindings, so no bit set by a concurrent change is lost.
        synchronized (this) {
            // Bit 0x10 has no source of its own. Every mask tested in executeBindings includes it,
            // so it forces all branches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable in this layout. Any other id leaves state untouched and
        // returns false.
        if (1 == variableId) {
            setViewmodel((net.sytador.qsm.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable net.sytador.qsm.login.LoginViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-read all three LiveData from the new view model and
            // re-register them. It does not reinstall the click listener.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the slot number given to updateLiveDataRegistration. Unknown slots
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelOrientation((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewmodelSvcNationList((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>>) object, fieldId);
            case 2:
                return onChangeViewmodelLanguageList((androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelOrientation(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelOrientation, int fieldId) {
        // Only fieldId 0 is handled. The handler sets this slot's bit and returns true so a rebind
        // follows, while other field ids return false. The two handlers below do the same with
        // bits 0x2 and 0x4.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelSvcNationList(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> ViewmodelSvcNationList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelLanguageList(androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> ViewmodelLanguageList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A change arriving during this pass sets a fresh
            // bit for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelOrientationGet = 0;
        net.sytador.qsm.login.LoginViewModel viewmodel = mViewmodel;
        java.util.List<net.sytador.qsm.data.LoginOptionItem> viewmodelLanguageListGet = null;
        java.util.List<net.sytador.qsm.data.LoginOptionItem> viewmodelSvcNationListGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelOrientation = null;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> viewmodelSvcNationList = null;
        androidx.lifecycle.LiveData<java.util.List<net.sytador.qsm.data.LoginOptionItem>> viewmodelLanguageList = null;
        java.lang.Integer viewmodelOrientationGetValue = null;

        // 0x1f covers all five bits. When none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is orientation (0x1), view model (0x8) or full refresh (0x10). For example, a
            // new orientation value sets only 0x1, so this mask matches but 0x1a and 0x1c do not,
            // and only the two setOrientation calls run.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.orientation
                        viewmodelOrientation = viewmodel.getOrientation();
                    }
                // Registration runs even when the LiveData is null, so slot 0 follows whatever the
                // current view model supplies.
                updateLiveDataRegistration(0, viewmodelOrientation);


                // safeUnbox turns a missing LiveData or a null value into 0, so setOrientation
                // always receives an int.
                if (viewmodelOrientation != null) {
                    // read viewmodel.orientation.getValue()
                    viewmodelOrientationGetValue = viewmodelOrientation.getValue();
                }


                // read safeUnbox(viewmodel.orientation.getValue())
                viewmodelOrientationGet = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelOrientationGetValue);
            }
            // 0x1a is nation list (0x2), view model or full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.svcNationList
                        viewmodelSvcNationList = viewmodel.getSvcNationList();
                    }
                updateLiveDataRegistration(1, viewmodelSvcNationList);


                if (viewmodelSvcNationList != null) {
                    // read viewmodel.svcNationList.getValue()
                    viewmodelSvcNationListGet = viewmodelSvcNationList.getValue();
                }
            }
            // 0x1c is language list (0x4), view model or full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.languageList
                        viewmodelLanguageList = viewmodel.getLanguageList();
                    }
                updateLiveDataRegistration(2, viewmodelLanguageList);


                if (viewmodelLanguageList != null) {
                    // read viewmodel.languageList.getValue()
                    viewmodelLanguageListGet = viewmodelLanguageList.getValue();
                }
            }
        }
        // Each view update is guarded by the same mask as its read, so a list is pushed only in a
        // pass that read it. The list is null when the view model or its LiveData is absent.
        if ((dirtyFlags & 0x1cL) != 0) {

            net.sytador.qsm.login.LoginBindingAdapter.setOptionData(this.loginLanguageRecyclerView, viewmodelLanguageListGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both RecyclerViews get the same orientation value in one pass.
            net.sytador.qsm.login.LoginBindingAdapter.setOrientation(this.loginLanguageRecyclerView, viewmodelOrientationGet);
            net.sytador.qsm.login.LoginBindingAdapter.setOrientation(this.loginSiteRecyclerView, viewmodelOrientationGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            net.sytador.qsm.login.LoginBindingAdapter.setOptionData(this.loginSiteRecyclerView, viewmodelSvcNationListGet);
        }
        // Only invalidateAll sets 0x10, so the listener is attached on the first pass and on
        // explicit full refreshes, not when the view model is swapped.
        if ((dirtyFlags & 0x10L) != 0) {

            this.loginStartButton.setOnClickListener(mCallback5);
        }
    }

    /**
     * sourceId is not checked because mCallback5 is the only callback routed here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        net.sytador.qsm.login.LoginViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;


        // The null check and the call use one local copy of mViewmodel, so both see the same
        // reference. A click with no view model does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onButtonClicked(net.sytador.qsm.login.LoginClickEvent.START);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.orientation
        flag 1 (0x2L): viewmodel.svcNationList
        flag 2 (0x4L): viewmodel.languageList
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
