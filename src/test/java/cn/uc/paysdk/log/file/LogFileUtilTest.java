/*
 * Tests LogFileUtil against a temporary folder and a loopback LogServer. It covers writing,
 * reading and counting entries, dropping a cut-off last entry, building file names and parsing
 * their dates, and which uploads delete the file.
 */
package cn.uc.paysdk.log.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.paysdk.common.CommonVars;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import logserver.LogServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void unsetServer() {
		// CommonVars.LOG_SERVER is static, so a server address set by one test would otherwise
		// still be set in the next.
		CommonVars.LOG_SERVER = null;
	}

	@Test
	public void writesReadsAndCountsEntriesInNewFolders() throws Exception {
		// Folders a and b do not exist yet, so the first write has to create them.
		String file = new File(tmp.getRoot(), "a/b/sys_20240101_log").getPath();
		assertTrue(LogFileUtil.writeLogFile(file, "first"));
		// Chinese text and a check mark show that non-ASCII entries come back unchanged, as the
		// last assert checks.
		assertTrue(LogFileUtil.writeLogFile(file, "第二条 ✓"));
		// countLogEntries works from the path and readLogEntries from an open stream, and both
		// must agree on two.
		assertEquals(2, LogFileUtil.countLogEntries(file));
		JSONArray entries = LogFileUtil.readLogEntries(new FileInputStream(file));
		assertEquals(2, entries.length());
		assertEquals("第二条 ✓", entries.getString(1));
	}

	@Test
	public void truncatedLastEntryIsDroppedAndEarlierOnesKept() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LogFileUtil.writeLogEntry(out, "whole");
		LogFileUtil.writeLogEntry(out, "cut off");
		// Cutting the last three bytes below lands inside the second entry.
		byte[] bytes = out.toByteArray();
		JSONArray entries = LogFileUtil.readLogEntries(new ByteArrayInputStream(Arrays.copyOf(bytes, bytes.length - 3)));
		// The partial entry is dropped without an exception, and the whole entry before it
		// survives.
		assertEquals(1, entries.length());
		assertEquals("whole", entries.getString(0));
	}

	@Test
	public void buildsFileNamesAndParsesTheirDates() throws Exception {
		String today = LogFileUtil.format(new Date(), "yyyyMMdd");
		// buildLogFileName takes 1 to 6: 1 gives sys, 2 stat, 3 mark, 4 fatal, 5 anr, and 6 an
		// empty type, so that name starts with the underscore.
		String[] types = {"sys", "stat", "mark", "fatal", "anr", ""};
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i] + "_" + today + "_log", LogFileUtil.buildLogFileName(i + 1));
		}
		// The upload name swaps the 8-digit day for a 14-digit time and appends _upload and
		// digits; for example, stat_20240101_log becomes stat_ plus 14 digits plus _log_upload and
		// a number.
		assertTrue(LogFileUtil.buildUploadFileName("stat_20240101_log").matches("stat_[0-9]{14}_log_upload[0-9]+"));
		Date time = new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102153000");
		// Both the 14-digit upload form and the 8-digit daily form parse, while a date part of
		// another length, such as 2024, gives null.
		assertEquals(time, LogFileUtil.parseLogFileDate("sys_20240102153000_log_upload1"));
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240102"), LogFileUtil.parseLogFileDate("sys_20240102_log"));
		assertNull(LogFileUtil.parseLogFileDate("sys_2024_log"));
		assertEquals("2024-01-02 15:30:00", LogFileUtil.formatTimestamp(time));
	}

	@Test
	public void uploadDeletesOnlyWhatTheServerTook() throws Exception {
		LogServer server = new LogServer(0);
		File sent = log("sys_20240101_log", "hello");
		CommonVars.LOG_SERVER = server.url();
		// An upload the server accepted returns true and removes the file, as checked after the
		// stop.
		assertTrue(LogFileUtil.uploadLogFile(sent.getPath(), true));
		server.stop();
		assertFalse(sent.exists());
		// The posted body has the shape LogHandler.formatEntries builds: a type tag and an entries
		// array.
		JSONObject got = new JSONObject(server.logs.get(0));
		assertEquals("sys", got.getString("type"));
		assertEquals("hello", got.getJSONArray("entries").getString(0));

		File unreached = log("fatal_20240101_log", "crash");
		// The server is stopped, so the post cannot get through; the call still returns true, but
		// the file is kept.
		assertTrue(LogFileUtil.uploadLogFile(unreached.getPath(), true));
		assertTrue(unreached.exists());
		CommonVars.LOG_SERVER = null;
		// With no server set, the result is also true and the file also stays.
		assertTrue(LogFileUtil.uploadLogFile(unreached.getPath(), true));
		assertTrue(unreached.exists());
	}

	@Test
	public void uploadOfMissingOrMarkFileAndExtractHost() throws Exception {
		// A file that was never written still counts as a successful upload.
		assertTrue(LogFileUtil.uploadLogFile(new File(tmp.getRoot(), "stat_20240101_log").getPath(), true));
		// A mark file gives false even though no server is set, since the @After hook left
		// LOG_SERVER null.
		assertFalse(LogFileUtil.uploadLogFile(log("mark_20240101_log", "m").getPath(), true));
		// Only the host is kept, without scheme, port or path; text that is not a URL gives an
		// empty string.
		assertEquals("logs.example.com", LogFileUtil.extractHost("http://logs.example.com:8080/up"));
		assertEquals("", LogFileUtil.extractHost("no url"));
	}

	private File log(String name, String entry) {
		File file = new File(tmp.getRoot(), name);
		LogFileUtil.writeLogFile(file.getPath(), entry);
		return file;
	}
}
