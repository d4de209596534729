/*
 * Supplies image rows for a horizontal picture strip that shows every entry of the videos list
 * first, then the snapshot pictures. getView recycles rows through a HorizonPicViewHolder tag,
 * maps the position to an image URL through getImageUrl, and asks the AbstractImageLoadAdapter
 * base class for a cached bitmap.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;
import com.zenlalio.android.coolmart.R;

import java.util.List;

public class HorizonPicViewerAdapter extends AbstractImageLoadAdapter {
	private List videos;
	private List snapshotsPics;
	
	/**
	 * Chooses whether snapshot field b or c supplies the URL.
	 */
	private boolean useAltImageUrl;
	
	private LayoutInflater inflater;
	
	public HorizonPicViewerAdapter(Context context, List videos, List snapshotsPics, boolean useAltImageUrl) {
		this.inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.snapshotsPics = snapshotsPics;
		this.useAltImageUrl = useAltImageUrl;
	}
	
	@Override
	public int getCount() {
		// Both lists must be non-null here.
		return videos.size() + snapshotsPics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizonPicViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.horizon_pic_viewer_item, null);
		} else {
			holder = (HorizonPicViewHolder) convertView.getTag();
		}
		// Also covers a recycled view whose tag holds no holder.
		if (holder == null) {
			holder = new HorizonPicViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_snap);
			convertView.setTag(holder);
		}

		String url = getImageUrl(position);
		Bitmap bm = loadCachedBitmap(url, Integer.valueOf(2));
		if (bm != null) {
			holder.imageView.setImageBitmap(bm);
		} else {
			holder.imageView.setTag(url);
		}
		
		return convertView;
	}

	
	private String getImageUrl(int position) {
		String url = null;
		if (position < videos.size()) {
			url = ((Video)videos.get(position)).a;
		}else{
			// The snapshot index is the offset past the videos: with 2 videos, position 3 reads
			// snapshot 1.
			int realPosition = position - videos.size();
			if (useAltImageUrl) {
				url = ((SnapshotsPic)snapshotsPics.get(realPosition)).b;
			}else{
				url = ((SnapshotsPic)snapshotsPics.get(realPosition)).c;
			}
		}
		return url;
	}

}
