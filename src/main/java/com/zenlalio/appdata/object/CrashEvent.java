package com.zenlalio.appdata.object;

import android.content.Context;
import android.text.TextUtils;

import com.zenlalio.appdata.EventHandler;
import com.zenlalio.appdata.storage.DeviceIds;
import com.zenlalio.appdata.storage.Logger2;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Information of application crash.
 *
 */
public final class CrashEvent extends BaseEvent {

    // Internal debug tag
    private static final String LOG_TAG = "CrashEvent";

    // Internal constants

    private static final String CRASH_EVENT_TYPE = "04";

    private static final String EXCEPTION_TIME_LABEL = "expt";
    private static final String PACKAGE_LABEL = "pkgName";
    private static final String STACK_LABEL = "eStack";
    private static final String DESCRIPTION_LABEL = "desc";
    private static final String TYPE_LABEL = "type";
    // Private constants
    private static final String EXTRA_LABEL = "ext";
    private String id;

    private Context context;

    // Protected/private members.
    private long mExceptionTime;
    private String mPackageName;
    private String mDescription;
    private String mExStackInfo;
    private HashMap mExtra;

    /**
     * C'tor, initialize current instance with necessary information.
     *
     * @param t Exception thrown from application code which crashes application.
     */
    public CrashEvent(Context context, Throwable t) {
        // t must not be null. The crash time is taken now. The package name stays unset until
        // setPackageName is called.
        this.context = context;
        mExceptionTime = System.currentTimeMillis();
        mDescription = t.getLocalizedMessage();
        mExStackInfo = constructStackInfo(t);
    }

    /**
     * Prints the full trace into a string and flushes before reading it. Closes both writers and
     * returns the text passed through EventHandler.base64Encode.
     */
    private String constructStackInfo(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        String stack = sw.toString();
        EventHandler.closeQuietly(new Closeable[]{pw, sw});
        return EventHandler.base64Encode(stack);
    }

    /**
     * Add extra information to crash object.
     *
     * @param key   Key name
     * @param value Value
     * @return When key already exists in current event, the old value will be
     * returned, or null is there is no such key.
     */
    public final String addValue(String key, String value) {
        // A null or empty value removes key instead of storing it.
        if (mExtra == null) {
            mExtra = new HashMap();
        }

        return TextUtils.isEmpty(value) ? (String) mExtra.remove(key) : (String) mExtra
                .put(key, value);
    }

    public final String getDesc() {
        return mDescription;
    }

    /**
     * Always 0, whatever crash time is set. The crash time appears only as expt in the JSON.
     */
    @Override
    public final long getEventStartTime() {
        return 0;
    }

    /**
     * Kept in step with CRASH_EVENT_TYPE "04". This value is not in EventType's list, and this
     * class never checks that list.
     */
    @Override
    public final int getEventType() {
        return 4;
    }

    @Override
    public final String getId() {
        return id;
    }

    /**
     * Needs a positive crash time and at least one of package name, description or stack text. The
     * first failing check is logged.
     */
    @Override
    public final boolean isValid() {
        if (mExceptionTime <= 0) {
            Logger2.logError(LOG_TAG, "Exception time must be set.");
            return false;
        }

        if (TextUtils.isEmpty(mPackageName) && TextUtils.isEmpty(mDescription)
                && TextUtils.isEmpty(mExStackInfo)) {
            Logger2.logError(
                    LOG_TAG,
                    "Exception information should at least contain one of package name, description or stack information.");
            return false;
        }

        return true;
    }

    /**
     * Set the time when this crash occured.
     *
     * @param time Crash occuring time.
     * @return reference to current instance.
     */
    public final CrashEvent setCrashTime(long time) {
        mExceptionTime = time;
        return this;
    }

    /**
     * Customized method to set the description of exception.
     *
     * @param description Description of the exception.
     * @return Reference to current instance.
     */
    public final CrashEvent setDescription(String description) {
        mDescription = description;
        return this;
    }

    /**
     * Set the application exception information.
     *
     * @param t Exception information in throwable object.
     * @return Reference to current instance.
     */
    public final CrashEvent setDescription(Throwable t) {
        // Uses getMessage, whereas the constructor uses getLocalizedMessage.
        mDescription = t.getMessage();
        return this;
    }

    /**
     * Call this after the crash time is final, since the id depends on it. A time of 5000 gives
     * "045000" as input to crc16Hex.
     */
    @Override
    public final void setId() {
        String idStr = CRASH_EVENT_TYPE + mExceptionTime;
        String crcSeq = EventHandler.crc16Hex(idStr);
        id = DeviceIds.getDeviceId(context) + crcSeq;
        addValue("indentification", id);
    }

    /**
     * Set the package name of this exception.
     *
     * @param packageName Name of package where this exception occured.
     * @return reference to current instance.
     */
    public final CrashEvent setPackageName(String packageName) {
        mPackageName = packageName;
        return this;
    }

    /**
     * Describe the stack information.
     *
     * @param stack Stack information.
     * @return reference to current instance.
     */
    public final CrashEvent setStackInfo(String stack) {
        // Expects raw text and encodes it here, the same way the Throwable form is encoded.
        mExStackInfo = EventHandler.base64Encode(stack);
        return this;
    }

    /**
     * Set the stack information which caused the exception in Throwable object.
     *
     * @param t Stack information that were caught up by application.
     * @return reference to current instance.
     */
    public final CrashEvent setStackInfo(Throwable t) {
        mExStackInfo = constructStackInfo(t);
        return this;
    }

    /**
     * Returns null when isValid fails. type is always the string "04", and put leaves out empty
     * fields.
     */
    @Override
    public final JSONObject toJsonObject() {
        if (!isValid()) {
            return null;
        }

        JSONObject json = new JSONObject();
        put(json, TYPE_LABEL, CRASH_EVENT_TYPE, false);
        put(json, EXCEPTION_TIME_LABEL, mExceptionTime, true);
        put(json, PACKAGE_LABEL, mPackageName, false);
        put(json, DESCRIPTION_LABEL, mDescription, false);
        put(json, STACK_LABEL, mExStackInfo, false);

        if (mExtra != null && !mExtra.isEmpty()) {
            JSONObject ext = new JSONObject();

            Set<Map.Entry> entries = mExtra.entrySet();
            for (Map.Entry entry : entries) {
                // Each entry goes through put, so empty values are dropped. ext is still written,
                // as {} if nothing remains.
                put(ext, (String) entry.getKey(), entry.getValue(), false);
            }
            put(json, EXTRA_LABEL, ext, false);
        }

        return json;
    }
}
