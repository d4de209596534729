/*
 * Models one application event and turns it into a JSON object for storage and upload. A
 * constructor sets the type, start time and context class name, and seeds an extras map with app
 * version, channel and network details. Fluent setters fill in the rest. setId derives an
 * identifier from type, start time and device ID and also stores it in the extras. toJsonObject
 * returns null when isValid fails; otherwise it writes each field through the inherited put
 * helper, which drops empty values and zero numbers, and nests the extras under "ext".
 */
package com.zenlalio.appdata.object;

import android.content.Context;
import android.text.TextUtils;

import com.zenlalio.appdata.EventHandler;
import com.zenlalio.appdata.storage.DeviceIds;
import com.zenlalio.appdata.storage.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Application event information.
 *
 *
 */
public class AppEvent extends BaseEvent {
    // Internal debug tag
    private static final String LOG_TAG = "AppEvent";

    // Private static final String
    private static final String EVENT_LABEL = "event";
    private static final String EVENT_ID_LABEL = "eventId";
    private static final String APPID_LABEL = "appId";
    private static final String TYPE_LABEL = "type";
    private static final String START_TIME_LABEL = "st";
    private static final String END_TIME_LABEL = "et";
    private static final String PACKAGE_LABEL = "pkgName";
    private static final String DESCRIPTION_LABEL = "desc";
    private static final String EXTRA_LABEL = "ext";
    private static final String FIRST_SOURCE = "src1";
    private static final String SECOND_SOURCE = "src2";
    private static final String THIRD_SOURCE = "src3";

    // Private member variables
    private long mAppId;
    /**
     * Set to the current time in milliseconds at construction. isValid rejects zero or negative
     * values, and setId reads this field, so changing it after setId leaves the stored id out of
     * step.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Zero means unset: isValid rejects a customized event whose id is still zero.
     */
    private long mEventId;
    private String mPackageName;
    private String mEvent;
    private String mDescription;
    private int mType;
    /**
     * Created lazily by ensureExtra. It is a raw map, so addValueSet can store values that are not
     * strings.
     */
    private HashMap mExtra;
    private String id = null;

    // Source information
    private String m1stSrc;
    private String m2ndSrc;
    private String m3rdSrc;

    public String getPackageName() {
        return mPackageName;
    }

    private Context context;

    /**
     * C'tor, intialize the event with its type.
     *
     * @param context Application's context.
     * @param type    Event type.
     */
    public AppEvent(Context context, int type) {
        // Records the runtime class name of the passed context. Any extra whose helper returns
        // null or empty is left out, because addValue removes rather than stores such values.
        this.mPackageName = context.getClass().getName();
        this.context = context;
        this.mType = type;
        this.mStartTime = System.currentTimeMillis();
        addValue("AppData_appVerName", EventHandler.getAppVersion(context.getApplicationContext()));
        addValue("AppData_appChannel", EventHandler.getChannel(context.getApplicationContext()));
        addValue("AppData_appNetType", EventHandler.getNetworkDescription(context.getApplicationContext()));
    }

    /**
     * C'tor, initialize the event by passing all information.
     *
     * @param context Application's context.
     * @param eventId Event ID
     * @param event   Event name.
     */
    public AppEvent(Context context, long eventId, String event) {
        // Chains to the typed constructor with CUSTOMIZED, so isValid passes only once eventId is
        // non-zero.
        this(context, EventType.CUSTOMIZED);
        this.mEventId = eventId;
        this.mEvent = event;
    }

    private void ensureExtra() {
        if (mExtra == null) {
            mExtra = new HashMap();
        }
    }

    public String addValue(String key, String value) {
        ensureExtra();
        // A null or empty value deletes the key instead of storing it. Either way the previous
        // value, or null, is returned: addValue("k", "") after addValue("k", "a") removes k and
        // returns "a".
        return TextUtils.isEmpty(value) ? (String) mExtra.remove(key) : (String) mExtra.put(key, value);
    }

    /**
     * Copies every entry over existing keys, overwriting duplicates. A null or empty map neither
     * changes nor creates the extras.
     */
    public AppEvent addValueSet(HashMap valueSet) {
        if (valueSet != null && !valueSet.isEmpty()) {
            ensureExtra();
            mExtra.putAll(valueSet);
        }
        return this;
    }

    @Override
    public long getEventStartTime() {
        return mStartTime;
    }

    @Override
    public int getEventType() {
        return mType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isValid() {
        // Each check logs and returns at the first failure, and toJsonObject relies on this result
        // to return null for bad events.
        if (!EventType.isValidType(mType)) {
            Logger2.logError(LOG_TAG, "Unsupported event type:" + mType);
            return false;
        }

        if (mStartTime <= 0) {
            Logger2.logError(LOG_TAG, "Event start time must be set.");
            return false;
        }

        if (mType == EventType.CUSTOMIZED && mEventId == 0) {
            Logger2.logError(LOG_TAG, "Customized event must set event id.");
            return false;
        }

        return true;
    }

    public AppEvent set1stSource(String src) {
        m1stSrc = src;
        return this;
    }

    public AppEvent set2ndSource(String src) {
        m2ndSrc = src;
        return this;
    }

    public AppEvent set3rdSource(String src) {
        m3rdSrc = src;
        return this;
    }

    public AppEvent setAppId(long id) {
        this.mAppId = id;
        return this;
    }

    public AppEvent setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    public AppEvent setEndTime(long endTime) {
        this.mEndTime = endTime;
        return this;
    }

    public AppEvent setEventId(long id) {
        this.mEventId = id;
        return this;
    }

    public AppEvent setEventName(String eventName) {
        this.mEvent = eventName;
        return this;
    }

    @Override
    public void setId() {
        // The leading empty string forces text concatenation instead of numeric addition: type 1
        // and start 1000 give "11000". That text is hashed by crc16Hex and prefixed with the
        // device ID.
        String idStr = "" + mType + mStartTime;
        String crcSeq = EventHandler.crc16Hex(idStr);
        id = DeviceIds.getDeviceId(context) + crcSeq;
        // Copying the id into the extras makes it appear under "ext" in the JSON output as well.
        addValue("indentification", id);
    }

    public AppEvent setStartTime(long time) {
        this.mStartTime = time;
        return this;
    }

    @Override
    public JSONObject toJsonObject() {
        if (!isValid()) {
            return null;
        }

        JSONObject json = new JSONObject();

        // Fill type, start/end time, and package name.
        String type = EventHandler.zeroPad(mType, 2);
        put(json, TYPE_LABEL, type, false);
        // Numeric fields are passed with number set, so a zero start time, end time or app id is
        // left out of the JSON rather than written as 0.
        put(json, START_TIME_LABEL, mStartTime, true);
        put(json, END_TIME_LABEL, mEndTime, true);
        put(json, PACKAGE_LABEL, mPackageName, false);
        put(json, DESCRIPTION_LABEL, mDescription, false);

        // Fill source information and application ID
        put(json, APPID_LABEL, mAppId, true);
        put(json, FIRST_SOURCE, m1stSrc, false);
        put(json, SECOND_SOURCE, m2ndSrc, false);
        put(json, THIRD_SOURCE, m3rdSrc, false);

        // Fill customized event information if applicable.
        if (mType == EventType.CUSTOMIZED) {
            // Event name and id are written only for customized events; other types leave them out
            // even if they were set.
            put(json, EVENT_LABEL, mEvent, false);
            put(json, EVENT_ID_LABEL, mEventId, true);
        }

        // Put the extra information to the JSON object.
        if (mExtra != null && !mExtra.isEmpty()) {
            JSONObject ext = new JSONObject();

            Set<Map.Entry> entries = mExtra.entrySet();
            for (Map.Entry entry : entries) {
                // Extras are written without numeric handling, so only null or empty values are
                // skipped.
                put(ext, (String) entry.getKey(), entry.getValue(), false);
            }
            put(json, EXTRA_LABEL, ext, false);
        }

        return json;
    }
}
