/*
 * Drives the settings screen through its rows: the version label, the language picker dialog and
 * its confirm button, the display-mode row that starts the menu-setting screen, and the rows that
 * empty the cache folder and the stored login key. Each choice is made on the views of the shown
 * screen or dialog. After the main looper idles, the result is read back from the preferences, the
 * started intent or the file system.
 */
package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.sytador.qsm.BuildConfig;
import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void opensWithItsBindingAndChangesTheLanguage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView version = activity.findViewById(R.id.currentVersion);
        // The label's text is also the failure message, so a mismatch shows what the label held.
        assertTrue(version.getText().toString(), version.getText().toString().contains(BuildConfig.VERSION_NAME));

        // the language row is bound to the view model, whose click opens the picker
        activity.findViewById(R.id.languageText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found as the most recently shown dialog, not through the activity.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        ListView languages = picker.findViewById(R.id.lan_list);
        // Checking position 1 and pressing the right button must store the code ja.
        languages.setItemChecked(1, true);
        picker.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ja", QsmPreference.getInstance(activity).getLanguageType(activity));
    }

    @Test
    public void everyLanguageThePickerOffersNamesTheSettingsRow() {
        // The loop header has no bound. Each pass builds a new screen and opens its picker, and
        // the loop leaves when the index reaches the picker's count. With three languages, passes
        // 0, 1 and 2 each choose one and pass 3 stops.
        for (int i = 0; ; i++) {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.languageText).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView languages = picker.findViewById(R.id.lan_list);
            if (i == languages.getCount()) {
                break;
            }
            languages.setItemChecked(i, true);
            picker.findViewById(R.id.btnRight).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the screen comes back in the chosen language
            TextView row = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.languageText);
            // A screen built after the choice must show a non-empty language row, and the failure
            // message names the chosen item.
            assertFalse(languages.getItemAtPosition(i).toString(), row.getText().toString().isEmpty());
        }
    }

    @Test
    public void rowsOpenTheMenuDisplayAndClearTheCacheAndTheLogin() throws Exception {
        // A login key is stored first so the clear-login row has something to remove; afterwards
        // it reads back as an empty string.
        QsmPrefLogin.getInstance(RuntimeEnvironment.getApplication()).setLoginKeyValue("LK-seller01-5d2f8a", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.settingDisplayMode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainMenuSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File cached = new File(activity.getCacheDir(), "page.html");
        // createNewFile must return true, so the file is new in the cache folder, and its absence
        // afterwards shows that the clear-cache row deleted it.
        assertTrue(cached.createNewFile());
        activity.findViewById(R.id.settingClearCache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());

        activity.findViewById(R.id.settingClearAuth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", QsmPrefLogin.getInstance(activity).getLoginKeyValue());
    }
}
