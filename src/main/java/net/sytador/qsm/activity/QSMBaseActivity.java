/*
 * Base activity that routes incoming deep links. On creation and on each new intent it reads the
 * "scheme_info_param" and "appIntentUrl" extras and, when either is present, opens its URL through
 * startSchemeUrl. Scheme data is first parsed by a SchemeController whose _execute callback
 * receives the URL, while app-intent data is used as the URL directly. Both paths pick their flags
 * from the stored login state: a login that is not an SSM login passes isSeller true, an SSM login
 * passes false, and no login passes both false and clears checkLogin.
 */
package net.sytador.qsm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import net.sytador.qsm.R;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.util.SchemeController;

public class QSMBaseActivity extends AppCompatActivity {

    /**
     * Protected, so subclasses can see it; this class only ever sets it to false, on a deep link
     * that arrives while logged out, and never back to true.
     */
    protected boolean checkLogin = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String schemeData = getIntent().getStringExtra("scheme_info_param");
        // Both extras are checked on every launch; each handler returns early on a null or empty
        // string, so an intent carrying neither does nothing here.
        doSchemeAction(schemeData);

        String appData = getIntent().getStringExtra("appIntentUrl");
        doAppIntentAction(appData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the routing for intents delivered to an existing instance, because onCreate does
        // not run again then; getIntent() is not updated here, so the extras are read from the
        // intent parameter.
        super.onNewIntent(intent);
        String schemeData = intent.getStringExtra("scheme_info_param");
        doSchemeAction(schemeData);

        String appData = intent.getStringExtra("appIntentUrl");
        doAppIntentAction(appData);
    }

    /**
     * scheme 처리 로직
     **/
    protected void doSchemeAction(final String schemeData) {
        if (TextUtils.isEmpty(schemeData)) {
            return;
        }

        // _execute receives an animation type, a URL and a query; only the URL is used, and an
        // empty URL is ignored.
        SchemeController schemeController = new SchemeController() {

            @Override
            public void _execute(String animationType, String url, String query) {

                if (!TextUtils.isEmpty(url)) {

                    if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
                        if (!QsmPrefLogin.getInstance(getApplicationContext()).isSSMLogin()) {
                            startSchemeUrl(url, true, true);
                        } else {
                            startSchemeUrl(url, false, true);
                        }
                    } else {
                        // Recorded before the page opens, so the flag already reflects a
                        // logged-out deep link by the time startSchemeUrl runs.
                        checkLogin = false;
                        startSchemeUrl(url, false, false);
                    }
                }
            }

        };

        schemeController.init(schemeData);

    }

    /**
     * app intent 처리 로직 (타 앱의 qsm 호출)
     **/
    protected void doAppIntentAction(final String appData) {
        if (TextUtils.isEmpty(appData)) {
            return;
        }

        if (QsmPrefLogin.getInstance(getApplicationContext()).isLoginState()) {
            if (!QsmPrefLogin.getInstance(getApplicationContext()).isSSMLogin()) {
                startSchemeUrl(appData, true, true);
            } else {
                startSchemeUrl(appData, false, true);
            }
        } else {
            checkLogin = false;
            startSchemeUrl(appData, false, false);
        }

    }

    /**
     * Decides by the URL's target nation. If it equals the stored site code, the page opens at
     * once. Otherwise a logged-in user who is not a seller, or a seller whose target nation is not
     * related, gets an OK-only not-available dialog. Every other case, meaning logged out or a
     * seller with a related nation, changes the service nation first and opens the URL in the
     * callback. Example: isLogin true, isSeller true, related nation leads to a nation change; the
     * same with isSeller false leads to the dialog.
     */
    protected void startSchemeUrl(String url, boolean isSeller, boolean isLogin) {
        String currentSiteCode = QsmPreference.getInstance(getApplicationContext()).getCurrentSiteCode();
        String targetNation = QsmUtils.getTargetNation(getApplicationContext(), url);

        // currentSiteCode is dereferenced directly, so the stored site code must be non-null
        // whenever a deep link is routed.
        if (currentSiteCode.equalsIgnoreCase(targetNation)) {
            QsmUtils.startWebActivitySingleTop(this, url);
        } else if (isLogin && (!isSeller || !QsmUtils.isRelatedNation(getApplicationContext(), targetNation))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.not_available_page_message);
            builder.setPositiveButton(R.string.ok_text, (dialog, which) -> {

            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AppInfoManager.getInstance(getApplicationContext()).changeSvcNation(this, targetNation, () -> {
                // The static flag is set before the page opens, so MainActivity sees it once the
                // nation has changed.
                MainActivity.isRefreshDataNeed = true;
                QsmUtils.startWebActivitySingleTop(this, url);
            });
        }
    }

    /**
     * Starts WebActivity with the URL in the "url" extra and adds no launch flags.
     */
    protected void startWebActivity(String url) {
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
