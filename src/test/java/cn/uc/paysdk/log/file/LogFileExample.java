package cn.uc.paysdk.log.file;

import cn.uc.paysdk.common.CommonVars;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import logserver.LogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start: writes a few entries to a sys log file, counts and reads them, builds the upload name and
 * uploads them to the log server stand-in. Run: mvn -B test -Dtest=LogFileExample
 */
@RunWith(RobolectricTestRunner.class)
public class LogFileExample {
	@Test
	public void writeReadAndUpload() throws Exception {
		// Port 0 lets the system pick a free port; url() reports the one chosen.
		LogServer server = new LogServer(0);
		CommonVars.LOG_SERVER = server.url();
		File dir = Files.createTempDirectory("logs").toFile();
		// The sys folder does not exist yet, so the first write has to create it.
		String file = new File(dir, "sys/" + LogFileUtil.buildLogFileName(1)).getPath();
		LogFileUtil.writeLogFile(file, "game started");
		// Non-ASCII text shows whether entries survive the write and read unchanged.
		LogFileUtil.writeLogFile(file, "金币 +5");
		LogFileUtil.writeLogFile(file, "game paused");
		System.out.println("log file: " + file);
		System.out.println("entries counted: " + LogFileUtil.countLogEntries(file));
		System.out.println("entries read: " + LogFileUtil.readLogEntries(new FileInputStream(file)));
		System.out.println("upload name: " + LogFileUtil.buildUploadFileName(new File(file).getName()));
		System.out.println("uploaded to " + LogFileUtil.extractHost(CommonVars.LOG_SERVER) + ": "
				+ LogFileUtil.uploadLogFile(file, true) + ", file left: " + new File(file).exists());
		server.stop();
		// LOG_SERVER is static, so it is cleared to keep later code from posting to the stopped
		// server.
		CommonVars.LOG_SERVER = null;
	}
}
