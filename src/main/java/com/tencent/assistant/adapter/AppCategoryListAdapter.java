/*
 * Lays out app categories two per row, with an optional hot-category header row at the top.
 * getCount rounds the category count up to pairs and adds one row for the header; getView shifts
 * the position past the header and maps row n to categories 2n and 2n+1. Each item view carries
 * its category under the category_data tag and its one-based index as its id, and all item clicks
 * go to one shared CategoryClickListener.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryListAdapter extends BaseAdapter{

	/**
	 * Row kinds returned by getItemViewType; the header kind is used only at position 0.
	 */
	private final int typeItem = 1;
	private final int typeHot = 2;
	/**
	 * A single header view, created on first use and returned for every header row.
	 */
	private HotCategoryView hotView ;
	private List<AppCategory> hotCategories = new ArrayList<AppCategory>();
	
	private LayoutInflater inflater;
	AppCategoryListAdapter.CategoryType categoryType;
	List<AppCategory> categories = new ArrayList<AppCategory>();
	Context context;
	
    /**
     * One listener for all items; it tells them apart by the tag and id set in getView.
     */
    private View.OnClickListener clickListener = new CategoryClickListener(this);


	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	public AppCategoryListAdapter(Context context, View parentView, AppCategoryListAdapter.CategoryType aType, List<AppCategory> data, long id) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		categoryType = aType;
		if (data != null) {
			categories.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	private int getCategoryCode(AppCategoryListAdapter.CategoryType type){
	    if (AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == type) {
           return 200603;
        } else {
           return 200503;
        }
	}
	
	@Override
	public int getCount() {
		// Rows are pairs rounded up: 5 categories give 2 + 1 = 3 rows, and 4 rows with the header.
		int count = (categories.size() / 2) + ( categories.size() % 2 );
		return hasHotHeader() ? count + 1 : count;
	}

	public AppCategory getCategory(int position) {
	    return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
	    CategoryItemHolder holder = null;
	    View v = null;;
		if(getItemViewType(position) == typeItem) {
			// A recycled view is reused only if it already holds a holder; otherwise the game or
			// software layout is inflated by category type.
			if(convertView==null || convertView.getTag(R.id.category_view_horder)==null){
                if (AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME == categoryType) {
                    v = inflater.inflate(R.layout.category_game_item, null);
                } else {
                    v = inflater.inflate(R.layout.category_software_item, null);
                }
		 
			}else{
				v = convertView;
				holder = (CategoryItemHolder)v.getTag(R.id.category_view_horder);
			}
			
			// Views are looked up once per inflated row and cached on the view.
			if(holder==null) {
				holder = new CategoryItemHolder();
				
				holder.leftItem = (ViewGroup)v.findViewById(R.id.item_l);
				holder.leftIcon = (ImageView)v.findViewById(R.id.category_icon_img_l);
				holder.leftName = (TextView)v.findViewById(R.id.category_name_txt_l);
				holder.leftDesc = (TextView)v.findViewById(R.id.category_dsp_txt_l);
				
				holder.rightItem = (ViewGroup)v.findViewById(R.id.item_r);
				holder.rightIcon = (ImageView)v.findViewById(R.id.category_icon_img_r);
				holder.rightName = (TextView)v.findViewById(R.id.category_name_txt_r);
				holder.rightDesc = (TextView)v.findViewById(R.id.category_dsp_txt_r);
				
				v.setTag(R.id.category_view_horder,holder);
			}
			if (hasHotHeader()) {
				// With a header, list position 2 becomes row 1, showing categories 2 and 3.
				position-=1;
			}
			
			int left = position*2;
			int right = (position*2) +1;
			
			AppCategory category = categories.get(left);
			holder.leftItem.setTag(R.id.category_data, category);
			// Ids are one-based: the first category gets id 1.
			holder.leftItem.setId(left+1);
			holder.leftItem.setOnClickListener(clickListener);
			holder.leftName.setText(category.categoryName);
			holder.leftDesc.setText(category.description);

			// With an odd count the last row's right item is made INVISIBLE, so it keeps its space
			// and the left item keeps its width.
			if (categories.size() > right) {
				holder.rightItem.setVisibility(View.VISIBLE);
				category = categories.get(right);
				holder.rightName.setText(category.categoryName);
				holder.rightDesc.setText(category.description);
				
				holder.rightItem.setTag(R.id.category_data, category);
				holder.rightItem.setId(right+1);
				holder.rightItem.setOnClickListener(clickListener);
			} else {
				holder.rightItem.setVisibility(View.INVISIBLE);
			}
			
		} else if (getItemViewType(position) == typeHot) {
			// The hot categories are passed only when the header view is created; later calls
			// return the same view unchanged.
			if (hotView == null) {
				hotView = new HotCategoryView(context);
				v = hotView;
				hotView.setData(hotCategories);
			} else {
				v = hotView;
			}
		}
		return v;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0 && hasHotHeader()) {
			return typeHot;
		} else {
			return typeItem;
		}
	}

	private boolean hasHotHeader() {
		// The header exists only for software lists with at least one hot category.
		return AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE == categoryType
				&& hotCategories != null
				&& !hotCategories.isEmpty();
	}

    /**
     * The kind of category list an AppCategoryListAdapter shows: games or software.
     */
    public enum CategoryType {
        CATEGORYTYPEGAME,
        CATEGORYTYPESOFTWARE
    }
}
