package qd.tencent.assistant.activity;

import com.tencent.assistant.utils.MemoryUtils;

import qd.tencent.assistant.manager.ApkDelManager;

/** Shows the rubbish size the phone-manager app found, ticked when there is any. */
final class RubbishInfoRunnable implements Runnable {
    private final SpaceCleanActivity activity;
    private final long rubbishSize;

    RubbishInfoRunnable(SpaceCleanActivity activity, long rubbishSize) {
        this.activity = activity;
        this.rubbishSize = rubbishSize;
    }

    @Override
    public void run() {
        SpaceCleanActivity a = this.activity;
        ApkDelManager.getInstance().setRubbishSize(this.rubbishSize);
        a.rubbishLoaded = true;
        a.hideView(a.progressBarRubbish);
        a.showView(a.rubbishSizeText);
        a.rubbishSizeText.setText(MemoryUtils.formatSizeM(this.rubbishSize));
        a.showView(a.rubbishSelectText);
        a.rubbishSelectText.setSelected(this.rubbishSize > 0);
        a.updateFooterButton();
        a.updateTipsText();
    }
}
