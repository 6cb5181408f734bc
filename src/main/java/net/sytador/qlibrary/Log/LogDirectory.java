/*
 * Manages one log directory, either the shared root named Log or a named subdirectory inside it.
 * The constructor finds the root under the app's external files storage, falling back to a private
 * internal directory, then derives the directory path and creates the directory at once. Callers
 * can then zip the directory, list its subdirectory names, or delete it together with its archive
 * in the root.
 */
package net.sytador.qlibrary.Log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import net.sytador.qlibrary.utils.CompressionUtil;

/**
 *
 * 로그 저장 디렉토리와 관련된 기능들
 * 앱 자체에서 가지고 있는 루트디렉토리의 경로, 삭제, 압축 기능
 * 루트, 하위 등에 상관없이 기타 디렉토리의 생성
 */
public class LogDirectory {

	public static final String ROOT_LOG_DIR_NAME = "Log";

	private Context _appContext = null;
	private String _logRootDirPath = "";
	private String _logDirPath = "";

	private String _logDirName = "";
	private boolean _isRootDir = false;

	private LogDirectory() {	}

	/**
	 * An empty or null dirName selects the root itself; any other name gives the path
	 * root/dirName, e.g. ".../Log/crash".
	 */
	private LogDirectory(Context appContext, String dirName) {
		_appContext = appContext;
		_logRootDirPath = getRootDirPath();

		if( TextUtils.isEmpty(dirName) ) {
			_logDirName = ROOT_LOG_DIR_NAME;
			_logDirPath = _logRootDirPath;
			_isRootDir = true;
		}
		else {
			_logDirName = dirName;
			_logDirPath = String.format("%s/%s", _logRootDirPath, dirName);
			_isRootDir = false;
		}

		make();
	}

	public static LogDirectory newInstance(Context context, String dirName) {
		return new LogDirectory(context, dirName);
	}

	/**
	 * 디렉토리 생성
	 */
	public boolean make() {
		if( TextUtils.isEmpty(_logRootDirPath) || TextUtils.isEmpty(_logDirPath) ) {
			return false;
		}

		File dirFile = new File(_logDirPath);
		if( !dirFile.exists() ) {
			dirFile.mkdir();
		}

		return true;
	}

	/**
	 * 디렉토리 삭제
	 */
	public boolean delete() {
		if( TextUtils.isEmpty(_logRootDirPath) || TextUtils.isEmpty(_logDirPath) )
			return false;

		File dirFile = new File( _logDirPath );

		deleteZipFile( new File(_logRootDirPath) );
		return deleteDirectory( dirFile );
	}

	/**
	 * Deletes only plain files directly in the given directory whose name is exactly the log
	 * directory name plus ".zip"; subdirectories are not searched.
	 */
	private boolean deleteZipFile(File file) {
		if( !file.exists() )
			return false;

		File[] listfile = file.listFiles();
		String uploadLogFileName = String.format("%s.zip", _logDirName);

		for( File igrapFile : listfile ) {
			if( igrapFile.isFile() && igrapFile.getName().equals(uploadLogFileName) ) {
				igrapFile.delete();
			}
		}
		return true;
	}

	/**
	 * Works depth-first: each directory's contents are emptied before the directory itself is
	 * deleted, since File.delete fails on a directory that is not empty.
	 */
	private boolean deleteDirectory(File file) {
		if( !file.exists() ) {
			return false;
		}

		File[] listFiles = file.listFiles();
		for( File delFile : listFiles ) {
			if( delFile.isDirectory() )
				deleteDirectory(delFile);
			else
				delFile.delete();
		}

		return file.delete();
	}

	/**
	 * 해당 디렉토리와 하위 로그 파일 전부 압축
	 * zip 파일 생성후 zipFilePath 반환
	 * 
	 * @throws Exception
	 */
	public String zip() throws Exception {
		if( TextUtils.isEmpty(_logRootDirPath) || TextUtils.isEmpty(_logDirPath) ) {
			throw new Exception("Root디렉토리 경로가 없거나 로그 디렉토리 경로가 없어 압축을 할 수 없음.");
		}

		File dirFile = new File(_logDirPath);
		if( !dirFile.exists() ) {
			throw new Exception("로그 디렉토리가 존재하지 않아 압축을 할 수 없음.");
		}

		File sourceFile = new File(_logDirPath);

		CompressionUtil _compressionUtil = new CompressionUtil();
		_compressionUtil.zip( sourceFile);

		String zipFilePath = String.format("%s/%s.zip", _logRootDirPath, _logDirName);

		if( _isRootDir ) {
			File logDirPathFile = new File(_logRootDirPath);
			String parentPath = logDirPathFile.getParentFile().getAbsolutePath();

			zipFilePath = String.format("%s/%s.zip", parentPath, _logDirName);
		}

		return zipFilePath;
	}

	/**
	 * 로그 루트 디렉토리 인터널/외부 조합 디렉토리 가져오기
	 * 로그들이 가지고 있는 루트디렉토리 Log.
	 * 디렉토리가 없는 경우 생성.
	 *
	 * @return 루트 디렉토리 경로 반환
	 */
	public String getRootDirPath() {
		if(_appContext == null)
			return "";

		// getExternalFilesDir returns null when external storage is unavailable, so the private
		// internal directory from getDir is used instead.
		File logRootDirPathFile = _appContext.getExternalFilesDir(ROOT_LOG_DIR_NAME);
		if( logRootDirPathFile == null ) {
			logRootDirPathFile = _appContext.getDir(ROOT_LOG_DIR_NAME, Context.MODE_PRIVATE);
		}
		if( !logRootDirPathFile.exists() ) {
			logRootDirPathFile.mkdir();
		}

		return logRootDirPathFile != null ? logRootDirPathFile.getAbsolutePath() : "";
	}

	/**
	 * 해당 디렉토리안에 내부 디렉토리 리스트
	 *
	 * @return 해당 디렉토리안에 내부 디렉토리 리스트
	 */
	public ArrayList<String> getChildDirList() {
		if( TextUtils.isEmpty(_logDirPath) ) {
			return null;
		}

		File igrapLogPathFileObj = new File(_logDirPath);
		File[] fileList = igrapLogPathFileObj.listFiles();
		
		ArrayList<String> dirList = null;
		if( fileList != null ) {
			for( File file : fileList ) {
				if( file.isDirectory() ) {
					if( dirList == null)
						dirList = new ArrayList<String>();

					String logDirPath = file.getName();
					dirList.add(logDirPath);
				}
			}
		}
		
		return dirList;
	}

	public String getLogDirPath() {
		return _logDirPath;
	}

	public String getLogDirName() {
		return _logDirName;
	}

	public boolean isRootDir() {
		return _isRootDir;
	}
}
