/*
 * Provides file and string helpers for the contents store: it finds the on-device root folder for
 * installed contents, creates and clears folders under it, reads a contents file into a string,
 * builds gender-specific file names and computes MD5 hex checksums. The root path is built from
 * ContentsManager's static application context and configuration plus a saved nation preference.
 * getLocalFileRootFile, getContentsUnzipDirPath, deleteAllContentsDir and getResourceRawIDByName
 * read that static context, so it must be set before they are called. Other helpers check the age
 * of a sync, format the current GMT date and detect out-of-space errors.
 */
package net.sytador.qlibrary.contents;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ContentsUtils {

    /**
     * Resolves a path under the app's external files directory: the configured folder name (the
     * default name when it is unset or empty), then a nation subfolder if one was saved. For
     * example, folder "Pack" with nation "kr" gives <external files>/Pack/kr.
     */
    public static File getLocalFileRootFile() {
        Context context = ContentsManager.sApplicationContext;
        String localPath = "ContentsNew";
        ContentsManager contentsManager = ContentsManager.getInstance();

        ContentsManagerConfiguration configuration = contentsManager.getConfiguration();
        // Without a configuration the default name is used and the nation preference is not read
        // at all.
        if (configuration != null) {
            localPath = configuration.getContentsDirName();
            if (TextUtils.isEmpty(localPath)) {
                localPath = "ContentsNew";
            }

            String contentsNation = ContentsPreferenceManager.getInstance(context).getString("installed_contents_nation", "");
            if (!TextUtils.isEmpty(contentsNation)) {
                localPath = String.format("%s/%s", localPath, contentsNation);
            }
        }

        // getExternalFilesDir returns null when external storage is unavailable; the fallback is
        // the bare internal files dir, without the contents subpath.
        File localPathFile = context.getExternalFilesDir(localPath);
        if (localPathFile == null) {
            localPathFile = context.getFilesDir();
        }

        return localPathFile;
    }

    /**
     * Deletes children before the folder because File.delete only removes empty directories.
     * Returns false when the path does not exist; otherwise returns the result of deleting the
     * path itself, which is false if any child was left behind.
     */
    public static boolean deleteDirectory(File path) {
        if (!path.exists()) {
            return false;
        }

        File[] files = path.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
        return path.delete();
    }

    /**
     * For example, root /x/ContentsNew and imageType "icons" give /x/ContentsNew/icons.
     */
    public static String getContentsUnzipDirPath(String imageType) {
        return String.format("%s/%s", getLocalFileRootFile().getAbsolutePath(), imageType);
    }

    /**
     * Returns true only if mkdir created the folder on this call and a .nomedia marker, which
     * makes the Android media scanner skip the folder, exists in it. A folder that already existed
     * makes mkdir return false, so the result is false even though the folder is usable.
     */
    public static boolean createNewContentsDir(File contentsDir) {
        boolean isSuccess = false;
        boolean isSuccessNomedia = false;

        isSuccess = contentsDir.mkdir();

        File nomediaFile = new File(contentsDir.getAbsolutePath() + "/.nomedia");
        if (!nomediaFile.exists()) {
            try {
                isSuccessNomedia = nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isSuccessNomedia = true;
        }

        return (isSuccess && isSuccessNomedia);
    }

    /**
     * Removes the whole installed-contents root, including the nation subfolder and the root
     * itself.
     */
    static void deleteAllContentsDir() {
        File installedContentsRootFile = getLocalFileRootFile();
        if (installedContentsRootFile != null) {
            deleteDirectory(installedContentsRootFile);
        }
    }

    /**
     * Walks the tree and deletes each file whose lowercased absolute path does not contain ".zip",
     * so archives survive. A ".zip" anywhere in the path, even in a parent folder's name, keeps
     * the file. Directories themselves are not removed.
     */
    public static void deleteContentsDirNotIncludeZip(String unzipPath) {
        File file = new File(unzipPath);
        File[] fileList = file.listFiles();

        for (File f : fileList) {
            if (f.isDirectory()) {
                deleteContentsDirNotIncludeZip(f.getAbsolutePath());

            } else {
                if (!f.getAbsolutePath().toLowerCase().contains(".zip")) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Unlike deleteDirectory, this removes files at every depth but leaves every directory,
     * including unzipPath, in place.
     */
    public static void deleteAll(String unzipPath) {
        File file = new File(unzipPath);
        File[] fileList = file.listFiles();
        for (File f : fileList) {
            if (f.isDirectory()) {
                deleteAll(f.getAbsolutePath());
            } else {
                f.delete();
            }
        }
    }

    /**
     * Turns a file name into a raw resource id by lowercasing it, stripping ".zip" and then every
     * remaining dot, because resource names cannot hold dots. For example, "Pack.V2.zip" becomes
     * "packv2". getIdentifier returns 0 when no such raw resource exists.
     */
    public static int getResourceRawIDByName(String mContentsDirectory) {
        String packageName = ContentsManager.sApplicationContext.getPackageName();
        Resources resources = ContentsManager.sApplicationContext.getResources();
        String formatedContentDirectory = mContentsDirectory;
        if (!TextUtils.isEmpty(mContentsDirectory)) {
            formatedContentDirectory = mContentsDirectory.toLowerCase().replace(".zip", "").replace(".", "");
        }
        int result = resources.getIdentifier(formatedContentDirectory, "raw", packageName);

        return result;
    }

    /**
     * Both values are in epoch milliseconds. With a last sync at 1000 and a threshold of 500, this
     * returns true from time 1501 on.
     */
    public static boolean checkSyncTime(long synctmStringValue, long checkSyncTime) {
        long updateHours = System.currentTimeMillis();
        long diff = updateHours - synctmStringValue;

        if (diff > checkSyncTime) {
            return true;

        } else {
            return false;
        }
    }

    public static boolean existsContentsFile(String contentsFileName) {
        File contentsFile = new File(contentsFileName);
        if (!contentsFile.exists()) {
            return false;
        }

        return true;
    }

    /**
     * If a non-empty path does not exist, the relative name "Contents.json" is read instead. The
     * bytes are read in one call sized by available() and decoded with the platform default
     * charset. An IOException yields an empty string.
     */
    public static String readContentsFile(Context context, String contentsFileName) {
        String content = "";
        InputStream inputStream = null;
        String readFileName = contentsFileName;
        if (!TextUtils.isEmpty(contentsFileName) && !new File(contentsFileName).exists()) {
            readFileName = "Contents.json";
        }
        try {
            inputStream = new FileInputStream(readFileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            content = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            content = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        System.gc();

        return content;
    }

    /**
     * Inserts the gender code before the extension when the name has exactly one dot, so
     * "body.png" with "M" gives "body_M.png". A null or empty gender counts as "N". Gender "D"
     * leaves the name unchanged, as does a name with no dot or with more than one.
     */
    public static String getContentsFileNameWithGender(String orgGender, String gender) {
        String contentsFilename = orgGender;

        if (TextUtils.isEmpty(gender)) {
            gender = "N";
        }

        if (!gender.equals("D") && !TextUtils.isEmpty(orgGender) && orgGender.contains(".")) {
            String[] split = orgGender.split("\\.");
            if (split.length == 2) {
                contentsFilename = String.format("%s_%s.%s", split[0], gender, split[1]);
            }
        }

        return contentsFilename;
    }

    /**
     * Streams the file in 1 KB chunks into an MD5 digest and closes the stream even when reading
     * fails. Each digest byte then becomes two lowercase hex digits.
     */
    public static String getMD5Checksum(String filePath) throws Exception {
        InputStream inputStream = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        MessageDigest complete;
        try {
            complete = MessageDigest.getInstance("MD5");
            int numRead = 0;
            do {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    complete.update(buffer, 0, numRead);
            } while (numRead != -1);
        } finally {
            inputStream.close();
        }
        byte[] b = complete.digest();
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 and dropping the first character keeps a leading zero: byte 0x0a
            // becomes "10a", then "0a".
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    public static String getCurrentDate(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Formats in GMT rather than the device's zone, so "yyyyMMdd" gives the UTC day.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String strDate = simpleDateFormat.format(new Date());
        return strDate;
    }

    /**
     * On API 21 and up this checks whether the cause is an ErrnoException carrying ENOSPC. Older
     * versions search the message text for "ENOSPC" instead. On API 21 and up a null e throws
     * NullPointerException rather than returning false.
     */
    public static boolean isENOSPC(Exception e) throws Exception {
        boolean isNoSpaceLeftError = false;
        if (Build.VERSION.SDK_INT >= 21) {
            isNoSpaceLeftError = e.getCause() instanceof ErrnoException &&
                    ((ErrnoException)e.getCause()).errno == OsConstants.ENOSPC;

        } else {
            isNoSpaceLeftError = e != null && !TextUtils.isEmpty(e.getMessage())
                    && e.getMessage().contains("ENOSPC");
        }

        return isNoSpaceLeftError;
    }
}
