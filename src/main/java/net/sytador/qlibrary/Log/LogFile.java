/*
 * Appends log lines to one file on a background thread and reads files back under a shared lock.
 * Each instance starts its own HandlerThread when it is built and creates the log file if it is
 * missing. write only queues a message; handleMessage later does the append on that thread while
 * holding the write lock. read runs on the caller's thread under the read lock, so it waits for an
 * append in progress but does not see lines still queued. Finalization quits the thread.
 */
package net.sytador.qlibrary.Log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *
 * 로그 파일 관련 쓰기, 읽기, 삭제
 */
public class LogFile implements Handler.Callback {

	public static final String TAG = "LogFile";
	
	private static final int WRITE_MESSAGE = 1;

	private final ReadWriteLock _readWritelock = new ReentrantReadWriteLock();
	private final Lock _readLock = _readWritelock.readLock();
	private final Lock _writeLock = _readWritelock.writeLock();
	private final Object _lock = new Object();
	
	private String _logFilePath = "";
	
	protected HandlerThread _handlerThread = new HandlerThread(TAG);
	protected Handler _handler = null;
	
	private LogFile() {}
	private LogFile(String logFilePath) {
		_init(logFilePath);
	}
	public static LogFile newInstance(String logFilePath) {
		return new LogFile(logFilePath);
	}
	
	/**
	 * Replaces the thread made by the field initializer with a started one. getLooper blocks until
	 * the new thread's looper is ready, so the handler can be built right after. An exception
	 * before the handler is built leaves _handler null, and write then drops every line.
	 */
	private void _init(String logFilePath) {
		_logFilePath = logFilePath;
		synchronized( _lock ) {
			try {
				_handlerThread = new HandlerThread(TAG);
				_handlerThread.start();
				
				Looper looper = _handlerThread.getLooper();
				_handler = new Handler(looper, this);
				
				File logFileFile = new File(_logFilePath);
				if( !logFileFile.exists() || !logFileFile.isFile() ) {
					logFileFile.createNewFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		shutdown(false);
		
		super.finalize();
	}

	/**
	 * Quitting the looper throws away messages not yet handled, so lines still queued when the
	 * object is finalized are lost.
	 */
	private void shutdown(boolean isDebug) {
		synchronized( _lock ) {
			if( _handlerThread != null ) {
				try {
					_handlerThread.quit();
					_handlerThread = null;
				}
				catch( Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs on the handler thread. Unknown message codes return false, which leaves the message to
	 * the Handler's own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean result = true;
		
		switch( msg.what ) {
			case WRITE_MESSAGE:
				_write(msg);
				break;
			default:
				result = false;
				break;
		}
		
		return result;
	}
	
	/**
	 * Any failure, including a missing file, is printed and yields an empty string.
	 */
	public String read(String filePath) {
		String result = "";
		
		_readLock.lock();
		try {
			result = _doRead(filePath);
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		finally {
			_readLock.unlock();
		}
		
		return result;
	}
	
	/**
	 * A null logStr passed to write arrives here as a null obj and is only logged as a warning.
	 */
	private void _write(Message msg) {
		if( msg == null || msg.obj == null || !(msg.obj instanceof String) ) {
			Log.w(TAG, "_write() msg == null || msg.obj == null || !(msg.obj instanceof String)");
			return;
		}
		
		String logStr = (String)msg.obj;
		
		_writeLock.lock();
		try {
			_doWrite(logStr);
		}
		catch( Exception e  ) {
			e.printStackTrace();
		}
		finally {
			_writeLock.unlock();
		}
	}
	
	public void write(String logStr) {
		if( _handler != null ) {
			Message msg = new Message();
			msg.what = WRITE_MESSAGE;
			msg.obj = logStr;
			
			_handler.sendMessage(msg);
		}
	}
	
	/**
	 * Lines are joined with no separator, so a file holding "a" and "b" on two lines reads as
	 * "ab". An empty filePath leaves readFile null; opening it then throws inside the inner try,
	 * and that is caught, so the result is "".
	 */
	private String _doRead(String filePath) throws Exception {
		String result = "";
		
		File readFile = null;
		if( !TextUtils.isEmpty(filePath) ) {
			readFile = new File(filePath);
			if( !readFile.exists() || !readFile.isFile() ) {
				throw new Exception("읽기 위한 파일이 존재하지 않아 읽을 수 없음.");
			}
		}
		
		StringBuilder contentsBuilder = new StringBuilder();
		FileReader fileReader = null;
		BufferedReader reader = null;
		
		try {
			fileReader = new FileReader(readFile);
			reader = new BufferedReader(fileReader);
			
			String line = "";
			while( (line = reader.readLine()) != null ) {
				contentsBuilder.append(line);
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		finally {
			if( reader != null ) {
				try { reader.close(); } catch(IOException e) { e.printStackTrace(); }
			}
			
			System.gc();
		}
		
		result = contentsBuilder.toString();
		
		return result;
	}
	
	/**
	 * Opens the file in append mode on each call and adds a line separator after logStr; closing
	 * the writer flushes it. Errors are rethrown to _write, which prints them.
	 */
	private void _doWrite(String logStr) throws Exception {
		FileWriter fileWriter = null;
		BufferedWriter writer = null;
		
		if( TextUtils.isEmpty(_logFilePath) ) {
			throw new Exception("로그파일 경로가 존재하지 않아 읽을 수 없음.");
		}
		
		File file = new File(_logFilePath);
		try {
			if( !file.exists() || !file.isFile() ) {
				file.createNewFile();
			}
			
			fileWriter = new FileWriter(file, true);
			writer = new BufferedWriter(fileWriter);
			
			writer.write(logStr);
			writer.newLine();
		}
		catch( Exception e ) {
			e.printStackTrace();
			throw e;
		}
		finally {
			if( writer != null ) {
				try { writer.close(); } catch(Exception e) { e.printStackTrace(); throw e; }
			}
		}
	}
	
	/**
	 * Throws instead of returning false when the file is missing; otherwise it returns the result
	 * of File.delete.
	 */
	public boolean delete() throws Exception {
		if( !existFile() ) {
			throw new Exception("파일이 존재하지 않아 삭제 불가.");
		}

		File logFile = new File(_logFilePath);
		return logFile.delete();
	}
	
	public boolean existFile() {
		boolean result = false;
		
		if( !TextUtils.isEmpty(_logFilePath) ) {
			File file = new File(_logFilePath);
			if( file.exists() && file.isFile() ) {
				result = true;
			}
		}
		
		return result;
	}
}
