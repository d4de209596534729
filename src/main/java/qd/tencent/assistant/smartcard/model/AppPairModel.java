package qd.tencent.assistant.smartcard.model;

import com.tencent.assistant.model.SimpleAppModel;

/** A row of two apps; the second is missing at the end of an odd list. */
public class AppPairModel extends AppSmartcardModel {
    private final SimpleAppModel secondApp;

    public AppPairModel(SimpleAppModel firstApp, SimpleAppModel secondApp) {
        super(TYPE_APPS, firstApp);
        this.secondApp = secondApp;
    }

    public SimpleAppModel getFirstApp() {
        return getAppModel();
    }

    public SimpleAppModel getSecondApp() {
        return this.secondApp;
    }
}
