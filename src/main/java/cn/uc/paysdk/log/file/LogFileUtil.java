/*
 * Keeps log entries in files as length-prefixed UTF-8 records, names the files by log type and
 * date, and uploads them. writeLogFile appends a record through writeLogEntry, and readLogEntries
 * and countEntries walk the same layout. uploadLogFile reads a file's records and formats them
 * with a handler chosen by the file name's type prefix. It then posts the text and leaves the
 * outcome in the shared LogContext.sIsUploadSuccess flag.
 */
package cn.uc.paysdk.log.file;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.security.StreamUtil;
import cn.uc.paysdk.common.utils.DateUtil;
import cn.uc.paysdk.common.utils.LogUploadUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.handler.FatalLogHandler;
import cn.uc.paysdk.log.handler.SysLogHandler;
import cn.uc.paysdk.log.handler.StatLogHandler;
import cn.uc.paysdk.log.handler.AnrLogHandler;
import cn.uc.paysdk.log.LogHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LogFileUtil {
	
	public static final String UPLOAD_SUFFIX = "_upload";
	/**
	 * File name prefixes: buildLogFileName maps type codes 1 to 5 to these, and createHandler
	 * matches all of them except mark.
	 */
	public static final String SYS_TYPE = "sys";
	public static final String STAT_TYPE = "stat";
	public static final String MARK_TYPE = "mark";
	public static final String FATAL_TYPE = "fatal";
	public static final String ANR_TYPE = "anr";

	private static final String TAG = "LogUtil";

	static final String DATETIME_PATTERN = "yyyyMMddHHmmss";
	static final String DATE_PATTERN = "yyyyMMdd";
	
	static final int DATETIME_PATTERN_LENGTH = DATETIME_PATTERN.length();
	static final int DATE_PATTERN_LENGTH = DATE_PATTERN.length();

	static final int MAX_COUNTER = 1073741824; //1024 * 1024 * 1024
	private static int sequence = 0;

	public static String formatTimestamp(Date date) {
		return format(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String format(Date date, String pattern) {
		return DateUtil.format(date, pattern);
	}
	
	// Each entry is stored as an int length followed by that many UTF-8 bytes.
	public static JSONArray readLogEntries(InputStream in) {
		JSONArray datas = new JSONArray();
		DataInputStream data = null;
		try {
			data = new DataInputStream(in);
			// available() is the loop test; for a FileInputStream it reports the bytes left, so
			// reading ends at end of file.
			while (data.available() > 0) {
				int entryLen = data.readInt();
				// The length counts UTF-8 bytes, not characters, the same way writeLogEntry writes
				// it.
				byte[] entryData = new byte[entryLen];
				// A truncated last entry ends the read; the entries before it are kept.
				data.readFully(entryData);
				String s = new String(entryData, "UTF-8");
				datas.put(datas.length(), s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtil.close(data);
		}
		return datas;
	}

	/**
	 * Appends one record, creating missing parent directories first, while append mode creates the
	 * file itself. Returns false for a path without a parent, a failed mkdirs or any thrown error.
	 */
	public static boolean writeLogFile(String file, String entry) {
		try {
			boolean tryWriteLog = false;
			File f = new File(file);
			if (!f.exists()) {
				File parent = f.getParentFile();
				if (null == parent) {
					Log.e(TAG, "getParentFile result in null, path:" + file);
				} else {
					if (!parent.exists()) {
						tryWriteLog = parent.mkdirs();
					}else{
						tryWriteLog = true;
					}
					if (!tryWriteLog) {
						Log.e(TAG, "mkdir|createNewFile for writeLog to path:" + file + " failed!");
					}
				}
			} else {
				tryWriteLog = true;
			}
			if (tryWriteLog) {
				OutputStream out = new FileOutputStream(file, true);
				return writeLogEntry(out, entry);
			}else{
				return false;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes a 4-byte big-endian byte count, then the UTF-8 bytes. For "héllo" the count is 6,
	 * since é takes two bytes, so 10 bytes are written in all.
	 */
	public static boolean writeLogEntry(OutputStream out, String entry) {
		DataOutputStream data = null;
		try {
			data = new DataOutputStream(out);
			data.writeInt(entry.getBytes("UTF-8").length);
			data.write(entry.getBytes("UTF-8"));
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			StreamUtil.close(data);
		}
		return false;
	}

	/**
	 * Returns 0 both for an empty file and for one that cannot be opened.
	 */
	public static int countLogEntries(String file) {
		try {
			InputStream in = new FileInputStream(file);
			return countEntries(in);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	/**
	 * Skips each record's bytes instead of decoding them; after an error the count so far is
	 * returned.
	 */
	public static int countEntries(InputStream in) {
		int count = 0;
		DataInputStream data = null;
		try {
			data = new DataInputStream(in);
			while (data.available() > 0) {
				int entryLen = data.readInt();
				data.skipBytes(entryLen);
				count++;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			StreamUtil.close(data);
		}
		return count;
	}
	
	/**
	 * Type 2 gives stat_ followed by the current yyyyMMdd and _log. A code outside 1 to 5 leaves
	 * the prefix empty, so the name begins with an underscore.
	 */
	public static String buildLogFileName(int type){
		String logType = "";
		switch(type){
		case 1:
			logType = SYS_TYPE;
			break;
		case 2:
			logType = STAT_TYPE;
			break;
		case 3:
			logType = MARK_TYPE;
			break;
		case 4:
			logType = FATAL_TYPE;
			break;
		case 5:
			logType = ANR_TYPE;
			break;
		default:
			break;
		}
		return logType + "_"+format(new Date(), DATE_PATTERN)+"_log";
	}

	public static String buildUploadFileName(String fileName){
		// Each run of 8 digits is replaced by the current 14-digit time, so stat_<8 digits>_log
		// becomes stat_<14 digits>_log_upload plus the sequence number.
		fileName = fileName.replaceAll("[0-9]{8}", format(new Date(), DATETIME_PATTERN));
		return fileName + UPLOAD_SUFFIX +nextSequence();
	}
	/**
	 * Returns 1, 2, and so on up to MAX_COUNTER, then 0, and counts up again from there.
	 */
	private static int nextSequence(){
		sequence++;
		if(sequence > MAX_COUNTER){
			sequence = 0;
		}
		return sequence;
	}
	/**
	 * Parses the second underscore-separated field: 14 characters use the date-time pattern, 8 use
	 * the date pattern, and anything else or a parse error gives null. Names from buildLogFileName
	 * hit the 8-digit case, and upload names hit the 14-digit one.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseLogFileDate(String fileName) {
		if(TextUtils.isEmpty(fileName)) return null;
		String[] fileNames = fileName.split("_");
		if(fileNames == null || fileNames.length < 2) return null;
		int patternLen = -1;
		String pattern = null;
		String sDate = fileNames[1];
		if(sDate.length() == DATETIME_PATTERN_LENGTH){
			patternLen = DATETIME_PATTERN_LENGTH;
			pattern = DATETIME_PATTERN;
		}else if(sDate.length() == DATE_PATTERN_LENGTH){
			patternLen = DATE_PATTERN_LENGTH;
			pattern = DATE_PATTERN;
		}
		if(patternLen > 0 && !TextUtils.isEmpty(pattern)){
			try {
				return DateUtil.parse(sDate.substring(0, patternLen), pattern);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Returns true when there is nothing to send, and also when reading and formatting succeed,
	 * whatever the post's result; that result is left in LogContext.sIsUploadSuccess. A
	 * JSONException deletes the file and returns false, while other errors return false and keep
	 * the file.
	 */
	public static boolean uploadLogFile(final String file, boolean deleteIfSuccess) {
		boolean success = true;
		File logFile = new File(file);
		if (!logFile.exists()) {
			return true;
		}
		InputStream istream = null;
		try {
			istream = new FileInputStream(logFile);
			JSONArray logEntries = readLogEntries(istream);
			String log = formatLogEntries(file, logEntries);
			if (TextUtils.isEmpty(log)) {
				return true;
			}
			String errorHost = null;
			boolean needTryOnceMore = false;
			// With no server set the flag stays false, so the file is not deleted.
			LogContext.sIsUploadSuccess = false;
			if (!TextUtils.isEmpty(CommonVars.LOG_SERVER)) {
				try {
					LogContext.sIsUploadSuccess = LogUploadUtil.postLogToRemoteServerByBatch(CommonVars.LOG_SERVER, log);
				} catch (IOException e) {
					// A malformed URL gives an empty host, which skips the retry below.
					errorHost = extractHost(CommonVars.LOG_SERVER);
					needTryOnceMore = true;
				}catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// On an I/O failure, retry once.
			if (!TextUtils.isEmpty(errorHost) && needTryOnceMore) {
				try{
					// The retry goes to the same server; a second IOException leaves the flag
					// false.
					LogContext.sIsUploadSuccess = LogUploadUtil.postLogToRemoteServerByBatch(CommonVars.LOG_SERVER, log);
				}catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			} 
			// The flag was cleared above, so only this upload's answer counts.
			if (LogContext.sIsUploadSuccess && deleteIfSuccess) {
				logFile.delete();
			}
		} catch (JSONException e) {
			success = false;
			logFile.delete();
		} catch (Throwable t) {
			t.printStackTrace();
			Log.e(TAG, "upload failed:" + t.toString());
			success = false;
		} finally {
			StreamUtil.close(istream);
		}
		return success;
	}
	private static String formatLogEntries(String file, JSONArray logEntries) throws JSONException {
		LogHandler logHandler = createHandler(file);
		return logHandler.formatEntries(LogContext.getInstance(), logEntries);
	}

	private static LogHandler createHandler(String file) {
		// Only the last path segment is matched, so a mark file or an unknown prefix gets no
		// handler.
		String[] fileNames = file.split(File.separator);
		if (null != fileNames && fileNames.length > 0) {
			String fileName = fileNames[fileNames.length - 1];
			if (fileName.startsWith(SYS_TYPE)) {
				return new SysLogHandler();
			} else if (fileName.startsWith(STAT_TYPE)) {
				return new StatLogHandler();
			} else if (fileName.startsWith(FATAL_TYPE)) {
				return new FatalLogHandler();
			} else if (fileName.startsWith(ANR_TYPE)) {
				return new AnrLogHandler();
			}
		}
		return null;
	}

	/**
	 * An address that cannot be parsed as a URL gives an empty string.
	 */
	public static String extractHost(String sServer) {
		try {
			URL url = new URL(sServer);
			return url.getHost();
		} catch (MalformedURLException t) {
			t.printStackTrace();
		}
		return "";
	}
}
