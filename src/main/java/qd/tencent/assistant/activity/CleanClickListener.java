package qd.tencent.assistant.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.utils.MemoryUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.manager.ApkDelManager;

/** One-key clean: deletes the ticked APK files and has the rubbish cleaned; a waiting download or install goes on. */
final class CleanClickListener implements View.OnClickListener {
    private final SpaceCleanActivity activity;

    CleanClickListener(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpaceCleanActivity a = this.activity;
        ApkDelManager manager = ApkDelManager.getInstance();
        long cleaned = 0;
        a.reportStat(6006);
        if (a.apkSelectText.getVisibility() == View.VISIBLE && a.apkSelectText.isSelected()) {
            cleaned += manager.getSelectedApkSize();
            manager.deleteSelected();
        }
        if (a.rubbishSelectText.getVisibility() == View.VISIBLE && a.rubbishSelectText.isSelected()) {
            cleaned += manager.getRubbishSize();
            manager.cleanRubbish();
            a.rubbishSizeText.setText(MemoryUtils.formatSizeM(0));
        }
        Toast.makeText(a, a.getString(R.string.space_clean_done, MemoryUtils.formatSizeM(cleaned)), Toast.LENGTH_SHORT).show();
        a.apkSelectText.setSelected(false);
        a.rubbishSelectText.setSelected(false);
        a.updateApkTips();
        a.updateFooterButton();
        a.updateTipsText();
        if (a.downloadTicket != null || a.installTask != null) {
            a.finishWithResult(Activity.RESULT_OK);
        }
    }
}
