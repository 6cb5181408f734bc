/*
 * Binds the activity_signature layout. inflate builds the layout and passes its root to bind,
 * which finds fifteen child views by id. These include the SignView and its FrameLayout, the
 * message EditText, the cancel, clear and save buttons, and several text and table views. Lookups
 * run in a fixed order, and the first missing view ends bind with a NullPointerException that
 * names its id. On success the views are stored, with the root, as final fields.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.SignView;

public final class ActivitySignatureBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout buttons;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button clear;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TableLayout memo;

    @NonNull
    public final EditText msgText;

    @NonNull
    public final TextView orderNm;

    @NonNull
    public final TextView orderlist;

    @NonNull
    public final TextView recipient;

    @NonNull
    public final Button save;

    @NonNull
    public final TextView sender;

    @NonNull
    public final SignView sign;

    @NonNull
    public final FrameLayout signLayout;

    @NonNull
    public final TableLayout table;

    @NonNull
    public final TextView titleText;

    /**
     * Takes the root plus the fifteen views in the same order in which bind finds them. Because
     * the constructor is private, bind is the only way to create an instance.
     */
    private ActivitySignatureBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttons,
                                     @NonNull Button cancel, @NonNull Button clear, @NonNull RelativeLayout headerLayout,
                                     @NonNull TableLayout memo, @NonNull EditText msgText, @NonNull TextView orderNm,
                                     @NonNull TextView orderlist, @NonNull TextView recipient, @NonNull Button save,
                                     @NonNull TextView sender, @NonNull SignView sign, @NonNull FrameLayout signLayout,
                                     @NonNull TableLayout table, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.cancel = cancel;
        this.clear = clear;
        this.headerLayout = headerLayout;
        this.memo = memo;
        this.msgText = msgText;
        this.orderNm = orderNm;
        this.orderlist = orderlist;
        this.recipient = recipient;
        this.save = save;
        this.sender = sender;
        this.sign = sign;
        this.signLayout = signLayout;
        this.table = table;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // With attach set to false, a parent still lets the root take layout params; the root is
        // added by hand only when asked. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignatureBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // Lookup order matches the field order, so when several views are absent only the first
        // one in this order is reported.
        missingId: {
            id = R.id.buttons;
            RelativeLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.cancel;
            Button cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.clear;
            Button clear = rootView.findViewById(id);
            if (clear == null) {
                break missingId;
            }

            // The resource ids here use underscores while the fields use camel case: header_layout
            // becomes headerLayout, and order_nm and title_text below follow the same pattern.
            id = R.id.header_layout;
            RelativeLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.memo;
            TableLayout memo = rootView.findViewById(id);
            if (memo == null) {
                break missingId;
            }

            id = R.id.msgText;
            EditText msgText = rootView.findViewById(id);
            if (msgText == null) {
                break missingId;
            }

            id = R.id.order_nm;
            TextView orderNm = rootView.findViewById(id);
            if (orderNm == null) {
                break missingId;
            }

            id = R.id.orderlist;
            TextView orderlist = rootView.findViewById(id);
            if (orderlist == null) {
                break missingId;
            }

            id = R.id.recipient;
            TextView recipient = rootView.findViewById(id);
            if (recipient == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.sender;
            TextView sender = rootView.findViewById(id);
            if (sender == null) {
                break missingId;
            }

            // findViewById returns its generic type. A view with this id that is not a SignView
            // therefore throws ClassCastException at the assignment rather than being reported as
            // missing.
            id = R.id.sign;
            SignView sign = rootView.findViewById(id);
            if (sign == null) {
                break missingId;
            }

            id = R.id.signLayout;
            FrameLayout signLayout = rootView.findViewById(id);
            if (signLayout == null) {
                break missingId;
            }

            id = R.id.table;
            TableLayout table = rootView.findViewById(id);
            if (table == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout root is not a
            // RelativeLayout.
            return new ActivitySignatureBinding((RelativeLayout) rootView, buttons, cancel, clear, headerLayout, memo,
                    msgText, orderNm, orderlist, recipient, save, sender, sign, signLayout, table, titleText);
        }
        // getResourceName turns the stored id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
