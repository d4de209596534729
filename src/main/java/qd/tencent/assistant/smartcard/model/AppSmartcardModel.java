package qd.tencent.assistant.smartcard.model;

import com.tencent.assistant.model.SimpleAppModel;

/** A card showing an app; its download changes redraw it. */
public class AppSmartcardModel extends SmartCardModel {
    private final SimpleAppModel appModel;

    public AppSmartcardModel(int type, SimpleAppModel appModel) {
        super(type);
        this.appModel = appModel;
    }

    public SimpleAppModel getAppModel() {
        return this.appModel;
    }
}
