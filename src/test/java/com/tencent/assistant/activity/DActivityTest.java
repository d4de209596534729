package com.tencent.assistant.activity;

import static com.zenlalio.android.coolmart.ScreenTests.texts;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import qd.tencent.assistant.ChannelUtil;
import qd.tencent.assistant.activity.login.LiteLoginActivity;
import qd.tencent.assistant.adapter.DebugItem;
import qd.tencent.assistant.adapter.SettingItem;
import stubs.server.LegacyStoreApi;
import stubs.server.StubServerRule;

/** The debug screen opens from the settings' debug row, lists its actions, and an action shows the store's answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DActivityTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DebugItem) list.getItemAtPosition(i)).title.equals(title)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String[] result() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DebugResultActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringArrayExtra("output_key");
    }

    @Test
    public void theDebugRowOpensTheScreenWhoseDetailActionShowsTheAnswer() {
        ChannelUtil.getPreferences().edit().putBoolean("debug_mode", true).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ListView settingList = settings.findViewById(R.id.list_view);
        for (int i = 0; i < settingList.getCount(); i++) {
            if (((SettingItem) settingList.getItemAtPosition(i)).id == 7) {
                settingList.performItemClick(null, i, i);
            }
        }
        assertEquals(DActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        DActivity activity = Robolectric.buildActivity(DActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.debug_view);
        assertEquals(30, list.getCount());
        assertTrue(texts(list).containsAll(Arrays.asList("进入webView", "添加智能下载任务")));
        View row = row(list, "拉取应用详情");
        ViewGroup inputs = row.findViewById(R.id.input_paramter).findViewById(R.id.input_view);
        ((EditText) ((ViewGroup) inputs.getChildAt(0)).getChildAt(1)).setText("com.standin.game.chess");
        row.findViewById(R.id.b_excute).performClick();
        String detail = result()[0];
        assertTrue(detail, detail.startsWith("detail:appName:中国象棋, appId:1003") && detail.contains("pkg:com.standin.game.chess"));
    }

    @Test
    public void theCategoryActionShowsTheStandInsCategories() {
        DActivity activity = Robolectric.buildActivity(DActivity.class).setup().get();
        row(activity.findViewById(R.id.debug_view), "获取分类列表").findViewById(R.id.b_excute).performClick();
        String categories = Arrays.toString(result());
        assertTrue(categories, categories.contains("实用工具") && categories.contains("棋牌桌游"));
    }

    @Test
    public void theLoginRowOpensTheLoginForm() {
        DActivity activity = Robolectric.buildActivity(DActivity.class).setup().get();
        row(activity.findViewById(R.id.debug_view), "启动登陆").findViewById(R.id.b_excute).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteLoginActivity.class.getName(), login.getComponent().getClassName());
        LiteLoginActivity form = Robolectric.buildActivity(LiteLoginActivity.class, login).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.account_editxt).getVisibility());
    }

    @Test
    public void gameSubjectsShowAndAFailedRequestShowsTheLastOnes() {
        DActivity activity = Robolectric.buildActivity(DActivity.class).setup().get();
        View button = row(activity.findViewById(R.id.debug_view), "获取游戏专题").findViewById(R.id.b_excute);
        button.performClick();
        String[] subjects = result();
        assertEquals(3, subjects.length);
        assertTrue(Arrays.toString(subjects), Arrays.toString(subjects).contains("休闲益智"));

        LegacyStoreApi.fail("GetGameSubjectRequest", -1);
        button.performClick();
        assertEquals(Arrays.asList(subjects), Arrays.asList(result()));
        LegacyStoreApi.fail("GetGameSubjectRequest", 0);
    }
}
