/*
 * Exercises QooWebBaseObject without a screen. setUp subclasses it with a listener that records
 * each call as a string, then takes its WebView and the WebViewClient installed on it from the
 * WebView shadow. The first test feeds URLs to that client and checks which listener method each
 * one reaches and whether loading is taken over. The second calls the two JavaScript interface
 * objects the controller registered and checks that their calls arrive only once the main looper
 * runs.
 */
package net.sytador.qlibrary.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qlibrary.ContentsAppResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The headless web controller: its client routes links, its bridges call the listener. */
@RunWith(RobolectricTestRunner.class)
public class QooWebBaseObjectTest {

    private final List<String> calls = new ArrayList<>();
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        // Only the methods that record something matter to the asserts; searchKeyword,
        // showAppAlert and the page events are left empty.
        QooWebBaseObject web = new QooWebBaseObject(RuntimeEnvironment.getApplication(), new QooWebLoadInfoData(), new ContentsAppResource()) {
            @Override
            public void startWebBrowserWithLogin(String url) {
                calls.add("browserWithLogin " + url);
            }

            @Override
            public void openPopupWebView(String url, String params, String winname) {
                calls.add("popup " + url);
            }

            @Override
            public void closePopupWebView() {
                calls.add("closePopup");
            }

            @Override
            public void startNativeActivity(String url) {
                calls.add("native " + url);
            }

            @Override
            public void startWebBrowser(String url) {
                calls.add("browser " + url);
            }

            @Override
            public void startMarketBrowser(String packageName) {
                calls.add("market " + packageName);
            }

            @Override
            public void saveLoginKeyValue(String loginData, boolean isKeepLogin, String autoLoginData) {
                calls.add("login " + loginData + " " + isKeepLogin + " " + autoLoginData);
            }

            @Override
            public void setExtensionNumber(String data) {
                calls.add("extension " + data);
            }

            @Override
            public void returnResult(int returnKey, String result) {
                calls.add("result " + returnKey + " " + result);
            }

            @Override
            public void searchKeyword(String keyword) {
            }

            @Override
            public void showAppAlert(String title, String message, String callback) {
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                calls.add("load " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        };
        webView = web.getWebView();
        // The client is read back from the shadow because the controller installs it on the
        // WebView itself.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void routesEachKindOfLink() {
        // A link carrying GO_FRONT_SAFARI=Y goes to the browser-with-login path.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://shop.example/a?GO_FRONT_SAFARI=Y"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "sytador://open/http://shop.example/popup"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "sytador://close"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "qoo10://goods?no=1"));
        // Market links pass only the value of the id parameter, net.example.app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=net.example.app"));
        // An itms-apps link goes to the browser with its scheme replaced by https; tel: links go
        // to the browser unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "itms-apps://apps.example/app/1"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0123"));
        // An ordinary page returns false so the WebView loads it itself, after the listener's
        // shouldOverrideUrlLoading is told of it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://shop.example/seller/orders"));

        // One recorded call per overridden link, in the order fed, plus one for the page left to
        // load.
        assertEquals(List.of(
                "browserWithLogin http://shop.example/a?GO_FRONT_SAFARI=Y",
                "popup http://shop.example/popup",
                "closePopup",
                "native qoo10://goods?no=1",
                "market net.example.app",
                "browser https://apps.example/app/1",
                "browser tel:0123",
                "load http://shop.example/seller/orders"), calls);
    }

    @Test
    public void bridgesCallTheListenerOnTheMainThread() {
        // The two bridges are registered under the JavaScript names sytador and sytador_return.
        QooJsBridge bridge = (QooJsBridge) shadowOf(webView).getJavascriptInterface("sytador");
        QooJsReturnBridge returnBridge = (QooJsReturnBridge) shadowOf(webView).getJavascriptInterface("sytador_return");

        bridge.saveLoginKeyValue("KEY1", true, "{\"id\":\"seller01\"}");
        bridge.setExtensionNumber("1001");
        returnBridge.returnResult(7, "ok");
        // Bridge methods post to the main looper rather than calling the listener on the calling
        // thread.
        assertTrue(calls.isEmpty());

        // Idling runs the posted calls in the order they were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login KEY1 true {\"id\":\"seller01\"}", "extension 1001", "result 7 ok"), calls);
    }
}
