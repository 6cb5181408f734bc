/*
 * Binds the activity_setting_display_menu row layout. inflate builds the layout and passes its
 * root to bind, which finds the border, move button, switch checkbox and title text by id and
 * keeps them, with the root, as final fields. A missing view stops bind with a
 * NullPointerException that names its id.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivitySettingDisplayMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View border;

    @NonNull
    public final ImageView moveBtn;

    @NonNull
    public final CheckBox switchBtn;

    @NonNull
    public final TextView titleText;

    private ActivitySettingDisplayMenuBinding(@NonNull LinearLayout rootView, @NonNull View border,
                                              @NonNull ImageView moveBtn, @NonNull CheckBox switchBtn, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.border = border;
        this.moveBtn = moveBtn;
        this.switchBtn = switchBtn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivitySettingDisplayMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingDisplayMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent is passed only so the root can take layout params from it; attaching is left
        // to the next lines. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_setting_display_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingDisplayMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block with id still holding that lookup's id, so
        // the code after the block runs only on failure.
        missingId: {
            id = R.id.border;
            View border = rootView.findViewById(id);
            if (border == null) {
                break missingId;
            }

            id = R.id.moveBtn;
            ImageView moveBtn = rootView.findViewById(id);
            if (moveBtn == null) {
                break missingId;
            }

            id = R.id.switchBtn;
            CheckBox switchBtn = rootView.findViewById(id);
            if (switchBtn == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ActivitySettingDisplayMenuBinding((LinearLayout) rootView, border, moveBtn, switchBtn,
                    titleText);
        }
        // getResourceName turns the stored id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
