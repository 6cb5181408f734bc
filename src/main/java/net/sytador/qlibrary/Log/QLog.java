/*
 * Passes each message straight to android.util.Log at debug, error or info level, keeping the
 * caller's tag unchanged.
 */
package net.sytador.qlibrary.Log;

import android.util.Log;

/**
 * Logcat lines with a tag.
 */
public class QLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
