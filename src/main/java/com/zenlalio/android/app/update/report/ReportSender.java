/*
 * Turns the outcome of handling a push message into a DmpReportMsg, serializes it to JSON with
 * Gson and posts it as message code 4 to the handler from HandlerHolder, without waiting for
 * delivery. The three public report methods share one pipeline: skip messages without a usable
 * report id, stamp ids and times, decide result, content and type, and write result and content
 * back onto the caller's DmpPushMsg. Each then packs the JSON and an immediate flag into a Bundle.
 * They differ only in how the failure text and type are chosen. Nested classes translate small
 * integer codes into fixed English texts, one table per category.
 */
package com.zenlalio.android.app.update.report;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenlalio.android.app.update.jsonbean.DmpPushMsg;
import com.zenlalio.android.app.update.jsonbean.DmpReportMsg;
import com.zenlalio.android.app.update.message.HandlerHolder;
import com.zenlalio.android.app.update.util.FlagUtil;

@NBSInstrumented
public class ReportSender {

    /**
     * Error table for update-message checks, covering codes 0 through 28. Every table in this
     * class restarts at 0, so the same number means different things depending on which class is
     * asked.
     */
    public static class UpdateMsgErrors {

        /**
         * Returns the text for the given code, or null for any code outside 0 to 28. For example,
         * 13 gives the "lastest version" text and 29 gives null.
         */
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            // The codes are local compile-time constants so they can serve as switch labels.
            // Nothing outside this method can name them, so callers pass the raw numbers.
            final int UPDATE_NOTI_MESSAGE_ICON_IS_NULL = 0;

            final int UPDATE_NOTI_MESSAGE_TITLE_IS_NULL = 1;

            final int UPDATE_NOTI_MESSAGE_DESPICTION_IS_NULL = 2;

            final int UPDATE_NOTI_MESSAGE_PHINE_IS_NULL = 3;

            final int UPDATE_NOTI_MESSAGE_URL_IS_NULL = 4;

            final int UPDATE_NOTI_MESSAGE_WEBURL_IS_NULL = 5;

            final int UPDATE_NOTI_MESSAGE_PKGNAME_IS_NULL = 6;

            final int UPDATE_NOTI_MESSAGE_ACTIVITYNAME_IS_NULL = 7;

            final int UPDATE_NOTI_MESSAGE_CONTENT_IS_NULL = 8;

            final int UPDATE_NOTI_MESSAGE_LOCALAPK_NOTEXIST = 9;

            final int UPDATE_NOTI_MESSAGE_LOCALAPK_EXIST = 10;

            final int UPDATE_NOTI_MESSAGE_SDK_TOOLOW = 11;

            final int UPDATE_NOTI_MESSAGE_BEYONDE_MAXCOUNT = 12;

            final int UPDATE_NOTI_MESSAGE_VERSIONCODE_EXCEED = 13;

            final int UPDATE_NOTI_MESSAGE_LOCALAPKVERSIONCODE_INCORRECT = 14;

            final int UPDATE_NOTI_MESSAGE_SERVICENAME_IS_NULL = 15;

            final int UPDATE_NOTI_MESSAGE_LOCALAPK_UPDATALOCALFAILURE = 16;

            final int UPDATE_NOTI_MESSAGE_CERTIFICATEFAILED = 17;

            final int UPDATE_NOTI_MESSAGE_BGURL_IS_NULL = 18;

            final int UPDATE_NOTI_MESSAGE_CERTIFICATEFAILED_FOR_HOMEKEY = 19;

            final int UPDATE_NOTI_MESSAGE_LOCALAPK_CANCEL = 20;

            final int UPDATE_NOTI_MESSAGE_ACTION_IS_NULL = 21;

            final int UPDATE_NOTI_MESSAGE_VALUE_IS_NULL = 22;

            final int UPDATE_NOTI_MESSAGE_NAME_IS_NULL = 23;

            final int UPDATE_NOTI_MESSAGE_PATH_IS_NULL = 24;

            final int UPDATE_NOTI_MESSAGE_TIMES_IS_NULL = 25;

            final int UPDATE_NOTI_MESSAGE_CONDITION_NOT_MEET = 26;

            final int UPDATE_NOTI_MESSAGE_UPDATEID_IS_NULL = 27;

            final int UPDATE_NOTI_MESSAGE_YINGYONG_UNABLED = 28;

            // There is no default branch, so an unknown code matches nothing and errorText stays
            // null.
            switch (pExceptionType) {
                case UPDATE_NOTI_MESSAGE_ICON_IS_NULL:
                    errorText = "Icon of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_TITLE_IS_NULL:
                    errorText = "Title of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_DESPICTION_IS_NULL:
                    errorText = "Description of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_PHINE_IS_NULL:
                    errorText = "Ph_num of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_URL_IS_NULL:
                    errorText = "Download url of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_WEBURL_IS_NULL:
                    errorText = "Web url of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_PKGNAME_IS_NULL:
                    errorText = "Package name of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_ACTIVITYNAME_IS_NULL:
                    errorText = "Activity name of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_CONTENT_IS_NULL:
                    errorText = "Content of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_LOCALAPK_NOTEXIST:
                    errorText = "PkgName Apk not exist";
                    break;
                case UPDATE_NOTI_MESSAGE_LOCALAPK_EXIST:
                    errorText = "PkgName Apk is exist";
                    break;
                case UPDATE_NOTI_MESSAGE_SDK_TOOLOW:
                    errorText = "sdk is too low";
                    break;
                case UPDATE_NOTI_MESSAGE_BEYONDE_MAXCOUNT:
                    errorText = "PkgName Apk is exist, don`t need to again";
                    break;
                case UPDATE_NOTI_MESSAGE_VERSIONCODE_EXCEED:
                    errorText = "Package version code of Apk is the lastest version";
                    break;
                case UPDATE_NOTI_MESSAGE_LOCALAPKVERSIONCODE_INCORRECT:
                    errorText = "Package version code of Apk is not special version";
                    break;
                case UPDATE_NOTI_MESSAGE_SERVICENAME_IS_NULL:
                    errorText = "Service name of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_LOCALAPK_UPDATALOCALFAILURE:
                    errorText = "File path of file update is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_CERTIFICATEFAILED:
                    errorText = "exists inconsistent certificates, user refuse to reinstall by click";
                    break;
                case UPDATE_NOTI_MESSAGE_BGURL_IS_NULL:
                    errorText = "Download bg url of update message is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_CERTIFICATEFAILED_FOR_HOMEKEY:
                    errorText = "exists inconsistent certificates, user refuse to reinstall by home key";
                    break;
                case UPDATE_NOTI_MESSAGE_LOCALAPK_CANCEL:
                    errorText = "Downloaded yingyong not exist,because of be cleared";
                    break;
                case UPDATE_NOTI_MESSAGE_ACTION_IS_NULL:
                    errorText = "System property action is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_VALUE_IS_NULL:
                    errorText = "System property value is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_NAME_IS_NULL:
                    errorText = "System property name is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_PATH_IS_NULL:
                    errorText = "Disk path is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_TIMES_IS_NULL:
                    errorText = "Disk times is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_CONDITION_NOT_MEET:
                    errorText = "The condition is not meet";
                    break;
                case UPDATE_NOTI_MESSAGE_UPDATEID_IS_NULL:
                    errorText = "Specified update id is empty";
                    break;
                case UPDATE_NOTI_MESSAGE_YINGYONG_UNABLED:
                    errorText = "yingyong is disabled";
                    break;
            }
            return errorText;
        }

    }

    /**
     * Storage shortage texts for codes 0 to 2, covering the data, SD and external SD partitions.
     */
    public static class SpaceErrors {

        /**
         * Returns null for any other code, such as 3.
         */
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            final int SPACE_ERROR_NOT_ENOUGH_DATA_PARTITION = 0;
            final int SPACE_ERROR_NOT_ENOUGH_SD_PARTITION = 1;
            final int SPACE_ERROR_NOT_ENOUGH_EXTERNAL_SD_PARTITION = 2;

            switch (pExceptionType) {
                case SPACE_ERROR_NOT_ENOUGH_DATA_PARTITION:
                    errorText = "insufficient space in data partition";
                    break;
                case SPACE_ERROR_NOT_ENOUGH_SD_PARTITION:
                    errorText = "insufficient space in SD partition";
                    break;
                case SPACE_ERROR_NOT_ENOUGH_EXTERNAL_SD_PARTITION:
                    errorText = "insufficient space in External_SD partition";
                    break;
            }

            return errorText;
        }

    }

    /**
     * Download failure texts for codes 0 to 5, one per kind of downloaded file.
     */
    public static class DownloadErrors {

        /**
         * An unmatched code such as 6 or -1 returns null.
         */
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            final int DOWNLOAD_ERROR_MMS_FAILED = 0;
            final int DOWNLOAD_ERROR_HTML_FAILED = 1;
            final int DOWNLOAD_ERROR_FILE_FAILED = 2;
            final int DOWNLOAD_ERROR_APK_FAILED = 3;
            final int DOWNLOAD_ERROR_BG_PIC_FAILED = 4;
            final int DOWNLOAD_ERROR_BIG_PIC_FAILED = 5;

            switch (pExceptionType) {
                case DOWNLOAD_ERROR_MMS_FAILED:
                    errorText = "downloading mms file is failed";
                    break;
                case DOWNLOAD_ERROR_HTML_FAILED:
                    errorText = "downloading html file is failed";
                    break;
                case DOWNLOAD_ERROR_FILE_FAILED:
                    errorText = "downloading file-push file is failed";
                    break;
                case DOWNLOAD_ERROR_APK_FAILED:
                    errorText = "downloading apk file is failed";
                    break;
                case DOWNLOAD_ERROR_BG_PIC_FAILED:
                    errorText = "downloading bg pic file is failed";
                    break;
                case DOWNLOAD_ERROR_BIG_PIC_FAILED:
                    errorText = "downloading big pic file is failed";
                    break;
            }

            return errorText;
        }

    }

    /**
     * Texts for failures to parse start parameters, codes 0 to 2; other codes give null.
     */
    public static class ParseErrors {
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            final int PARSE_ERROR_PUSH_START_ACTIVITY_PARAM = 0;
            final int PARSE_ERROR_FORCE_START_ACTIVITY_PARAM = 1;
            final int PARSE_ERROR_FORCE_START_SERVICE_PARAM = 2;

            switch (pExceptionType) {
                case PARSE_ERROR_PUSH_START_ACTIVITY_PARAM:
                    errorText = "To parse push start activity param is failed";
                    break;
                case PARSE_ERROR_FORCE_START_ACTIVITY_PARAM:
                    errorText = "To parse force start activity param is failed";
                    break;
                case PARSE_ERROR_FORCE_START_SERVICE_PARAM:
                    errorText = "To parse force start service param is failed";
                    break;
            }

            return errorText;
        }
    }

    /**
     * Texts for failures while acting on a message, codes 0 to 2; other codes give null.
     */
    public static class HandleErrors {
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            final int HANDLE_ERROR_PROCESS_APP_SERVICE = 0;
            final int HANDLE_ERROR_START_ACTIVITY = 1;
            final int HANDLE_ERROR_LOAD_WEBLINK = 2;

            switch (pExceptionType) {
                case HANDLE_ERROR_PROCESS_APP_SERVICE:
                    errorText = "To handle to process app service is failed";
                    break;
                case HANDLE_ERROR_START_ACTIVITY:
                    errorText = "To handle to start activity is failed";
                    break;
                case HANDLE_ERROR_LOAD_WEBLINK:
                    errorText = "To handle to load weblink is failed";
                    break;
            }

            return errorText;
        }

    }

    /**
     * Texts describing why the user cleared a push message, codes 0 and 1; other codes give null.
     */
    public static class ClearReasons {

        public static String getErrorText(int pExceptionType) {
            String errorText = null;

            final int CLEAR_REASON_USER_BY_MANUALLY = 0;
            final int CLEAR_REASON_USER_BY_POWER_OFF = 1;

            switch (pExceptionType) {
                case CLEAR_REASON_USER_BY_MANUALLY:
                    errorText = "User clear push msg manually!";
                    break;
                case CLEAR_REASON_USER_BY_POWER_OFF:
                    errorText = "User clear push msg by shutting down phone!";
                    break;
            }

            return errorText;
        }

    }

    /**
     * Server duplicate-check outcomes: 0 means duplicated and 1 means not duplicated; other codes
     * give null.
     */
    public static class DuplicateErrors {
        public static String getErrorText(int pExceptionType) {
            String errorText = null;
            final int PUSH_MSG_DUPLICATED = 0;
            final int PUSH_MSG_NOT_DUPLICATED = 1;

            switch (pExceptionType) {
                case PUSH_MSG_DUPLICATED:
                    errorText = "push msg is duplicated by server";
                    break;
                case PUSH_MSG_NOT_DUPLICATED:
                    errorText = "push msg is not duplicated by server";
                    break;
            }

            return errorText;
        }

    }

    /**
     * Reports a push message outcome described by a ReportStatus, the most flexible of the three
     * senders. A failure's content comes from the status's error message and information, and its
     * type comes from the status when one is set. pReportStatus must be non-null; if it is null,
     * the resulting exception is caught and nothing is sent.
     */
    public static void reportWithStatus(final DmpPushMsg pPushMsg,
            final ReportStatus pReportStatus) {
        try {
            // Null messages and a report id of exactly "0" are skipped silently. A null report id
            // is not equal to "0", so such a message is still reported.
            if (pPushMsg == null || "0".equals(pPushMsg.getReportId())) {
                return;
            }

            DmpReportMsg dmpReportMsg = new DmpReportMsg();

            // The ids are copied straight from the message; null ids stay null and Gson leaves
            // them out.
            dmpReportMsg.setReportId(pPushMsg.getReportId());
            dmpReportMsg.setPushId(pPushMsg.getPushId());
            dmpReportMsg.setTypeId(pPushMsg.getTypeId());
            // processTime, reportProcessTime and later pushMsgReportTime each read the clock
            // separately, so they can differ by a few milliseconds.
            dmpReportMsg.setProcessTime(Long.toString(System.currentTimeMillis()));

            // The default due time is now; only the branch below can move it later.
            dmpReportMsg.setReportProcessTime(System.currentTimeMillis());

            // TextUtils.isEmpty treats null and "" alike, so without an rtReport value the report
            // keeps a null rtReport and an immediate due time.
            if (!TextUtils.isEmpty(pPushMsg.getRtReport())) {
                dmpReportMsg.setRtReport(pPushMsg.getRtReport());

                // For example, a report built at 10000 ms gets a due time of 1810000 ms.
                if (!FlagUtil.isImmediateReport(pPushMsg.getRtReport())) {
                    // non-immediate reports are processed 30 minutes later
                    dmpReportMsg.setReportProcessTime(System.currentTimeMillis() + 1800000);
                }
            }

            // Result and content are written onto the caller's DmpPushMsg first and then copied
            // into the report, so the caller sees them after this returns.
            if (pReportStatus.isSucceed()) {

                pPushMsg.setResult("succeed");
                pPushMsg.setReportContent("");
            } else {

                pPushMsg.setResult("failed");
                // With error message "timeout" and information "code 5", the content is
                // "timeout,information=code 5"; with no information it is just "timeout".
                if (!TextUtils.isEmpty(pReportStatus.getErrorMessage())) {
                    if (!TextUtils.isEmpty(pReportStatus.getInformation())) {
                        pPushMsg.setReportContent(pReportStatus.getErrorMessage()
                                + ",information=" + pReportStatus.getInformation());
                    } else {
                        pPushMsg.setReportContent(pReportStatus.getErrorMessage());
                    }
                } else {
                    // With no error message, the information is ignored and the content is the
                    // fixed text "execute":"failed". ReportStatus starts with both strings empty,
                    // so a bare failed status lands here.
                    pPushMsg.setReportContent("\"execute\":\"failed\"");
                }
            }

            dmpReportMsg.setResult(pPushMsg.getResult());
            dmpReportMsg.setReportContent(pPushMsg.getReportContent());


            // The status's own report type overrides the SUCCESS or FAIL default. ReportStatus
            // leaves reportType null until it is set, so the default applies unless a caller chose
            // a type.
            if (pReportStatus.isSucceed()) {
                if (TextUtils.isEmpty(pReportStatus.getReportType())) {
                    dmpReportMsg.setReportType("SUCCESS");
                } else {
                    dmpReportMsg.setReportType(pReportStatus.getReportType());
                }
            } else {
                if (TextUtils.isEmpty(pReportStatus.getReportType())) {
                    dmpReportMsg.setReportType("FAIL");
                } else {
                    dmpReportMsg.setReportType(pReportStatus.getReportType());
                }
            }

            // Click, process and display times are taken as-is from the message, while the report
            // time is the current clock value as decimal text.
            dmpReportMsg.setPushMsgClickTime(pPushMsg.getPushMsgClickTime());
            dmpReportMsg.setPushMsgReportTime(String.valueOf(System.currentTimeMillis()));
            dmpReportMsg.setPushMsgProcessTime(pPushMsg.getPushMsgProcessTime());
            dmpReportMsg.setPushMsgDisplayTime(pPushMsg.getPushMsgDisplayTime());

            Bundle bundle = new Bundle();
          
            // A new Gson is built on each call; with its defaults, null fields are omitted from
            // the JSON.
            Gson gson = new Gson();
            // This bundle key, the immediate flag key below and message code 4 are what the
            // handler side reads, so they must stay in step with it.
            bundle.putString("ota_app_update_bundle_report_msg_content",
                    NBSGsonInstrumentation.toJson(gson, dmpReportMsg));

            // The flag is computed from the raw rtReport even when it is empty, leaving
            // FlagUtil.isImmediateReport to decide that case. The due-time check above runs only
            // for a non-empty value.
            bundle.putBoolean("ota_app_update_bundle_report_msg_immediately_flag",
                    FlagUtil.isImmediateReport(pPushMsg.getRtReport()));

            // Message.obtain takes a message from Android's pool rather than allocating a new one.
            Message msg = Message.obtain();
            msg.what = 4;
            msg.setData(bundle);
            // Delivery is asynchronous: this returns as soon as the message is queued.
            HandlerHolder.getHandler().sendMessage(msg);

        } catch (Exception e) {
            // Any failure, including serialization or handler errors, is printed and swallowed, so
            // callers get no sign that the report was lost.
            e.printStackTrace();
        }

    }

    /**
     * Boolean-only variant whose output matches reportWithStatus given a status with only succeed
     * set, because the empty defaults there lead to the same content and the same SUCCESS or FAIL
     * type. A failure always carries the fixed "execute":"failed" content.
     */
    public static void reportSucceed(final DmpPushMsg pPushMsg, final boolean succeed) {

        try {
            // Same skip rule as reportWithStatus: a null message or a report id of "0" sends
            // nothing.
            if (pPushMsg == null || "0".equals(pPushMsg.getReportId())) {
                return;
            }

            DmpReportMsg dmpReportMsg = new DmpReportMsg();

            dmpReportMsg.setReportId(pPushMsg.getReportId());
            dmpReportMsg.setPushId(pPushMsg.getPushId());
            dmpReportMsg.setTypeId(pPushMsg.getTypeId());
            dmpReportMsg.setProcessTime(Long.toString(System.currentTimeMillis()));

            dmpReportMsg.setReportProcessTime(System.currentTimeMillis());

            // Same due-time rule: a non-empty, non-immediate rtReport delays the report by 1800000
            // ms.
            if (!TextUtils.isEmpty(pPushMsg.getRtReport())) {
                dmpReportMsg.setRtReport(pPushMsg.getRtReport());

                if (!FlagUtil.isImmediateReport(pPushMsg.getRtReport())) {
                    // non-immediate reports are processed 30 minutes later
                    dmpReportMsg.setReportProcessTime(System.currentTimeMillis() + 1800000);
                }
            }
            // As in the other senders, the outcome is written onto the caller's message before it
            // is copied into the report.
            if (succeed) {
                pPushMsg.setResult("succeed");
            } else {
                pPushMsg.setResult("failed");
            }

            if (succeed) {
                pPushMsg.setReportContent("");
            } else {
                pPushMsg.setReportContent("\"execute\":\"failed\"");
            }

            dmpReportMsg.setResult(pPushMsg.getResult());
            dmpReportMsg.setReportContent(pPushMsg.getReportContent());

            // No custom type is possible here, only SUCCESS or FAIL.
            if (succeed) {
                dmpReportMsg.setReportType("SUCCESS");
            } else {
                dmpReportMsg.setReportType("FAIL");
            }

            dmpReportMsg.setPushMsgClickTime(pPushMsg.getPushMsgClickTime());
            dmpReportMsg.setPushMsgReportTime(String.valueOf(System.currentTimeMillis()));
            dmpReportMsg.setPushMsgProcessTime(pPushMsg.getPushMsgProcessTime());
            dmpReportMsg.setPushMsgDisplayTime(pPushMsg.getPushMsgDisplayTime());

            Bundle bundle = new Bundle();

            Gson gson = new Gson();
            bundle.putString("ota_app_update_bundle_report_msg_content",
                    NBSGsonInstrumentation.toJson(gson, dmpReportMsg));

            bundle.putBoolean("ota_app_update_bundle_report_msg_immediately_flag",
                    FlagUtil.isImmediateReport(pPushMsg.getRtReport()));

            Message msg = Message.obtain();
            msg.what = 4;
            msg.setData(bundle);
            // Queued as message code 4 with the same bundle keys as the other senders.
            HandlerHolder.getHandler().sendMessage(msg);

        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller is never told.
            e.printStackTrace();
        }
    }

    /**
     * Reports an install outcome. On failure the content records the numeric return code and the
     * type is INSTALL_FAIL, so the receiver can tell install failures apart from other FAIL
     * reports. returnCode is ignored when succeed is true.
     */
    public static void reportInstallResult(final DmpPushMsg pPushMsg,
            final boolean succeed,int returnCode ) {

        try {
            // Same skip rule: a null message or a report id of "0" sends nothing.
            if (pPushMsg == null || "0".equals(pPushMsg.getReportId())) {
                return;
            }

            DmpReportMsg dmpReportMsg = new DmpReportMsg();

            dmpReportMsg.setReportId(pPushMsg.getReportId());
            dmpReportMsg.setPushId(pPushMsg.getPushId());
            dmpReportMsg.setTypeId(pPushMsg.getTypeId());
            dmpReportMsg.setProcessTime(Long.toString(System.currentTimeMillis()));

            dmpReportMsg.setReportProcessTime(System.currentTimeMillis());

            if (!TextUtils.isEmpty(pPushMsg.getRtReport())) {
                dmpReportMsg.setRtReport(pPushMsg.getRtReport());

                // For example, a non-immediate report built at 2000 ms is due at 1802000 ms.
                if (!FlagUtil.isImmediateReport(pPushMsg.getRtReport())) {
                    // non-immediate reports are processed 30 minutes later
                    dmpReportMsg.setReportProcessTime(System.currentTimeMillis() + 1800000);
                }
            }
            if (succeed) {
                pPushMsg.setResult("succeed");
            } else {
                pPushMsg.setResult("failed");
            }

            if (succeed) {
                pPushMsg.setReportContent("");
            } else {
                // For example, returnCode -3 gives the content "returncode:-3", with no space
                // after the colon.
                pPushMsg.setReportContent("returncode:"+returnCode);
            }

            dmpReportMsg.setResult(pPushMsg.getResult());
            dmpReportMsg.setReportContent(pPushMsg.getReportContent());

            if (succeed) {
                dmpReportMsg.setReportType("SUCCESS");
            } else {
                // This type is distinct from the plain FAIL used by reportSucceed.
                dmpReportMsg.setReportType("INSTALL_FAIL");
            }

            dmpReportMsg.setPushMsgClickTime(pPushMsg.getPushMsgClickTime());
            dmpReportMsg.setPushMsgReportTime(String.valueOf(System.currentTimeMillis()));
            dmpReportMsg.setPushMsgProcessTime(pPushMsg.getPushMsgProcessTime());
            dmpReportMsg.setPushMsgDisplayTime(pPushMsg.getPushMsgDisplayTime());

            Bundle bundle = new Bundle();

            Gson gson = new Gson();
            bundle.putString("ota_app_update_bundle_report_msg_content",
                    NBSGsonInstrumentation.toJson(gson, dmpReportMsg));

            // Same immediate flag and message code 4 as the other two senders.
            bundle.putBoolean("ota_app_update_bundle_report_msg_immediately_flag",
                    FlagUtil.isImmediateReport(pPushMsg.getRtReport()));

            Message msg = Message.obtain();
            msg.what = 4;
            msg.setData(bundle);
            HandlerHolder.getHandler().sendMessage(msg);

        } catch (Exception e) {
            // Swallowed like the others, so a lost install report goes unnoticed by the caller.
            e.printStackTrace();
        }
    }
}
