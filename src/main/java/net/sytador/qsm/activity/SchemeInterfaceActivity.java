/*
 * Takes the URI that launched the activity, passes its full string to SchemeBroadcastReceiver as a
 * broadcast extra, and closes without showing any screen.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import net.sytador.qlibrary.Log.QLog;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.SchemeBroadcastReceiver;

public class SchemeInterfaceActivity extends Activity {

    /**
     * Extra key for the raw URI string read by the receiver; also used as the log tag.
     */
    public final static String INTENT_MESSAGE_SCHEME_INFO_PARAM = "scheme_info_param";
    public final static String INTENT_MESSAGE_SCHEME_INFO_PARAM_WEB = "scheme_info_param_web";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before the activity loads resources lets
        // LanguageContextWrapper decide their locale.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent != null) {
            String param = intent.getDataString();

            QLog.i(INTENT_MESSAGE_SCHEME_INFO_PARAM, "param = " + param);

            // A launch with no data URI gives null here, and nothing is broadcast.
            if (!TextUtils.isEmpty(param)) {
                // Naming the receiver class makes this an explicit broadcast, delivered only to
                // that component.
                Intent schemeIntent = new Intent(this, SchemeBroadcastReceiver.class);
                schemeIntent.putExtra(INTENT_MESSAGE_SCHEME_INFO_PARAM, param);
                sendBroadcast(schemeIntent);
            }

        }
        // Reached on every path, even a null intent, so the activity never stays open.
        finish();
    }

}
