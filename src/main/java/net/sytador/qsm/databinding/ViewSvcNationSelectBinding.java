/*
 * Binds a layout with a RelativeLayout root to six child views found by id: two buttons, a nested
 * RelativeLayout, a ListView, an ImageView and one plain View. Both inflate overloads pass the
 * inflated root to bind. bind resolves each child in field order and either builds the holder with
 * all six references or throws for the first id it cannot find. Callers use the public fields
 * directly and getRoot for the whole tree, so no lookup repeats after construction.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewSvcNationSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final RelativeLayout selectNationTitleLayout;

    @NonNull
    public final ListView svcNationList;

    @NonNull
    public final View svcNationListBottom;

    @NonNull
    public final ImageView viewDivider;

    /**
     * Only reached from bind once every argument has been checked for null, so the NonNull marks
     * on the fields hold for each instance.
     */
    private ViewSvcNationSelectBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
                                       @NonNull Button btnRight, @NonNull RelativeLayout selectNationTitleLayout,
                                       @NonNull ListView svcNationList, @NonNull View svcNationListBottom,
                                       @NonNull ImageView viewDivider) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.selectNationTitleLayout = selectNationTitleLayout;
        this.svcNationList = svcNationList;
        this.svcNationListBottom = svcNationListBottom;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSvcNationSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no container and no attaching. The root then keeps none of
        // the layout params declared in the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSvcNationSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout's own root, while the parent is
        // still used to build that root's layout params.
        View root = inflater.inflate(R.layout.view_svc_nation_select, parent, false);
        // A null parent combined with attachToParent true fails here, because the attach is done
        // manually.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSvcNationSelectBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // The label gives the lookups a single shared failure exit. Each null result breaks out
        // with id still holding the id that failed, and reaching the return means all six lookups
        // succeeded.
        missingId: {
            id = R.id.btnLeft;
            Button btnLeft = (Button) rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnRight;
            Button btnRight = (Button) rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.select_nation_title_layout;
            RelativeLayout selectNationTitleLayout = (RelativeLayout) rootView.findViewById(id);
            if (selectNationTitleLayout == null) {
                break missingId;
            }

            id = R.id.svc_nation_list;
            ListView svcNationList = (ListView) rootView.findViewById(id);
            if (svcNationList == null) {
                break missingId;
            }

            id = R.id.svc_nation_list_bottom;
            // This lookup has no cast because the field is typed as View, so whatever view carries
            // this id is accepted.
            View svcNationListBottom = rootView.findViewById(id);
            if (svcNationListBottom == null) {
                break missingId;
            }

            id = R.id.view_divider;
            ImageView viewDivider = (ImageView) rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout means a root of any other type throws
            // ClassCastException instead of the missing-view exception.
            return new ViewSvcNationSelectBinding((RelativeLayout) rootView, btnLeft, btnRight,
                    selectNationTitleLayout, svcNationList, svcNationListBottom, viewDivider);
        }
        // getResourceName converts the numeric id into its resource name, so the message names the
        // view rather than giving a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
