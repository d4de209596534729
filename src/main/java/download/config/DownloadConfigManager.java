/*
 * Keeps one record per download URL in memory and mirrors the whole set to downloadFileConfig.conf
 * in the directory given to the first getInstance call. The map loads lazily from the file on the
 * first synchronized access, and each saveTask or removeTask rewrites the complete file from the
 * map. Each record is written by TaskInfo.toString as key:value lines ended by a blank line, and
 * loadFromFile parses that same layout back, so the two must change together. I/O errors are
 * swallowed, leaving the map and file as they were.
 */
package download.config;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载的配置文件管理类，保存当前下载任务的描述使用
 *
 */
public class DownloadConfigManager {

    /**
     * Created once, so a later getInstance with another directory still gets the first instance
     * and path.
     */
    private static DownloadConfigManager instance = null;

    /**
     * Holds the full file path built by the constructor, not just the directory.
     */
    private static String configPath = ""; // 文件路径

    /**
     * Stays null until ensureLoaded runs, which marks that the file has not been read yet.
     */
    private Map<String, TaskInfo> taskMap = null; // Map<源URL, 下载信息>

    /**
     * Kept only in memory, never written to the config file, and not guarded by the instance lock.
     */
    private Map<String, String> extras = new HashMap<String, String>();

    private DownloadConfigManager(String configDirPath) {
        // 获取保存配置文件的文件夹路径
        configPath = configDirPath;
        // For example "/sdcard/dl" becomes "/sdcard/dl/downloadFileConfig.conf", while
        // "/sdcard/dl/" only gets the name appended.
        if (!configDirPath.endsWith(File.separator)) {
            configPath = configDirPath + File.separator;
        }
        configPath += "downloadFileConfig.conf";
    }

    /**
     * Synchronized so two threads cannot create two instances. The argument is ignored once an
     * instance exists.
     */
    public static synchronized DownloadConfigManager getInstance(String configDirPath) {
        if (instance == null) {
            instance = new DownloadConfigManager(configDirPath);
        }
        return instance;
    }

    /**
     * The map is created before loading, so a missing or unreadable file still leaves an empty map
     * and the file is not read again.
     */
    private void ensureLoaded() {
        if (null == taskMap) {
            this.taskMap = new HashMap<String, TaskInfo>();
            loadFromFile();
        }
    }

    // 从配置文件读取下载任务，每个任务以空行分隔
    private void loadFromFile() {

        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            File file = new File(configPath);
            // No file yet means no saved tasks, and the map stays empty.
            if (!file.exists()) {
                return;
            }

            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);

            // Values build up across lines and are committed only on the progress line, which
            // toString writes last.
            String currentUrl = "";
            String currentFileName = "";
            String currentProgress = "";
            // These defaults match those set by TaskInfo's initializer.
            boolean isDownloadManager = false;
            boolean isShowNotification = true;
            String currentAction = "";
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else if ("".equals(line)) {
                    currentUrl = "";
                    currentFileName = "";
                    currentAction = "";
                    isDownloadManager = false;
                    isShowNotification = true;
                } else if (line.startsWith("url:")) {
                    currentUrl = line.replace("url:", "").trim();
                } else if (line.startsWith("fileName:")) {
                    currentFileName = line.replace("fileName:", "").trim();
                } else if (line.startsWith("isDownloadManager:")) {
                    String isDownloadManagerStr = line.replace(
                            "isDownloadManager:", "").trim();
                    // Only the exact text true sets the flag. Anything else leaves it false.
                    if ("true".equals(isDownloadManagerStr)) {
                        isDownloadManager = true;
                    }
                } else if (line.startsWith("isShowNotification:")) {
                    String isShowNotificationManagerStr = line.replace(
                            "isShowNotification:", "").trim();
                    // Only the exact text false clears the flag. Anything else leaves it true.
                    if ("false".equals(isShowNotificationManagerStr)) {
                        isShowNotification = false;
                    }
                } else if (line.startsWith("StartAction:")) {
                    currentAction = line.replace("StartAction:", "").trim();
                } else if (line.startsWith("progress:")) {
                    currentProgress = line.replace("progress:", "").trim();
                    // Records without a url or fileName are dropped. A repeated url replaces the
                    // earlier record.
                    if (!TextUtils.isEmpty(currentUrl)
                            && !TextUtils.isEmpty(currentFileName)) {
                        TaskInfo newTask = createTask();
                        newTask.setUrl(currentUrl);
                        newTask.setFileName(currentFileName);
                        newTask.setProgress(currentProgress);
                        newTask.setDownloadManager(isDownloadManager);
                        newTask.setShowNotification(isShowNotification);
                        newTask.setStartAction(currentAction);
                        taskMap.put(currentUrl, newTask);
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * The key is the url argument, but the file stores taskInfo's own url, so after a reload the
     * record is keyed by that value.
     */
    public synchronized void saveTask(String url, TaskInfo taskInfo) {
        ensureLoaded();
        taskMap.put(url, taskInfo);
        saveToFile();
    }

    /**
     * Returns the stored object itself. Changes to it reach the file only through a later saveTask
     * or removeTask.
     */
    public synchronized TaskInfo getTask(String url) {
        ensureLoaded();
        return taskMap.get(url);
    }

    /**
     * Rewrites the file even when the url was not present.
     */
    public synchronized void removeTask(String url) {
        ensureLoaded();
        taskMap.remove(url);
        saveToFile();
    }

    /**
     * FileWriter truncates the file, so it always ends up holding exactly the current map. If the
     * file cannot be created, the method returns without writing.
     */
    private void saveToFile() {
        BufferedWriter writer = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(configPath);
            if (!file.exists()) {
                boolean isSuccess = file.createNewFile();
                if (!isSuccess) {
                    return;
                }
            }
            fileWriter = new FileWriter(file);
            writer = new BufferedWriter(fileWriter);

            StringBuilder sbBuilder = new StringBuilder();
            Map<String, TaskInfo> finalMap = taskMap;
            // Callers already hold the instance lock, and this also locks the map for the copy of
            // its keys.
            synchronized (taskMap) {
                // Iterates over a copy of the keys, and null values are skipped.
                Object[] objects = Collections.synchronizedMap(finalMap).keySet()
                        .toArray();
                for (int i = 0; i < objects.length; i++) {
                    TaskInfo task = finalMap.get(objects[i]);
                    if (task != null) {
                        sbBuilder.append(task.toString());
                    }
                }
            }
            // An empty map writes an empty file.
            writer.write(sbBuilder.toString());
            writer.flush();
        } catch (IOException e) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it bypass the lock and are saved
     * only on the next save or remove.
     */
    public synchronized Map<String, TaskInfo> getAllTasks() {
        ensureLoaded();
        return this.taskMap;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * TaskInfo is an inner class and needs an enclosing instance, which this method supplies.
     */
    public TaskInfo createTask() {
        return new TaskInfo();
    }

    public class TaskInfo {

        private String url;
        private String fileName;
        /**
         * Has no getter and reaches the file only through toString.
         */
        private String progress;
        private boolean isDownloadManager;
        private boolean isShowNotification; // 是否需要显示通知
        private String startAction;

        {
            isDownloadManager = false;
            isShowNotification = true;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public boolean isDownloadManager() {
            return isDownloadManager;
        }

        public void setDownloadManager(boolean isDownloadManager) {
            this.isDownloadManager = isDownloadManager;
        }

        public boolean isShowNotification() {
            return isShowNotification;
        }

        public void setShowNotification(boolean isShowNotification) {
            this.isShowNotification = isShowNotification;
        }

        /**
         * A null url or fileName is written as the text null, which loadFromFile then reads back
         * as a non-empty value.
         */
        @Override
        public String toString() {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("url:").append(url).append("\n");
            sBuilder.append("fileName:").append(fileName).append("\n");
            sBuilder.append("isDownloadManager:").append(isDownloadManager)
                    .append("\n");
            sBuilder.append("isShowNotification:").append(isShowNotification)
                    .append("\n");
            sBuilder.append("StartAction:").append(startAction == null ? "" : startAction).append("\n");
            // The extra newline writes the blank line that loadFromFile uses to end one record and
            // reset its fields.
            sBuilder.append("progress:").append(progress == null ? "" : progress).append("\n\n");
            return sBuilder.toString();
        }

        public void setStartAction(String action) {
            this.startAction = action;
        }

        public String getStartAction() {
            return this.startAction;
        }
    }
}
