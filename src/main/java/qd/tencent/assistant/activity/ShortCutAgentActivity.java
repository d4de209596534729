/*
 * Opens the in-app search through LinkHelper when the launch intent's action equals the search
 * shortcut action, and finishes in every case without showing a screen of its own.
 */
package qd.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.assistant.link.LinkHelper;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.ShortcutActions;

public class ShortCutAgentActivity extends Activity {
    /**
     * Read once when the class loads.
     */
    public static final String shortcutAction = ShortcutActions.getSearchAction();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        XLog.i("ShortCutAgentActivity", getIntent().getAction());
        String action = getIntent().getAction();
        // equals is called on the constant, so a null action simply fails to match.
        if (shortcutAction.equals(action)) {
            forwardAppSearch();
        }
        finish();
    }

    private void forwardAppSearch() {
        XLog.i("ShortCutAgentActivity", "forwardAppSearch");
        LinkHelper.openLink(this, LinkHelper.buildLink("tmast", "search", null, null));
    }
}
