package com.tencent.assistant.component.appdetail.helper;

import com.tencent.assistant.model.SimpleAppModel;

/** What a list row may do with an app before its detail page is seen. */
public class AppDetailHelper {

    /**
     * A first-release or beta version is joined on the app's detail page, so a list row does not download it:
     * its download button is left unclickable and a tap on it goes to the row, which opens the detail page.
     */
    public static boolean isDownloadDisabled(SimpleAppModel model) {
        return model == null || model.isFirstReleaseApp() || model.isBetaApp();
    }
}
