/*
 * Tests the logger from start to end under Robolectric. It writes two lines to a category and
 * waits for them to show up in today's file. It then deletes an expired file with the cleaner
 * thread and zips the category folder. Each step uses the folder the step before it wrote.
 */
package net.sytador.qlibrary.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private static File logDir(Context context, String name) {
        // LogDirectory gives the log root, and each category is a folder under it.
        return new File(LogDirectory.newInstance(context, "").getRootDirPath(), name);
    }

    @Test
    public void writesLinesToTodaysFileCleansOldFilesAndZipsAFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = Logger.getInstance();
        logger.init(context, "N", "", "", "1.0", "", "35", "ua");

        logger.log(true, false, Log.INFO, "Order", "Order", "order 42 printed");
        logger.log(true, false, Log.WARN, "Order", "Order", "printer offline");

        File dir = logDir(context, "Order");
        // Log files are named by the day in yyyy_MM_dd form.
        String today = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        File todays = new File(dir, today + ".txt");
        // LogFile writes on its own thread
        String text = "";
        // The file is polled up to 100 times, 50 ms apart, so for at most 5 seconds, until the
        // later line appears.
        for (int i = 0; i < 100 && !text.contains("printer offline"); i++) {
            Thread.sleep(50);
            text = new String(Files.readAllBytes(todays.toPath()), "UTF-8");
        }
        // Each line holds the level padded to five characters, then the tag in brackets, then the
        // message.
        assertTrue(text.contains("INFO  [Order] order 42 printed"));
        assertTrue(text.contains("WARN  [Order] printer offline"));
        // A LogFile made for another path can read any file by the path passed to read.
        assertTrue(LogFile.newInstance(new File(dir, "2001_01_02.txt").getPath()).read(todays.getPath()).contains("printer offline"));

        // A file dated 2001 is past Logger.LOG_FILE_EXPIRE_DAYS, while today's file is not.
        File old = new File(dir, "2001_01_01.txt");
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write("old".getBytes());
        }
        Thread cleaner = LogFileCleaner.newInstance(dir.getParent(), Logger.LOG_FILE_EXPIRE_DAYS);
        cleaner.start();
        // join makes the assertions wait until the cleaner has finished.
        cleaner.join();
        assertFalse(old.exists());
        assertTrue(todays.exists());

        File zip = logger.getLogZipFile("Order", false);
        assertEquals(new File(dir.getParentFile(), "Order.zip"), zip);
        try (ZipFile zipFile = new ZipFile(zip)) {
            ArrayList<String> names = new ArrayList<>();
            Collections.list(zipFile.entries()).forEach(e -> names.add(e.getName()));
            // Only today's file is left to zip, because the expired one was deleted.
            assertEquals(Collections.singletonList(today + ".txt"), names);
        }
    }
}
