/*
 * Developer settings screen that shows diagnostic info, toggles debug preferences, opens the test
 * URL and API screens, and manages log files. initHiddenMenu binds the views and routes buttons to
 * mHiddenClickListener and checkboxes to mCheckedListener; each checkbox writes straight to
 * QsmPreference when clicked, so there is no separate save step. The delete, server report and
 * mail report buttons go through showLogfileList, which builds a dialog listing "All" plus the
 * logger's log directories and applies the chosen LoggerAction on confirm. setCurrentTestText runs
 * on create and again on every resume, so changes made in the test URL and API screens show when
 * the user comes back.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.WebErrorReporter;

//개발자 모드

//컨텐츠 버전확인, 푸시 타입, URL 테스트 환경으로 변경, API 테스트 환경으로 변경, 등
public class DeveloperModeActivity extends Activity {

    private Button mContentsBtn;
    private TextView mDebugText;
    private TextView mCurrentTestUrlText, mCurrentTestApiText;
    private Button mTestUrlChangeBtn, mTestApiChangeBtn;
    private CheckBox mShowAlartChk, mShowFileLogChk, mShowPushDateChk, mShowLogcat, mWebDebugChk;

    private EditText mWebviewUrlEdit;
    private Button mWebviewOpenBtn;
    private Button mClearLogBtn;
    private Button mDelLogBtn;
    private Button mReportLogServerBtn;
    private Button mReportLogMailBtn;

    /**
     * Name picked in the log list dialog. It is cleared each time the dialog opens, so a choice
     * from an earlier dialog is never acted on; the value "All" selects every log.
     */
    String logFileName = "";

    /**
     * Shared logger singleton used by the clear, delete, server report and mail actions.
     */
    private Logger mLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        mLogger = Logger.getInstance();

        //숨겨져 있는 메뉴 초기화
        initHiddenMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrentTestText();
    }

    /**
     * Buttons are matched by identity against the fields bound in initHiddenMenu, so a button
     * added there also needs a branch here.
     */
    View.OnClickListener mHiddenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mContentsBtn) {
                String contentsTime = ContentsManager.getInstance().getContentsVersionInfo();
                // The info screen shows the login and push details first, followed by the contents
                // version text.
                String dispInfo = getLoginPushInfo() + contentsTime;

                Intent intent = new Intent(DeveloperModeActivity.this, UserInfoActivity.class);
                intent.putExtra("title", "현재 로그인 정보 및 컨텐츠 버전의 정보");
                intent.putExtra("message", dispInfo);
                startActivity(intent);

            } else if (v == mTestUrlChangeBtn) {
                changeTestUrl();
            } else if (v == mTestApiChangeBtn) {
                changeTestApi();
            } else if (v == mWebviewOpenBtn) {
                openWebview();
            } else if (v == mClearLogBtn) {
                // Runs immediately with no file choice; the other three log buttons open the
                // selection dialog first.
                mLogger.cleanAll();
                showToast("Clear");
            } else if (v == mDelLogBtn) {
                showLogfileList(LoggerAction.delete);
            } else if (v == mReportLogServerBtn) {
                showLogfileList(LoggerAction.reportLogToServer);
            } else if (v == mReportLogMailBtn) {
                showLogfileList(LoggerAction.reportLogToMail);
            }
        }
    };

    /**
     * Each checkbox stores its new state as soon as it is clicked; the state it starts with is
     * read from the same preferences in initHiddenMenu.
     */
    View.OnClickListener mCheckedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mShowAlartChk) {
                QsmPreference.getInstance(getApplicationContext()).setShowErrorLog(mShowAlartChk.isChecked());
            } else if (v == mShowFileLogChk) {
                QsmPreference.getInstance(getApplicationContext()).setFileLogOnOff(mShowFileLogChk.isChecked());
            } else if (v == mShowPushDateChk) {
                QsmPreference.getInstance(getApplicationContext()).setPushDateShow(mShowPushDateChk.isChecked());
            } else if (v == mShowLogcat) {
                QsmPreference.getInstance(getApplicationContext()).setLogcatShow(mShowLogcat.isChecked());
            } else if (v == mWebDebugChk) {
                QsmPreference.getInstance(getApplicationContext()).setWebViewDebuggingEnabled(mWebDebugChk.isChecked());
            }
        }
    };

    /**
     * Binds every view and listener; it relies on setContentView having already inflated the
     * layout, since each lookup searches it.
     */
    private void initHiddenMenu() {

        //컨텐츠 버전
        mContentsBtn = (Button) findViewById(R.id.setting_contents_version);
        mContentsBtn.setOnClickListener(mHiddenClickListener);

        //디버그 플래그
        mDebugText = (TextView) findViewById(R.id.setting_debug_info);
        // The debug flag text is fixed to "false" here.
        mDebugText.setText(String.valueOf(false));

        mCurrentTestUrlText = (TextView) findViewById(R.id.setting_current_test_url);
        mCurrentTestApiText = (TextView) findViewById(R.id.setting_current_test_api);

        // Both test text views are bound just above, so the null checks inside setCurrentTestText
        // pass on this first call.
        setCurrentTestText();

        //TEST URL 변경 버튼
        mTestUrlChangeBtn = (Button) findViewById(R.id.setting_test_url_change_btn);
        mTestUrlChangeBtn.setOnClickListener(mHiddenClickListener);
        //TEST API 변경 버튼
        mTestApiChangeBtn = (Button) findViewById(R.id.setting_test_api_change_btn);
        mTestApiChangeBtn.setOnClickListener(mHiddenClickListener);

        //에러로그
        mShowAlartChk = (CheckBox) findViewById(R.id.setting_show_alart);
        mShowAlartChk.setOnClickListener(mCheckedListener);
        // The listener is set before setChecked, but setChecked does not fire an OnClickListener,
        // so restoring the saved state does not write the preference back.
        mShowAlartChk.setChecked(QsmPreference.getInstance(getApplicationContext()).isShowErrorLog());

        //웹뷰 디버깅
        mWebDebugChk = (CheckBox) findViewById(R.id.webViewDebugSwitch);
        mWebDebugChk.setOnClickListener(mCheckedListener);
        mWebDebugChk.setChecked(QsmPreference.getInstance(getApplicationContext()).isWebViewDebugginEnabled());

        //Push Time Log 보기/가리기 설정.
        mShowPushDateChk = (CheckBox) findViewById(R.id.setting_push_date);
        mShowPushDateChk.setOnClickListener(mCheckedListener);
        mShowPushDateChk.setChecked(QsmPreference.getInstance(getApplicationContext()).isPushDateShow());

        //logCat보기/가리기 설정
        mShowLogcat = (CheckBox) findViewById(R.id.setting_logcat);
        mShowLogcat.setOnClickListener(mCheckedListener);
        mShowLogcat.setChecked(QsmPreference.getInstance(getApplicationContext()).isShowLogcat());

        //파일로그 보기/가리기 설정
        mShowFileLogChk = (CheckBox) findViewById(R.id.setting_file_log);
        mShowFileLogChk.setOnClickListener(mCheckedListener);
        mShowFileLogChk.setChecked(QsmPreference.getInstance(getApplicationContext()).getFileLogOnOff());

        mWebviewUrlEdit = (EditText) findViewById(R.id.setting_webview_url);
        // Prefills the last URL opened through openWebview, which saves it on each open.
        mWebviewUrlEdit.setText(QsmPreference.getInstance(getApplicationContext()).getCurrentTestWebUrl());

        mWebviewOpenBtn = (Button) findViewById(R.id.setting_webview_url_change_btn);
        mWebviewOpenBtn.setOnClickListener(mHiddenClickListener);

        mClearLogBtn = (Button) findViewById(R.id.setting_log_clear);
        mDelLogBtn = (Button) findViewById(R.id.setting_log_delete);
        mReportLogServerBtn = (Button) findViewById(R.id.setting_log_server);
        mReportLogMailBtn = (Button) findViewById(R.id.setting_log_mail);

        mClearLogBtn.setOnClickListener(mHiddenClickListener);
        mDelLogBtn.setOnClickListener(mHiddenClickListener);
        mReportLogServerBtn.setOnClickListener(mHiddenClickListener);
        mReportLogMailBtn.setOnClickListener(mHiddenClickListener);
    }

    /**
     * Builds one labeled text block holding the app code, login info JSON, login key, push type,
     * push registration key, UUID and user agent, each value followed by a blank line.
     */
    private String getLoginPushInfo() {
        String loginPushInfo = "[App Code] : \n" + QsmApplication.sAppResInfo.getSytadorAppCode() + "\n\n"
                + " [LoginInfoJson] : \n" + QsmPrefLogin.getInstance(getApplicationContext()).getLoginInfoJson() + " \n\n"
                + " [LoginKeyValue] : \n"
                + QsmPrefLogin.getInstance(getApplicationContext()).getLoginKeyValue() + " \n\n"
                + " [Current Push Type] : \n"
                + QsmPreference.getInstance(getApplicationContext()).getPushType() + " \n\n"
                + " [FCM RegKey] : \n"
                + QsmPreference.getInstance(getApplicationContext()).getGCMRegKey() + " \n\n"
                + " [UUID] : \n"
                + QsmUtils.getUUID(getApplicationContext()) + " \n\n"
                + " [User Agent] : \n"
                + QsmUtils.getCustomUserAgent(getApplicationContext()) + " \n\n";

        return loginPushInfo;
    }

    private void changeTestUrl() {
        Intent intent = new Intent(DeveloperModeActivity.this, TestUrlChangeActivity.class);
        // Opened as a new task; the new screen's changes are picked up by setCurrentTestText when
        // this screen resumes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void changeTestApi() {
        Intent intent = new Intent(DeveloperModeActivity.this, TestApiChangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openWebview() {
        String webUrl = mWebviewUrlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(webUrl) == false) {
            Intent intent = new Intent(DeveloperModeActivity.this, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!webUrl.contains("http://") && !webUrl.contains("https://")) {
                webUrl = "https://" + webUrl;
            }
            intent.putExtra("url", webUrl);
            QsmPreference.getInstance(getApplicationContext()).setCurrentTestWebUrl(webUrl);
            // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set
            // above.
            getApplicationContext().startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "URL 을 입력해주세요.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the override URL and API stored in preferences, falling back to the app's default site
     * URL and open API URL when an override is empty. The null checks let it be called before the
     * text views are bound.
     */
    public void setCurrentTestText() {
        //url
        if (mCurrentTestUrlText != null) {
            String currentTestUrl = "";
            if (!TextUtils.isEmpty(QsmPreference.getInstance(getApplicationContext()).getCurrentTestUrl())) {
                currentTestUrl = QsmPreference.getInstance(getApplicationContext()).getCurrentTestUrl();
            } else {
                currentTestUrl = QsmApplication.sAppResInfo.getSiteUrl();
            }
            mCurrentTestUrlText.setText("현재URL : " + currentTestUrl);
        }

        //api
        if (mCurrentTestApiText != null) {
            String currentTestApi = "";
            if (!TextUtils.isEmpty(QsmPreference.getInstance(getApplicationContext()).getCurrentTestApi())) {
                currentTestApi = QsmPreference.getInstance(getApplicationContext()).getCurrentTestApi();
            } else {
                currentTestApi = QsmApplication.sAppResInfo.getOpenApiUrl();
            }
            mCurrentTestApiText.setText("현재API : " + currentTestApi);
        }
    }

    private void showToast(String message) {
        // Builds a custom toast: a bold white button on a drawable background, centered on screen,
        // with 10 px side padding and 10 dp bottom padding converted to pixels for the device
        // density.
        Toast toast = new Toast(getApplicationContext());
        Button toastView = new Button(getApplicationContext());

        toastView.setBackgroundResource(R.drawable.qsm_app_setting_cleared);
        toastView.setText(message);
        toastView.setTextColor(Color.WHITE);
        toastView.setTextSize(13f);
        toastView.setTypeface(null, Typeface.BOLD);
        toastView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        toastView.setPadding(10, 0, 10, QsmUtils.dipToPx(getApplicationContext(), 10));
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows a dialog with a comment field above a list of log names; the row tapped sets
     * logFileName and the yes button applies action to it. The action's enum name is the dialog's
     * message.
     */
    private void showLogfileList(final LoggerAction action) {
        logFileName = "";

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(action.toString());

        LinearLayout inputLayout = new LinearLayout(getApplicationContext());
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(getApplicationContext());

        input.setHint("Leave the comment");
        inputLayout.addView(input);

        final ListView list = new ListView(getApplicationContext());
        ArrayList<String> logList = new ArrayList<String>();
        // "All" is always the first row, so it is offered even when the logger has no log
        // directories.
        logList.add("All");

        if (mLogger.getLogDirList().size() > 0) {
            logList.addAll(mLogger.getLogDirList());
        }

        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, logList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tag holds the last highlighted row so it can be reset to black when
                    // another row is tapped, leaving only one row gray.
                    if (list.getTag() != null) {
                        ((View) list.getTag()).setBackgroundColor(Color.BLACK);
                    }
                    view.setBackgroundColor(Color.DKGRAY);
                    list.setTag(view);
                    // Rows use simple_list_item_1, whose root view is a TextView, so its text is
                    // the log name.
                    logFileName = ((TextView) view).getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming without a selection only shows a toast and performs no action.
                if (TextUtils.isEmpty(logFileName)) {
                    Toast.makeText(getApplicationContext(), "파일을 선택해 주세요", Toast.LENGTH_SHORT).show();
                } else {
                    String elseMessage = input.getText().toString();
                    String msg = null;
                    try {
                        // Combines the typed comment with app details; msg stays null if the
                        // package lookup throws.
                        msg =
                                WebErrorReporter.getDetailMsg(getApplicationContext(), 0, elseMessage, "");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (action == LoggerAction.delete) {

                        if (logFileName.equals("All")) {
                            mLogger.deleteAll();
                        } else {
                            mLogger.delete(logFileName);
                        }
                        showToast("Delete");
                    } else if (action == LoggerAction.reportLogToServer) {
                        // Sends all log files whichever row was chosen; the selection only has to
                        // be non-empty.
                        mLogger.reportWithAllLogFile(msg);
                        showToast("report");
                    } else if (action == LoggerAction.reportLogToMail) {
                        try {
                            ArrayList<Uri> attachments = new ArrayList<Uri>();
                            if (logFileName.equals("All")) {
                                // For "All", each log directory is zipped and every zip is
                                // attached; otherwise only the chosen log's zip is attached.
                                for (int i = 0; i < mLogger.getLogDirList().size(); i++) {
                                    attachments.add(Uri.fromFile(mLogger.getLogZipFile(mLogger.getLogDirList().get(i), false)));
                                }
                            } else {
                                attachments.add(Uri.fromFile(mLogger.getLogZipFile(logFileName, false)));
                            }
                            // Any failure while zipping or sending the mail shows a toast instead
                            // of leaving the dialog.
                            mLogger.sendMail(DeveloperModeActivity.this, null, "로그 리포트 보내기", msg, attachments);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "메일 전송에 실패했습니다", Toast.LENGTH_SHORT).show();
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        alert.setNegativeButton("no", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The list is added after the comment field, so the field sits above it in the dialog.
        inputLayout.addView(list);
        alert.setView(inputLayout);
        alert.show();
    }

    /**
     * Actions the log dialog can apply; each name is shown as the dialog's message text.
     */
    private enum LoggerAction {
        reportLogToServer,
        reportLogToMail,
        delete
    }

}
