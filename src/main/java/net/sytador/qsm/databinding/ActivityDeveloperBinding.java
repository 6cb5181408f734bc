/*
 * Binds the activity_developer layout to typed view references. inflate loads the layout and hands
 * its root to bind, which looks up each required child by ID and passes them all to the private
 * constructor. The root must be a ScrollView, since bind casts it. Every listed child must exist,
 * or bind throws a NullPointerException naming the first missing ID. Field names are the layout
 * IDs in camel case; for example, hidden_show_push_date becomes hiddenShowPushDate.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ActivityDeveloperBinding implements ViewBinding {
  /**
   * The inflated layout root, typed as ScrollView because bind casts the root view to that type
   * before storing it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is set once, in the constructor, from a lookup that bind has already
   * checked for null. None of them is null after construction.
   */
  @NonNull
  public final RelativeLayout hiddenContentsVersion;

  @NonNull
  public final RelativeLayout hiddenDebugInfo;

  @NonNull
  public final TextView hiddenDeveloperText;

  @NonNull
  public final RelativeLayout hiddenFileLog;

  /**
   * hiddenLineView is typed as plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View hiddenLineView;

  @NonNull
  public final RelativeLayout hiddenLogRemove;

  @NonNull
  public final RelativeLayout hiddenLogSend;

  @NonNull
  public final RelativeLayout hiddenLogcat;

  @NonNull
  public final RelativeLayout hiddenShowAlart;

  @NonNull
  public final RelativeLayout hiddenShowPushDate;

  @NonNull
  public final RelativeLayout hiddenTestApiInfo;

  @NonNull
  public final RelativeLayout hiddenTestUrlInfo;

  @NonNull
  public final RelativeLayout hiddenWebview;

  @NonNull
  public final Button pushinfoApiCall;

  @NonNull
  public final Button settingContentsVersion;

  @NonNull
  public final TextView settingCurrentTestApi;

  @NonNull
  public final TextView settingCurrentTestUrl;

  @NonNull
  public final TextView settingDebugInfo;

  /**
   * This class sets no listeners or checked state; whoever holds the binding wires up the
   * checkboxes and buttons.
   */
  @NonNull
  public final CheckBox settingFileLog;

  @NonNull
  public final Button settingLogClear;

  @NonNull
  public final Button settingLogDelete;

  @NonNull
  public final Button settingLogMail;

  @NonNull
  public final Button settingLogServer;

  @NonNull
  public final CheckBox settingLogcat;

  @NonNull
  public final CheckBox settingPushDate;

  @NonNull
  public final CheckBox settingShowAlart;

  @NonNull
  public final Button settingTestApiChangeBtn;

  @NonNull
  public final Button settingTestUrlChangeBtn;

  /**
   * settingWebviewUrl is the only EditText in this binding; the other text fields are read-only
   * TextViews.
   */
  @NonNull
  public final EditText settingWebviewUrl;

  @NonNull
  public final Button settingWebviewUrlChangeBtn;

  @NonNull
  public final CheckBox webViewDebugSwitch;

  /**
   * Private, so instances come only from bind, which has verified every argument. The parameter
   * order matches the field order and the argument list in bind's constructor call.
   */
  private ActivityDeveloperBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout hiddenContentsVersion, @NonNull RelativeLayout hiddenDebugInfo,
      @NonNull TextView hiddenDeveloperText, @NonNull RelativeLayout hiddenFileLog,
      @NonNull View hiddenLineView, @NonNull RelativeLayout hiddenLogRemove,
      @NonNull RelativeLayout hiddenLogSend, @NonNull RelativeLayout hiddenLogcat,
      @NonNull RelativeLayout hiddenShowAlart, @NonNull RelativeLayout hiddenShowPushDate,
      @NonNull RelativeLayout hiddenTestApiInfo, @NonNull RelativeLayout hiddenTestUrlInfo,
      @NonNull RelativeLayout hiddenWebview, @NonNull Button pushinfoApiCall,
      @NonNull Button settingContentsVersion, @NonNull TextView settingCurrentTestApi,
      @NonNull TextView settingCurrentTestUrl, @NonNull TextView settingDebugInfo,
      @NonNull CheckBox settingFileLog, @NonNull Button settingLogClear,
      @NonNull Button settingLogDelete, @NonNull Button settingLogMail,
      @NonNull Button settingLogServer, @NonNull CheckBox settingLogcat,
      @NonNull CheckBox settingPushDate, @NonNull CheckBox settingShowAlart,
      @NonNull Button settingTestApiChangeBtn, @NonNull Button settingTestUrlChangeBtn,
      @NonNull EditText settingWebviewUrl, @NonNull Button settingWebviewUrlChangeBtn,
      @NonNull CheckBox webViewDebugSwitch) {
    this.rootView = rootView;
    this.hiddenContentsVersion = hiddenContentsVersion;
    this.hiddenDebugInfo = hiddenDebugInfo;
    this.hiddenDeveloperText = hiddenDeveloperText;
    this.hiddenFileLog = hiddenFileLog;
    this.hiddenLineView = hiddenLineView;
    this.hiddenLogRemove = hiddenLogRemove;
    this.hiddenLogSend = hiddenLogSend;
    this.hiddenLogcat = hiddenLogcat;
    this.hiddenShowAlart = hiddenShowAlart;
    this.hiddenShowPushDate = hiddenShowPushDate;
    this.hiddenTestApiInfo = hiddenTestApiInfo;
    this.hiddenTestUrlInfo = hiddenTestUrlInfo;
    this.hiddenWebview = hiddenWebview;
    this.pushinfoApiCall = pushinfoApiCall;
    this.settingContentsVersion = settingContentsVersion;
    this.settingCurrentTestApi = settingCurrentTestApi;
    this.settingCurrentTestUrl = settingCurrentTestUrl;
    this.settingDebugInfo = settingDebugInfo;
    this.settingFileLog = settingFileLog;
    this.settingLogClear = settingLogClear;
    this.settingLogDelete = settingLogDelete;
    this.settingLogMail = settingLogMail;
    this.settingLogServer = settingLogServer;
    this.settingLogcat = settingLogcat;
    this.settingPushDate = settingPushDate;
    this.settingShowAlart = settingShowAlart;
    this.settingTestApiChangeBtn = settingTestApiChangeBtn;
    this.settingTestUrlChangeBtn = settingTestUrlChangeBtn;
    this.settingWebviewUrl = settingWebviewUrl;
    this.settingWebviewUrlChangeBtn = settingWebviewUrlChangeBtn;
    this.webViewDebugSwitch = webViewDebugSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView passed to the constructor. This is the view to set as content or add
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes have no parent
    // ViewGroup to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind needs, rather
    // than the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_developer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The @Nullable parent may only be null when the flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether the root was inflated here or elsewhere.
    return bind(root);
  }

  /**
   * Looks up 31 child views in a fixed order. The first null result abandons the whole binding, so
   * a partly filled binding is never returned.
   */
  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.hidden_contents_version;
      // findViewById is generic, so its result is cast to the declared type. An ID that exists on
      // a view of another type throws ClassCastException instead of returning null.
      RelativeLayout hiddenContentsVersion = rootView.findViewById(id);
      if (hiddenContentsVersion == null) {
        break missingId;
      }

      id = R.id.hidden_debug_info;
      RelativeLayout hiddenDebugInfo = rootView.findViewById(id);
      if (hiddenDebugInfo == null) {
        break missingId;
      }

      id = R.id.hidden_developer_text;
      TextView hiddenDeveloperText = rootView.findViewById(id);
      if (hiddenDeveloperText == null) {
        break missingId;
      }

      id = R.id.hidden_file_log;
      RelativeLayout hiddenFileLog = rootView.findViewById(id);
      if (hiddenFileLog == null) {
        break missingId;
      }

      id = R.id.hidden_line_view;
      View hiddenLineView = rootView.findViewById(id);
      if (hiddenLineView == null) {
        break missingId;
      }

      id = R.id.hidden_log_remove;
      RelativeLayout hiddenLogRemove = rootView.findViewById(id);
      if (hiddenLogRemove == null) {
        break missingId;
      }

      id = R.id.hidden_log_send;
      RelativeLayout hiddenLogSend = rootView.findViewById(id);
      if (hiddenLogSend == null) {
        break missingId;
      }

      id = R.id.hidden_logcat;
      RelativeLayout hiddenLogcat = rootView.findViewById(id);
      if (hiddenLogcat == null) {
        break missingId;
      }

      id = R.id.hidden_show_alart;
      RelativeLayout hiddenShowAlart = rootView.findViewById(id);
      if (hiddenShowAlart == null) {
        break missingId;
      }

      id = R.id.hidden_show_push_date;
      RelativeLayout hiddenShowPushDate = rootView.findViewById(id);
      if (hiddenShowPushDate == null) {
        break missingId;
      }

      id = R.id.hidden_test_api_info;
      RelativeLayout hiddenTestApiInfo = rootView.findViewById(id);
      if (hiddenTestApiInfo == null) {
        break missingId;
      }

      id = R.id.hidden_test_url_info;
      RelativeLayout hiddenTestUrlInfo = rootView.findViewById(id);
      if (hiddenTestUrlInfo == null) {
        break missingId;
      }

      id = R.id.hidden_webview;
      RelativeLayout hiddenWebview = rootView.findViewById(id);
      if (hiddenWebview == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the IDs, which is also the field and parameter
      // order. The lookup order only decides which missing ID is reported first. However, the
      // constructor call below must list its arguments in parameter order: many share a type, so a
      // swap would still compile.
      id = R.id.pushinfo_api_call;
      Button pushinfoApiCall = rootView.findViewById(id);
      if (pushinfoApiCall == null) {
        break missingId;
      }

      id = R.id.setting_contents_version;
      Button settingContentsVersion = rootView.findViewById(id);
      if (settingContentsVersion == null) {
        break missingId;
      }

      id = R.id.setting_current_test_api;
      TextView settingCurrentTestApi = rootView.findViewById(id);
      if (settingCurrentTestApi == null) {
        break missingId;
      }

      id = R.id.setting_current_test_url;
      TextView settingCurrentTestUrl = rootView.findViewById(id);
      if (settingCurrentTestUrl == null) {
        break missingId;
      }

      id = R.id.setting_debug_info;
      TextView settingDebugInfo = rootView.findViewById(id);
      if (settingDebugInfo == null) {
        break missingId;
      }

      id = R.id.setting_file_log;
      CheckBox settingFileLog = rootView.findViewById(id);
      if (settingFileLog == null) {
        break missingId;
      }

      id = R.id.setting_log_clear;
      Button settingLogClear = rootView.findViewById(id);
      if (settingLogClear == null) {
        break missingId;
      }

      id = R.id.setting_log_delete;
      Button settingLogDelete = rootView.findViewById(id);
      if (settingLogDelete == null) {
        break missingId;
      }

      id = R.id.setting_log_mail;
      Button settingLogMail = rootView.findViewById(id);
      if (settingLogMail == null) {
        break missingId;
      }

      id = R.id.setting_log_server;
      Button settingLogServer = rootView.findViewById(id);
      if (settingLogServer == null) {
        break missingId;
      }

      id = R.id.setting_logcat;
      CheckBox settingLogcat = rootView.findViewById(id);
      if (settingLogcat == null) {
        break missingId;
      }

      id = R.id.setting_push_date;
      CheckBox settingPushDate = rootView.findViewById(id);
      if (settingPushDate == null) {
        break missingId;
      }

      id = R.id.setting_show_alart;
      CheckBox settingShowAlart = rootView.findViewById(id);
      if (settingShowAlart == null) {
        break missingId;
      }

      id = R.id.setting_test_api_change_btn;
      Button settingTestApiChangeBtn = rootView.findViewById(id);
      if (settingTestApiChangeBtn == null) {
        break missingId;
      }

      id = R.id.setting_test_url_change_btn;
      Button settingTestUrlChangeBtn = rootView.findViewById(id);
      if (settingTestUrlChangeBtn == null) {
        break missingId;
      }

      id = R.id.setting_webview_url;
      EditText settingWebviewUrl = rootView.findViewById(id);
      if (settingWebviewUrl == null) {
        break missingId;
      }

      id = R.id.setting_webview_url_change_btn;
      Button settingWebviewUrlChangeBtn = rootView.findViewById(id);
      if (settingWebviewUrlChangeBtn == null) {
        break missingId;
      }

      // This ID is already camel case in the layout, unlike the snake_case IDs above, so the field
      // name is the ID unchanged.
      id = R.id.webViewDebugSwitch;
      CheckBox webViewDebugSwitch = rootView.findViewById(id);
      if (webViewDebugSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView. Any other root type throws
      // ClassCastException here, after every child has been found.
      return new ActivityDeveloperBinding((ScrollView) rootView, hiddenContentsVersion,
          hiddenDebugInfo, hiddenDeveloperText, hiddenFileLog, hiddenLineView, hiddenLogRemove,
          hiddenLogSend, hiddenLogcat, hiddenShowAlart, hiddenShowPushDate, hiddenTestApiInfo,
          hiddenTestUrlInfo, hiddenWebview, pushinfoApiCall, settingContentsVersion,
          settingCurrentTestApi, settingCurrentTestUrl, settingDebugInfo, settingFileLog,
          settingLogClear, settingLogDelete, settingLogMail, settingLogServer, settingLogcat,
          settingPushDate, settingShowAlart, settingTestApiChangeBtn, settingTestUrlChangeBtn,
          settingWebviewUrl, settingWebviewUrlChangeBtn, webViewDebugSwitch);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than by returning null, so
    // callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
