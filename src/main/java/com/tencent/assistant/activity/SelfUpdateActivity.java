/*
 * Hosts the self-update prompt as a full-width dialog window. Every intent, including one
 * delivered to a running instance, re-reads the pending update from SelfUpdateManager. It then
 * swaps in a forced or a normal update view, or finishes when no update is pending. The activity
 * forwards onResume and onDestroy to the views it created and consumes all touches. Its key
 * handling keeps back from closing a forced update. The normal view gets this activity as its
 * UpdateListener, and onDismiss finishes it.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.SelfForceUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView.UpdateListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.ChannelUtil;

public class SelfUpdateActivity extends BaseActivity implements UpdateListener {
    /**
     * Keeps its previous value when a new intent finds no update info, but that case then
     * finishes.
     */
    private boolean isForceUpdate = false;
    private SelfUpdateInfo updateInfo;
    private SelfForceUpdateView forceUpdateView;
    private SelfNormalUpdateView normalUpdateView;
    public View contentRootView;
    public RelativeLayout dialogRoot;

    @Override
    public int getActivityPageId() {
        return 2016;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // The width matches the screen while the height wraps the dialog content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        contentRootView = findViewById(R.id.content_root);
        dialogRoot = (RelativeLayout) findViewById(R.id.dialog_root);
        contentRootView.setOnClickListener(new SelfUpdateRootClickListener(this));
        handleIntent(getIntent());
        XLog.v("SelfUpdateActivity", "SelfUpdateActivity oncreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Read fresh on each intent, so onNewIntent reflects the manager's current state.
        this.updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
        if (updateInfo != null) {
            this.isForceUpdate = SelfUpdateManager.getInstance().isForceUpdate();
        }
        showUpdateDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forceUpdateView != null) {
            forceUpdateView.onResume();
        }
        if(normalUpdateView != null) {
            normalUpdateView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (forceUpdateView != null) {
            forceUpdateView.onDestroy();
        }
        if(normalUpdateView != null) {
            normalUpdateView.onDestroy();
        }
        super.onDestroy();
    }
    
    private void showUpdateDialog(){
        // Clears any earlier update view so repeated intents do not stack views. A view field from
        // the other mode stays set, so onResume and onDestroy still reach that view.
        dialogRoot.removeAllViews();
        if(updateInfo != null) {
            if(isForceUpdate) {
                forceUpdateView = new SelfForceUpdateView(this);
                forceUpdateView.setActivity(this);
                showUpdateView(forceUpdateView);
                // init runs only after the view is attached to dialogRoot.
                forceUpdateView.init();
            } else {
                normalUpdateView = new SelfNormalUpdateView(this);
                normalUpdateView.setUpdateListener(this);
                showUpdateView(normalUpdateView);
                normalUpdateView.init();
            }
        } else {
            finish();
        }
    }
    
    public void showUpdateView(View view) {
        if(view != null) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            dialogRoot.removeAllViews();
            dialogRoot.addView(view);
            Animation scale = AnimationUtils.loadAnimation(this, R.anim.fading_in);
            view.startAnimation(scale);
        } else {
            finish();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the activity itself.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // In forced mode, back moves the whole task to the background instead of closing, going
        // through the parent activity when this one is embedded. Menu leaves ret true and is
        // swallowed, and other keys get default handling. The stat byte sent here is always 1; in
        // the normal branch it is always 0.
        if (isForceUpdate) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	//隐藏
                if (getParent() != null) {
                    StatReporter.getInstance().reportUserAction(true, (byte) 3, (byte) (isForceUpdate ? 1 : 0), (byte) -1);
                    ret = getParent().moveTaskToBack(true);
                } else {
                    StatReporter.getInstance().reportUserAction(true, (byte) 3, (byte) (isForceUpdate ? 1 : 0), (byte) -1);
                    ret = moveTaskToBack(true);
                }
            }else if (keyCode != KeyEvent.KEYCODE_MENU) {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            // In normal mode with an update pending, back records the current time as the last
            // reminder and reports the action, then falls through to default handling. Menu
            // returns true and skips default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                SelfUpdateInfo updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
                if (updateInfo != null) {
                    // 更新最后一次提醒时间
                    ChannelUtil.setLastRemindTime(System.currentTimeMillis());
                    StatReporter.getInstance().reportUserAction(true, (byte) 3, (byte) (isForceUpdate ? 1 : 0), (byte) -1);
                }
            }else if(keyCode == KeyEvent.KEYCODE_MENU){
                return ret;
            }
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    @Override
    public void onDismiss() {
        finish();
    }
}
