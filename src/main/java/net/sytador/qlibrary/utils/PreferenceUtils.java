/*
 * Process-wide singleton over one private SharedPreferences file holding two strings, each read
 * with "" as its default and written with apply.
 */
package net.sytador.qlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences: the speech popup's position and the stored push messages.
 */
public class PreferenceUtils {

	private static final String PREF_NAME = "qlibrary_preference";
	private static final String SPEECH_XY_POSITION = "speech_xy_position";
	private static final String PUSH_DATA = "push_data";

	private static PreferenceUtils sInstance;
	private final SharedPreferences mPref;

	private PreferenceUtils(Context context) {
		mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so only one instance is built; the context of later calls is ignored, and
	 * holding the application context keeps no Activity alive.
	 */
	public static synchronized PreferenceUtils getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceUtils(context);
		}
		return sInstance;
	}

	/** "x,y", or "" when none was saved. */
	public String getSpeechXYPosition() {
		return mPref.getString(SPEECH_XY_POSITION, "");
	}

	public void setSpeechXYPosition(String xyPosition) {
		mPref.edit().putString(SPEECH_XY_POSITION, xyPosition).apply();
	}

	public String getPushData() {
		return mPref.getString(PUSH_DATA, "");
	}

	/**
	 * Replaces the whole stored string; nothing here appends to it or parses it.
	 */
	public void setPushData(String pushData) {
		mPref.edit().putString(PUSH_DATA, pushData).apply();
	}
}
