package cn.uc.paysdk.common.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogUploadUtil {

	/**
	 * POSTs the log as UTF-8 text; true when the server answers 200. An I/O failure is thrown, so
	 * the caller can retry.
	 */
	public static boolean postLogToRemoteServerByBatch(String server, String log) throws IOException {
		byte[] body = log.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Only 200 counts as accepted; 201, 204 or any other status gives false.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			// Runs even when writing the body or reading the status throws.
			conn.disconnect();
		}
	}
}
