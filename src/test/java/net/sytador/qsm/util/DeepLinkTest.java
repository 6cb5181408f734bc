package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.StandInApplication;
import net.sytador.qsm.activity.IndexingWebActivity;
import net.sytador.qsm.activity.IntroActivity;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.SchemeInterfaceActivity;
import net.sytador.qsm.activity.SettingActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Links from outside (qsm:// deep links, the site's app links) and the rows' inner qsm:// actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class DeepLinkTest {

    /**
     * Idles the main looper first so that posted work runs before the queue is read; gives null
     * once nothing more was started, which ends the loop in pageOpenedBy.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen a link reaches opens the page; returns the page it opened. */
    private static String pageOpenedBy(Intent main) {
        // Fails at once if the link led anywhere but the main screen, so a misrouted intent is not
        // reported as a missing page.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Other screens may start before the web page, so the queue is drained until a WebActivity
        // turns up; the result is null if none does, and the caller's assertEquals then fails.
        for (Intent started = next(); started != null; started = next()) {
            if (WebActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started.getStringExtra("url");
            }
        }
        return null;
    }

    @Test
    public void aDeepLinkGoesThroughTheReceiverToItsPage() throws Exception {
        String page = QsmApplication.sAppResInfo.getSiteUrl() + QsmConstans.ORDER_LIST_URL;
        Uri link = Uri.parse("qsm://execute?type=&url=" + Uri.encode(page));
        Robolectric.buildActivity(SchemeInterfaceActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();

        Intent main = next();
        // The receiver must hand the link on unchanged, as a string, in its scheme-info extra.
        assertEquals(link.toString(), main.getStringExtra(SchemeInterfaceActivity.INTENT_MESSAGE_SCHEME_INFO_PARAM));
        assertEquals(page, pageOpenedBy(main));
    }

    @Test
    public void anAppLinkOfTheSiteOpensItsPage() throws Exception {
        String page = QsmApplication.sAppResInfo.getSiteUrl() + "/app/orders";
        Robolectric.buildActivity(IndexingWebActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup();

        // A one-element array lets the lambda below assign the intent, since a lambda can capture
        // only effectively final locals.
        Intent[] main = {next()};
        if (IntroActivity.class.getName().equals(main[0].getComponent().getClassName())) {
            // before the contents are installed, the intro installs them and then hands the link on
            Activity intro = Robolectric.buildActivity(IntroActivity.class, main[0]).setup().get();
            // Polls until the intro has started its next screen, which then replaces the intent
            // under test.
            StandInApplication.await(() -> (main[0] = shadowOf(intro).getNextStartedActivity()) != null);
        }
        // The app-link URL must reach the main screen unchanged, in its own extra.
        assertEquals(page, main[0].getStringExtra(IndexingWebActivity.APP_INTENT_URL));
        assertEquals(page, pageOpenedBy(main[0]));
    }

    @Test
    public void rowActionsOpenTheScannerTheSettingsAndTheInquiryGuide() {
        // A plain Activity gives the view its context; the intents the holder starts are read from
        // that activity's shadow.
        Activity activity = Robolectric.setupActivity(Activity.class);
        BaseRecyclerViewHolder row = new BaseRecyclerViewHolder(new View(activity));

        row.startNextActivity("qsm://scan");
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row.startNextActivity("qsm://setting");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This action first shows a dialog, and the page opens only after its positive button is
        // clicked and the looper is idled.
        row.startNextActivity("qsm://alert_not_allowed_live10");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The guide's page is the site URL plus a fixed path and query, passed in the url extra
        // like the other web pages.
        assertEquals(QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Callcenter/SellerInquirySetting.aspx?__unanswered_inquiries", page.getStringExtra("url"));
    }
}
