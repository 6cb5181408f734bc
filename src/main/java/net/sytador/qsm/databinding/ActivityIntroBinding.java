/*
 * Binds the activity_intro layout to typed fields for its five children: a LinearLayout, a
 * progress bar, two text views and a WebView. inflate loads the layout without attaching it, adds
 * it to the parent if asked, and passes the root to bind. bind finds each child by ID and throws a
 * NullPointerException naming the first ID it cannot find. The root must be a RelativeLayout,
 * because bind casts it before calling the private constructor.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout introLinear;

  @NonNull
  public final ProgressBar introStateProgressbar;

  @NonNull
  public final TextView introStateTextView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final WebView webview;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout introLinear,
      @NonNull ProgressBar introStateProgressbar, @NonNull TextView introStateTextView,
      @NonNull TextView versionText, @NonNull WebView webview) {
    this.rootView = rootView;
    this.introLinear = introLinear;
    this.introStateProgressbar = introStateProgressbar;
    this.introStateTextView = introStateTextView;
    this.versionText = versionText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs, rather
    // than the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.intro_linear;
      LinearLayout introLinear = rootView.findViewById(id);
      if (introLinear == null) {
        break missingId;
      }

      id = R.id.intro_state_progressbar;
      ProgressBar introStateProgressbar = rootView.findViewById(id);
      if (introStateProgressbar == null) {
        break missingId;
      }

      id = R.id.intro_state_text_view;
      TextView introStateTextView = rootView.findViewById(id);
      if (introStateTextView == null) {
        break missingId;
      }

      // versionText is a camel-case ID while the others are snake_case, so its field name is the
      // ID as written.
      id = R.id.versionText;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.webview;
      // Like every lookup here, a view of the wrong type under this ID throws ClassCastException
      // rather than being treated as missing.
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast needs the layout's root element to be
      // a RelativeLayout, or it throws ClassCastException.
      return new ActivityIntroBinding((RelativeLayout) rootView, introLinear, introStateProgressbar,
          introStateTextView, versionText, webview);
    }
    // getResourceName converts the int ID into a package:id/entry name, so the message says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
