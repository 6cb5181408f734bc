/*
 * Checks that the QsmPreference instance stores both log switches and reads them back, first as
 * true and then as false, so a getter that keeps returning the same value fails either way.
 */
package net.sytador.qsm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer mode's logcat and file-log switches are read back as they were set. */
@RunWith(RobolectricTestRunner.class)
public class QsmPreferenceTest {

    @Test
    public void logSwitchesAreReadAsSet() {
        QsmPreference preference = QsmPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.setLogcatShow(true);
        preference.setFileLogOnOff(true);
        assertTrue(preference.isShowLogcat());
        assertTrue(preference.getFileLogOnOff());
        preference.setLogcatShow(false);
        preference.setFileLogOnOff(false);
        assertFalse(preference.isShowLogcat());
        assertFalse(preference.getFileLogOnOff());
    }
}
