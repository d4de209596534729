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
}
