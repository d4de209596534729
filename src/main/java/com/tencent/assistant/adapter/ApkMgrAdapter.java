/*
 * List adapter for local APK files, each row showing an icon, name, version, size, a check view
 * and an install button. setItems filters the incoming list down to existing, de-duplicated file
 * paths. getView inflates or reuses a row through ApkMgrViewHolder and binds it, and
 * bindInstallButton compares each file with the installed package to pick the button state.
 * setInstallState records an install state by path, and clicks go to ApkMgrItemClickListener and
 * ApkMgrInstallClickListener.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ApkMgrAdapter extends BaseAdapter {
	AdapterCallback callback = null;
	private LayoutInflater	inflater				= null;
	List					items					= new ArrayList();
	LocalApkManager localResStore;
	Context context;
	
	private static HashMap tagCache = new HashMap();
	
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ApkMgrAdapter() {
	}

	/**
	 * The constructor copies items as given, without the existence and duplicate filtering that
	 * setItems applies.
	 */
	public ApkMgrAdapter(Context context, List items, AdapterCallback callback) {
		if (items != null) {
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
		
		this.callback = callback;
		this.context = context;
		inflater = LayoutInflater.from(context);
		//初始化apk资源仓库
		localResStore = LocalResManager.getInstance().getLocalApkManager();
	}

	public void setItems(List items) {
		HashSet totalList = new HashSet();// 返回的apk文件列表的去重检索使用
		// A null or empty list leaves the current items untouched rather than clearing them.
		if (items != null && !items.isEmpty()) {
			this.items.clear();
			for (Iterator i = items.iterator(); i.hasNext();) {
				LocalApkInfo item = (LocalApkInfo) i.next();
				// Paths are normalized before the existence and duplicate checks, so
				// /sdcard//a.apk and /sdcard/a.apk count as one file; setInstallState applies the
				// same normalization so its lookups match.
				item.localFilePath = item.localFilePath.replace("//", "/");
				if (new File(item.localFilePath).exists()) {
					// The first item for a path is kept, and later items with the same path are
					// dropped.
					if (!totalList.contains(item.localFilePath)) {
						this.items.add(item);
						totalList.add(item.localFilePath);
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public LocalApkInfo getItemAt(int pos) {
		if (pos < items.size()) {
			return (LocalApkInfo) items.get(pos);
		}
		return null;
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ApkMgrViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ApkMgrViewHolder) convertView.getTag();
		} else {
			holder = new ApkMgrViewHolder(this);
			convertView = inflater.inflate(R.layout.apkmgr_item, null);
			holder.iconView = (TXImageView) convertView.findViewById(R.id.app_icon_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name_txt);
			holder.versionView = (TextView) convertView.findViewById(R.id.app_version);
			holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
			holder.stateView = (TextView) convertView.findViewById(R.id.app_state);
			holder.divider = convertView.findViewById(R.id.divide_line_vertical);
			holder.checkView = (TextView) convertView.findViewById(R.id.check);
			holder.installButton = (Button) convertView.findViewById(R.id.install_button);
			convertView.setTag(holder);		
		}
	
		
		// 添加 slot
		convertView.setTag(R.id.tma_st_slot_tag, getSlotTag(position));
		// Binding runs on every call, for reused and new rows alike, because the position and the
		// item change.
		bindItem(holder, position);
		return convertView;
	}


	
	public String getSlotTag(int pos) {
		// Positions are shifted to one-based before formatting, so row 0 gets the slot from
		// parseSlotId(1) behind the 03_ prefix.
		String slot = "03_" + TextUtil.parseSlotId(pos + 1);
		return slot;
	}


	private void bindItem(ApkMgrViewHolder holder, int position) {
		if (holder == null || position >= items.size()) {
			return;
		}

		final LocalApkInfo info = (LocalApkInfo) items.get(position);
		if (info == null) {
			return;
		}
		
		holder.checkView.setSelected(info.isSelected);
		// A new listener is made on each bind so it captures this row's current holder, item and
		// position.
		holder.checkView.setOnClickListener(new ApkMgrItemClickListener(this, holder,info,position));		
		holder.iconView.setImageDrawable(info.icon);
		holder.nameView.setText(info.appName);
		holder.versionView.setText("版本：" + info.versionName);
		holder.sizeView.setText(MemoryUtils.formatSizeM(info.fileSize));
		
		// The divider is hidden by default and shown, together with the state view, only for files
		// whose app is not installed.
		holder.divider.setVisibility(View.GONE);
		String text = "";
		if(!info.isInstalled)
		{
			text = context.getString(R.string.apkmgr_uninstall);
			holder.divider.setVisibility(View.VISIBLE);
			holder.stateView.setVisibility(View.VISIBLE);
		}

		bindInstallButton(holder, position);
		holder.stateView.setText(text);
	}

	private void bindInstallButton(ApkMgrViewHolder holder, int position) {

		LocalApkInfo info = getItemAt(position);

		if (info != null) {
			LocalApkInfo localApkInfo = LocalResManager.getInstance().getInstalledApkInfo(info.packageName);

			// The button shows when the package is not installed or the file is newer; for example
			// an installed versionCode of 10 with a file at 12 shows it, while a file at 10 hides
			// it.
			if (localApkInfo == null || (localApkInfo != null && info.versionCode > localApkInfo.versionCode)) {
				// installState 2 labels the button as installing; any other state shows the plain
				// install label.
				if(info.installState == 2)
				{
					holder.installButton.setBackgroundResource(R.drawable.btn_yellow_selector);
					holder.installButton.setText(context.getString(R.string.installing));
					holder.installButton.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.installButton.setText(context.getString(R.string.install));
					holder.installButton.setVisibility(View.VISIBLE);
					holder.installButton.setBackgroundResource(R.drawable.btn_yellow_selector);
				}
			
			}else
			{
				holder.installButton.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.INVISIBLE);
			}
			
			holder.installButton.setOnClickListener(new ApkMgrInstallClickListener(this, position,info));
		}

	}
	
	public void setInstallState(String path,int state)
	{
		if(items == null)
			return;
		
		path  =  path.replace("//", "/");
		// Every item with the matching path is updated, and nothing here calls
		// notifyDataSetChanged, so the caller must refresh the list to show the new state.
		for(LocalApkInfo info: (List<LocalApkInfo>)items)
		{
			if(info.localFilePath.equals(path))
			{
				info.installState = state;
			}
		}
	}
}
