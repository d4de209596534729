package com.tencent.assistant.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A feedback row shows question, answer, who answered and both times (sent in seconds). */
@RunWith(RobolectricTestRunner.class)
public class HelperFeedbackAdapterTest {

    @Test
    public void rowShowsQuestionAnswerAndTimes() {
        Context context = RuntimeEnvironment.getApplication();
        Feedback feedback = new Feedback();
        feedback.b = "下载很慢";
        feedback.c = "已经修复";
        feedback.d = 1700000000L;
        feedback.e = 1700086400L;
        feedback.g = "客服";
        ArrayList<Feedback> list = new ArrayList<>();
        list.add(feedback);
        HelperFeedbackAdapter adapter = new HelperFeedbackAdapter(context, list);
        adapter.setFeedbacks(null);
        assertEquals(1, adapter.getCount());

        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("下载很慢", ((TextView) row.findViewById(R.id.feedback_question)).getText().toString());
        assertEquals("已经修复", ((TextView) row.findViewById(R.id.feedback_answer)).getText().toString());
        assertEquals("客服回复：", ((TextView) row.findViewById(R.id.feedback_answer_author)).getText().toString());
        assertEquals(TimeUtil.getDateFromMillisecond(1700000000000L), ((TextView) row.findViewById(R.id.feedback_time)).getText().toString());
        assertEquals(TimeUtil.getDateFromMillisecond(1700086400000L), ((TextView) row.findViewById(R.id.feedback_answer_time)).getText().toString());
    }
}
