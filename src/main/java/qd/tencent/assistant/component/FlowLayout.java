/*
 * Lays children out left to right in rows, starting a new row when the next child plus its margins
 * would pass the available width. onMeasure measures every child, groups them into rows and
 * records each row's tallest height. onLayout then places children from those two lists, so it
 * relies on a measure pass having run first.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup
{
	/**
	 * Rows of children built by the last onMeasure; row i here pairs with height i in rowHeights.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Every path returns MarginLayoutParams, so the casts in onMeasure and onLayout hold for
	 * children added with any params.
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p)
	{
		return new MarginLayoutParams(p);
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(
			AttributeSet attrs)
	{
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams()
	{
		return new MarginLayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = 0;//自身屏幕的 宽
		int sw = MeasureSpec.getSize(widthMeasureSpec);//控件宽
		int sh = MeasureSpec.getSize(heightMeasureSpec);
		int mwm = MeasureSpec.getMode(widthMeasureSpec);//控件的测量模式
		int mhm = MeasureSpec.getMode(heightMeasureSpec);
		int curh = getPaddingBottom() + getPaddingTop();//自身控件的屏幕所占高等于上下的填充
		int curw = getPaddingLeft() + getPaddingRight();//自身控件的屏幕所占宽等于左右的填充
		rows.clear();
		rowHeights.clear();
		List<View> currentRow = new ArrayList<View>();
		
		int count = getChildCount();
		int maxh = 0;
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0,heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Example: with width 300 and 10 padding on each side, curw starts at 20. Children 100
			// wide bring it to 120 and 220. A third would make 320, so a new row opens and curw is
			// set back to 120.
			if (curw + cw > sw)
			{
				w = Math.max(w, Math.max(curw, getPaddingLeft() + cw + getPaddingRight()));
				curw = getPaddingLeft() + cw + getPaddingRight();
				curh += maxh;

				rowHeights.add(maxh);
				rows.add(currentRow);
				currentRow = new ArrayList<View>();
				currentRow.add(child);

				maxh = ch;
			} else
			{
				maxh = Math.max(maxh, ch);
				currentRow.add(child);
				curw += cw;
			}
			// The last child's row is never closed inside the loop, so its width and height are
			// added here.
			if (i == count - 1)
			{
				w = Math.max(w, curw);
				curh += maxh;
			}
		}
		// Closes the final row; with no children this leaves one empty row of height 0.
		rowHeights.add(maxh);
		rows.add(currentRow);
		// An EXACTLY spec keeps the given size; otherwise the widest row and the summed row
		// heights are used.
		setMeasuredDimension(mwm == MeasureSpec.EXACTLY ? sw : w,mhm == MeasureSpec.EXACTLY ? sh : curh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int ct = getPaddingTop();
		int cl = getPaddingLeft();
		for (int i = 0, rc = rows.size(); i < rc; i++)
		{
			List<View> row = rows.get(i);
			int h = rowHeights.get(i);
			for (int j = 0; j < row.size(); j++)
			{
				View child = row.get(j);
				if (child.getVisibility() != View.GONE)
				{
					MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
					int cls = cl + lp.leftMargin;
					int cts = ct + lp.topMargin;
					int cle = cls + child.getMeasuredWidth();
					int cte = cts + child.getMeasuredHeight();
					child.layout(cls, cts, cle, cte);
					// Advances by the child's width plus both margins, matching the widths summed
					// in onMeasure.
					cl += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
				}
			}
			// Each row restarts at the left padding and moves down by that row's recorded height.
			cl = getPaddingLeft();
			ct += h;
		}
	}
}
