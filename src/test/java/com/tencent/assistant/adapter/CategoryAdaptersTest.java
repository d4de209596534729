package com.tencent.assistant.adapter;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import qd.tencent.assistant.adapter.CategoryListGridViewAdapter;

/**
 * Category lists: two categories a row, a cell opens the category's screen; a sub-category button, recycled or not,
 * opens it on its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdaptersTest {

    @Test
    public void aCategoryCellAndATagOpenTheCategoryScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity"));
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "qd.tencent.assistant.activity.CategoryDetailActivity"));
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new AppCategoryListAdapter(activity, list, AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE,
                Arrays.asList(category(101, "工具"), category(102, "影音"), category(103, "社交")), 0));
        waitFor(() -> list.getChildCount() == 2);
        View second = list.getChildAt(1);
        assertEquals("社交", ((TextView) second.findViewById(R.id.category_name_txt_l)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.item_r).getVisibility());
        list.getChildAt(0).findViewById(2).performClick(); // a cell's id is its category's number
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity", screen.getComponent().getClassName());
        assertEquals(102L, screen.getLongExtra("com.tencent.assistant.CATATORY_ID", 0));

        TagGroup tag = new TagGroup();
        tag.name = "天气";
        GridView grid = new GridView(activity);
        activity.setContentView(grid);
        grid.setAdapter(new CategoryListGridViewAdapter(activity, new ArrayList(Arrays.asList(tag, tag)), 101L, 0));
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.category_item_button).performClick();
        Intent tagScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("qd.tencent.assistant.activity.CategoryDetailActivity", tagScreen.getComponent().getClassName());
        assertEquals(101L, tagScreen.getLongExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0));
        assertEquals(2, tagScreen.getIntExtra("OUTER_SELECT_POSITION", 0));
    }

    @Test
    public void aRecycledTagButtonTakesItsNewPositionsNameAndClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "qd.tencent.assistant.activity.CategoryDetailActivity"));
        GridView grid = new GridView(activity);
        CategoryListGridViewAdapter adapter = new CategoryListGridViewAdapter(activity,
                new ArrayList(Arrays.asList(tag("天气"), tag("新闻"))), 101L, 0);
        View cell = adapter.getView(0, null, grid);
        View recycled = adapter.getView(1, cell, grid);
        Button button = recycled.findViewById(R.id.category_item_button);
        assertEquals("新闻", button.getText().toString());
        button.performClick();
        Intent tagScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("新闻", tagScreen.getStringExtra("CATEGORY_DETAIL_ACTIVITY_TITLE"));
        assertEquals(2, tagScreen.getIntExtra("OUTER_SELECT_POSITION", 0));
    }

    private static TagGroup tag(String name) {
        TagGroup tag = new TagGroup();
        tag.name = name;
        return tag;
    }

    private static AppCategory category(long id, String name) {
        AppCategory category = new AppCategory();
        category.categoryId = id;
        category.categoryName = name;
        return category;
    }
}
