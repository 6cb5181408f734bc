/*
 * Opens the web screen on the order-list path and checks what it sets up: the page loaded as the
 * site URL plus that path, the bridge registered under sytador, the token format in the user
 * agent, and a later intent whose deep-link extra loads a page of its own.
 */
package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsASitePageWithTheBridgesRegistered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", QsmConstans.ORDER_LIST_URL);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.webView);
        // The expected URL joins the site URL held in sAppResInfo with the path passed in the url
        // extra.
        assertEquals(QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.ORDER_LIST_URL, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("sytador"));
        // Base64's + / = in the user agent's secret code go as _g_N_
        String agent = web.getSettings().getUserAgentString();
        // The pattern needs "(GMKTV2_" followed by nothing but letters, digits or underscores up
        // to a semicolon.
        assertTrue(agent, agent.matches(".*\\(GMKTV2_[A-Za-z0-9_]+;.*"));

        // a deep link hands its page on in another extra
        activity.onNewIntent(new Intent().putExtra(SchemeInterfaceActivity.INTENT_MESSAGE_SCHEME_INFO_PARAM_WEB, "http://shop-sg.example/a"));
        assertEquals("http://shop-sg.example/a", shadowOf(web).getLastLoadedUrl());
    }
}
