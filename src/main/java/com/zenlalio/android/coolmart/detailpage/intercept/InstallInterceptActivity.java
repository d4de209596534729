/*
 * Shows an install dialog only when started with the intercept action and a non-empty package
 * name, and otherwise finishes at once. Title, message and metadata come from intent extras, with
 * string-resource defaults for an empty title or message. A dismiss callback from the dialog
 * finishes the activity, and pausing dismisses and drops the dialog.
 */
package com.zenlalio.android.coolmart.detailpage.intercept;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.miraro.appdata.InstallDialogFragment;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import com.zenlalio.account.utils.LogUtils;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;

/**
 * Des: 安装拦截页面 添加了对屏幕尺寸变化界面的处理，保证字体显示是标准的
 */
public class InstallInterceptActivity extends BaseActivity implements InstallDialogFragment.OnDismissListener {

  /**
   * These defaults can be replaced by null when an extra is absent; showInstallDialog's isEmpty
   * checks cover a null title and message.
   */
  private String packageName = "";
  private String title = "";
  private String message = "";
  private String bdMeta = "";
  InstallDialogFragment installDialog;

  private boolean parseIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      return false;
    }
    // Any other action, including none, makes onCreate finish the activity.
    if (!"com.zenlalio.android.coolmart.install.intercept".equals(intent.getAction())) {
      return false;
    }
    packageName = intent.getStringExtra("packageName");
    title = intent.getStringExtra("TITLE");
    message = intent.getStringExtra("MESSAGE");
    bdMeta = intent.getStringExtra("bdMeta");
    // Only the package name is required; the other extras may be missing.
    return !TextUtils.isEmpty(packageName);
  }

  private void showInstallDialog() {
    if (TextUtils.isEmpty(title)) {
      title = ResourceUtils.getString(R.string.install_intercept_dialog_def_title);
    }
    if (TextUtils.isEmpty(message)) {
      message = ResourceUtils.getString(R.string.install_intercept_dialog_def_msg);
    }
    installDialog = InstallDialogFragment.newInstance(packageName, title, message, bdMeta, this);
    if (!installDialog.isAdded()) {
      installDialog.show(getSupportFragmentManager(), "InstallDialogFragment");
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requested before any content is added, as the framework requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    LogUtils.info("InstallInterceptActivity", "onCreate");
    if (!parseIntent()) {
      finish();
      return;
    }
    showInstallDialog();
  }

  @Override protected void onPause() {
    super.onPause();
    LogUtils.info("InstallInterceptActivity", "onPause");
    if (installDialog != null) {
      LogUtils.info("InstallInterceptActivity", "onPause and installDialogFragment dismiss");
      installDialog.dismiss();
      // Clearing the reference stops a later pause from dismissing the same fragment again.
      installDialog = null;
    }
  }

  /**
   * Each call resets the configuration to defaults, including a font scale of 1, and writes it
   * into the resources, so text keeps its standard size whatever the system font setting.
   */
  @Override public Resources getResources() {
    Resources resources = super.getResources();
    Configuration configuration = new Configuration();
    configuration.setToDefaults();
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return resources;
  }

  @Override public void onDismiss() {
    finish();
  }

  @Override protected void onNewIntent(Intent intent) {
    // A new intent is only logged; the fields and the dialog on screen stay as they were.
    super.onNewIntent(intent);
    LogUtils.info("InstallInterceptActivity", "onNewIntent");
  }

  @Override public String getPageName() {
    return "installInterceptPage";
  }
}
