package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The legacy store's assistant tab: its rows for a logged-out user, and the feedback row opening the FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTabActivityTest {

    @Test
    public void theLoggedOutTabListsItsRowsAndFeedbackOpensTheFaq() {
        AssistantTabActivity activity = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        assertEquals(8, list.getAdapter().getCount());
        List<String> texts = ScreenTests.texts(list);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.apkmgr_title)));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.account_login)));

        shadowOf(list).performItemClick(6);
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(AssistantTabActivity.faqLiteUrl, faq.getDataString());
    }
}
