/*
 * Sends crash and log reports to a server as asynchronous HTTP form posts. An instance from
 * newInstance carries the user agent and an authentication header on its client. Each report call
 * checks the key, builds the form parameters and posts either a plain log or a log with an
 * attached dump file. Responses are ignored, except that a successful dump upload deletes the
 * local file.
 */
package net.sytador.qlibrary.Log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 *
 * Crash Report 관련 
 */
public class CrashReporter {
	public static final String TAG = "CrashReporter";
	
	private Context _appContext = null;
	private AsyncHttpClient _asyncHttpClient = null;
	
	private CrashReporter() {}
	/**
	 * The key passed here becomes a header on every request from this instance; the key given to
	 * report is separate and goes into the URL.
	 */
	private CrashReporter(Context context, String userAgent, String key) {
		_appContext = context;
		_asyncHttpClient = new AsyncHttpClient();
		_asyncHttpClient.setUserAgent(userAgent);
		_asyncHttpClient.addHeader("SytadorCertificationKey", key);
	}
	public static CrashReporter newInstance(Context context, String userAgent, String key) {
		return new CrashReporter(context, userAgent, key);
	}
	
	/**
	 * Returns silently when the key is empty or shorter than 32 characters. Posts to serverURL +
	 * "/WriteLog?key=" + key, and ignores both success and failure.
	 */
	public void report(String serverURL, String key, String version, int logLevel, String subject, String location, String detailMessage) {
		if (_asyncHttpClient == null)
			return;

		if (TextUtils.isEmpty(key) || key.length() < 32)
			return;
		
		RequestParams params = getRequestParams(key, version, logLevel, subject, location, detailMessage);
		String URL = serverURL + "/WriteLog?key=" + key;
		
		_asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() { }
			@Override
			public void onProgress(int bytesWritten, int totalSize) { }
			
			@Override
			public void onSuccess(String content) { }
		});
	}
	
	/**
	 * Makes the same checks as the plain report, but posts to the WriteDumpLog path with the file
	 * attached. The file is deleted only in onSuccess, so after a failed upload it stays on disk.
	 */
	public void report(String serverURL, String key, String version, int logLevel, String subject, String location, String detailMessage, final File attachFile) {
		if ( _asyncHttpClient == null)
			return;
		
		if (TextUtils.isEmpty(key) || key.length() < 32)
			return;
		
		RequestParams params = getFileUploadRequestParams(key, version, logLevel, subject, location, detailMessage, attachFile);
		String URL = serverURL + "/WriteDumpLog?key=" + key;
		
		_asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() { }
			@Override
			public void onProgress(int bytesWritten, int totalSize) { }
			
			@Override
			public void onSuccess(String content) {
				if( attachFile != null && attachFile.exists() ) {
					attachFile.delete();
				}
			}
		});
	}
	
	/**
	 * Form fields are filled as version to location, location to msg, subject to app_no and
	 * detailMessage to detail; key is not a form field.
	 */
	private RequestParams getFileUploadRequestParams(String key, String version, int logLevel, String subject, String location, String detailMessage, File attachFile) {
		RequestParams params = new RequestParams();
		
		String logType = _getLogType(logLevel);
		
		params.put("logType", logType);
		params.put("location", version);
		params.put("msg", location);
		params.put("detail", detailMessage);
		params.put("app_no", subject);
		
		try {
			File dumpfile = attachFile;
			params.put("dumpfile", dumpfile);
			// The extension is the text after the last dot of the absolute path, so "/a/crash.dmp"
			// gives "dmp". With no dot, lastIndexOf returns -1 and the whole path is sent.
			String ext = dumpfile.getAbsolutePath();
			params.put("ext", ext.substring(ext.lastIndexOf(".") + 1));
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when attachFile is null, since getAbsolutePath then throws, or when adding
			// the file fails. The placeholder's toString yields an empty string.
			params.put("dumpfile", new NullFile()); // INFO 파일은 없을 수도 있기 때문에
		}
		
		return params;
	}
	
	private RequestParams getRequestParams(String key, String version, int logLevel, String subject, String location, String detailMessage) {
		RequestParams params = new RequestParams();
		
		String logType = _getLogType(logLevel);
		
		params.put("logType", logType);
		params.put("location", version);
		params.put("msg", location);
		params.put("detail", detailMessage);
		params.put("app_no", subject);
		
		return params;
	}
	
	/**
	 * VERBOSE and INFO map to "Info", DEBUG to "Debug" and WARN to "Warn". ERROR, ASSERT and any
	 * other number fall to "Error", so Log.ERROR (6) gives "Error".
	 */
	private String _getLogType(int logLevel) {
		String result = "Info";
		
		switch( logLevel ) {
			case Log.VERBOSE:
			case Log.INFO:
				result = "Info";
				break;
			case Log.DEBUG:
				result = "Debug";
				break;
			case Log.WARN:
				result = "Warn";
				break;
			default:
				result = "Error";
				break;
		}
		
		return result;
	}

	private class NullFile {
		@Override
		public String toString() {
			return "";
		}
	}
}
