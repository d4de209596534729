package com.tencent.assistant.adapter;

import android.widget.TextView;

/** The views of one feedback row of HelperFeedbackAdapter. */
class FeedbackViewHolder {
    TextView timeText;
    TextView answerTimeText;
    TextView questionAuthorText;
    TextView questionText;
    TextView answerAuthorText;
    TextView answerText;
}
