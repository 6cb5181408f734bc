package net.sytador.qlibrary.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Default contents from res/raw, then updates from a contents server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ContentsManagerTest {

    private HttpServer server;
    private volatile String serverVersion = "1";
    private volatile boolean wrongChecksum;
    private final List<String> loaded = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/GetContentsVersion", exchange -> {
            byte[] body = ("{\"d\":[{\"contents_nm\":\"AppInfo\",\"contents_version\":\"" + serverVersion + "\"}]}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/contents/AppInfo.zip", exchange -> {
            try {
                byte[] body = zip("appinfo.json", "{\"appName\":\"Seller Manager " + serverVersion + "\"}");
                exchange.getResponseHeaders().add("File-CheckSum", wrongChecksum ? md5(new byte[0]) : md5(body));
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
    }

    private static ContentsPreferenceManager prefsOf(Context context) {
        return ContentsPreferenceManager.getInstance(context);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void loadAppInfo(ContentsManager manager) throws Exception {
        manager.getContentsRawString(this, "AppInfo", "appinfo.json", new OnContentsManagerListener() {
            @Override
            public <T> void onContentsLoaded(boolean isLastVersionContents, int listenerCallCount, ContentsLoadData loadData, T parsingObject) {
                loaded.add(listenerCallCount + " " + loadData.getRawString().replaceAll("\\s", ""));
            }
        });
    }

    @Test
    public void installsTheDefaultZipThenUpdatesFromTheServerCheckingTheChecksum() throws Exception {
        startServer();
        Context context = RuntimeEnvironment.getApplication();
        String server = "http://127.0.0.1:" + this.server.getAddress().getPort();
        ContentsManager manager = ContentsManager.getInstance();
        manager.init(new ContentsManagerConfiguration.Builder(context, server, "KEY", "AQPOSTPRO", Volley.newRequestQueue(context))
                .contentsVersionFileName("contents_version.json")
                .contentsVersionMethodName("GetContentsVersion")
                .setDefaultContentsDir("__defaultContentsZip")
                .setOnContentsDownCopyErrorListener(new OnContentsDownCopyErrorListener() {
                    @Override
                    public void onNoSpaceLeftOnDevice(String where) {
                    }

                    @Override
                    public void onFail(Exception e, ContentsInitInfoList.ContentsInitInfo contentsInfo) {
                        failures.add(e);
                    }
                }).build(), "ua");

        List<Boolean> installed = new ArrayList<>();
        manager.initializeContentsWithDefaultZip("qpostpro_and_sg", this, installed::add);
        await(() -> !installed.isEmpty());
        assertTrue(manager.isContestsInstalled());
        assertEquals("1", prefsOf(context).getLocalContentsVersion("AppInfo"));

        List<String> banners = new ArrayList<>();
        manager.getContentsDeserializeObject(this, "ContentsBanner", "ContentsExitBanner.json", BannerList.class, new OnContentsManagerListener() {
            @Override
            public <T> void onContentsLoaded(boolean isLastVersionContents, int listenerCallCount, ContentsLoadData loadData, T parsingObject) {
                banners.add(((BannerList) parsingObject).get(0).Title);
            }
        });
        await(() -> !banners.isEmpty());
        assertEquals("See you soon", banners.get(0));

        // The contents files of the installed version list are served by this machine's server.
        ContentsPreferenceManager prefs = ContentsPreferenceManager.getInstance(context);
        JSONArray versions = new JSONArray(prefs.getString("installed_contents_info_json", ""));
        for (int i = 0; i < versions.length(); i++) {
            versions.getJSONObject(i).put("contents_file_url", server + "/contents/" + versions.getJSONObject(i).getString("contents_file_nm"));
        }
        prefs.putString("installed_contents_info_json", versions.toString());
        manager.initializeContetns();
        // versions are asked of the server once the install pass has ended and no ask is pending
        await(() -> ReflectionHelpers.<Boolean>getField(manager, "isInstalled") && manager.isEnableServerVersionRequest());

        serverVersion = "2";
        manager.initializeServerVersionSyncTime();
        loadAppInfo(manager);
        await(() -> loaded.size() == 2);
        assertTrue(loaded.get(0), loaded.get(0).startsWith("1 {\"appName\":\"SellerManager\""));
        assertEquals("2 {\"appName\":\"SellerManager2\"}", loaded.get(1));
        assertEquals("2", prefsOf(context).getLocalContentsVersion("AppInfo"));

        serverVersion = "3";
        wrongChecksum = true;
        manager.initializeServerVersionSyncTime();
        await(manager::isEnableServerVersionRequest);
        loaded.clear();
        loadAppInfo(manager);
        await(() -> !failures.isEmpty());
        assertTrue(failures.get(0) instanceof SytadorFileCheckSumException);
        assertEquals("2", prefsOf(context).getLocalContentsVersion("AppInfo"));
        assertEquals("1 {\"appName\":\"SellerManager2\"}", loaded.get(0));
    }

    static class BannerList extends ArrayList<BannerList.Banner> {
        static class Banner {
            String Title;
        }
    }
}
