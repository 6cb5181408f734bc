/*
 * Plays the site's pages against the web screen. Each test opens WebActivity on a site path, calls
 * the object registered under sytador as a page's script would, idles the main looper, and reads
 * the answer from Robolectric's shadows: the next started activity, the last JavaScript evaluated
 * in the WebView, or the stored preferences. StandInApplication runs as the application, so its
 * local server and settings are in place. Several tests also build the started screen from its
 * intent and feed its result back.
 */
package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.sytador.qlibrary.nfc.NfcTest;
import net.sytador.qlibrary.nfc.Qoo10NFC;
import net.sytador.qlibrary.nfc.emulation.NFCCardEmulationManager;
import net.sytador.qlibrary.nfc.emulation.NfcHceService;
import net.sytador.qlibrary.nfc.reader.NFCReader;
import net.sytador.qlibrary.web.QooJsBridge;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.R;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.print.PrintActivity;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.view.QsmRefreshLayout;
import net.sytador.qsm.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The site's pages call the app through the bridge; the web screen answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class WebBridgeTest {

    /**
     * Runs the whole start-up through setup, so the WebView and its bridge exist before the test
     * calls into them.
     */
    private WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * The bridge is taken from the WebView's shadow and called directly on the test thread, in
     * place of a page's script.
     */
    private static QooJsBridge bridge(WebActivity activity) {
        WebView web = activity.findViewById(R.id.webView);
        return (QooJsBridge) shadowOf(web).getJavascriptInterface("sytador");
    }

    /**
     * Idles first so that a script the bridge posted gets evaluated; the result is null when
     * nothing was evaluated, which the location test relies on.
     */
    private static String lastScript(WebActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    @Test
    public void theLoginPageLogsTheSellerInAndMainOpens() {
        WebActivity activity = open(QsmConstans.LOGIN_URL);
        // The login info is a small JSON object encoded as Base64 without line breaks, handed over
        // with the key and the flag true.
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
    public void theSiteLogoutPageEndsTheAppLogin() throws Exception {
        StandInApplication.logIn("seller01", "orchard-2026");
        WebActivity activity = open(QsmConstans.ORDER_LIST_URL);
        WebView web = activity.findViewById(R.id.webView);
        // The page load is simulated by calling the WebViewClient's onPageFinished with the site
        // URL plus the logout path. The seller logs in first, so there is a login for it to end.
        shadowOf(web).getWebViewClient().onPageFinished(web, QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.LOG_OUT_ROOT_URL);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(QsmPrefLogin.getInstance(activity).isLoginState());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOpenTheScannerTheNfcReaderAndThePrinter() {
        WebActivity activity = open(QsmConstans.ETICKET_CONFIRM_URL);
        // The camera feature is declared before the bridge asks. The bridge answers by calling the
        // function whose name it was given, with 'Y'.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        bridge(activity).canOpenScanner("scannerReady");
        assertEquals("scannerReady('Y')", lastScript(activity));
        // getNextStartedActivity also removes each intent it returns, so each later check sees
        // only the activities started after it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        bridge(activity).executeScan();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bridge(activity).excuteRedeemNFC();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NfcRedeemActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The print screen's intent must carry the page's data under printData, as the receipt's
        // text shows.
        bridge(activity).print("{\"receipts\":[[{\"type\":\"text\",\"value\":\"Order 1042\"}]]}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertTrue(print.getStringExtra("printData").contains("Order 1042"));
    }

    @Test
    @Config(shadows = NfcTest.CardInField.class)
    public void aTicketReadOverNfcOpensItsRedeemPage() {
        // the buyer's phone shows the ticket
        NfcTest ticketPhone = new NfcTest();
        // The card-in-field shadow hands tags to this HCE service. The ticket phone's callback
        // records card events, and the code to send is set before emulation is switched on for
        // e-tickets.
        NfcTest.CardInField.card = Robolectric.setupService(NfcHceService.class);
        NFCCardEmulationManager.getInstance().setNFCCardEventCallback(ticketPhone.cardCallback);
        NFCCardEmulationManager.getInstance().setSendData("ETK-20261217-0042");
        NFCCardEmulationManager.getInstance().on(Qoo10NFC.Type.ETICKET);
        WebActivity activity = open(QsmConstans.ETICKET_CONFIRM_URL);
        bridge(activity).excuteRedeemNFC();
        shadowOf(Looper.getMainLooper()).idle();
        // The redeem screen is built from the intent the bridge started, so it is the one the page
        // asked for.
        NfcRedeemActivity reader = Robolectric.buildActivity(NfcRedeemActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // Discovering NfcTest's IsoDep tag must carry the emulated code across: the reader starts
        // a page whose url ends with code= and that code, and the ticket phone's first event
        // records it as sent.
        NFCReader.getInstance().onTagDiscovered(NfcTest.isoDepTag());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/flier/flierreservationlist.aspx?code=ETK-20261217-0042",
                shadowOf(reader).getNextStartedActivity().getStringExtra("url"));
        assertEquals("sent ETK-20261217-0042", ticketPhone.cardEvents.get(0));
    }

    @Test
    public void aSignedDeliveryProofIsUploadedAndItsResultGoesBackToThePage() throws Exception {
        WebActivity activity = open(QsmConstans.DELIVERY_PROOF_URL);
        // The page passes a sender, names and an order list of 1042 and 1043; the order list comes
        // back first in the result script.
        bridge(activity).openDeliveryConfirmPage("{\"sender\":\"Shop 01\",\"order_nm\":\"Tan Mei Ling\",\"recipient\":\"Tan Mei Ling\",\"order_list\":\"1042,1043\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        DeliveryProofActivity proof = Robolectric.buildActivity(DeliveryProofActivity.class, started).setup().get();

        View sign = proof.findViewById(R.id.sign);
        // One stroke from (10, 10) to (60, 40) puts a signature on the pad before the save. The
        // await then polls for up to about 20 seconds while the screen saves the proof and
        // finishes; its upload goes to the host that StandInApplication points at its server.
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 60, 40, 0));
        proof.findViewById(R.id.save).performClick();
        StandInApplication.await(proof::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(proof).getResultCode());

        // receiveResult hands the proof screen's result intent to the web screen as the result for
        // the intent it started. The script must name the orders and carry an upload- value.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(proof).getResultIntent());
        String script = lastScript(activity);
        assertTrue(script, script.startsWith("setDeliveryProofResult(\"1042,1043\",\"") && script.contains("upload-"));
    }

    @Test
    public void storeAndBrowserLinksLeaveForTheirAppsAndThePageCanStopThePull() {
        WebActivity activity = open(QsmConstans.ORDER_LIST_URL);
        bridge(activity).goPlayStoreDetail("net.sytador.qpost");
        shadowOf(Looper.getMainLooper()).idle();
        // The store detail leaves as a market: URI that carries the package id.
        assertEquals("market://details?id=net.sytador.qpost", shadowOf(activity).getNextStartedActivity().getDataString());

        WebView web = activity.findViewById(R.id.webView);
        String link = "http://shop-sg.example/help.aspx?GO_FRONT_SAFARI=Y";
        // When shouldOverrideUrlLoading returns true, the WebView does not load the link marked
        // GO_FRONT_SAFARI=Y. The link goes out as an ACTION_VIEW intent instead, and its action
        // and data are compared as one string.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + link, browser.getAction() + " " + browser.getDataString());

        bridge(activity).setAbleSwipeRefresh(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the page turns pulling off, the layout must report that its child can still scroll
        // up.
        assertTrue(((QsmRefreshLayout) activity.findViewById(R.id.refreshLayout)).canChildScrollUp());
    }

    @Test
    public void facebookLoginStartsTheSdkAndItsResultReachesThePage() {
        WebActivity activity = open(QsmConstans.LOGIN_URL);
        bridge(activity).facebookLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the com.facebook. package prefix of the started screen is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.facebook."));

        // The listener is called directly with six login values, and the page must get them quoted
        // in the same order, with the empty fourth value as ''.
        activity.mFacebookLoginListener.onLoginComplete("1001", "seller01@example.com", "Shop 01", "", "12,", "fb-token");
        assertTrue(lastScript(activity).contains("openPopupFBMemberProc('1001','seller01@example.com','Shop 01','','12,','fb-token')"));
    }

    @Test
    public void aPageGetsTheLocationOnceTheSellerGrantsIt() {
        // GPS is enabled with a last known fix at 1.3521, 103.8198, and the page's callback must
        // receive these two numbers after the grant.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.3521);
        fix.setLongitude(103.8198);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        WebActivity activity = open(QsmConstans.Q_DELIVERY_URL);
        bridge(activity).getLocationWithCallback("showShopsNear");
        shadowOf(Looper.getMainLooper()).idle();
        // as a phone does: nothing is located until the seller grants it
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Before the grant no script has been evaluated, so lastScript returns null.
        assertNull(lastScript(activity));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is made in the application's shadow and then delivered through
        // onRequestPermissionsResult, with the request's own code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("showShopsNear(1.3521,103.8198)", lastScript(activity));
    }

    @Test
    public void pagesChangeTheNationTheLanguageAndTheTitle() throws Exception {
        WebActivity activity = open(QsmConstans.ORDER_LIST_URL);
        // Only the title text is checked; the size and the flag passed with it are not.
        bridge(activity).initTitle("Orders", 18f, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());

        bridge(activity).changeSvcNationSetting("MY");
        // Polls until a selected nation exists with the code MY; the info is tested for null first
        // because it may not be set yet.
        StandInApplication.await(() -> AppInfoManager.getInstance(activity).getSelectedNationInfo() != null
                && "MY".equals(AppInfoManager.getInstance(activity).getSelectedNationInfo().getNationCode()));

        bridge(activity).changeMyLanguage("ms");
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the nation, the language is read back after a single idle.
        assertEquals("ms", QsmPreference.getInstance(activity).getLanguageType(activity));
    }
}
