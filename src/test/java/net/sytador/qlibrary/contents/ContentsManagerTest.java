/*
 * Drives ContentsManager against the server object supplied by StandInApplication. Default
 * contents are installed and read, and a version published on the server must come through as a
 * second listener call. A corrupted checksum must leave the last good version in place, and an
 * unknown contents folder must throw. Each step waits on the main looper and on the manager's
 * background threads.
 */
package net.sytador.qlibrary.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import net.sytador.qsm.StandInApplication;
import net.sytador.stubs.server.StandInServer;

/**
 * Default contents from res/raw, then updates from the contents server: the default contents name
 * their files on the contents host, which the stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentsManagerTest {

    /**
     * One server is shared by every test in the class, so the checksum flag set here must be reset
     * afterwards.
     */
    private final StandInServer server = StandInApplication.server();
    private final List<String> loaded = new ArrayList<>();
    private final List<Exception> failures = new ArrayList<>();

    /**
     * Runs after each test, so later tests get correct checksums again.
     */
    @After
    public void goodChecksums() {
        server.corruptContentsChecksum = false;
    }

    private static ContentsPreferenceManager prefsOf(Context context) {
        return ContentsPreferenceManager.getInstance(context);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The main looper is idled so posted callbacks run, up to 800 times 25 ms apart, so for
        // about 20 seconds.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** No version ask is pending and no install pass or version sync thread of the manager runs. */
    private static void awaitIdle(ContentsManager manager) throws InterruptedException {
        // Idle means a version request is allowed, the private isInstalled field is true, and no
        // thread is running code of a nested class of ContentsManager.
        BooleanSupplier idle = () -> manager.isEnableServerVersionRequest() && ReflectionHelpers.<Boolean>getField(manager, "isInstalled")
                && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(ContentsManager.class.getName() + "$"));
        await(idle);
        Thread.sleep(100); // a sync thread started just now
        await(idle);
    }

    private void loadExitBanner(ContentsManager manager) throws Exception {
        manager.getContentsRawString(this, "ContentsBanner", "ContentsExitBanner.json", new OnContentsManagerListener() {
            @Override
            public <T> void onContentsLoaded(boolean isLastVersionContents, int listenerCallCount, ContentsLoadData loadData, T parsingObject) {
                // The call count is kept with the raw text without whitespace, so local and server
                // deliveries can be told apart.
                loaded.add(listenerCallCount + " " + loadData.getRawString().replaceAll("\\s", ""));
            }
        });
    }

    @Test
    public void installsTheDefaultZipThenUpdatesFromTheServerCheckingTheChecksum() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentsManager manager = ContentsManager.getInstance();
        // The error listener collects failures, so the checksum case can be seen.
        manager.init(new ContentsManagerConfiguration.Builder(context, server.url(), "KEY", "AQPOSTPRO", Volley.newRequestQueue(context))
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
        // The callback adds its result when the default zip install ends, and the await below
        // waits for it.
        manager.initializeContentsWithDefaultZip("qpostpro_and_sg", this, installed::add);
        await(() -> !installed.isEmpty());
        assertTrue(manager.isContestsInstalled());
        // After the default install, the local AppInfo version is 1.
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
        BannerList parsed = manager.getJsonObject("ContentsBanner", "ContentsExitBanner.json", BannerList.class);
        assertEquals("See you soon", parsed.get(0).Title);
        // A second getJsonObject call returns the same instance, so parsed objects are cached.
        assertTrue(parsed == manager.getJsonObject("ContentsBanner", "ContentsExitBanner.json", BannerList.class));

        // versions are asked of the server once the install pass and the last version sync have ended
        awaitIdle(manager);

        server.publishContents("ContentsBanner", "[{\"Title\":\"Happy holidays\"}]");
        // Resetting the sync time makes the next load ask the server for versions again.
        manager.initializeServerVersionSyncTime();
        loadExitBanner(manager);
        // Two deliveries are expected: the local copy as call 1, then the server's newer copy as
        // call 2.
        await(() -> loaded.size() == 2);
        assertTrue(loaded.get(0), loaded.get(0).startsWith("1 [{\"SeqNo\":\"1\",\"Title\":\"Seeyousoon\""));
        assertEquals("2 [{\"Title\":\"Happyholidays\"}]", loaded.get(1));
        // The local version moves to 2 once the download has been stored.
        assertEquals("2", prefsOf(context).getLocalContentsVersion("ContentsBanner"));

        server.publishContents("ContentsBanner", "[{\"Title\":\"Happy new year\"}]");
        // With the checksum corrupted, the download fails with SytadorFileCheckSumException.
        server.corruptContentsChecksum = true;
        awaitIdle(manager);
        manager.initializeServerVersionSyncTime();
        loaded.clear();
        loadExitBanner(manager);
        await(() -> !failures.isEmpty());
        assertTrue(failures.get(0) instanceof SytadorFileCheckSumException);
        assertEquals("2", prefsOf(context).getLocalContentsVersion("ContentsBanner"));
        // After the failed download, only the local copy, version 2, is delivered.
        assertEquals("1 [{\"Title\":\"Happyholidays\"}]", loaded.get(0));

        // The null listener is never used, because the call throws right away for a missing
        // folder.
        Exception unknown = assertThrows(Exception.class, () -> manager.getContentsRawString(this, "NoSuchContents", "x.json", null));
        assertEquals("NoSuchContents/ Dir is not exists.", unknown.getMessage());
    }

    /**
     * The list subclass fixes the element type for deserializing, and the field name matches the
     * JSON key Title exactly.
     */
    static class BannerList extends ArrayList<BannerList.Banner> {
        static class Banner {
            String Title;
        }
    }
}
