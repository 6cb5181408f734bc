/*
 * Writes debug lines to logcat, under the "DevLog" tag unless a tag is given.
 */
package net.sytador.qlibrary.utils;

import android.util.Log;

/**
 * Debug lines for developers, in logcat.
 */
public class DevLog {

	private static final String TAG = "DevLog";

	public static void devLog(String msg) {
		devLog(TAG, msg);
	}

	public static void devLog(String tag, String msg) {
		// String.valueOf turns a null message into "null", which Log.d would otherwise reject.
		Log.d(tag, String.valueOf(msg));
	}
}
