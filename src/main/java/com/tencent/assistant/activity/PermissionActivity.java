/*
 * Shows one row per permission name passed in the launching intent. onCreate first copies the
 * names and fetches the PackageManager, then builds the views, so showPermissions can turn each
 * name into its system label and description. A name that resolves to a non-empty label and
 * description becomes one inflated row in the container, and any other name is dropped. With no
 * names at all, a single row saying there are no permissions is shown instead.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.component.SecondNavigationTitleView;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class PermissionActivity extends BaseActivity
{
    /**
     * Filled only from the intent extra. It stays empty, not null, when the extra is missing, and
     * that leads to the no-permission row.
     */
    private ArrayList permissions = new ArrayList(); //权限信息列表
    private PackageManager packageManager;
    private SecondNavigationTitleView titleView;  //标题栏
    private LinearLayout permissionContainer;  //权限
    private Context context;
    private LayoutInflater inflater; 

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_layout);
        // Must run before initViews, because showPermissions reads packageManager and it is set
        // here.
        loadIntentData();
        initViews();
    }

    private void loadIntentData()
    {
        ArrayList permissionList = getIntent().getStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST");
        if (permissionList != null)
        {
            permissions.addAll(permissionList);
        }
        packageManager = getPackageManager();
    }

    private void initViews()
    {
        // context is set before the inflater and the string lookups that use it.
        context = this; 
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setTitle(getResources().getString(R.string.check_permission));
        titleView.setActivity(this);
        inflater = LayoutInflater.from(context);
        permissionContainer = (LinearLayout) findViewById(R.id.permission_detail_layout);
        showPermissions(permissions);
    }

    private void showPermissions(ArrayList list)
    {
        if (list == null || list.size() == 0)
        {//若权限列表为空 则显示没有任何权限
            View view = inflater.inflate(R.layout.permission_item, null);
            TextView title = (TextView) view.findViewById(R.id.permission_title);
            title.setText(context.getString(R.string.no_any_premission));
            permissionContainer.addView(view);
            return;
        }

        for (int i = 0; i < list.size(); i++)
        {
            PermissionInfo permissionInfo = null;
            try
            {
                // Flag 0 asks for no extra metadata. An unknown permission name throws, the
                // exception is logged, and permissionInfo stays null, so that name gets no row.
                permissionInfo = packageManager.getPermissionInfo((String) list.get(i), 0);
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            if (permissionInfo != null)
            {
                CharSequence titleSeq = permissionInfo.loadLabel(packageManager);
                CharSequence detailSeq = permissionInfo.loadDescription(packageManager);
                String permissionTitle = titleSeq == null ? null : titleSeq.toString();
                String permissionDetail = detailSeq == null ? null : detailSeq.toString();
                if (TextUtils.isEmpty(permissionTitle) || TextUtils.isEmpty(permissionDetail))
                {//获取到的标题和描述信息为空时 不显示此权限
                    continue;
                }

                View view = inflater.inflate(R.layout.permission_item, null);
                TextView title = (TextView) view.findViewById(R.id.permission_title);
                TextView detail = (TextView) view.findViewById(R.id.permission_detail);
                title.setText(permissionTitle);
                detail.setText(permissionDetail);
                permissionContainer.addView(view);
            }
        }

        // Appended after the rows for every non-empty list, even one where every name was skipped.
        // The empty-list branch returns before reaching this line.
        LinearLayout nothingView = (LinearLayout) inflater.inflate(R.layout.nothing_layout, null);
        permissionContainer.addView(nothingView);
    }
}
