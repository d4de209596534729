package qd.tencent.assistant.smartcard.model;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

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

    /** The apps of the app cards among these cards. */
    public static List appsOf(List cards) {
        List apps = new ArrayList();
        for (Object card : cards) {
            if (card instanceof AppSmartcardModel && ((AppSmartcardModel) card).appModel != null) {
                apps.add(((AppSmartcardModel) card).appModel);
            }
        }
        return apps;
    }
}
