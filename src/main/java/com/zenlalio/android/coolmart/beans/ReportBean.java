/*
 * Data holder shaped like RefreshBean, with a head and a body whose list describes apps, but with
 * different fields and types: apkId, appId and versionCode are ints, and the head carries
 * timestamp and businessId instead of signature and ret. No member does more than store and return
 * a value, and unset fields stay null or 0.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.ArrayList;

public class ReportBean {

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
         * Typed as ArrayList rather than List; the getter hands back this same object, so callers
         * adding to it change the bean.
         */
        private ArrayList<AppListEntity> appList;

        public void setAppList(ArrayList<AppListEntity> appList) {
            this.appList = appList;
        }

        public ArrayList<AppListEntity> getAppList() {
            return appList;
        }

        /**
         * None of these fields is checked, so any string may be null and any int 0 when unset.
         */
        public static class AppListEntity {
            private int apkId;
            private String packageName;
            private int appId;
            private int source;
            private String recommendId;
            private int versionCode;
            private String dataAnalysisId;
            private String channelId;
            private String interfaceName;

            public void setApkId(int apkId) {
                this.apkId = apkId;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setAppId(int appId) {
                this.appId = appId;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setDataAnalysisId(String dataAnalysisId) {
                this.dataAnalysisId = dataAnalysisId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setInterfaceName(String interfaceName) {
                this.interfaceName = interfaceName;
            }

            public int getApkId() {
                return apkId;
            }

            public String getPackageName() {
                return packageName;
            }

            public int getAppId() {
                return appId;
            }

            public int getSource() {
                return source;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public String getDataAnalysisId() {
                return dataAnalysisId;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getInterfaceName() {
                return interfaceName;
            }
        }
    }

    public static class HeadEntity {
        private String callbackPara;
        /**
         * A 32-bit int, so it can hold values only up to 2147483647.
         */
        private int timestamp;
        private int nonce;
        private String businessId;

        public void setCallbackPara(String callbackPara) {
            this.callbackPara = callbackPara;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setNonce(int nonce) {
            this.nonce = nonce;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getCallbackPara() {
            return callbackPara;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public int getNonce() {
            return nonce;
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
