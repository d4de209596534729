/*
 * Asks ApkUtil to add a shortcut for this app's own package, then finishes straight away without
 * setting any layout.
 */
package qd.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.ApkUtil;

public class ShortCutActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ApkUtil.addShortcut(this, AstApp.getInstance().getPackageName());
        finish();
    }
}
