/*
 * Forwards library log calls to the shared Logger, formatting the message first and using the
 * subdirectory path as both directory and tag.
 */
package net.sytador.qlibrary.Log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class LogHelperForLib {

	public static LogHelperForLib getInstance(String libName) {
		return new LogHelperForLib(libName);
	}
	
	private LogHelperForLib(String libName) {
	}
	
	public static void setApplicationContext(Context applicationContext) {
	}
	
	public void writeLog(boolean logcat, boolean fileLog, String logSubDirPath, int logLevel, String message, Object... args) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		
		String msg = message;
		// Formatting only when args exist lets a message containing % and no args pass through
		// unchanged.
		if (args.length > 0) {
			msg = String.format(message, args);
		}
		
		// ERROR goes through logForError, which writes the file, prints to logcat and queues a
		// report whatever the two flags say.
		if (logLevel == Log.ERROR) {
			Logger.getInstance().logForError(logSubDirPath, logSubDirPath, msg);
		} else {
			Logger.getInstance().log(fileLog, logcat, logLevel, logSubDirPath, logSubDirPath, msg);
		}
	}
}
