/*
 * Log handler that tags formatted entries with LogFileUtil.STAT_TYPE.
 */
package cn.uc.paysdk.log.handler;

import cn.uc.paysdk.log.LogHandler;
import cn.uc.paysdk.log.file.LogFileUtil;

public class StatLogHandler extends LogHandler {
	public StatLogHandler() {
		super(LogFileUtil.STAT_TYPE);
	}
}
