/*
 * Data holder for a response with a head part and a body part, where the body carries a result
 * code and a list of app entries. It has no logic: each member is a field with a getter and
 * setter, and nothing checks or converts values. Unset object fields stay null and unset int
 * fields stay 0, so a caller cannot tell a missing ret from a ret of 0.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class RefreshBean {

    /**
     * Either part may be null until set, so callers must check before reading nested values.
     */
    private BodyEntity body;
    private HeadEntity head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public HeadEntity getHead() {
        return head;
    }

    public static class BodyEntity {

        /**
         * Stored apart from HeadEntity.ret; nothing here keeps the two result codes in step.
         */
        private int ret;

        /**
         * The getter returns this same list object, so changes a caller makes to it are seen
         * through the bean.
         */
        private List<AppListEntity> appList;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setAppList(List<AppListEntity> appList) {
            this.appList = appList;
        }

        public int getRet() {
            return ret;
        }

        public List<AppListEntity> getAppList() {
            return appList;
        }

        /**
         * Identifiers here are strings, while ReportBean's entry holds apkId and appId as ints, so
         * moving data between the two needs parsing.
         */
        public static class AppListEntity {
            private String appId;
            private String appName;
            private String apkId;
            private String apkMd5;
            private String shortDesc;
            private String iconUrl;
            /**
             * Count and size are kept as text; arithmetic needs parsing first, and sorting them as
             * strings would put "10" before "9".
             */
            private String totalDownloadTimes;
            private String fileSize;
            /**
             * Numeric version for ordering, kept beside the display string versionName; nothing
             * ties the two together.
             */
            private int versionCode;
            private String versionName;
            private String pkgName;
            private String categoryName;
            private String categoryId;
            private int source;
            private String recommendId;
            private String channelId;
            private String apkUrl;

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setApkId(String apkId) {
                this.apkId = apkId;
            }

            public void setApkMd5(String apkMd5) {
                this.apkMd5 = apkMd5;
            }

            public void setShortDesc(String shortDesc) {
                this.shortDesc = shortDesc;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setTotalDownloadTimes(String totalDownloadTimes) {
                this.totalDownloadTimes = totalDownloadTimes;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public void setPkgName(String pkgName) {
                this.pkgName = pkgName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public String getAppId() {
                return appId;
            }

            public String getAppName() {
                return appName;
            }

            public String getApkId() {
                return apkId;
            }

            public String getApkMd5() {
                return apkMd5;
            }

            public String getShortDesc() {
                return shortDesc;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getTotalDownloadTimes() {
                return totalDownloadTimes;
            }

            public String getFileSize() {
                return fileSize;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getPkgName() {
                return pkgName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public int getSource() {
                return source;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getApkUrl() {
                return apkUrl;
            }
        }
    }

    public static class HeadEntity {

        /**
         * Only stored and returned; nothing in this class computes or checks it.
         */
        private String signature;
        private String callbackPara;
        private int ret;
        private int nonce;

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setCallbackPara(String callbackPara) {
            this.callbackPara = callbackPara;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setNonce(int nonce) {
            this.nonce = nonce;
        }

        public String getSignature() {
            return signature;
        }

        public String getCallbackPara() {
            return callbackPara;
        }

        public int getRet() {
            return ret;
        }

        public int getNonce() {
            return nonce;
        }
    }
}
