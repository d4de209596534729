/*
 * Binds rows of a message cursor into list items that show the message text, a formatted time and
 * a claim button, with a checkbox for multiple selection. The selection lives in selectedIds,
 * keyed by each row's time value, and every change reports the new size to the owning
 * InformActivity. The list length comes from setCount, not from the cursor.
 */
package com.zenlalio.android.coolmart.user;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ui.ImageViewCheckBox;
import com.zenlalio.android.coolmart.utils.ResourceUtils;

import java.util.HashSet;
import java.util.Set;

public class InformAdapter extends CursorAdapter {

	public Set<String> selectedIds = new HashSet<String>();
	private InformActivity activity;
	
	//消息条数总数
	private int count;

	InformAdapter(InformActivity activity, Cursor cursor, int flags) {
		super(activity, cursor, flags);
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = ResourceUtils.inflate(mContext, R.layout.inform_listitem);
		final ViewHolder holder = new ViewHolder();
		holder.checkBox = (ImageViewCheckBox) view.findViewById(R.id.check_box);
		holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
		holder.msgView = (TextView) view.findViewById(R.id.tv_msg);
		holder.infoView = (TextView) view.findViewById(R.id.tv_info);
		holder.getView = (TextView) view.findViewById(R.id.tv_get);
		// The button's default text, background and colors are captured once per new view, so a
		// recycled row that was shown as received can be restored later.
		holder.defaultGetText = holder.getView.getText();
		holder.defaultGetBackground = holder.getView.getBackground();
		holder.defaultGetTextColors = holder.getView.getTextColors();
		holder.timeView = (TextView) view.findViewById(R.id.time);
		holder.checkBox.setVisibility(View.VISIBLE);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String msg = cursor.getString(cursor
				.getColumnIndexOrThrow("message"));
		String status = cursor.getString(cursor
				.getColumnIndexOrThrow("status"));
		final String time = cursor.getString(cursor
				.getColumnIndexOrThrow("time"));
		try {
			// Status 0 shows the already-received look, and any other number restores the captured
			// defaults. A non-numeric status leaves whatever look the previous binding set.
			if (Integer.parseInt(status) == 0) {
				holder.getView.setText(ResourceUtils
						.getString(R.string.already_receive));
				holder.getView.getBackground().setLevel(0);
				holder.getView
						.setBackgroundResource(R.drawable.download_small_install_n);
				holder.getView
						.setTextColor(mContext
								.getResources()
								.getColor(
										R.color.downloadbtn_small_install_textcolor));
			} else {
				holder.getView.setText(holder.defaultGetText);
				holder.getView.setBackgroundDrawable(holder.defaultGetBackground);
				holder.getView.setTextColor(holder.defaultGetTextColors);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		int position=cursor.getPosition();
		holder.infoView.setText(msg);
		holder.timeView.setText(InformActivity.formatTime(time));
		// The listener is replaced on every bind, so a recycled checkbox updates the selection for
		// the row it now shows, not the row it showed before.
		holder.checkBox
				.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {

					@Override
					public void onCheckStateChanged(boolean isChecked) {
						if (isChecked) {
							// Rows with the same time value share one entry, so they are selected
							// together and counted once.
							selectedIds.add(time);
							activity.onSelectedCountChanged(selectedIds.size());
						} else {
							selectedIds.remove(time);
							activity.onSelectedCountChanged(selectedIds.size());
						}
					}
				});

		// The checked state is rebuilt from selectedIds because row views are recycled while the
		// list scrolls.
		if (selectedIds.contains(time)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
	}

	public Set<String> getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Returns the value passed to setCount, or 0 until it is called, whatever number of rows the
	 * cursor holds.
	 */
	@Override
	public int getCount() {
		return count;
	}
	
	public void setCount(int count){
		this.count=count;
	}

	class ViewHolder {
		ImageViewCheckBox checkBox;
		ImageView icon;
		TextView msgView;
		TextView infoView;
		TextView timeView;
		TextView getView;
		CharSequence defaultGetText;
		Drawable defaultGetBackground;
		ColorStateList defaultGetTextColors;
	}

}
