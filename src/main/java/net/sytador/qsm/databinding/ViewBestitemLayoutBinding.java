/*
 * Binds the view_bestitem_layout section: a BestItemListView, a title RelativeLayout, an
 * empty-state text, a period text and a plain divider view, all under a RelativeLayout root. The
 * root is also published as bestItemLayout. bind resolves the five children in field order before
 * constructing the binding. A missing child stops bind with a NullPointerException naming its
 * resource.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.main.BestItemListView;

public final class ViewBestitemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bestItemLayout;

  @NonNull
  public final BestItemListView bestItemView;

  @NonNull
  public final RelativeLayout bestitemtitle;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView periodText;

  /**
   * titleLine is typed as a plain View, so any view class at that ID binds, and callers get no
   * widget-specific methods on it.
   */
  @NonNull
  public final View titleLine;

  private ViewBestitemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bestItemLayout, @NonNull BestItemListView bestItemView,
      @NonNull RelativeLayout bestitemtitle, @NonNull TextView emptyView,
      @NonNull TextView periodText, @NonNull View titleLine) {
    this.rootView = rootView;
    this.bestItemLayout = bestItemLayout;
    this.bestItemView = bestItemView;
    this.bestitemtitle = bestitemtitle;
    this.emptyView = emptyView;
    this.periodText = periodText;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBestitemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBestitemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bestitem_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBestitemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for bestItemLayout: it is the root, cast once here.
      RelativeLayout bestItemLayout = (RelativeLayout) rootView;

      id = R.id.bestItemView;
      BestItemListView bestItemView = rootView.findViewById(id);
      if (bestItemView == null) {
        break missingId;
      }

      id = R.id.bestitemtitle;
      RelativeLayout bestitemtitle = rootView.findViewById(id);
      if (bestitemtitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = rootView.findViewById(id);
      if (periodText == null) {
        break missingId;
      }

      // The ID uses the snake_case name title_line while the field uses camel case, so renaming
      // the ID in the layout means changing this reference as well.
      id = R.id.title_line;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every field of the new
      // binding is set.
      return new ViewBestitemLayoutBinding((RelativeLayout) rootView, bestItemLayout, bestItemView,
          bestitemtitle, emptyView, periodText, titleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
