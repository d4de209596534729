/*
 * Describes one piece of media for a mixed listing: a cover, a video, a material type and an
 * address, all kept as strings.
 */
package com.zenlalio.android.coolmart.beans.home;

import java.io.Serializable;

/**
 * 商品混排，资料
 */
public class Material implements Serializable {
    /**
     * Because the class is Serializable, all four String fields are written when an instance is
     * serialized, and any field added later must also be serializable.
     */
    private String cover;
    private String video;
    private String materialType;
    private String materialAddress;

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
