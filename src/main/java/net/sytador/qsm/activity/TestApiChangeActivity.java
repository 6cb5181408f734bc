/*
 * Developer screen for overriding the open API base URL. The field shows the stored test API, or
 * the default from QsmApplication.sAppResInfo when none is stored, and a clear button empties it.
 * The change button stores the trimmed entry as the test API, or clears the override when the
 * entry is empty. It then shows the resulting URL in a toast and closes.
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

public class TestApiChangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_url_change);

        final EditText testApiEdit = (EditText) findViewById(R.id.test_url_edit);
        // An empty stored value falls back to the built-in API URL for display only; nothing is
        // saved until the change button is pressed.
        testApiEdit.setText(!TextUtils.isEmpty(QsmPreference.getInstance(getApplicationContext()).getCurrentTestApi()) ? QsmPreference.getInstance(getApplicationContext()).getCurrentTestApi() : QsmApplication.sAppResInfo.getOpenApiUrl());

        Button testClearBtn = (Button) findViewById(R.id.test_clear_btn);
        Button testChangeBtn = (Button) findViewById(R.id.test_change_btn);

        // Clearing only empties the field; the stored override stays until the change button is
        // pressed.
        testClearBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                testApiEdit.setText("");
            }
        });

        testChangeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String apiUrl = testApiEdit.getText().toString().trim();
                // Empty input clears the override, and the toast then shows the default API URL
                // instead of the blank entry.
                if (TextUtils.isEmpty(apiUrl)) {
                    QsmPreference.getInstance(getApplicationContext()).setCurrentTestApi("");
                    apiUrl = QsmApplication.sAppResInfo.getOpenApiUrl();
                } else {
                    if (!apiUrl.matches("^(http|https)://.*")) {
                        apiUrl = "https://" + apiUrl;
                    }
                    QsmPreference.getInstance(getApplicationContext()).setCurrentTestApi(apiUrl);

                }
                Toast.makeText(getApplicationContext(), apiUrl, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
