package com.tencent.assistant.component;

import static com.zenlalio.android.coolmart.ScreenTests.texts;
import static com.zenlalio.android.coolmart.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.tencent.assistant.protocol.jce.CommentDetail;
import com.zenlalio.android.coolmart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServerRule;

/** An app's comments from the stand-in; a posted comment is listed first and told; one without a score is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentDetailViewTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void commentsThenAPostedOneFirstAndARefusedOne() {
        CommentDetailView view = new CommentDetailView(Robolectric.buildActivity(Activity.class).setup().get());
        List<CommentDetail> succeeded = new ArrayList<>();
        view.setCommentSucceedListener(succeeded::add);
        view.setApp(1003, 4.5, 2);
        LinearLayout list = view.findViewById(R.id.comment_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("5分 棋力很强，适合练习", "4分 界面简洁，偶尔卡顿"), texts(list));

        CommentDetail mine = new CommentDetail();
        mine.score = 4;
        mine.content = "新版很流畅";
        view.postComment(0, 0, mine);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("4分 新版很流畅", texts(list).get(0));
        assertEquals(1, succeeded.size());

        CommentDetail unscored = new CommentDetail();
        unscored.content = "没打分";
        view.postComment(0, 0, unscored);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("评论未能提交，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, succeeded.size());
    }
}
