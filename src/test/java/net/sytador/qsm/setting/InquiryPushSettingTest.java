package net.sytador.qsm.setting;

import static org.junit.Assert.assertEquals;

import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.util.QsmPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The inquiry push switch of the settings is read from the server and written back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class InquiryPushSettingTest {

    @Test
    public void readsAndWritesTheSellersInquiryPush() throws Exception {
        StandInApplication.logIn("seller01", "orchard-2026");
        QsmPreference preference = QsmPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.setInquiryPushAlarmType(false); // on by default: the read below then waits for the server's "Y"
        SettingViewModel settings = new SettingViewModel();

        settings.requestGetInquiryPush();
        StandInApplication.await(preference::getInquiryPushAlarmType);
        assertEquals(true, settings.getInquiryPushCheck().getValue()); // the switch shows the server's value

        settings.requestSetInquiryPush(false);
        StandInApplication.await(() -> !preference.getInquiryPushAlarmType());
        assertEquals("N", StandInApplication.server().seller("seller01").get("inquiryAlarm").getAsString());

        settings.requestSetInquiryPush(true);
        StandInApplication.await(preference::getInquiryPushAlarmType);
        assertEquals("Y", StandInApplication.server().seller("seller01").get("inquiryAlarm").getAsString());
    }
}
