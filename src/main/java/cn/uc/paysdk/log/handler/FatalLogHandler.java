/*
 * Log handler that tags formatted entries with LogFileUtil.FATAL_TYPE.
 */
package cn.uc.paysdk.log.handler;

import cn.uc.paysdk.log.LogHandler;
import cn.uc.paysdk.log.file.LogFileUtil;

public class FatalLogHandler extends LogHandler {
	public FatalLogHandler() {
		super(LogFileUtil.FATAL_TYPE);
	}
}
