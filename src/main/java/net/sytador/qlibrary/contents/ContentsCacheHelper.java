/*
 * Keeps loaded contents objects in memory for the whole process, keyed by contents name, with a
 * second map grouping those names by directory so a directory's entries can be dropped together.
 * setContentsCache fills both maps, getContentsCache reads by name, expireCache evicts one
 * directory's group and clearCache replaces both maps.
 */
package net.sytador.qlibrary.contents;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public enum ContentsCacheHelper {
    INSTANCE;

    private volatile ConcurrentHashMap<String, Object> fileCache = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, List<String>> contentsCache = new ConcurrentHashMap<>();


    public synchronized void setContentsCache(String contentsName, Object cachedObj, String contentsDirName) {
        // putIfAbsent keeps the first object cached for a name, so a later call with the same name
        // does not replace it, but the name is still appended to the directory list.
        fileCache.putIfAbsent(contentsName, cachedObj);
        if (!TextUtils.isEmpty(contentsDirName)) {
            List<String> keyList = contentsCache.get(contentsDirName);
            if (keyList == null)
                keyList = new ArrayList<>();
            keyList.add(contentsName);
            contentsCache.putIfAbsent(contentsDirName, keyList);
        }
    }

    public Object getContentsCache(String contentsName) {
        return fileCache.get(contentsName);
    }

    public synchronized void expireCache(String contentsDirName) {
        List<String> keyList = contentsCache.get(contentsDirName);

        if (keyList != null) {
            for (String contentsName : keyList) {
                fileCache.remove(contentsName);
            }
            contentsCache.remove(contentsDirName);
        }
    }

    public synchronized void clearCache() {
        fileCache = new ConcurrentHashMap<>();
        contentsCache = new ConcurrentHashMap<>();
    }

}
