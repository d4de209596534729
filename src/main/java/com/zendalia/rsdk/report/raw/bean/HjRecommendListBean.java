package com.zendalia.rsdk.report.raw.bean;

/** One recommended app of the report server's list. */
public class HjRecommendListBean extends HjDownloadBean {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
