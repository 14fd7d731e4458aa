package cn.uc.paysdk.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the entries of one type of log file into the text that is uploaded.
 */
public abstract class LogHandler {
	/**
	 * Written as the "type" field of every upload; fixed per subclass.
	 */
	private final String type;

	protected LogHandler(String type) {
		this.type = type;
	}

	/** The entries as one JSON text tagged with the log type, or "" when there are none. */
	public String formatEntries(LogContext context, JSONArray entries) throws JSONException {
		// With no entries the result is "", not JSON holding an empty array.
		if (entries.length() == 0) {
			return "";
		}
		JSONObject log = new JSONObject();
		log.put("type", type);
		log.put("entries", entries);
		return log.toString();
	}
}
