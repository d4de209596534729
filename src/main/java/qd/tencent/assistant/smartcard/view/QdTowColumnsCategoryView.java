/*
 * Lays out category entries in three vertical lists: the main categories are split between a left
 * list and a right list, and the other categories go to the middle list. Each list is filled once
 * with HomeCategoryListItem rows, each carrying a slot tag, its tag groups and its category id,
 * with a background chosen by row position.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.component.HomeCategoryListItem;

// 分类列表的卡片VIEW
public class QdTowColumnsCategoryView extends RelativeLayout {
	private LinearLayout list1;
	private LinearLayout list2;
	private LinearLayout list3;

	public QdTowColumnsCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(
				R.layout.channel_two_columns_category_view, this);

		if (root != null) {
			list1 = (LinearLayout) root.findViewById(R.id.list1);
			list2 = (LinearLayout) root.findViewById(R.id.list2);
			list3 = (LinearLayout) root.findViewById(R.id.list3);
		}
	}

	public void setCategories(List list, List others) {
		Context context = this.getContext();

		List left = new ArrayList();
		List right = new ArrayList();
		// The split counts both lists: with 5 main and 2 other categories, integer division gives
		// (5 + 2 + 1) / 2 = 4, so main items 0 to 3 go left and item 4 goes right.
		int ll = Math.round((list.size() + others.size() + 1) / 2);
		for (int i = 0; i < list.size(); i++) {
			if (i < ll) {
				left.add(list.get(i));
			} else {
				right.add(list.get(i));
			}
		}
		// Each list has its own slot prefix, so a row's tag names its column; the first left row
		// is 06_01_ followed by parseSlotId(1).
		addCategoryItems(context, left, list1, "06_01_");
		addCategoryItems(context, others, list2, "06_03_");
		addCategoryItems(context, right, list3, "06_02_");
	}

	private void addCategoryItems(Context context, List categorys,
			ViewGroup tagList, String slotId) {
		if (tagList == null)
			return;
		// A list that already has children is left as it is, so later calls with new categories
		// change nothing.
		if (tagList.getChildCount() == 0) {
			for (int i = 0; i < categorys.size(); i++) {
				AppCategory category = (AppCategory) categorys.get(i);
				HomeCategoryListItem item = new HomeCategoryListItem(context);
				item.bindCategory(category);
				item.setExtraTag(slotId + TextUtil.parseSlotId(i+1));
				item.setChildren(category.getTagGroupList());
				item.setCategoryId(category.getCategoryId());
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagList.getLayoutParams();
				params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				// The first row gets the top background, and the last gets the bottom background
				// with no divider. The row before the last has its divider hidden, and the rest
				// use the plain selector; with a single row only the top background applies.
				if (i == 0) {
					item.setBackgroundResource(R.drawable.category_home_list_item_top_bg);
				} else if (i == categorys.size() - 1) {
					item.setBackgroundResource(R.drawable.category_home_list_item_bottom_bg);
					item.setDividerVisibility(View.GONE);
				} else if (i == categorys.size() - 2) {
					item.setBackgroundResource(R.drawable.category_list_bg_selector);
					item.setDividerVisibility(View.GONE);
				} else {
					item.setBackgroundResource(R.drawable.category_list_bg_selector);
				}
				tagList.addView(item, params);
			}
		}
	}
	
}
