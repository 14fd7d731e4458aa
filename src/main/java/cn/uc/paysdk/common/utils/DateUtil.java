/*
 * Formats and parses dates with a new US-locale SimpleDateFormat on each call, so results do not
 * depend on the device's locale.
 */
package cn.uc.paysdk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	public static Date parse(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.US).parse(date);
	}
}
