/*
 * Settings screen made of a title bar and a list whose rows come from SettingAdapter. Item clicks
 * go to a listener built with this activity, and handleItemClick acts on the row id. While the
 * screen is in the foreground it listens for UI event 1036 and answers it by posting a refresh
 * task to the main thread.
 */
package com.tencent.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.utils.HandlerUtils;
import com.zenlalio.android.coolmart.R;

import qd.tencent.assistant.adapter.SettingAdapter;
import qd.tencent.assistant.adapter.SettingItem;

public class SettingActivity extends BaseActivity implements UIEventListener{
    private Context context;
    private SecondNavigationTitleView titleView;
    private ListView listView;
    SettingAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        initData();
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so the event is handled only while the screen
        // is in the foreground.
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1036, this);
    }
    
    @Override
    protected void onPause() {
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1036, this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    
    private void initData(){
    }
    
    private void initViews(){
        initTitleBar();
        adapter = new SettingAdapter(context);
        listView = (ListView)findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }
    
    private void initTitleBar(){
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getString(R.string.setting_title));
        titleView.hideRightLayout();
    }
    
    /**
     * Only ids 5, 6, 7 and 9 have actions; any other id does nothing.
     */
    void handleItemClick(SettingItem item){
        switch(item.id){
        case 5:
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            break;
        case 6:
            showChooseDialog(this);
            break;
        case 7:
            intent = new Intent().setClassName(this, "com.tencent.assistant.activity.DActivity");
            // Opened by name: the row does nothing in a build that does not declare the debug screen.
            if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
            break;
        case 9:
            SelfUpdateManager.getInstance().startCheck(true);
            break;
        default:
            break;
        }
    }


    private void showChooseDialog(Context context){
        String [] pathArray = Global.getDownloadPathArray();
        int selectIndex =  AppConfig.getInstance().getDownloadPathIndex();
        // The stored index must be a valid position in the path array, or this lookup throws. The
        // dialog title is the current-path prefix followed by the selected path.
        String currentPath =  "当前: " + pathArray[selectIndex];
        new AlertDialog.Builder(context)
        .setTitle(currentPath)
        .setItems(pathArray, new DownloadPathClickListener(this,pathArray)).show();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch(msg.what){
        case 1036 :
            // The refresh runs as a separate task on the main handler, after this event handler
            // returns.
            HandlerUtils.getMainHandler().post(new SettingRefreshTask(this));
        break;
        }
    }
}
