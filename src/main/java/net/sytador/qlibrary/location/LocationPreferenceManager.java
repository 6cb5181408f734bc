/*
 * Process-wide singleton over two private SharedPreferences files, one for the last location
 * values and one for cached geocoding results, each read and written as strings by key.
 */
package net.sytador.qlibrary.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last known address and geometry, and a cache of geocoding results by their request.
 */
public class LocationPreferenceManager {

    private static final String PREF_NAME = "qlocation_preference";
    private static final String CACHE_PREF_NAME = "qlocation_cache";

    private static LocationPreferenceManager sInstance;
    private final SharedPreferences mPref;
    private final SharedPreferences mCache;

    /**
     * Uses the application context so the static instance never holds on to an Activity that was
     * passed in.
     */
    private LocationPreferenceManager(Context context) {
        Context appContext = context.getApplicationContext();
        mPref = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mCache = appContext.getSharedPreferences(CACHE_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each build an instance; after the first call the context
     * argument is ignored.
     */
    public static synchronized LocationPreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationPreferenceManager(context);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getString already sees the new value.
        mPref.edit().putString(key, value).apply();
    }

    public String getCacheString(String key, String defValue) {
        return mCache.getString(key, defValue);
    }

    public void putCacheString(String key, String value) {
        mCache.edit().putString(key, value).apply();
    }
}
