/*
 * Writes developer-mode log messages to logcat and to daily text files in an app directory.
 * writeLog is the only entry point that emits anything: it returns early unless developer mode is
 * on, formats the message, and passes it to showLog and writeFile, each of which checks its own
 * preference again. Each getInstance call builds a new helper that resolves its directory at
 * construction, and resetLog deletes that directory along with everything in it.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log를 파일로 남길 때 필요한 class
 */
public class LogHelper {
    private static final String LOG_FILE_DIR_NAME = "CommonLog";

    private Context _applicationContext;
    private String _logFileDirPath;

    public static LogHelper getInstance(Context applicationContext, String writeFilePath) {
        return new LogHelper(applicationContext, writeFilePath);
    }

    public static LogHelper getInstance(Context applicationContext) {
        return new LogHelper(applicationContext, LOG_FILE_DIR_NAME);
    }


    private LogHelper(Context applicationContext, String writeFilePath) {
        this._applicationContext = applicationContext;

        this._logFileDirPath = geLogFileDirPath(writeFilePath);
    }


    /**
     * Prefers the app-specific external files directory and falls back to the private internal
     * directory of the same name when external storage gives null. The result is an empty string
     * only if both are null, and log file paths then start at "/".
     */
    public String geLogFileDirPath(String LogFileDirName) {
        File rootDir = this._applicationContext.getExternalFilesDir(LogFileDirName);
        if (rootDir == null) {
            rootDir = this._applicationContext.getDir(LogFileDirName, Context.MODE_PRIVATE);
        }

        return (rootDir == null) ? "" : rootDir.getAbsolutePath();
    }

    public String getLogFileDirPath() {
        return this._logFileDirPath;
    }

    /**
     * Log 작성 (Developer Mode에서만 작성됨)
     *
     * @param writeLogcat   Android logcat에 Log를 작성
     * @param writeFile     파일에 Log를 작성
     * @param tag           Log가 작성되는 곳에서만 유일한 값을 가지도록 하기 위한 값 (해당 Log가 어디서 작성된 Log 인지 확인하기 위함)
     * @param logLevel      어떤 종류의 Log인지를 결정
     * @param msgFormat     작성할 본문
     * @param args          {@param msgFormat}의 format에 사용될 값들
     */
    public void writeLog(boolean writeLogcat, boolean writeFile, String tag, int logLevel, String msgFormat, Object... args) {

        if (isDeveloperMode() == false) {
            return;
        }
        if (TextUtils.isEmpty(msgFormat)) {
            return;
        }

        // Formatting runs only when arguments are given, so a message that contains a bare % is
        // logged as-is instead of throwing.
        msgFormat = (args.length > 0) ? String.format(msgFormat, args) : msgFormat;

        // ERROR messages bypass the writeLogcat and writeFile arguments, but showLog and writeFile
        // still return early when their preference is off.
        if (logLevel == Log.ERROR || writeLogcat) {
            showLog(logLevel, tag, msgFormat);
        }

        String curTime = getCurrentTime();
        String time = getCurrentDate();
        // Each line holds the yyyy-MM-dd HH:mm:ss time, two spaces, the level name, two spaces and
        // the message, ended by CRLF. The file name is the day in yyyy_MM_dd form, so one file
        // collects each day's lines.
        String log = String.format("%s  %s  %s\r\n", curTime, getLogLevelString(logLevel), msgFormat);

        if (logLevel == Log.ERROR || writeFile) {
            writeFile(time, log);
        }

    }

    private boolean isDeveloperMode() {
        return QsmPreference.getInstance(this._applicationContext).isDeveloperMode();
    }

    private boolean isFileLogOn() {
        return QsmPreference.getInstance(this._applicationContext).getFileLogOnOff();
    }

    private boolean isLogcatLogOn() {
        return QsmPreference.getInstance(this._applicationContext).isShowLogcat();
    }

    private void writeFile(String fileName, String log) {
        if (!isFileLogOn()) {
            return;
        }

        // Appends to <dir>/<day>.txt; FileOutputStream creates the file but not a missing
        // directory, and in that case the open throws and the exception is printed.
        String path = String.format("%s/%s.txt", _logFileDirPath, fileName);

        File writeFile = new File(path);
        FileOutputStream writeFOS = null;
        try {
            writeFOS = new FileOutputStream(writeFile, true);
            if (log != null) {
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                writeFOS.write(log.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 사용자가 'LogFile 작성' 옵션을 켰을 때만 파일을 위한 FileOutputStream을 생성함.
            // 만약,사용자가 'LogFile 작성'옵션을 껐을 때, writeLog를 호출하면 파일을 위한 FileOutputStream을 생성하려고 함. 그러면 이 exception이 발생함.
            // 이 exception을 사용하지 않도록 FileOutputStream을 생성하려고 할 때 'LogFile 작성'옵션을 확인함.
        } finally {
            if (writeFOS != null) {
                try {
                    writeFOS.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    private void showLog(int logLevel, String tag, String msg) {
        if (!isLogcatLogOn()) {
            return;
        }

        // Levels other than the five listed are dropped here without output, and getLogLevelString
        // gives them an empty name in the file.
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(tag, msg);
                break;

            case Log.DEBUG:
                Log.d(tag, msg);
                break;

            case Log.INFO:
                Log.i(tag, msg);
                break;

            case Log.WARN:
                Log.w(tag, msg);
                break;

            case Log.ERROR:
                Log.e(tag, msg);
                break;
        }
    }

    /**
     * Removes the log directory and all its contents, including the directory itself. This
     * helper's later file writes then fail until a new helper resolves the directory again, which
     * also creates it.
     */
    public void resetLog() {
        File delteFile = new File(this._logFileDirPath);
        deleteDirectory(delteFile);
    }

    /**
     * Recurses into subdirectories before deleting the path itself, since File.delete removes only
     * empty directories. The result reports only whether the top path was removed, and it is false
     * when the path did not exist.
     */
    private boolean deleteDirectory(File path) {
        if (!path.exists()) return false;

        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }

        return path.delete();
    }

    private String getLogLevelString(int logLevel) {
        String logLevelStr = "";
        switch (logLevel) {
            case Log.VERBOSE:
                logLevelStr = "VERBOSE";
                break;

            case Log.DEBUG:
                logLevelStr = "DEBUG";
                break;

            case Log.INFO:
                logLevelStr = "INFO";
                break;

            case Log.WARN:
                logLevelStr = "WARN";
                break;

            case Log.ERROR:
                logLevelStr = "ERROR";
                break;
        }

        return logLevelStr;
    }
}
