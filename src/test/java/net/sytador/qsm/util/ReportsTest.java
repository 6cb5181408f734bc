package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qsm.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** What the app sends the log server and the upload host (the stand-in server here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ReportsTest {

    /**
     * The try block closes the Files.list stream, which holds an open directory handle; the list
     * is a snapshot, so each poll lists the directory again.
     */
    private static List<Path> kept(String prefix) throws Exception {
        List<Path> found = new ArrayList<>();
        try (Stream<Path> files = Files.list(StandInApplication.server().store())) {
            files.filter(p -> p.getFileName().toString().startsWith(prefix)).forEach(found::add);
        }
        return found;
    }

    @Test
    public void anErrorIsReportedToTheLogServer() throws Exception {
        // The logger's mode is set to "L" before the error is logged; the search below expects the
        // message to reach the log server under that mode.
        Logger.getInstance().setMode("L");
        Logger.getInstance().logForError("Order", "Order", "printer offline while printing 1042");
        // other tests' logs reach the same server, so the report is looked for among all it kept
        StandInApplication.await(() -> {
            try {
                for (Path log : kept("WriteLog")) {
                    // The stored body is URL-decoded before the search, since the message would
                    // otherwise appear percent-encoded, as form data is.
                    if (URLDecoder.decode(new String(Files.readAllBytes(log), "UTF-8"), "UTF-8").contains("printer offline while printing 1042")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // a log still being written
            }
            return false;
        });
    }

    @Test
    public void aDeliveryProofIsUploaded() throws Exception {
        File proof = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(proof)) {
            out.write("signature of Tan Mei Ling".getBytes("UTF-8"));
        }
        List<String> urls = new ArrayList<>();
        FileUploader uploader = new FileUploader(RuntimeEnvironment.getApplication(), proof.getPath());
        // getParams is called through reflection; the query it builds must carry extent=N followed
        // by a key parameter.
        assertTrue(ReflectionHelpers.<String>callInstanceMethod(uploader, "getParams").contains("&extent=N&key="));
        // Each callback adds one string, so the wait below ends on a failure as well as on a
        // success.
        uploader.uploadFile(new FileUploader.ResultListener() {
            @Override
            public void onSuccess(String downloadUrl) {
                urls.add(downloadUrl);
            }

            @Override
            public void onFail(String msg) {
                urls.add("failed " + msg);
            }
        });
        StandInApplication.await(() -> !urls.isEmpty());
        // The stored file's name is the last path segment of the download URL; for example,
        // .../files/abc.png gives abc.png.
        String name = urls.get(0).substring(urls.get(0).lastIndexOf('/') + 1);
        // Compares the bytes the server kept with those written, showing that the upload carried
        // the file's contents unchanged.
        assertEquals("signature of Tan Mei Ling", new String(Files.readAllBytes(StandInApplication.server().store().resolve(name)), "UTF-8"));
    }
}
