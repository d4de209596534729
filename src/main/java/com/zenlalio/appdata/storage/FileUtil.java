/*
 * Stores SDK data in the app's internal files directory and on external storage. writeEvents
 * appends event strings as an unclosed JSON array to an "app" file inside a timestamped ".tmp"
 * directory under an upload folder; the filter classes later locate these directories, and
 * readTypedFile closes the array when reading it back. The cuid value is Base64-encoded and
 * mirrored into two external-storage locations. getCuid reads the first copy it finds, reports an
 * event, and rewrites both copies when only the second copy was present. Instances build a JSON
 * header, and putString2 also persists some header values in shared preferences according to an
 * update mode.
 */
package com.zenlalio.appdata.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlalio.appdata.AppDataAgent;
import com.zenlalio.appdata.EventHandler;
import com.zenlalio.appdata.object.CrashEvent;
import com.zenlalio.appdata.object.SdkEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Starts empty in the constructor, is filled by the put methods, and is handed out by
     * getHeader.
     */
    private JSONObject header;
    /**
     * Obtained through EventHandler. putString2 uses it to remember stored values, and putLocation
     * and putString2 do nothing while it is null.
     */
    private SharedPreferences prefs;

    /**
     * Rejects a null context. Only the application context is passed on to EventHandler to obtain
     * the preferences.
     */
    public FileUtil(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null!");
        } else {
            this.header = new JSONObject();
            this.prefs = EventHandler.getAgentUserPrefs(context.getApplicationContext());
        }
    }

    /**
     * Returns a regular file in the upload directory whose name is all digits, or null. The pick
     * is whichever entry listFiles happens to return first, because that order is not defined.
     */
    public static File findNumericUploadFile(Context context) {
        return findFirstUploadFile(context, 3);
    }

    /**
     * Resolves <filesDir>/appdata_<package>/upload and creates it on first use; the result of
     * mkdirs is not checked.
     */
    private static File getUploadDir(Context context, int type) {
        File rootDir = new File(context.getFilesDir(), "appdata_" + context.getPackageName());
        File uploadDir = new File(rootDir, "upload");
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }

        return uploadDir;
    }

    /**
     * A missing file also has length 0, so it yields null as well. On a read error the method
     * logs, reports a CrashEvent and still returns the text read so far, which may be "".
     */
    private static String readFileText(Context context, File file) {
        if (file.length() == 0L) {
            Logger2.info(TAG, "File " + file + " is empty.");
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                char[] buffer = new char[1024];
                int len = 0;
                while ((len = br.read(buffer)) != -1) {
                    sb.append(buffer, 0, len);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "An error occured while reading file " + file, e);
                AppDataAgent.onEvent(context, new CrashEvent(context, e));
            } finally {
                EventHandler.closeQuietly(br, fr);
            }
            return sb.toString();
        }
    }

    /**
     * Type 0 selects the "app" file, 1 "content" and 2 "payment"; any other type logs and returns
     * null. writeEvents writes '[' first and a ',' after every entry, so replacing the last
     * character closes the array: [{"a":1},{"b":2}, becomes [{"a":1},{"b":2}].
     */
    public static String readTypedFile(File file, int type) {
        File typedFile;
        switch (type) {
            case 0:
                typedFile = new File(file, "app");
                break;
            case 1:
                typedFile = new File(file, "content");
                break;
            case 2:
                typedFile = new File(file, "payment");
                break;
            default:
                Logger2.logError(TAG, "Unsupported file type while reading from file:" + type);
                return null;
        }

        // An empty or missing file returns null here, so the trailing-comma replacement below is
        // never attempted on an empty file.
        if (typedFile.length() == 0L) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            FileReader fr = null;
            BufferedReader br = null;

            try {
                fr = new FileReader(typedFile);
                br = new BufferedReader(fr);
                char[] buffer = new char['Ѐ'];

                int len;
                while ((len = br.read(buffer)) != -1) {
                    sb.append(buffer, 0, len);
                }

                // the trailing comma becomes the closing bracket of the JSON array
                sb.setCharAt(sb.length() - 1, ']');
            } catch (Exception e) {
                Logger2.error(TAG, "An error occured while reading file " + typedFile, e);
            } finally {
                EventHandler.closeQuietly(br, fr);
            }

            return sb.toString();
        }
    }

    /**
     * Writes the Base64 form of cuid to a hidden ".Android/data" directory and to a second
     * directory under the external storage root. It returns without writing anything when
     * getExternalRoot finds no usable storage, and failure to create a file is only logged.
     */
    public static void saveCuid(Context context, String cuid) {
        String base64Cuid = EventHandler.base64Encode(cuid);
        String extRoot = getExternalRoot();
        if (extRoot == null) {
            return;
        }
        String dirPath = extRoot + File.separator + ".Android/data";

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cuidFile = new File(dir, "coolpad_cuid");
        if (!cuidFile.exists()) {
            try {
                cuidFile.createNewFile();
            } catch (IOException e) {
                Logger2.error(TAG, "An error occured while create file " + cuidFile, e);
            }
        }
        writeToFile(context, cuidFile.getPath(), base64Cuid);
        // The root is looked up again for the second copy; both copies hold the same encoded text.
        String dirPath1 = getExternalRoot() + File.separator + "coolmart";
        File dir1 = new File(dirPath1);
        if (!dir1.exists()) {
            dir1.mkdirs();
        }
        File cuidFile1 = new File(dir1, "coolpad_cuid");
        if (!cuidFile1.exists()) {
            try {
                cuidFile1.createNewFile();
            } catch (IOException e) {
                Logger2.error(TAG, "An error occured while create file " + cuidFile1, e);

            }
        }
        writeToFile(context, cuidFile1.getPath(), base64Cuid);
    }

    /**
     * Replaces any existing content, because FileWriter is opened without append. An IOException
     * is logged and reported as a CrashEvent. The second close in finally follows a successful
     * close and has no further effect.
     */
    private static void writeToFile(Context context, String cuidFilePath, String callback) {
        File file = new File(cuidFilePath);
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileWriter = new FileWriter(file);
            fileWriter.write(callback);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            Logger2.error(TAG, "An error occured while writting to file " + file, e);
            AppDataAgent.onEvent(context, new CrashEvent(context, e));
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns false for a null or empty list, or when ServerConfig reports too little internal
     * memory. flag is the number of attempts: the do-while body runs once and repeats while
     * --retries stays positive, so flag 3 allows three attempts and 0 or 1 allows one. Every list
     * element must be a String; any other element throws, and the exception is caught as a failed
     * attempt.
     */
    public static boolean writeEvents(Context context, List list, int type, int flag) {
        if (list != null && !list.isEmpty()) {
            if (!ServerConfig.hasFreeInternalMemory(context)) {
                Logger2.logError(TAG, "avaliable internal memory is insufficient. ");
                return false;
            }
            context = context.getApplicationContext();
            // The directory is named after the current millisecond, so two calls in the same
            // millisecond share it and append to the same file.
            File tmpDir = new File(getUploadDir(context, 6), System.currentTimeMillis() + ".tmp");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            File appFile = new File(tmpDir, "app");
            int retries = flag;
            do {
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;

                try {
                    if (!appFile.exists()) {
                        appFile.createNewFile();
                    }

                    fileWriter = new FileWriter(appFile, true);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    // The length is checked before anything is buffered, so '[' is written only
                    // into a new or emptied file and an existing batch keeps a single opening
                    // bracket.
                    if (appFile.length() == 0L) {
                        bufferedWriter.append('[');
                    }

                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        bufferedWriter.append((String) iterator.next());
                        bufferedWriter.append(',');
                    }

                    bufferedWriter.flush();
                    return true;
                } catch (Exception e) {
                    Logger2.error(TAG, "An error occured while writting to file " + appFile, e);
                    // A "No space left on device" failure lets ServerConfig react to full storage.
                    // The partial file is then deleted, so the next attempt starts again with '['.
                    if (e.getMessage().contains("No space left on device")) {
                        ServerConfig.onStorageFull(context);
                    }
                    appFile.delete();
                } finally {
                    EventHandler.closeQuietly(bufferedWriter, fileWriter);
                }
            } while (--retries > 0);

            return false;
        } else {
            Logger2.warn(TAG, "Null or empty event list while writting to file, abort.");
            return false;
        }
    }

    /**
     * A null or empty buffer, or low internal memory, returns false without touching the file.
     * Otherwise the file is replaced completely, and any exception yields false.
     */
    public static boolean writeBytes(Context context, byte[] buffer, File file) {
        if (buffer == null || buffer.length == 0) {
            return false;
        }

        if (!ServerConfig.hasFreeInternalMemory(context)) {
            Logger2.logError(TAG, "avaliable internal memory is insufficient. ");
            return false;
        }
        boolean written = false;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (file.exists()) {
                Logger2.warn(TAG, "Illegal state while writting to file " + file + ", already exists!");
                // delete the file first
                deleteRecursively(file, 2);
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
            bos.flush();
            written = true;
        } catch (Exception e) {
            Logger2.error(TAG, "An error occured while writting to file " + file, e);
            if (e.getMessage().contains("No space left on device")) {
                ServerConfig.onStorageFull(context);
            }
            written = false;
        } finally {
            EventHandler.closeQuietly(bos, fos);
        }
        return written;
    }

    /**
     * A null, missing or empty file is removed and null is returned. If reading throws, result is
     * never assigned and stays null.
     */
    public static byte[] readBytes(File file) {
        byte[] result = null;
        if (file == null || file.length() == 0) {
            Logger2.info(TAG, "Invalid file while reading from file " + file);
            // Delete the invalid file immediately
            FileUtil.deleteRecursively(file, 2);
            return result;
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            result = readStreamBytes(bis, 4096);
        } catch (Exception e) {
            Logger2.error(TAG, "An error occured while reading file " + file, e);
        } finally {
            EventHandler.closeQuietly(bis, fis);
        }
        return result;
    }

    /**
     * Reads the stream until -1 in chunks of up to len bytes and copies the old data plus each new
     * chunk into a fresh array. For example, 10,000 bytes with len 4096 may grow the array to
     * 4096, then 8192, then 10000 bytes. An empty stream gives a zero-length array, not null. The
     * caller still owns and closes the stream.
     */
    public static byte[] readStreamBytes(InputStream fis, int len) throws IOException {
        byte[] data = new byte[0];
        byte[] buffer = new byte[len];
        int size = -1;
        while ((size = fis.read(buffer)) != -1) {
            byte[] temp = new byte[size];

            System.arraycopy(buffer, 0, temp, 0, size);
            byte[][] srcData = new byte[][]{data, temp};

            int newSize = 0;

            for (byte[] src : srcData) {
                if (src != null) {
                    newSize += src.length;
                }
            }

            byte[] result = new byte[newSize];
            int index = 0;

            for (byte[] src : srcData) {
                if (src != null)

                {
                    System.arraycopy(src, 0, result, index, src.length);
                    index += src.length;
                }
            }
            data = result;
        }
        return data;
    }

    /**
     * Finds a batch directory ending in ".tmp" created by writeEvents. Returns null for a null
     * context or when there is none.
     */
    public static File findTmpFile(Context context) {
        return findFirstUploadFile(context, 7);
    }

    private static File findFirstUploadFile(Context context, int type) {
        if (context != null) {
            File checkFiles[] = getUploadDir(context, 6).listFiles(new SelectorFileFilter(type));

            if (checkFiles != null && checkFiles.length > 0) {
                return checkFiles[0];
            }
        }
        return null;
    }

    /**
     * Accepts a mounted state, or any state when the primary storage is not removable. Otherwise
     * returns null, which callers must handle.
     */
    private static String getExternalRoot() {
        String extRoot = null;
        String extState = Environment.getExternalStorageState();
        boolean isExtExist = Environment.MEDIA_MOUNTED.equals(extState)
                || (!Environment.isExternalStorageRemovable());
        if (isExtExist) {
            extRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return extRoot;
    }

    /**
     * Deletes depth-first. Once a child fails, the remaining children are skipped and the parent
     * is not deleted. A null or nonexistent file counts as success.
     */
    public static boolean deleteRecursively(File file, int retries) {
        boolean result = true;
        if (file == null || !file.exists()) {
            return result;
        }
        if (file.isDirectory() && file.list().length != 0) {
            File files[] = file.listFiles();

            for (File check : files) {
                if (result) {
                    result = deleteRecursively(check, retries);
                }
            }
        }
        do {
            if (result) {
                result = file.delete();
            }

            if (result) {
                break;
            }
            // Post-decrement means retries 2 allows delete calls while the counter is 2, 1 and 0,
            // for three attempts in all.
            if (retries-- <= 0) {
                break;
            }
        } while (true);
        if (!result) {
            Logger2.logError(TAG, "An error occured while deleting file " + file);
        }
        return result;
    }

    /**
     * Uses the same ".tmp" directory rule as findTmpFile but returns every match. It returns null
     * instead of an empty array.
     */
    public static File[] listTmpFiles(Context context) {
        if (context != null) {
            File uploadDir = getUploadDir(context, 6);
            File[] tmpFiles = uploadDir.listFiles(new SelectorFileFilterAlt(7));
            if (tmpFiles != null && tmpFiles.length > 0) {
                return tmpFiles;
            }
        }

        return null;
    }

    /**
     * Tries the hidden ".Android/data" copy first and returns its decoded value without rewriting
     * anything. If that copy is absent or empty, the second copy is tried and, when found, both
     * copies are rewritten. Returns null when neither copy yields text.
     */
    public static String getCuid(Context context) {
        String dirPath = getExternalRoot() + File.separator + ".Android/data";
        String cuid = null;
        // file: /sdcard/.Android/data/coolpad_cuid
        File file = new File(dirPath, "coolpad_cuid");
        if (file.exists()) {
            String base64LibCuid = FileUtil.readFileText(context, file);
            if (!TextUtils.isEmpty(base64LibCuid)) {
                cuid = EventHandler.base64Decode(base64LibCuid);
                try {
                    // Building and sending the event is wrapped, so a failure in md5 or reporting
                    // still lets the decoded cuid be returned.
                    SdkEvent event = new SdkEvent(context, "", 10000000000001L, "getCuidFromFile", "", "", 999);
                    event.addValue("md5", CryptoUtil.md5(file));
                    event.addValue("modifyTime", "" + file.lastModified());
                    event.addValue("filePath", file.getAbsolutePath());
                    event.addValue("cuid", cuid);
                    AppDataAgent.onEvent(context, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return cuid;
            }
        }
        if (TextUtils.isEmpty(cuid)) {
            String dirPath1 = getExternalRoot() + File.separator + "coolmart";
            File file1 = new File(dirPath1, "coolpad_cuid");
            if (file1.exists()) {
                String base64LibCuid = FileUtil.readFileText(context, file1);
                if (!TextUtils.isEmpty(base64LibCuid)) {
                    cuid = EventHandler.base64Decode(base64LibCuid);
                    try {
                        SdkEvent event = new SdkEvent(context, "", 10000000000001L, "getCuidFromFile", "", "", 999);
                        event.addValue("md5", CryptoUtil.md5(file1));
                        event.addValue("modifyTime", "" + file1.lastModified());
                        event.addValue("filePath", file1.getAbsolutePath());
                        event.addValue("cuid", cuid);
                        AppDataAgent.onEvent(context, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Recreates the hidden copy, so the next call finds the value at the first
                    // location.
                    saveCuid(context, cuid);
                }
            }
        }
        return cuid;
    }

    /**
     * Returns the same object the put methods modify, so later puts show up in it.
     */
    public JSONObject getHeader() {
        return this.header;
    }

    public void putLong(String key, long value) {
        if (this.header != null) {
            try {
                this.header.put(key, value);
            } catch (Exception e) {
                Logger2.error("HeaderBuilder", "An error occured while adding (" + key + ":" + value + ") set to json Object.", e);
            }
        }
    }

    /**
     * Merges key/value into a nested "location" object, creating it when absent. Empty keys and
     * null values are ignored, and the header is not persisted to prefs.
     */
    public void putLocation(String key, Object value) {
        if (this.header != null && prefs != null && !TextUtils.isEmpty(key) && value != null) {
            JSONObject locationObj = header.optJSONObject("location");
            if (locationObj == null) {
                locationObj = new JSONObject();
            }
            try {
                locationObj.put(key, value);
                header.put("location", locationObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * updateMode 0 adds and persists only when prefs lacks the key; if the key is already stored,
     * even the header is left unchanged. Mode 1 always puts into the header and never persists.
     * Mode 2 skips a value equal to the stored one; for example, stored "abc" with value "abc"
     * does nothing, while "abd" updates both. Any other mode puts and persists every time.
     */
    public void putString2(String key, String value, int updateMode) {
        // The labeled block lets the unchanged-value case in mode 2 leave without touching the
        // header.
        label: {
            if (this.header != null && this.prefs != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (updateMode != 0 || !this.prefs.contains(key)) {
                    if (updateMode == 2) {
                        String stored = this.prefs.getString(key, null);
                        if (!TextUtils.isEmpty(stored) && value.equals(stored)) {
                            break label;
                        }
                    }

                    try {
                        this.header.put(key, value);
                        if (updateMode != 1) {
                            // commit writes synchronously before returning.
                            this.prefs.edit().putString(key, value).commit();
                        }
                    } catch (Exception e) {
                        Logger2.error("HeaderBuilder", "An error occured while adding (" + key + ":" + value + ") set to json Object.", e);
                    }
                }
            }
        }
    }
}
