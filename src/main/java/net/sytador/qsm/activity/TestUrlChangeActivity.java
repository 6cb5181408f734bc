/*
 * Developer screen for overriding the site URL. The field starts with the stored test URL, and a
 * clear button empties it. The change button stores the trimmed entry, or on empty input clears
 * the override and falls back to the default site URL from QsmApplication.sAppResInfo. It then
 * toasts the result and closes; unlike the API screen, it adds no scheme prefix.
 */
package net.sytador.qsm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPreference;

public class TestUrlChangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_url_change);

        final EditText testUrlEdit = (EditText) findViewById(R.id.test_url_edit);
        // Shows the stored value as it is, with no fallback to the default site URL.
        testUrlEdit.setText(QsmPreference.getInstance(getApplicationContext()).getCurrentTestUrl());

        Button testClearBtn = (Button) findViewById(R.id.test_clear_btn);
        Button testChangeBtn = (Button) findViewById(R.id.test_change_btn);

        // Clearing only empties the field; nothing is stored until the change button is pressed.
        testClearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                testUrlEdit.setText("");
            }
        });

        testChangeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String siteUrl = testUrlEdit.getText().toString().trim();
                // A non-empty entry is saved unchanged after trimming; the toast shows either that
                // entry or the default site URL.
                if (TextUtils.isEmpty(siteUrl)) {
                    QsmPreference.getInstance(getApplicationContext()).setCurrentTestUrl("");
                    siteUrl = QsmApplication.sAppResInfo.getSiteUrl();
                } else {
                    QsmPreference.getInstance(getApplicationContext()).setCurrentTestUrl(siteUrl);
                }

                Toast.makeText(getApplicationContext(), siteUrl, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
