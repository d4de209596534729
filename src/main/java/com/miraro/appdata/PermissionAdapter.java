package com.miraro.appdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.PermissionCnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per permission group of an app: its title and its lines of explanation.
 */
public class PermissionAdapter extends BaseAdapter {
    private final Context context;
    private final List<PermissionCnBean> permissions;

    public PermissionAdapter(Context context, List<PermissionCnBean> permissions, String pageSource) {
        this.context = context;
        this.permissions = permissions == null ? new ArrayList<PermissionCnBean>() : permissions;
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public PermissionCnBean getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.permission_item, parent, false);
        }
        PermissionCnBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.permission_title)).setText(bean.getPermissionTitle());
        List<String> info = bean.getPermissionInfo();
        ((TextView) convertView.findViewById(R.id.permission_detail))
                .setText(info == null ? "" : TextUtils.join("\n", info));
        return convertView;
    }
}
