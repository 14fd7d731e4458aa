package cn.uc.paysdk.common;

/**
 * Settings shared by the log code.
 */
public class CommonVars {
	/** Address that log files are uploaded to; unset (null) means logs are not uploaded. */
	public static String LOG_SERVER = null;
}
