package com.zenlalio.android.coolmart.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.MainProcessApplication;
import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServerRule;

/** Related recommendations of a package: the stand-in's list, paged; none shows the empty state; no package closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainProcessApplication.class)
public class RelatedRecActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static RelatedRecActivity open(String packageName) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RelatedRecActivity.start(caller, packageName, "external");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(RelatedRecActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheRelatedAppsPageByPage() {
        RelatedRecActivity activity = open("com.standin.game.linkup");
        RecyclerView list = activity.findViewById(R.id.common_recyclerview);
        // six apps over two pages, plus the footer
        ScreenTests.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 + 1);
        assertTrue(ScreenTests.texts(list).contains("水果消消乐"));
        assertTrue(activity.findViewById(R.id.related_rec_loading_view).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aPackageWithoutRelatedAppsShowsTheEmptyState() {
        RelatedRecActivity activity = open("com.standin.finance.bill");
        View loading = activity.findViewById(R.id.related_rec_loading_view);
        ScreenTests.waitFor(() -> ScreenTests.texts(loading).contains(activity.getString(R.string.empty_content)));
    }

    @Test
    public void withoutAPackageItCloses() {
        assertTrue(open("").isFinishing());
    }
}
