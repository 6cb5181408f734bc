/*
 * Process-wide logger built once through a holder class; its constructor starts a handler thread
 * whose Handler calls back into handleMessage. Log calls format their line and write it on the
 * caller's thread, to a yyyy_MM_dd.txt file in a per-subdirectory LogDirectory. Reporting,
 * deleting, cleaning and file reports are queued as messages and run on the handler thread. init
 * must run first, because the context, the Error directory and the root directory it sets feed
 * every path. Reports go through CrashReporter with the server URL, key, version and user agent
 * stored by init, optionally with a zip of a log directory.
 */
package net.sytador.qlibrary.Log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Logger implements Serializable, Handler.Callback {
	private static final long serialVersionUID = -8503554798108597620L;
	public static final String TAG = "Logger";
	// 로그파일 만료 기간( 7일 )
	public static final int LOG_FILE_EXPIRE_DAYS = 7;
	// 불확실 에러를 구분
	public static final String UNCAUGHT_EXCEPTION = "UncaughtException";
	// Critical Error 를 저장할 디렉토리 이름
	public static final String ERROR_LOG_FILE_DIR_NAME = "Error";
	
	/**
	 * Message codes sent to _handler; handleMessage switches on them to pick the worker method.
	 */
	private static final int REPORT_LOG = 1;
	private static final int CLEAN_ALL_LOG = 2;
	private static final int DELETE_LOG = 3;
	private static final int DELETE_ALL_LOG = 4;
	private static final int REPORT_FILE_LOG = 11;
	
	private Context _applicationContext = null;
	private LogDirectory _rootLogDirectory = null;
	private LogDirectory _errorLogDirectory = null;
	private HandlerThread _handlerThread = new HandlerThread(TAG);
	/**
	 * Stays null if _init fails, and then the null checks silently drop every queued request.
	 */
	private Handler _handler = null;
	private Object _lock = new Object();
	
	private String _serverURL = "";
	private String _key = "";
	private String _appVersion = "";
	private String _userAgent = "";
	private String _appNo = "";
	private String _userInfo = "";
	/**
	 * _report sends only in mode L or F, and sends a report with an attached zip only in F.
	 */
	private String _logMode = "F";
	
	/**
	 * Has no case in getLogLevelString or _showLogcat, so crash lines carry an empty level name
	 * and never reach logcat.
	 */
	private static final int LOG_LEVEL_CRASH = 99;
	
	/**
	 * The class loader creates INSTANCE, and so starts the handler thread, on the first
	 * getInstance call.
	 */
	private static class SingletonHoler {
		public static final Logger INSTANCE = new Logger();
	}
	
	private Logger() {
		_init();
	}
	
	public void setMode(String mode) {
		if (TextUtils.isEmpty(mode)) {
			// A null or empty mode falls back to F.
			_logMode = "F";
		} else {
			_logMode = mode;
		}
	}
	
	public final static Logger getInstance() {
		return SingletonHoler.INSTANCE;
	}

	public void init(Context applicationContext, String mode, String serverURL, String key, String appVersion, String userInfo, String appNo, String userAgent) {
		_applicationContext = applicationContext;
		_errorLogDirectory = LogDirectory.newInstance(_applicationContext, ERROR_LOG_FILE_DIR_NAME);
		// The Error directory is created at once, so error lines not written elsewhere have a
		// place; the root directory is only wrapped.
		_errorLogDirectory.make();
		
		_rootLogDirectory = LogDirectory.newInstance(_applicationContext, "");
		
		_serverURL = serverURL;
		_key = key;
		_appVersion = appVersion;
		_userAgent = userAgent;
		_appNo = appNo;
		_userInfo = userInfo;
		
		setMode(mode);		
	}
	
	private void _init() {
		// Holds the same lock as _shutdown so starting and quitting the thread cannot interleave.
		synchronized (_lock) {
			try {
				_handlerThread = new HandlerThread(TAG);
				_handlerThread.start();
				
				Looper looper = _handlerThread.getLooper();
				_handler = new Handler(looper, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable{
		_shutdown(false);
		super.finalize();
	}

	private void _shutdown(boolean synchronous) {
		synchronized(_lock) {
			if(_handlerThread != null) {
				try {
					_handlerThread.quit();
					_handlerThread = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case CLEAN_ALL_LOG:
			_cleanAll();
			return true;
		case REPORT_LOG:
			_report(msg);
			return true;
		case DELETE_LOG:
			if(null != msg.obj && msg.obj instanceof String) {
				_delete((String)msg.obj);
			}
			return true;
		case DELETE_ALL_LOG:
			_deleteAll();
			return true;
		case REPORT_FILE_LOG:
			_reportFile(msg);
			break;
		}
		
		return false;
	}
	
	private void _cleanAll() {
		// Only starts the cleaner thread, so its scan runs beside later messages rather than
		// inside the handler thread.
		LogFileCleaner.newInstance(_rootLogDirectory.getLogDirPath(), LOG_FILE_EXPIRE_DAYS).start();
	}
	
	public void cleanAll() {
		if(null != _handler) {
			_handler.sendEmptyMessage(CLEAN_ALL_LOG);
		}
	}
	
	private void _deleteAll() {
		if (null != _rootLogDirectory) _rootLogDirectory.delete();
	}	
	
	public void deleteAll() {
		if(null != _handler) {
			_handler.sendEmptyMessage(DELETE_ALL_LOG);
		}
	}
	
	private void _delete(String logSubDirPath) {
		LogDirectory logDirectory = LogDirectory.newInstance(_applicationContext, logSubDirPath);
		if (null != logDirectory) logDirectory.delete();
	}
	
	public void delete(String logSubDirPath) {
		if(null != _handler) {
			Message message = new Message();
			message.what = DELETE_LOG;
			message.obj = logSubDirPath;
			_handler.sendMessage(message);
		}
	}
	
	private void _log(boolean fileWrite, boolean existLog, boolean report, int logLevel, String logSubDirPath, String tag, String message) {
		// Formatting and the file write happen on the caller's thread; only reports are queued.
		String log = _getLogMessage(logLevel, tag, message);
		// existLog gates logcat for VERBOSE through WARN, and ERROR is printed regardless.
		_showLogcat(existLog, logLevel, tag, message);
		
		LogDirectory logDirectory = LogDirectory.newInstance(_applicationContext, logSubDirPath);
		if(fileWrite) {
			logDirectory.make();
			
			if (null != logDirectory) {
				// One file per subdirectory per day, which LogFileCleaner later parses by name to
				// decide expiry.
				LogFile.newInstance(String.format("%s/%s.txt", logDirectory.getLogDirPath(), _getDateByCurrentDate())).write(log);
			}
		}
		
		if (report && logLevel  != Log.ERROR && logLevel != LOG_LEVEL_CRASH) {
			report(fileWrite, logSubDirPath, logLevel, logSubDirPath, message, logDirectory.isRootDir());
		}
		
		// An error line not written to its own subdirectory still goes to today's file in the
		// Error directory. A report is then queued without a file, with the subdirectory path as
		// request message and the text as detail.
		if (logLevel == Log.ERROR) {
			if (!fileWrite) {
				LogFile.newInstance(String.format("%s/%s.txt", _errorLogDirectory.getLogDirPath(), _getDateByCurrentDate())).write(log);
			}
			
			report(false, Logger.ERROR_LOG_FILE_DIR_NAME, logLevel, logSubDirPath, message, logDirectory.isRootDir());
		} else if (logLevel == LOG_LEVEL_CRASH) {
			//크래쉬
			report(true, ERROR_LOG_FILE_DIR_NAME, logLevel, logSubDirPath, message, logDirectory.isRootDir());
		}
	}
	
	public void logForError(String logSubDirPath, String tag, String message) {
		_log(true, true, true, Log.ERROR, logSubDirPath, tag, message);
	}
	
	private void logForCrash(String logSubDirPath, String tag, String message) {
		_log(true, true, true, LOG_LEVEL_CRASH, logSubDirPath, tag, message);
	}
	
	public void log(boolean fileWrite, boolean existLog, int logLevel, String logSubDirPath, String tag, String message) {
		// report is false here, but an ERROR level still takes the Error branch of _log and queues
		// a report.
		_log(fileWrite, existLog, false, logLevel, logSubDirPath, tag, message);
	}
	
	private void _report(Message msg) {
		// Any mode other than L or F drops the report.
		if("L".equals(_logMode) || "F".equals(_logMode)) {
			if(null != msg && null != msg.obj && msg.obj instanceof ReportInfo) {
				ReportInfo reportInfo = (ReportInfo)msg.obj;
				boolean withLogFile = reportInfo.attachFile;
				final String LogDirName = reportInfo.logName;
				String detail = reportInfo.detail;
				boolean isRootDir = reportInfo.isRootDir;
				int logLevel = reportInfo.logLevel;
				String appNo = reportInfo.appNo;

				// With message Net and user info u1, the request becomes "Net>>> User Info : u1".
				String requestMessage = reportInfo.message + ">>>";
				if(!TextUtils.isEmpty(_userInfo)) requestMessage += " User Info : " + _userInfo;
				
				CrashReporter reporter = CrashReporter.newInstance(_applicationContext, _userAgent, _key);
				if(withLogFile) {
					File logFile = null;
					try {
						logFile= getLogZipFile(LogDirName, isRootDir);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// If zipping throws or gives no path, the report goes out without a file. With
					// a zip, only mode F sends, so in mode L nothing is sent.
					if (null == logFile) {
						reporter.report(_serverURL, _key, _appVersion, logLevel, appNo, requestMessage, detail);
					} else {
						if("F".equals(_logMode)) reporter.report(_serverURL, _key, _appVersion, logLevel, appNo, requestMessage, detail, logFile);
					}
					
				} else {
					reporter.report(_serverURL, _key, _appVersion, logLevel, appNo, requestMessage, detail);
				}
			}
		}
	}
	
	/**
	 * Only packs the arguments into a ReportInfo and queues it; appNo is read now, at queue time,
	 * and nothing is sent if the handler was never created.
	 */
	public void report(boolean withLogFile, String logDirName, int logLevel, String requestMessage, String detail, boolean isRootDir) {
		ReportInfo reportInfo = new ReportInfo();
		reportInfo.attachFile = withLogFile;
		reportInfo.logName = logDirName;
		reportInfo.detail = detail;
		reportInfo.isRootDir = isRootDir;
		reportInfo.logLevel = logLevel;
		reportInfo.appNo = _appNo;
		reportInfo.message = requestMessage;
		
		Message message = new Message();
		message.what = REPORT_LOG;
		message.obj = reportInfo;
		
		if(null != _handler) {
			_handler.sendMessage(message);
		}
	}
	
	public void reportWithAllLogFile(String detail) {
		// Needs init first, since it reads _rootLogDirectory; the root's own isRootDir flag is
		// passed on to getLogZipFile.
		String rootLogDirName = _rootLogDirectory.getLogDirName();
		report(true, rootLogDirName, Log.INFO, rootLogDirName, detail, _rootLogDirectory.isRootDir());
	}
		
	private void _reportFile(Message msg) {
		if(null != msg && null != msg.obj && msg.obj instanceof ReportInfo) {
			ReportInfo reportInfo = (ReportInfo)msg.obj;
			String logDirName= reportInfo.logName;
			String detail = reportInfo.detail;
			int logLevel = reportInfo.logLevel;
			String appNo = reportInfo.appNo;
			String requestMessage = reportInfo.message;
			
			// The given text is formatted as an ERROR line tagged with the directory name.
			String message = _getLogMessage(Log.ERROR, logDirName, reportInfo.fileText);
			
			LogDirectory logDirectory = LogDirectory.newInstance(_applicationContext, logDirName);
			logDirectory.make();
			
			// The name joins the directory name, the yyyy-MM-dd HH:mm:ss time and the millisecond
			// clock, for example Net_<time>(<millis>), so two reports in one second still differ.
			String fileName = String.format("%s_%s(%s)", logDirName, _getCurrentTime(), System.currentTimeMillis());
			
			String sendFileDir = logDirectory.getLogDirPath();
			if (null != logDirectory) {
				String fileDir = String.format("%s/%s", logDirectory.getLogDirPath(), fileName);
				File tempDir = new File(fileDir);
				if (!tempDir.exists()) tempDir.mkdir();
				
				try {
					LogFile.newInstance(String.format("%s/%s.txt", fileDir, fileName)).write(message);
					// Switches to a path relative to the log root so getLogZipFile opens a
					// LogDirectory for just this folder; if the write throws, the absolute
					// directory path stays.
					sendFileDir = String.format("%s/%s",logDirName, fileName );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			requestMessage += ">>>";
			if(!TextUtils.isEmpty(_userInfo)) {
				requestMessage += " User Info : " + _userInfo;
			}
			
			File logFile = null;
			try {
				logFile= getLogZipFile(sendFileDir, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			CrashReporter reporter = CrashReporter.newInstance(_applicationContext, _userAgent, _key);
			// Unlike _report, this sends whatever the mode, and logFile is null when zipping
			// failed.
			reporter.report(_serverURL, _key, _appVersion, logLevel, appNo, requestMessage, detail, logFile);
		}
	}
	
	public void reportFile(int logLevel, String logDirName, String detail, String errorMessage) {
		ReportInfo reportInfo = new ReportInfo();
		reportInfo.logName = logDirName;
		reportInfo.detail = detail;
		reportInfo.isRootDir = false;
		reportInfo.logLevel = logLevel;
		reportInfo.appNo = _appNo;
		reportInfo.message = logDirName;
		reportInfo.fileText = errorMessage;
		
		Message message = new Message();
		message.what = REPORT_FILE_LOG;
		message.obj = reportInfo;
		
		if(null != _handler) {
			_handler.sendMessage(message);
		}
	}
	
	private String _getLogMessage(int logLevel, String tag, String message) {
		String logLevelStr = getLogLevelString(logLevel);
		// Lines read "<time>   <LEVEL>  [tag] message" with a CRLF ending, where the time is
		// yyyy-MM-dd HH:mm:ss.
		return String.format("%s   %s  [%s] %s\r\n", _getCurrentTime(), logLevelStr, tag, message);
	}
	
	private void _showLogcat(boolean existLog, int logLevel, String tag, String message) {
		switch (logLevel) {
		case Log.VERBOSE:
			if (existLog) Log.v(tag, message);
			break;
		case Log.DEBUG:
			if (existLog) Log.d(tag, message);
			break;
		case Log.INFO:
			if (existLog) Log.i(tag, message);
			break;
		case Log.WARN:
			if (existLog) Log.w(tag, message);
			break;
		case Log.ERROR:
			Log.e(tag, message);
			break;
		}
	}
	
	private String _getCurrentTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}
	
	private String _getDateByCurrentDate() {
		// Same day stamp as LogFileCleaner's format, so the cleaner can parse each daily file
		// name.
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
		Date date = new Date(System.currentTimeMillis());
		String logCreateTime = simpleDateFormat.format(date);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return simpleDateFormat.format(cal.getTime());
	}
	
	public void sendMail(Context context,   String[] recvEmailArr, String subject, String text, ArrayList<Uri> attachFiles) {
		// Opens a chooser for apps handling ACTION_SEND_MULTIPLE, passing recipients, subject,
		// body and attachment URIs.
		Intent inten = new Intent(Intent.ACTION_SEND_MULTIPLE); 
		inten.setType("plain/text");
		
		inten.putExtra(Intent.EXTRA_EMAIL, recvEmailArr);
		inten.putExtra(Intent.EXTRA_SUBJECT, subject);
		inten.putExtra(Intent.EXTRA_TEXT, text);
		inten.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachFiles);
		
		context.startActivity(Intent.createChooser(inten, "Send Mail..."));
	}
	
	public ArrayList<String> getLogDirList() {
		// Null until init has set the root directory.
		if (null != _rootLogDirectory)
			return _rootLogDirectory.getChildDirList();
		else
			return null;
	}

	public File getLogZipFile(String logFileDir, boolean isRootDir) throws Exception {
		LogDirectory logDirectory = null;
		if (isRootDir) {
			logDirectory = LogDirectory.newInstance(_applicationContext, "");
		} else {
			logDirectory = LogDirectory.newInstance(_applicationContext, logFileDir);
		}
		
		// The folder is made before zipping, and an empty path from zip yields null.
		logDirectory.make();
		
		String logZipFilePath = logDirectory.zip();
		
		if (!TextUtils.isEmpty(logZipFilePath)) {
			return new File(logZipFilePath);
		}
		return null;
	}
	
	public String getLogLevelString(int logLevel) {
		String r = "";
		// Unknown levels give an empty string.
		switch (logLevel) {
		case Log.VERBOSE:
			r = "VERBOSE";
			break;
		case Log.DEBUG:
			r = "DEBUG";
			break;
		case Log.INFO:
			r = "INFO";
			break;
		case Log.ERROR:
			r = "ERROR";
			break;
		case Log.WARN:
			r = "WARN";
			break;
		}
		return r;
	}

	/**
	 * Payload of a queued report: fileText is read only by _reportFile, and attachFile and
	 * isRootDir only by _report.
	 */
	private static class ReportInfo {
		protected boolean attachFile = false;
		protected String logName = "";
		protected String detail = "";
		protected boolean isRootDir = false;
		protected int logLevel = Log.ERROR;
		protected String appNo = "";
		protected String message = "";
		protected String fileText = "";
	}
}
