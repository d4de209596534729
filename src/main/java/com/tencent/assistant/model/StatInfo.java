package com.tencent.assistant.model;

import java.io.Serializable;

/** Where a download was asked for: the app, the scene (page), the source scene, the slot. */
public class StatInfo implements Serializable {
    public long apkId;
    public int scene;
    public long sourceScene;
    public String slotId;
    public long extraData;
    public String traceId;
    /** The position of the card the app was shown in. */
    public long statSlot;

    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraData) {
        this.apkId = apkId;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.extraData = extraData;
    }

    /** traceId: the list request the app came with. */
    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraData, String traceId) {
        this(apkId, scene, sourceScene, slotId, extraData);
        this.traceId = traceId;
    }

    /** The app's report data from the list answer, the click's extra, the list's source id, page and source extra. */
    public byte[] appExtra;
    public String preExtra;
    public long sourceId;
    public String pageIndex;
    public long sourceExtra;
}
