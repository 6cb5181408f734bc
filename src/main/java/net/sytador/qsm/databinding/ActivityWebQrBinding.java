/*
 * Binds the activity_web_qr layout to typed fields: a bottom navigation bar, a scan-code text
 * view, a progress bar, a header container and a WebView under a RelativeLayout root. inflate
 * creates the tree and hands it to bind. bind resolves the five children by id in a fixed order
 * and builds the holder only if all are found.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.web.WebNavigationView;

public final class ActivityWebQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebNavigationView bottomNavigationView;

  @NonNull
  public final TextView btnScanCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout topTitleView;

  @NonNull
  public final WebView webView;

  private ActivityWebQrBinding(@NonNull RelativeLayout rootView,
      @NonNull WebNavigationView bottomNavigationView, @NonNull TextView btnScanCode,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout topTitleView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.btnScanCode = btnScanCode;
    this.progressBar = progressBar;
    this.topTitleView = topTitleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent, when present, only supplies layout params,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_web_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebQrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      WebNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.btnScanCode;
      TextView btnScanCode = rootView.findViewById(id);
      if (btnScanCode == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // topTitleView is typed as a plain RelativeLayout in this layout, so the view with this id
      // must be a RelativeLayout or the assignment throws ClassCastException.
      id = R.id.topTitleView;
      RelativeLayout topTitleView = rootView.findViewById(id);
      if (topTitleView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ActivityWebQrBinding((RelativeLayout) rootView, bottomNavigationView, btnScanCode,
          progressBar, topTitleView, webView);
    }
    // id holds whichever lookup failed first; for instance, a missing progressBar is reported even
    // if webView is also absent, because progressBar is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
