/*
 * Binds a layout with a LinearLayout root to five ImageButtons found by id, and exposes them as
 * public final fields alongside getRoot. Both inflate overloads finish in bind. bind resolves the
 * five buttons in the order the fields are declared and either constructs the holder with all of
 * them or stops at the first absent id and throws. Field names follow the view ids exactly, so the
 * spelling of fowardButton must match the id in the layout for the lookup to succeed.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewWebNavigationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton fowardButton;

    @NonNull
    public final ImageButton helpButton;

    @NonNull
    public final ImageButton homeButton;

    @NonNull
    public final ImageButton refreshButton;

    /**
     * Only bind calls this, and it does so after all five lookups return non-null, so every
     * instance holds all five buttons.
     */
    private ViewWebNavigationBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageButton backButton, @NonNull ImageButton fowardButton,
                                     @NonNull ImageButton helpButton, @NonNull ImageButton homeButton,
                                     @NonNull ImageButton refreshButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.fowardButton = fowardButton;
        this.helpButton = helpButton;
        this.homeButton = homeButton;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWebNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach. The root is returned detached and without
        // layout params derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWebNavigationBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attaching: the parent only supplies layout params,
        // and the inflated root itself comes back for bind to search.
        View root = inflater.inflate(R.layout.view_web_navigation, parent, false);
        if (attachToParent) {
            // Throws if parent is null while attachToParent is true, because the attach is
            // performed here rather than by the inflater.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWebNavigationBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // The labeled block is the single failure path. Any null lookup breaks out with id holding
        // the id that failed. Lookups stop at the first failure, so later ids are not checked.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = (ImageButton) rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // The id and field both use the spelling fowardButton, and they must stay in step with
            // the layout resource for this lookup to find the button.
            id = R.id.fowardButton;
            ImageButton fowardButton = (ImageButton) rootView.findViewById(id);
            if (fowardButton == null) {
                break missingId;
            }

            id = R.id.helpButton;
            ImageButton helpButton = (ImageButton) rootView.findViewById(id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.homeButton;
            ImageButton homeButton = (ImageButton) rootView.findViewById(id);
            if (homeButton == null) {
                break missingId;
            }

            id = R.id.refreshButton;
            ImageButton refreshButton = (ImageButton) rootView.findViewById(id);
            if (refreshButton == null) {
                break missingId;
            }

            // Reached only when all five buttons resolve; the cast requires a LinearLayout root
            // and throws ClassCastException otherwise.
            return new ViewWebNavigationBinding((LinearLayout) rootView, backButton, fowardButton,
                    helpButton, homeButton, refreshButton);
        }
        // Resolving the id to its resource name makes the error name the absent view instead of a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
