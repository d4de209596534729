/*
 * Shows a list of an app's permissions, received from the launching intent, under a toolbar whose
 * title is the permission heading plus the app name when one was passed.
 */
package com.zenlalio.android.coolmart.detailpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.miraro.appdata.PermissionAdapter;
import com.zenlalio.android.coolmart.BaseActivity;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;
import com.zenlalio.android.coolmart.ui.GToolBar;

import java.util.ArrayList;

public class PermissionNewActivity extends BaseActivity {

    private String appName;

    private ArrayList<PermissionCnBean> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_new);
        appName = getIntent().getStringExtra("appName");
        // The cast is unchecked, so the extra must hold an ArrayList of PermissionCnBean or this
        // throws ClassCastException; a missing extra leaves the field null, and that null goes
        // straight to the adapter.
        permissions = (ArrayList<PermissionCnBean>) getIntent().getSerializableExtra("permissions");
        setupViews();
    }

    private void setupViews() {
        final GToolBar gTopBar = findViewById(R.id.gtop_bar);
        // An empty or absent name drops the suffix; a name of "Maps" gives the heading followed by
        // "  (Maps)".
        if (TextUtils.isEmpty(appName)) {
            gTopBar.setTitle(getResources().getString(R.string.mc_installapp_permission));
        } else {
            gTopBar.setTitle(getResources().getString(R.string.mc_installapp_permission) + "  (" + appName + ")");
        }
        gTopBar.applyDefaultStyle();
        ((ListView) findViewById(R.id.permissionLv)).setAdapter(new PermissionAdapter(this, permissions, getPageSource()));
    }

    @Override
    public String getPageName() {
        return "appPermission";
    }
}
