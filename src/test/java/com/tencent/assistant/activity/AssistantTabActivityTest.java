package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;
import com.tencent.assistant.login.LoginManager;
import com.zenlalio.android.coolmart.ScreenTests;
import com.zenlalio.android.coolmart.SignIn;
import com.zenlalio.android.coolmart.zalrelor.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The legacy store's assistant tab: its rows for a logged-out user and the feedback row opening the FAQ page; a
 * signed-in user's account row, whose exit signs out.
 */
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

    @Test
    public void aSignedInUserSeesTheAccountRowAndExitSignsOut() {
        SignIn.signIn();
        AssistantTabActivity activity = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(ScreenTests.texts(list).toString(), ScreenTests.texts(list).contains(AccountManager2.getInstance().getUserName()));

        list.getChildAt(7).findViewById(R.id.exit).performClick();
        shadowOf(list).populateItems();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(ScreenTests.texts(list).contains(activity.getString(R.string.account_login)));
    }
}
