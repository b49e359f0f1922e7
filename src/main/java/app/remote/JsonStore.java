package app.remote;

import java.util.List;

import org.json.JSONObject;

/// Looks up JSON objects by key.
public interface JsonStore {
	
	/**
	 * Lets callers check for a key before calling get.
	 */
	boolean hasKey(String key);

	List keys();

	JSONObject get(String key);
}
