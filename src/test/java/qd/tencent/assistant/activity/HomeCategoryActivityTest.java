package qd.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.texts;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistant.component.NormalErrorPage;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The category home: a failed load shows the error page, whose retry shows the stand-in's categories;
 * a category row opens its category screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeCategoryActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void theErrorPageRetriesAndTheCategoriesShow() {
        LegacyStoreApi.fail("GetAppCategoryRequest", -1);
        HomeCategoryActivity activity = Robolectric.buildActivity(HomeCategoryActivity.class).setup().get();
        NormalErrorPage errorPage = activity.findViewById(R.id.error_page);
        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);

        LegacyStoreApi.fail("GetAppCategoryRequest", 0);
        errorPage.findViewById(R.id.setting_network).performClick();
        View categories = activity.findViewById(R.id.category_view);
        waitFor(() -> categories.getVisibility() == View.VISIBLE);
        assertTrue(texts(categories).toString(), texts(categories).contains("实用工具") && texts(categories).contains("休闲益智"));

        ViewGroup left = activity.findViewById(R.id.list1);
        left.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("ROOT_CATEGORY_DETAIL_ACTIVITY_CATEGORYID", 0));
        assertEquals(3002, detail.getIntExtra("preActivityTagName", 0));
    }
}
