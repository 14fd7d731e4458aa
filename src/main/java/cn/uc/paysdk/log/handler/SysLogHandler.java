/*
 * Log handler that tags formatted entries with LogFileUtil.SYS_TYPE.
 */
package cn.uc.paysdk.log.handler;

import cn.uc.paysdk.log.LogHandler;
import cn.uc.paysdk.log.file.LogFileUtil;

public class SysLogHandler extends LogHandler {
	public SysLogHandler() {
		super(LogFileUtil.SYS_TYPE);
	}
}
