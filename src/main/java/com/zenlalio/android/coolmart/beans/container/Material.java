/*
 * Describes one media item for a card: a cover image, a video, an image address and a type string,
 * all kept as plain strings.
 */
package com.zenlalio.android.coolmart.beans.container;

public class Material {

    private String cover;//封面图片
    private String video;//视频
    private String materialAddress;//美图
    /**
     * materialType is a free string, and nothing here ties it to which of the other fields are
     * filled.
     */
    private String materialType;//素材类型

    public String getCover() {
        return cover;
    }

    public String getMaterialAddress() {
        return materialAddress;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getVideo() {
        return video;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setMaterialAddress(String materialAddress) {
        this.materialAddress = materialAddress;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
