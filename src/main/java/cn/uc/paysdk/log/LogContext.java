package cn.uc.paysdk.log;

/**
 * State shared by the log code.
 */
public class LogContext {
	/** Whether the last upload was accepted by the server. */
	public static boolean sIsUploadSuccess = false;

	/**
	 * Built once when the class loads; every getInstance call returns this same object.
	 */
	private static final LogContext sInstance = new LogContext();

	public static LogContext getInstance() {
		return sInstance;
	}
}
