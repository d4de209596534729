package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The installed apps in groups (installed this week, installed, little used: the keys of the map it is given, in
 * that order, empty groups left out), one row per app with its uninstall button, which hands the app to the system
 * uninstaller. The app being uninstalled shows "uninstalling"; that redraw waits while the list scrolls.
 */
public class InstalledAppGroupAdapter extends BaseExpandableListAdapter {
    private static final String[] GROUP_KEYS = {"recent_installed", "installed", "used_less"};
    private static final int[] GROUP_NAMES = {R.string.installed_group_recent, R.string.installed_group_installed,
            R.string.installed_group_used_less};
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Integer> groupNames = new ArrayList<>();
    private final List<List<SimpleAppModel>> groups = new ArrayList<>();
    private ListViewScrollListener scrollListener;
    private String installingPackage;

    public InstalledAppGroupAdapter(Context context, Map<String, List<SimpleAppModel>> groups, TXExpandableListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setGroups(groups);
    }

    public void setScrollListener(ListViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setGroups(Map<String, List<SimpleAppModel>> map) {
        this.groupNames.clear();
        this.groups.clear();
        if (map != null) {
            for (int i = 0; i < GROUP_KEYS.length; i++) {
                List<SimpleAppModel> apps = map.get(GROUP_KEYS[i]);
                if (apps != null && !apps.isEmpty()) {
                    this.groupNames.add(GROUP_NAMES[i]);
                    this.groups.add(apps);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The group's name and app count, or "" past the last group. */
    public String getGroupTitle(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= this.groups.size()) {
            return "";
        }
        return this.context.getString(R.string.installed_group_title_format,
                this.context.getString(this.groupNames.get(groupPosition)), this.groups.get(groupPosition).size());
    }

    /** Marks the package being uninstalled (null: none). */
    public void setInstallingPackage(String packageName) {
        this.installingPackage = packageName;
        if (this.scrollListener != null) {
            this.scrollListener.sendMessage(new ViewInvalidateMessage(0, null, new ViewInvalidateMessageHandler() {
                @Override
                public void handleMessage(ViewInvalidateMessage msg) {
                    notifyDataSetChanged();
                }
            }));
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
        title.setText(getGroupTitle(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : this.inflater.inflate(R.layout.installed_app_item, parent, false);
        final SimpleAppModel app = (SimpleAppModel) getChild(groupPosition, childPosition);
        ((TXImageView) row.findViewById(R.id.app_icon_img)).updateImageView(app.packageName, R.drawable.pic_default_app,
                TXImageView.TXImageViewType.INSTALL_APK_ICON);
        ((TextView) row.findViewById(R.id.app_name_txt)).setText(app.appName);
        ((TextView) row.findViewById(R.id.app_version)).setText("版本：" + app.versionName);
        Button uninstall = (Button) row.findViewById(R.id.uninstall_button);
        boolean uninstalling = app.packageName.equals(this.installingPackage);
        uninstall.setText(uninstalling ? R.string.uninstalling : R.string.installed_app_uninstall);
        uninstall.setEnabled(!uninstalling);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtils.startUninstallIntent(context, app.packageName);
            }
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
