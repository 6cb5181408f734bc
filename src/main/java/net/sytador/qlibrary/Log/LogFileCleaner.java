/*
 * Deletes expired log files on its own thread. run calls clean, which walks the root log
 * directory, removes zip files lying directly in it, and hands each subdirectory to deleteFile.
 * Inside a subdirectory, a .txt file is kept only while its name, read as a yyyy_MM_dd date, is
 * later than the cutoff computed by checkDelete; any other file is removed at once.
 */
package net.sytador.qlibrary.Log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogFileCleaner extends Thread {
	private final String TAG = "LogFileCleaner";
	private static final String LOG_FILE_NAME_DATE_FORMAT = "yyyy_MM_dd";
	
	private int _expireDays = 7;
	private String _rootLogDirPath = "";
	
	private LogFileCleaner() {
	}

	private LogFileCleaner(String rootLogDirPath, int expireDays) {
		_expireDays = expireDays;
		_rootLogDirPath = rootLogDirPath;
	}

	public static LogFileCleaner newInstance(String rootLogDirPath, int expireDays) {
		return new LogFileCleaner(rootLogDirPath, expireDays);
	}
	
	private void clean() throws Exception {
		if (TextUtils.isEmpty(_rootLogDirPath)) {
			throw new Exception("루트 디렉토리 경로가 존재하지 않는다.");
		}
		
		final  File file = new File(_rootLogDirPath);
		if (!file.exists()) {
			throw new Exception("루트 디렉토리가 존재하지 않는다.");
		}

		File[] children = file.listFiles();
		// Zip files at the root are removed without any age check, and other plain files at the
		// root are left alone.
		for (File child : children) {
            if (child.isDirectory()) {
            	//폴더인 경우
            	deleteFile(child, _expireDays);
            } else if (child.getName().contains(".zip")) {
            	//zip 파일인 경우
            	child.delete();
            }
        }
	}
	
	private void deleteFile(final File directory, final int expireDays) {
		if (null != directory && directory.isDirectory()) {
	        for (File file : directory.listFiles()) {
	            // Only files are handled, so a folder nested inside a subdirectory is not entered.
	            if (file.isFile()) {
	            	String fileName = file.getName();
	                if (fileName.contains(".txt")) {
	                	// Stripping .txt leaves the day stamp that Logger gives each daily file,
	                	// which must parse as yyyy_MM_dd.
	                	if (checkDelete(fileName.replace(".txt", ""), expireDays)) {
	                        file.delete();
	                	}
	                } else {
	                	file.delete();
	                }
	            }
	        }
		} else {
			Log.w(TAG, "deleteFile() directory != null && directory.isDirectory()");
		}
    }
	
	/**
	 * Returns today moved by day days as yyyy_MM_dd; the format drops the time, so parsing it back
	 * gives midnight.
	 */
	private String getDateStrByMinDay(final int day) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(LOG_FILE_NAME_DATE_FORMAT);
		Date date = new Date(System.currentTimeMillis());
		String logCreateTime = simpleDateFormat.format(date);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, day);
		String currentToMinDateStr = simpleDateFormat.format(cal.getTime());
		return currentToMinDateStr;
	}
	
	private boolean checkDelete(String fileName, int expireDays) {
		boolean result = false;

		Date date = null;
		Date minDate = null;
		Calendar cal = null;
		Calendar minCal = null;
		SimpleDateFormat simpleDateFormat = null;
		long timeFile = 0;
		long timeMin = 0;
		
		try {
			cal = Calendar.getInstance();
			minCal = Calendar.getInstance();
			
			simpleDateFormat = new SimpleDateFormat(LOG_FILE_NAME_DATE_FORMAT);
	        date = simpleDateFormat.parse(fileName);
	        // Both dates parse to midnight, so with expireDays 7 a file named for seven days ago
	        // equals the cutoff and is deleted, while one from six days ago is later and kept.
	        minDate = simpleDateFormat.parse(getDateStrByMinDay(-expireDays));
	        
	        cal.setTime(date);
	        minCal.setTime(minDate);
	        
	        timeFile = cal.getTimeInMillis();
	        timeMin = minCal.getTimeInMillis();
	        
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// If the name does not parse, both times stay 0, the comparison yields true and the file
		// is deleted.
		result = (timeFile <= timeMin) ? true : false;
		
		return result;
	}
	
	@Override
	public void run() {
		try {
			// Errors from clean, such as a missing root, are only printed, and the thread then
			// ends.
			clean();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 로그 파일 보관 날짜 수 
	public int getExpireDays() {
		return _expireDays;
	}
	
	// 로그 파일 보관 날짜 문자열 포맷( YYYY_MM_DD )
	public String getLogFileDateFormat() {
		return LOG_FILE_NAME_DATE_FORMAT;
	}
}
