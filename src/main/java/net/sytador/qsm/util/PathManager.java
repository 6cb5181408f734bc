/*
 * Process-wide holder of the app's signature directory paths, with small file helpers. getInstance
 * creates a single instance under double-checked locking on a volatile field and keeps the context
 * passed by the first caller; contexts from later callers are ignored.
 */
package net.sytador.qsm.util;

import android.content.Context;

import java.io.File;

public class PathManager {
    private static final String FLODER_SIGNATURE = "Signature";
    private static final String FLODER_SIGNATURE_IMG = "Signature/Img";

    private Context mContext;
    private static volatile PathManager sInstance;


    private PathManager(Context context) {
        this.mContext = context;
    }

    public static PathManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PathManager.class) {
                if (sInstance == null) {
                    sInstance = new PathManager(context);
                }
            }
        }

        return sInstance;
    }


    public boolean existsPath(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist; its result is
     * not checked.
     */
    public void makePathDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists())
            file.mkdir();
    }

    public String getAllocatedSignatureDirPath() {
        // Resolves to the app-specific external files directory named Signature; the nested
        // Signature/Img path is resolved the same way below.
        File dir = mContext.getExternalFilesDir(FLODER_SIGNATURE);
        return dir.getAbsolutePath();
    }

    public String getAllocatedSignatureImgDirPath() {
        File dir = mContext.getExternalFilesDir(FLODER_SIGNATURE_IMG);
        return dir.getAbsolutePath();
    }

    public void deleteFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }

    /**
     * Empties the signature image directory and then removes it. Subdirectories are not recursed
     * into, so a non-empty one stays, and the directory itself stays with it.
     */
    public void deleteFiles() {
        File file = new File(getAllocatedSignatureImgDirPath());
        // File.delete removes a directory only when it is empty, so the files inside go first.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        file.delete();
    }
}
