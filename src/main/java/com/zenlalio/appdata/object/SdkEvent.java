/*
 * Models an account SDK event and serializes it to JSON for storage and upload. The constructor
 * takes the type, event id and name, and stamps the current time and context class name. It also
 * stores uid, host SDK version, cp app id, app version, channel and network details in an extras
 * map, each only when non-empty. setId builds an identifier from type, start time and device ID
 * and copies it into the extras. toJsonObject returns null unless isValid accepts the event;
 * otherwise it writes the fields through the inherited put helper and nests the extras under
 * "ext".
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
 * SDK event information.
 *
 *
 */
public class SdkEvent extends BaseEvent {

    // Internal debug tag
    private static final String LOG_TAG = "SdkEvent";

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

    public static final String APPDATA_APPKEY = "YOUR_APPDATA_APPKEY";
    /**
     * The only type isValid accepts; any other value passed to the constructor makes toJsonObject
     * return null.
     */
    public static final int EVENT_TYPE_ACCOUNT_SDK = 101;

    // Private member variables
    private long mAppId;
    private long mStartTime;
    private long mEndTime;
    private long mEventId;
    private String mPackageName;
    private String mEvent;
    private String mDescription;
    private int mType;
    /**
     * Created by the constructor through ensureExtra and never reset, so it is non-null for the
     * life of the object.
     */
    private HashMap mExtra;
    private String id = null;

    // Source information
    private String m1stSrc;
    private String m2ndSrc;
    private String m3rdSrc;

    private Context context;

    /**
     * C'tor, intialize the event with its type.
     *
     * @param context Application's context.
     * @param type    Event type.
     */
    public SdkEvent(Context context, String uid, long eventId,
                    String eventName, String hostSdkVer, String cpAppId, int type) {
        this.context = context;
        this.mPackageName = context.getClass().getName();
        this.mType = type;
        this.mStartTime = System.currentTimeMillis();
        this.mEventId = eventId;
        this.mEvent = eventName;

        // The map must exist before the direct put calls below. Unlike addValue, these calls skip
        // an empty value but do not remove an existing key.
        ensureExtra();
        if (!TextUtils.isEmpty(uid)) {
            mExtra.put("uid", uid);
        }
        if (!TextUtils.isEmpty(hostSdkVer)) {
            mExtra.put("hostSdkVer", hostSdkVer);
        }
        if (!TextUtils.isEmpty(cpAppId)) {
            mExtra.put("cpAppId", cpAppId);
        }
        addValue("AppData_appVerName", EventHandler.getAppVersion(context.getApplicationContext()));
        addValue("AppData_appChannel", EventHandler.getChannel(context.getApplicationContext()));
        addValue("AppData_appNetType", EventHandler.getNetworkDescription(context.getApplicationContext()));
    }

    private void ensureExtra() {
        if (mExtra == null) {
            mExtra = new HashMap();
        }
    }

    /**
     * A null or empty value removes the key. The return value is the previous value for that key,
     * or null.
     */
    public String addValue(String key, String value) {
        ensureExtra();
        return TextUtils.isEmpty(value) ? (String) mExtra.remove(key) : (String) mExtra.put(key, value);
    }

    public SdkEvent addValueSet(HashMap valueSet) {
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
        // Unlike AppEvent, this check does not consult EventType: only EVENT_TYPE_ACCOUNT_SDK
        // passes.
        if (mType != EVENT_TYPE_ACCOUNT_SDK) {
            Logger2.logError(LOG_TAG, "Unsupported event type:" + mType);
            return false;
        }

        if (mStartTime <= 0) {
            Logger2.logError(LOG_TAG, "Event start time must be set.");
            return false;
        }

        // Every SDK event needs an event id, not only customized ones; zero counts as unset.
        if (mEventId == 0) {
            Logger2.logError(LOG_TAG, "SDK event must set event id.");
            return false;
        }

        return true;
    }

    public SdkEvent set1stSource(String src) {
        m1stSrc = src;
        return this;
    }

    public SdkEvent set2ndSource(String src) {
        m2ndSrc = src;
        return this;
    }

    public SdkEvent set3rdSource(String src) {
        m3rdSrc = src;
        return this;
    }

    public SdkEvent setAppId(long id) {
        this.mAppId = id;
        return this;
    }

    public SdkEvent setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    public SdkEvent setEndTime(long endTime) {
        this.mEndTime = endTime;
        return this;
    }

    public SdkEvent setEventId(long id) {
        this.mEventId = id;
        return this;
    }

    public SdkEvent setEventName(String eventName) {
        this.mEvent = eventName;
        return this;
    }

    @Override
    public void setId() {
        // Concatenation starts from an empty string so type and time are joined as text: type 101
        // and start 5000 give "1015000". crc16Hex hashes that text, and the device ID is prefixed
        // to the result.
        String idStr = "" + mType + mStartTime;
        String crcSeq = EventHandler.crc16Hex(idStr);
        id = DeviceIds.getDeviceId(context) + crcSeq;
        // Storing the id in the extras also puts it under "ext" in the output. Because the id is
        // derived from mStartTime, setId must be called after any setStartTime.
        addValue("indentification", id);
    }

    public SdkEvent setStartTime(long time) {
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
        // The type is passed through EventHandler.zeroPad with width 2 and written as a string,
        // not a number.
        put(json, TYPE_LABEL, type, false);
        put(json, START_TIME_LABEL, mStartTime, true);
        put(json, START_TIME_LABEL, mStartTime, true);
        if (mEndTime != 0) {
            // A zero end time is left out, so an event with no end time carries only st.
            put(json, END_TIME_LABEL, mEndTime, true);
        }
        put(json, PACKAGE_LABEL, mPackageName, false);
        put(json, DESCRIPTION_LABEL, mDescription, false);

        // Fill source information and application ID
        put(json, APPID_LABEL, mAppId, true);
        // put skips null or empty sources, so only the sources that were set appear.
        put(json, FIRST_SOURCE, m1stSrc, false);
        put(json, SECOND_SOURCE, m2ndSrc, false);
        put(json, THIRD_SOURCE, m3rdSrc, false);

        // Fill customized event information.
        put(json, EVENT_LABEL, mEvent, false);
        // Name and id are written for every valid SDK event. The id cannot be zero here because
        // isValid has already rejected that case.
        put(json, EVENT_ID_LABEL, mEventId, true);

        // Put the extra information to the JSON object.
        if (mExtra != null && !mExtra.isEmpty()) {
            JSONObject ext = new JSONObject();

            Set<Map.Entry> entries = mExtra.entrySet();
            for (Map.Entry entry : entries) {
                // Extras are written without numeric handling, so values from addValueSet keep
                // their own types and only null or empty ones are dropped.
                put(ext, (String) entry.getKey(), entry.getValue(), false);
            }
            put(json, EXTRA_LABEL, ext, false);
        }

        return json;
    }
}
