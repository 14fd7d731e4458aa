/*
 * Log handler that tags formatted entries with LogFileUtil.ANR_TYPE.
 */
package cn.uc.paysdk.log.handler;

import cn.uc.paysdk.log.LogHandler;
import cn.uc.paysdk.log.file.LogFileUtil;

public class AnrLogHandler extends LogHandler {
	public AnrLogHandler() {
		super(LogFileUtil.ANR_TYPE);
	}
}
