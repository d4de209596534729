/*
 * Shows a storage-permission prompt for one package's pending download, then ends with
 * finishPage(false). start launches it in a new task with the package id as the "mPackageId"
 * extra, and onCreate reads that id and shows the dialog straight away. Refusing in the dialog, or
 * getting a false result from the permission request, cancels that package's download through
 * DownloadController. The positive button either requests the permissions again or opens the app
 * settings screen. Which one depends on whether read access is held and on a preference flag that
 * records an earlier request.
 */
package com.zenlalio.android.coolmart.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.utils.AppPackageHelper;
import com.miraro.appdata.DownloadController;
import com.zenlalio.android.coolmart.common.utils.PrefUtils;
import com.zenlalio.android.coolmart.utils.ResourceUtils;
import io.reactivex.functions.Consumer;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.ui.dialog.CommonDialogBuilder;
import com.zenlalio.android.coolmart.utils.permission.PermissionHelper;

public class PromptDialogActivity extends BaseActivity {

    private final String TAG = PromptDialogActivity.class.getSimpleName();
    //外部传递参数
    private String packageId = "";
    /**
     * Snapshot of read-permission state taken when the dialog is built; the positive-button
     * handler reads this value later, so a change while the dialog is open is not seen.
     */
    private boolean storagePermissionGranted;
    private PermissionHelper permissionHelper;

    public static void start(Context context, String packageId) {
        Intent intent = new Intent(context, PromptDialogActivity.class);
        intent.putExtra("mPackageId", packageId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * packageId can be null when the launch intent lacked the extra; TextUtils.isEmpty treats null
     * and "" alike, so no cancel is sent for either.
     */
    private void cancelDownload() {
        if (!TextUtils.isEmpty(packageId)) {
            DownloadController.getInstance().cancel(packageId);
        }
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // The flag is written before the request, so the next showPermissionDialog treats this
        // attempt as already made even if the request never completes.
        PrefUtils.putBoolean("is_request_storage_per", true);
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false result cancels the download; in both cases the page finishes
                        // once the result arrives.
                        if (!aBoolean) {
                            cancelDownload();
                        }
                        finishPage(false);
                    }
                });
    }

    public void showPermissionDialog() {
        // Only READ_EXTERNAL_STORAGE is checked here, although requestStoragePermission asks for
        // both read and write.
        storagePermissionGranted = permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        final boolean requestedBefore = PrefUtils.getBoolean("is_request_storage_per", false);
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setType(1);
        builder.setTitle(ResourceUtils.getString(R.string.dialog_title_tip));
        builder.setMessage(ResourceUtils.getString(R.string.storage_permission_message));
        builder.setNegativeButton(ResourceUtils.getString(R.string.storage_permission_refuse), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelDownload();
                finishPage(false);
            }
        });
        builder.setPositiveButton(ResourceUtils.getString(R.string.coupon_receive_failed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Example: granted is true, so the request runs again. Not granted with the flag
                // set, so settings open and the page finishes. Not granted on a first attempt, so
                // the request runs.
                if (storagePermissionGranted) {
                    requestStoragePermission();
                } else {
                    if (requestedBefore) {
                        AppPackageHelper.openAppSettings(PromptDialogActivity.this);
                        finishPage(false);
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        // getStringExtra returns null when the extra is absent, replacing the "" default;
        // cancelDownload guards against that.
        packageId = getIntent().getStringExtra("mPackageId");
        showPermissionDialog();
    }

    @Override
    public String getPageName() {
        return "permissions_prompt_dialog";
    }
}
