package com.tencent.assistant.silentinstall;

import android.content.Intent;

import com.qq.AppService.AstApp;

import qd.tencent.assistant.activity.SpaceCleanActivity;

/** Not enough storage: "yes" opens the space clean screen. */
class NotEnoughSpaceDialogInfo extends CheckDialogInfo {
    NotEnoughSpaceDialogInfo(InstallUninstallDialogManager manager, TaskBean task) {
        super(manager);
        this.task = task;
    }

    @Override
    public void onRightBtnClick() {
        Intent intent = new Intent(AstApp.getInstance(), SpaceCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AstApp.getInstance().startActivity(intent);
        finish(true);
    }
}
