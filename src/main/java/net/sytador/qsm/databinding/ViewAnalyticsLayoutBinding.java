/*
 * Binds the view_analytics_layout section, which holds an AnalyticsView chart, a currency label,
 * an empty-state text, two caption texts and a ConstraintLayout title bar. The root RelativeLayout
 * is exposed twice, through getRoot and as analyticsLayout, since analyticsLayout is the root
 * itself and is not looked up. bind looks up the six descendants in turn and throws with the
 * resource name of the first one missing. inflate passes its freshly inflated root to bind.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.chart.AnalyticsView;

public final class ViewAnalyticsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout analyticsLayout;

  /**
   * The layout must declare an AnalyticsView, or a subclass of it, at this ID, or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final AnalyticsView analyticsView;

  @NonNull
  public final TextView chartCurrency;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView last7days;

  @NonNull
  public final TextView nooforders;

  @NonNull
  public final ConstraintLayout titleLayout;

  private ViewAnalyticsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout analyticsLayout, @NonNull AnalyticsView analyticsView,
      @NonNull TextView chartCurrency, @NonNull TextView emptyView, @NonNull TextView last7days,
      @NonNull TextView nooforders, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.analyticsLayout = analyticsLayout;
    this.analyticsView = analyticsView;
    this.chartCurrency = chartCurrency;
    this.emptyView = emptyView;
    this.last7days = last7days;
    this.nooforders = nooforders;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_analytics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException rather than with the missing-view message.
      RelativeLayout analyticsLayout = (RelativeLayout) rootView;

      id = R.id.analyticsView;
      AnalyticsView analyticsView = rootView.findViewById(id);
      if (analyticsView == null) {
        break missingId;
      }

      id = R.id.chartCurrency;
      TextView chartCurrency = rootView.findViewById(id);
      if (chartCurrency == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.last7days;
      TextView last7days = rootView.findViewById(id);
      if (last7days == null) {
        break missingId;
      }

      id = R.id.nooforders;
      TextView nooforders = rootView.findViewById(id);
      if (nooforders == null) {
        break missingId;
      }

      // titleLayout is checked last, so its absence is reported only when the chart and all four
      // texts were found.
      id = R.id.titleLayout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ViewAnalyticsLayoutBinding((RelativeLayout) rootView, analyticsLayout, analyticsView,
          chartCurrency, emptyView, last7days, nooforders, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name, for example naming emptyView when that lookup
    // was the first to return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
