/*
 * Tests PushUtils' stored push history, UriHelper and UriChecker parsing, and two QUtils helpers.
 * PushUtils calls run on a separate thread that is joined at once. read() then idles the main
 * looper, so a result posted there still reaches the collecting list.
 */
package net.sytador.qlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Off the main thread PushUtils works at once, on the caller's thread. */
    private static void offMainThread(Runnable work) throws InterruptedException {
        // join waits for the work, so the writes finish before the next step reads them.
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static List<PushDataList> read(Context context) throws InterruptedException {
        List<PushDataList> got = new ArrayList<>();
        offMainThread(() -> PushUtils.getData(context, got::add));
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @Test
    public void pushHistoryKeepsMessagesInOrderAndTheLast30() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the first write; the field is static and shared by every PushUtils call in
        // the run.
        PushUtils.dataSize = -1;
        offMainThread(() -> {
            PushUtils.putData(context, "Order 1 arrived", "2026-12-01 10:00:00");
            // A null date is filled with the current time in yyyy-MM-dd HH:mm:ss form, as the
            // pattern below checks.
            PushUtils.putData(context, "Order 2 arrived", null);
        });

        PushDataList list = read(context).get(0);
        assertEquals(2, list.size());
        assertEquals("Order 1 arrived", list.get(0).get(PushUtils.MESSAGE));
        assertEquals("2026-12-01 10:00:00", list.get(0).get(PushUtils.DATE));
        assertEquals("Order 2 arrived", list.get(1).get(PushUtils.MESSAGE));
        assertTrue(list.get(1).get(PushUtils.DATE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        offMainThread(() -> {
            // Thirty more messages make 32 in all; the history keeps the newest 30, so Order 1 and
            // Order 2 drop out and the list runs from Order 3 to Order 32.
            for (int i = 3; i <= 32; i++) {
                PushUtils.putData(context, "Order " + i + " arrived", "2026-12-02 10:00:00");
            }
        });
        list = read(context).get(0);
        assertEquals(30, list.size());
        assertEquals("Order 3 arrived", list.get(0).get(PushUtils.MESSAGE));
        assertEquals("Order 32 arrived", list.get(29).get(PushUtils.MESSAGE));
    }

    @Test
    public void uriHelperReadsAndEditsParameters() {
        UriHelper helper = new UriHelper("https://shop.example/seller/orders?status=new&page=2#top");
        assertEquals("https", helper.getProtocol());
        assertEquals("shop.example", helper.getHost());
        assertEquals("/seller/orders", helper.getPath());
        // A present key returns its value 2 and its default is ignored, while a missing key such
        // as size returns the default.
        assertEquals("2", helper.getParamterValue("page", "1"));
        assertEquals("1", helper.getParameterWithDefaultValue("size", "1"));
        assertTrue(helper.hasKey("status"));
        // Removing status keeps the other parameter and the #top fragment.
        assertEquals("https://shop.example/seller/orders?page=2#top", helper.removeParameter("status").toString());

        UriChecker checker = new UriChecker("http://shop.example/files/Guide.PDF");
        assertTrue(checker.isWebProtocol());
        // The pdf check ignores case, so .PDF matches.
        assertTrue(checker.isPdfFile());
        assertFalse(new UriChecker("market://details?id=x").isWebProtocol());
    }

    @Test
    public void jsonCheckAndPushUrl() {
        assertTrue(QUtils.isJSONValid("[1,2]"));
        assertFalse(QUtils.isJSONValid("{oops"));
        // The null argument becomes an empty seq_no, and the space in the device token is encoded
        // as %20.
        assertEquals("http://shop.example/gmkt.inc/Mobile/MobilePush.aspx?msg_seq_no=7&seq_no=&device_token=a%20b",
                QUtils.getPushUrl("http://shop.example", "7", null, "a b"));
    }
}
