package cn.uc.paysdk.common.security;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

	/** Closes the stream if there is one, ignoring any error. */
	public static void close(Closeable stream) {
		if (stream == null) {
			return;
		}
		// A failed close is printed, not thrown, so a close in a finally block cannot hide an
		// earlier error.
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
