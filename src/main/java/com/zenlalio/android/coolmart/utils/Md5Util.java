/*
 * Collects static file and package helpers: deleting files and dropping deleted APKs from the
 * media index, listing mounted storage volumes, finding parsable APKs through the media store,
 * downloading through a temporary file, MD5 digests of bytes and files, reading text, and copying
 * two app databases to external storage. findApkPaths ties several together: it resolves volumes
 * with getStorageVolumes, broadcasts scan requests for fixed subdirectories, then queries each
 * mounted volume with queryApkPaths, which keeps only entries isApkParsable accepts.
 * removeFromMediaStore posts its work through MainThreadUtils, so deleteFile returns before that
 * cleanup runs.
 */
package com.zenlalio.android.coolmart.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.coolmart.MainApplication;
import com.zenlalio.android.coolmart.common.log.Logger2;
import com.miraro.appdata.DownloadTaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class Md5Util {
    /**
     * Built once when the class is initialized, so it keeps whatever root StoragePaths reported at
     * that moment.
     */
    public static final String picsDir = StoragePaths.getStorageRoot() + File.separator + "pics";

    /**
     * Deletion itself is synchronous; only a successful delete of a name ending in lowercase
     * ".apk" also queues removeFromMediaStore, so a name like "x.APK" skips that cleanup.
     */
    public static boolean deleteFile(File file)
    {

        boolean state = file.delete();
        String fileName = file.getName();
        if(state && fileName.endsWith(".apk"))
        {
            removeFromMediaStore(file);
        }
        return state;
    }

    /**
     * Returns true only when the path exists and deleteFile succeeds; a missing path returns false
     * without any delete attempt.
     */
    public static boolean deleteFileByPath(String filePath)
    {
        File file = new File(filePath);
        if((null != file)&&(file.exists())&&(deleteFile(file))){
            return true;
        }

        return false;
    }

    public static boolean setFileModifiedTime(File file, long millis) {
        return file.setLastModified(millis);
    }

    public static boolean renameFile(File src, File dst) {
        return src.renameTo(dst);
    }

    public static boolean makeDirs(File file) {
        return file.mkdirs();
    }

    /**
     * Nothing is broadcast when ResourceUtils.toFile gives null or the file does not exist.
     */
    public static void scanMediaFile(String sdcardPath) {
        File file = ResourceUtils.toFile(sdcardPath);
        if (file != null && file.exists()) {
            Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanner.setData(Uri.fromFile(file));
            MainApplication.getCoolmartApplication().sendBroadcast(scanner);
        }
    }

    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static void removeFromMediaStore(final File apkFile)
    {
        // The cleanup runs later through MainThreadUtils.post, so callers such as deleteFile
        // return before the media entry is removed.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                ContentResolver archiveResolver = MainApplication.getCoolmartApplication().getContentResolver();
                Uri fileUri = MediaStore.Files.getContentUri("external");
                try
                {
                    // Rows are matched by absolute path in the DATA column of the external files
                    // table; a failure is only logged.
                    archiveResolver.delete(fileUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{apkFile.getAbsolutePath()});
                }catch(Exception e){
                    Log.w("FileUtil", "media store delete failed", e);
                }
                // A separate try keeps a failed media delete from skipping the DownloadTaskManager
                // notification, and the reverse.
                try
                {
                    DownloadTaskManager.getInstance().onFileDeleted(apkFile.getAbsolutePath());
                }catch(Exception e){
                    Log.w("FileUtil", "onFileDeleted failed", e);
                }
            }
        });
    }

    /**
     * True only when PackageManager returns package info for the archive; a null result or any
     * exception gives false.
     */
    public static boolean isPackageArchiveValid(Context context, String apkFilePath) {
        boolean result = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (info == null) {
                result = false;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Null or empty input gives ""; one leading V or v is stripped, then anything over nine
     * characters is cut to nine plus "...". Example: "v1.2.3.4567890" becomes "1.2.3.4567890" (13
     * characters), then "1.2.3.456...".
     */
    public static String formatVersionName(String versionName)
    {
        String checkedVerName = "";
        if(TextUtils.isEmpty(versionName)) return checkedVerName;

        checkedVerName = versionName;
        if(versionName.startsWith("V") || versionName.startsWith("v"))
        {// 去掉V头的部分
            checkedVerName = versionName.substring(1);
        }
        if(checkedVerName.length() > 9)
        {// 版本号太长显示为前9个字符
            checkedVerName = checkedVerName.substring(0, 9)+"...";
        }

        return checkedVerName;
    }

    /**
     * Builds a ManageEntry for every volume reported through StorageReflect, sorts non-removable
     * ones first and returns only mounted volumes. The result is null when the storage service or
     * volume list is unavailable, when any volume has a null or "shared" state, or when no volume
     * is mounted, so callers must check for null rather than empty.
     */
    public static List<com.zenlalio.android.coolmart.manage.ManageEntry> getStorageVolumes() {
        final StorageManager sm = (StorageManager) MainApplication.getCoolmartApplication().getSystemService(Context.STORAGE_SERVICE);
        if (null == sm) {
            Log.d("FileUtil", "null == storageManager");
            return null;
        }

        Object[] volumes = com.zenlalio.android.coolmart.manage.StorageReflect.getVolumeList(sm);
        if (null == volumes) {
            Log.d("FileUtil", "null == volumeList");
            return null;
        }

        List<com.zenlalio.android.coolmart.manage.ManageEntry> volumeList = new ArrayList<>();
        List<com.zenlalio.android.coolmart.manage.ManageEntry> storageCardList = null;
        for (int i = 0; null != volumes && i < volumes.length; i++) {
            final String path = com.zenlalio.android.coolmart.manage.StorageReflect.getPath(volumes[i]);
            final String description = com.zenlalio.android.coolmart.manage.StorageReflect.getDescription(MainApplication.getCoolmartApplication(), volumes[i]);
            final boolean removable = com.zenlalio.android.coolmart.manage.StorageReflect.isRemovable(volumes[i]);
            final boolean primary = com.zenlalio.android.coolmart.manage.StorageReflect.isPrimary(volumes[i]);
            final String state = com.zenlalio.android.coolmart.manage.StorageReflect.getVolumeState(sm, path);
            volumeList.add(new com.zenlalio.android.coolmart.manage.ManageEntry(path, state, description, removable, primary));
        }
        // move non-removable volumes ahead of removable ones
        for (int i = 0; i < volumeList.size(); i++) {
            // Each removable entry at i swaps with the first non-removable entry after it. Example
            // [R1, N1, R2, N2]: i=0 swaps with j=1 giving [N1, R1, R2, N2]; i=1 swaps with j=3
            // giving [N1, N2, R2, R1]; i=2 finds none. Removable entries may change their relative
            // order.
            if (volumeList.get(i).isRemovable()) {
                for (int j = i+1; j < volumeList.size(); j++) {
                    if (!volumeList.get(j).isRemovable()) {
                        com.zenlalio.android.coolmart.manage.ManageEntry removableVolume = volumeList.get(j);
                        volumeList.set(j, volumeList.get(i));
                        volumeList.set(i, removableVolume);
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < volumeList.size(); i++) {
            final String state = volumeList.get(i).getState();
            // One volume in a null or shared state discards the whole result, even if other
            // volumes are mounted.
            if (null == state || state.equals("shared")) {
                Log.d("FileUtil", "storage volume state is null.");
                return null;
            } else if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Created lazily, so when no volume is mounted the method returns null, not an
                // empty list.
                if (null == storageCardList) {
                    storageCardList = new ArrayList<>();
                }
                storageCardList.add(volumeList.get(i));
            }
        }

        return storageCardList;
    }

    /**
     * Each entry is appended directly to a volume root path, hence the leading slash; "/" stands
     * for the root itself.
     */
    private static List<String> getScanSubDirs()
    {
        List<String> scanDirs = new ArrayList<>();
        scanDirs.add("/");
        scanDirs.add("/Coolpad/coolmart/Apk");
        scanDirs.add("/UCDownloads");
        scanDirs.add("/QQDownloads/Download");
        scanDirs.add("/baidu/AppSearch/downloads");
        scanDirs.add("/yingyonghui/apk");
        return scanDirs;
    }

    private static List<String> queryApkPaths(String rootPath)
    {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        String logTag = "FileUtil";
        ContentResolver cr = MainApplication.getCoolmartApplication().getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        // Matches rows under rootPath that either carry the APK MIME type or end in .apk, then
        // drops any path containing "/.", such as files in hidden directories. For rootPath
        // "/storage/emulated/0" the arguments are "/storage/emulated/0%" and
        // "/storage/emulated/0%.apk".
        String condition = "((" + MediaStore.Files.FileColumns.DATA + " like ? " +
                "and " + MediaStore.Files.FileColumns.MIME_TYPE + "='application/vnd.android.package-archive') " +
                "or (" + MediaStore.Files.FileColumns.DATA + " like ?)) ";
        condition += " and " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '%/.%' ";
        String[] selectionArgs = new String[]{rootPath + "%", rootPath + "%.apk"};
        try{
            if (cr != null) {
                Log.d(logTag, "sql condition is : " + condition);
                cursor = cr.query(uri,
                        null,
                        condition,
                        selectionArgs,
                        null);
            }
            // A null resolver or a null cursor from the provider gives an empty list.
            if (cursor == null) {
                return list;
            }

            while ((cursor != null) && cursor.moveToNext()) {
                String apkFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File file = new File(apkFilePath);
                // Media store rows can be stale, so each path is kept only if the file still
                // exists on disk and isApkParsable accepts it.
                if (file.exists() && isApkParsable(MainApplication.getCoolmartApplication(), apkFilePath)) {
                    list.add(apkFilePath);
                }
            }
        }catch (Exception e)
        {
            // Any exception stops the scan; paths collected so far are returned and the cursor is
            // still closed in finally.
            e.printStackTrace();
        }finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Requests media scans of the fixed subdirectories under the first volume, then queries the
     * media store on every mounted volume and concatenates their parsable APK paths. Any exception
     * ends the work and returns what was collected, possibly empty.
     */
    public static List<String> findApkPaths()
    {
        List<String> apkPaths = new ArrayList<>();
        try
        {
            List<String> scanDirs = getScanSubDirs();
            List<com.zenlalio.android.coolmart.manage.ManageEntry> volumeList = getStorageVolumes();
            String rootPath = null;
            if((volumeList != null)&&(volumeList.size() > 0)){
                // getStorageVolumes sorts non-removable volumes first, so this is a built-in
                // volume whenever one is mounted.
                rootPath = volumeList.get(0).getPath();
            }
            for(int i=0; i < scanDirs.size(); i++)
            {
                String path = rootPath + scanDirs.get(i);
                if((new File(path)).exists()){
                    // sendBroadcast returns without waiting for the scan, so the queries below
                    // read whatever the media store holds at that time.
                    Uri data = Uri.parse("file://" + path );
                    Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                    MainApplication.getCoolmartApplication().sendBroadcast(scanner);
                }
            }
            // Volumes are fetched again here; a null result returns the empty list.
            List<com.zenlalio.android.coolmart.manage.ManageEntry> storageVolumes = getStorageVolumes();
            if(null == storageVolumes)
            {
                return apkPaths;
            }

            int storageTotal = storageVolumes.size();
            for (int i = 0; i < storageTotal; i++)
            {
                String filePath = storageVolumes.get(i).getPath();
                if(null == filePath)
                {
                    continue;
                }
                File file = new File(filePath);
                if (null == file || !file.exists())
                {
                    continue;
                }

                List<String> pathList = queryApkPaths(filePath);
                apkPaths.addAll(pathList);
            }
        }catch(Exception e)
        {}
        return apkPaths;
    }

    /**
     * Returns true only after every check passes in order: non-null arguments, the file exists,
     * its extension is apk in any case, PackageManager can read the archive, and a label loads.
     */
    public static boolean isApkParsable(Context context, String apkPath)
    {
        boolean parsable = false;
        if ((context == null) || (apkPath == null)) {
            Log.i("@@", "Param invalid!");
            return parsable;
        }
        if (!new File(apkPath).exists()) {
            return parsable;
        }

        if (!"apk".equalsIgnoreCase(getFileExtension(apkPath))) {
            return parsable;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo == null) {
            return parsable;
        }
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
        // Points the application info at the archive file so loadLabel can read the label from its
        // resources.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        CharSequence labelSeq = appInfo.loadLabel(pm);
        String label = labelSeq == null ? null : labelSeq.toString();
        if (label == null) {
            return parsable;
        }
        parsable = true;
        return parsable;
    }

    /**
     * Returns the lowercase text after the last dot, or "" for null, no dot, a leading dot or a
     * trailing dot. Examples: "Game.APK" gives "apk"; ".apk" and "file." both give "".
     */
    public static String getFileExtension(String filename) {
        String ext = "";
        if (filename != null) {
            int dotPos = filename.lastIndexOf(".");
            if (dotPos != -1 && dotPos != 0 && dotPos != (filename.length() - 1)) {
                ext = filename.substring(dotPos + 1, filename.length()).toLowerCase();
            }
        }
        return ext;
    }

    /**
     * Ensures the directory exists and leaves an empty new file in it, deleting any file of the
     * same name first; the results of mkdirs, delete and createNewFile are not checked, and an
     * IOException from createNewFile propagates.
     */
    public static File createFileInDir(String targetDir, String fileName) throws IOException {
        File dir = new File(targetDir);
        File file;
        if (!dir.exists())
            dir.mkdirs();
        file = new File(targetDir, fileName);
        if (file.exists())
            file.delete();
        file.createNewFile();
        return file;
    }

    /**
     * Streams the body into targetName + ".tmp" and only on a 200 response moves it to targetName.
     * IOExceptions are printed and swallowed, so the caller gets no sign of success or failure.
     */
    public static void downloadFile(String targetDir, String targetName, String urlString) {
        File targetFile;
        FileOutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            targetFile = createFileInDir(targetDir, targetName + ".tmp");
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(new URL(urlString).openConnection());
            in = conn.getInputStream();
            out = new FileOutputStream(targetFile);
            byte[] buf = new byte[4096];
            int nread;
            if (conn.getResponseCode() == 200) {
                while ((nread = in.read(buf)) != -1) {
                    out.write(buf, 0, nread);
                }
                // The target is first recreated empty, replacing any earlier file, and then the
                // temporary file is renamed onto it.
                renameFile(targetFile, createFileInDir(targetDir, targetName));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cleanup order: flush and close the file, close the network stream, then disconnect;
            // each close failure is only printed.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the MD5 of bytes as 32 hex characters, two per digest byte via toHexString with no
     * separator; a missing MD5 provider becomes a RuntimeException.
     */
    public static String toMd5(byte[] bytes, boolean upperCase) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte[] messageDigest = algorithm.digest();
            return toHexString(messageDigest, "", upperCase);
        } catch (NoSuchAlgorithmException nsae) {
            throw new RuntimeException(nsae);
        }
    }

    /**
     * 记录自更新安装包（StoragePaths 根目录下 Apk/）的 MD5，便于与服务端的值比对。
     */
    public static String verifyMd5(String apkFileName) {
        // Reads from the Apk directory under the storage root, so a missing file yields "" through
        // computeFileMd5.
        String md5 = computeFileMd5(new File(StoragePaths.getStorageRoot() + "/Apk/", apkFileName));
        Logger2.d("[MD5]" + apkFileName + " " + md5);
        return md5;
    }

    /**
     * Distinct return values: null if MD5 is unavailable, "" if the file cannot be opened or read,
     * otherwise 32 lowercase hex characters.
     */
    public static String computeFileMd5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsae) {
            Logger2.e("[MD5]" + "Exception while getting digest" + nsae);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException fnfe) {
            Logger2.e("[MD5]" + "Exception while getting FileInputStream" + fnfe);
            return "";
        }

        byte[] buffer = new byte[8192];
        int read;
        String md5 = "";
        try {
            // read returns -1 at end of stream and, with a non-empty buffer, never returns 0, so
            // the loop ends only at end of file.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            // BigInteger drops leading zero bytes, so its hex can be shorter than 32 characters;
            // %32s left-pads with spaces that then become zeros. Example: a digest starting 0x00
            // 0x3f gives 30 hex characters starting "3f", padded to "003f...".
            md5 = String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            Logger2.e("[MD5]" + "Unable to process file for MD5" + e);
            md5 = "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Logger2.e("[MD5]" + "Exception on closing MD5 input stream" + e);
            }
        }

        return md5;
    }

    private static String toHexString(byte[] bytes, String separator, boolean upperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte from sign-extending: -1 gives "ff", not
            // "ffffffff". Single digits get a leading zero, so 10 becomes "0a".
            String h = Integer.toHexString(0xFF & b);
            if (upperCase) h = h.toUpperCase();
            if (h.length() == 1) hexString.append("0");
            // The separator follows every byte, the last one included.
            hexString.append(h).append(separator);
        }
        return hexString.toString();
    }



    /**
     * Joins all lines with their line terminators removed, so "a\nb" reads as "ab". A null or
     * missing file gives "", and a read error returns the lines read before it.
     */
    public static String readFileToString(File file)
    {
        String content = "";
        if(null == file || !file.exists())
        {
            return content;
        }

        StringBuilder sb = new StringBuilder();

        FileReader fileReader;
        BufferedReader bufferedReader = null;
        try
        {
            // FileReader decodes with the platform default charset.
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String curRead = null;
            while((curRead = bufferedReader.readLine()) != null)
            {
                sb.append(curRead);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally
        {
            if(bufferedReader != null)
            {
                try
                {
                    bufferedReader.close();
                }catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        content = sb.toString();

        return content;
    }

    /**
     * Copies the downloads and AppUpdate database files from the app's database directory to the
     * external storage root under the same names plus .db. Returns false if external storage is
     * not mounted or a copy throws; a failure stops the loop, so a later database is not tried.
     */
    public static boolean copyDatabaseToSdCard() {
        boolean result = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            String[] fileNames = new String[] { "downloads", "AppUpdate" };
            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                File dbFile = new File(MainApplication.getCoolmartApplication()
                        .getDatabasePath(fileName)
                        + ".db");

                File saveToSdFile = new File(Environment
                        .getExternalStorageDirectory(), fileName + ".db");
                FileChannel fci = null, fco = null;
                try {
                    saveToSdFile.createNewFile();
                    fci = new FileInputStream(dbFile).getChannel();
                    fco = new FileOutputStream(saveToSdFile).getChannel();
                    fci.transferTo(0, fci.size(), fco);
                } catch (Exception e) {
                    // The break leaves result false even when an earlier database was copied; the
                    // finally block still closes both channels.
                    result = false;
                    Logger2.e("copy dataBase to SD error.");
                    break;
                } finally {
                    try {
                        if (null != fci) {
                            fci.close();
                        }
                        if (null != fco) {
                            fco.close();
                        }
                    } catch (IOException e) {
                        Logger2.e("file close error.");
                        e.printStackTrace();
                    }
                }
                // Reached only after a copy without exception, so true means every database in the
                // list was copied.
                result = true;
            }
        }

        return result;
    }

    /**
     * Hashes the text to lowercase hex, appends the fixed ten-digit suffix and hashes that
     * 42-character string again, returning lowercase hex. Null text throws a NullPointerException;
     * getBytes uses the platform default charset.
     */
    public static String getSaltedMd5(String text)
    {
        String md5 = toMd5(text.getBytes(), false);
        md5 += "1234567890";
        md5 = toMd5(md5.getBytes(), false);
        return md5;
    }
}
