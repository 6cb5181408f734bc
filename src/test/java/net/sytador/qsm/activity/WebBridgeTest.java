package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import net.sytador.qlibrary.web.QooJsBridge;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.print.PrintActivity;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The site's pages call the app through the bridge; the web screen answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class WebBridgeTest {

    private WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static QooJsBridge bridge(WebActivity activity) {
        WebView web = activity.findViewById(R.id.webView);
        return (QooJsBridge) shadowOf(web).getJavascriptInterface("sytador");
    }

    @Test
    public void theLoginPageLogsTheSellerInAndMainOpens() {
        WebActivity activity = open(QsmConstans.LOGIN_URL);
        String loginInfo = Base64.encodeToString("{\"site_id\":\"seller01\",\"member_kind\":\"S\"}".getBytes(), Base64.NO_WRAP);

        bridge(activity).saveLoginKeyValue("LK-seller01-5d2f8a", true, loginInfo);
        bridge(activity).setExtensionNumber("1001");
        shadowOf(Looper.getMainLooper()).idle();

        QsmPrefLogin login = QsmPrefLogin.getInstance(activity);
        assertTrue(login.isLoginState());
        assertEquals("1001", login.getExtensionNumber());
        assertNotNull(login.getLoginInfoValue());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOpenTheScannerTheNfcReaderAndThePrinter() {
        WebActivity activity = open(QsmConstans.ETICKET_CONFIRM_URL);
        bridge(activity).executeScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge(activity).excuteRedeemNFC();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NfcRedeemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge(activity).print("{\"receipts\":[[{\"type\":\"text\",\"value\":\"Order 1042\"}]]}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertTrue(print.getStringExtra("printData").contains("Order 1042"));
    }
}
