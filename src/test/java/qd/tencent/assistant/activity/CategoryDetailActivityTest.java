package qd.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

import stubs.server.StubServerRule;

/** A category's screen opened on a sub-category tag shows the tag's apps; tapping "全部" shows the whole category's. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CategoryDetailActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theChosenTagsAppsShowAndATagReloadsTheList() {
        TagGroup media = new TagGroup();
        media.setId(102);
        media.setName("影音");
        ArrayList<TagGroup> tags = new ArrayList<>();
        tags.add(media);
        Intent intent = new Intent().putExtra("CATEGORY_DETAIL_ACTIVITY_TITLE", "影音")
                .putExtra("CATEGORY_DETAIL_ACTIVITY_SUBCATEGORY", tags)
                .putExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 101L)
                .putExtra("OUTER_SELECT_POSITION", 1); // as a tag button of the category list opens it
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        ListView list = ((AppListView) activity.findViewById(R.id.applist)).getListView();
        waitFor(() -> list.getChildCount() == 3 && "悦听音乐".equals(name(list))); // two apps and the list's end

        GridView grid = activity.findViewById(R.id.category_indicator_layout);
        waitFor(() -> grid.getChildCount() == 2 && grid.getChildAt(0).isEnabled());
        grid.getChildAt(0).performClick();
        waitFor(() -> "手机清理".equals(name(list)));
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void withoutACategoryTheErrorPageShowsAndTheScreenLivesOn() {
        ActivityController<CategoryDetailActivity> screen = Robolectric.buildActivity(CategoryDetailActivity.class).setup();
        NormalErrorPage errorPage = screen.get().findViewById(R.id.error_page);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(2, errorPage.getErrorType());
        errorPage.findViewById(R.id.setting_network).performClick();
        screen.pause().resume().pause().stop().destroy();
    }

    private static String name(ListView list) {
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.app_name_txt)).getText().toString();
    }
}
