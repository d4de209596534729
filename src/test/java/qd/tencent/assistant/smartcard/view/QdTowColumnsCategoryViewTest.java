package qd.tencent.assistant.smartcard.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppCategory;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home category card: the categories split over the outer columns, the others in the middle. */
@RunWith(RobolectricTestRunner.class)
public class QdTowColumnsCategoryViewTest {
    private static List<AppCategory> categories(String... names) {
        List<AppCategory> list = new ArrayList<>();
        for (String name : names) {
            AppCategory category = new AppCategory();
            category.categoryName = name;
            list.add(category);
        }
        return list;
    }

    @Test
    public void theLeftColumnTakesHalfOfAllRowsRoundedDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QdTowColumnsCategoryView card = new QdTowColumnsCategoryView(activity, null);
        card.setCategories(categories("游戏", "工具", "影音", "阅读", "生活"), categories("装机必备", "最新上架"));

        ViewGroup left = card.findViewById(R.id.list1);
        ViewGroup middle = card.findViewById(R.id.list2);
        ViewGroup right = card.findViewById(R.id.list3);
        assertEquals(4, left.getChildCount());
        assertEquals(2, middle.getChildCount());
        assertEquals(1, right.getChildCount());
        assertEquals("生活", ((TextView) right.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("最新上架", ((TextView) middle.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }
}
