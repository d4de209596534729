package com.zenlalio.appdata.object;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zenlalio.appdata.storage.Logger2;

import org.json.JSONObject;

/**
 * This base class wraps an event object that will be stored and submitted to
 * server. This base functionality includes:
 * <ul>
 * <li /> Maintains event's creation time in Unix time stamp. <li /> Event's
 * type. <li /> Internal ID which will be used by storage layer to find/update
 * corresponding event information.
 * </ul>
 * Derived class should override toJsonObject, setId and isValid functions to
 * provide customized implementation.
 *
 */
@NBSInstrumented
public abstract class BaseEvent {
	// Private constants
	protected static final String LOG_TAG = "BaseEvent";

	// Protected constants
	protected static final String EVENT_INDENTIFICATION = "indentification";

	/**
	 * Adds key and value to obj and returns obj. Nothing is added for an empty key, a null value
	 * or a value whose text is empty. With number set, integral and floating values equal to 0 are
	 * skipped, and other types are added as they are. A failing put is logged and swallowed, never
	 * thrown.
	 */
	protected JSONObject put(JSONObject obj, String key, Object value,
			boolean number) {
		try {
			if (!TextUtils.isEmpty(key) && value != null
					&& !TextUtils.isEmpty(value.toString())) {
				if (!number) {
					obj = obj.put(key, value);
				} else if (value instanceof Short || value instanceof Integer
						|| value instanceof Long) {
					// Short, Integer and Long all fit in a long, so parsing their text loses
					// nothing.
					long numVal = Long.parseLong(value.toString());
					if (numVal != 0) {
						obj = obj.put(key, numVal);
					}
				} else if (value instanceof Float || value instanceof Double) {
					double numVal = Double.parseDouble(value.toString());
					if (numVal != 0) {
						obj = obj.put(key, numVal);
					}
				} else {
					obj = obj.put(key, value);
				}
			}
		} catch (Exception e) {
			Logger2.error(LOG_TAG, "An error occured while adding [" + key
					+ ":" + value + "] to json object.", e);
		}
		return obj;
	}

	/**
	 * Retrieve the UNIX time when this event start.
	 *
	 * @return The creation time of this event.
	 */
	public abstract long getEventStartTime();

	/**
	 * Retrieve the type of this event.
	 *
	 * @return The type of this event.
	 */
	public abstract int getEventType();

	/**
	 * Retrieve back the ID of current event.
	 *
	 * @return The ID of current event.
	 */
	public abstract String getId();

	/**
	 * Check if current object is valid.
	 *
	 * @return true if the object is valid.
	 */
	public abstract boolean isValid();

	/**
	 * Serialize current object to a JSON string representation. The serialize
	 * will fail if current event is not valid.
	 *
	 * @return JSON string representation of current instance, or null if
	 *         instance is not valid.
	 */
	public String toJsonString() {
		// Null when the event is invalid. See toJsonObject.
		JSONObject json = toJsonObject();

        return json == null ? null : !(json instanceof JSONObject) ? json
                                                                           .toString() : NBSJSONObjectInstrumentation
                .toString((JSONObject) json);
	}

	/**
	 * Generates the ID of current event.
	 */
	public abstract void setId();

	/**
	 * Serializes on every call. It runs isValid, may log errors and returns null for an invalid
	 * event.
	 */
	@Override
	public final String toString() {
		return toJsonString();
	}

	/**
	 * Serialize current object to a JSON object representation. It will be very
	 * useful if the output JSON object needs to be composited into a bigger JSON
	 * object.
	 *
	 * @return JSON object representation of current instance, or null if
	 *         instance is not valid.
	 */
	public abstract JSONObject toJsonObject();
}
