/*
 * Receives view links and decides where each one goes. If MainActivity is already running, a link
 * with no content path just closes this activity, and a link whose target nation differs from the
 * current site code is handed to MainActivity. If MainActivity is not running, the stored link is
 * always forwarded. isLoadUrl stores the link in mLoadUrl, which the later checks and runScheme
 * read, and runScheme sends it under the appIntentUrl extra.
 */
package net.sytador.qsm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.utils.UriHelper;
import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

public class IndexingWebActivity extends WebActivity {

    /**
     * Extra key under which the link is forwarded; IntroActivity reads the same literal key and
     * hands the value on to MainActivity.
     */
    public static final String APP_INTENT_URL = "appIntentUrl";
    public static final String APP_INTENT_LOGIN_NEXT_URL = "appIntentNextUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate so that mLoadUrl already holds the link when the superclass
        // callback runs.
        boolean isLoadUrl = isLoadUrl(getIntent());

        super.onCreate(savedInstanceState);
        if (isAppRunning()) {
            // A view intent whose path is empty after stripping has nothing to open, so the
            // activity simply closes.
            if (!isLoadUrl) {
                finish();
            } else {
                QsmPreference mPref = QsmPreference.getInstance(getApplicationContext());
                String siteCode = mPref.getCurrentSiteCode();
                String targetNation = QsmUtils.getTargetNation(getApplicationContext(), mLoadUrl);
                // When the link's nation equals the current site code nothing is forwarded and
                // this activity stays open with mLoadUrl set.
                if (!siteCode.equalsIgnoreCase(targetNation)) {
                    runScheme(this, mLoadUrl);
                }
            }
        } else {
            // Runs even when isLoadUrl returned false; runScheme then returns early if mLoadUrl is
            // empty.
            runScheme(this, mLoadUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Same decision as in onCreate, made for a link delivered to an instance that already
        // exists.
        boolean isLoadUrl = isLoadUrl(intent);

        super.onNewIntent(intent);

        if (isAppRunning()) {
            if (!isLoadUrl) {
                finish();
            } else {
                QsmPreference mPref = QsmPreference.getInstance(getApplicationContext());
                String siteCode = mPref.getCurrentSiteCode();
                String targetNation = QsmUtils.getTargetNation(
                        getApplicationContext(), mLoadUrl);
                if (!siteCode.equalsIgnoreCase(targetNation)) {
                    runScheme(this, mLoadUrl);
                }
            }
        } else {
            runScheme(this, mLoadUrl);
        }
    }

    /**
     * Decides both which branch the lifecycle callbacks take and which intent runScheme builds.
     */
    private boolean isAppRunning() {
        return QsmUtils.isActivityRunning(this, getPackageName(), MainActivity.class.getName());
    }

    /**
     * Only ACTION_VIEW intents with data qualify; mLoadUrl is overwritten with the data even when
     * false is then returned, and left unchanged otherwise.
     */
    private boolean isLoadUrl(Intent intent) {
        final String action = intent.getAction();
        final String data = intent.getDataString();
        final boolean isIntentView = Intent.ACTION_VIEW.equals(action);

        if (isIntentView && !TextUtils.isEmpty(data)) {
            mLoadUrl = data;
            UriHelper uriHelper = new UriHelper(data);
            // replace removes every occurrence of the indexing path, not only a leading one, so a
            // path equal to that prefix, or the prefix plus one character such as a slash, leaves
            // length 0 or 1 and is rejected.
            String urlpath = uriHelper.getPath().replace(getString(R.string.app_indexing_path), "");
            if (urlpath.length() > 1) {
                return true;
            }
        }
        return false;
    }

    // 앱 실행 상태와 컨텐츠 설치 여부에 따라 MainActivity 또는 IntroActivity 로 URL 을 전달
    private void runScheme(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isAppRunning()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(APP_INTENT_URL, url);
            // setFlags replaces any earlier flags; with SINGLE_TOP and CLEAR_TOP an existing
            // MainActivity is brought forward, activities above it are closed, and it receives the
            // link in onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
            );
            context.startActivity(intent);
        } else {
            // With contents installed MainActivity opens the link directly; otherwise
            // IntroActivity first installs the default contents and then passes the link on to
            // MainActivity.
            if (ContentsManager.getInstance().isContestsInstalled()) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra(APP_INTENT_URL, url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, IntroActivity.class);
                intent.putExtra(APP_INTENT_URL, url);
                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }
}
