/*
 * Feeds a list view with Feedback records, one row each, showing two formatted times, a fixed
 * question-author label, the question, a formatted answer-author line and the answer. The list
 * comes from the constructor, setFeedbacks or addFeedbacks, and both mutators call
 * notifyDataSetChanged so the view re-queries getCount and getView. getView inflates or recycles a
 * row, caches its text views in a FeedbackViewHolder tag, and passes holder and item to
 * bindFeedback.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.utils.TimeUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

public class HelperFeedbackAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * This may be the very list object given to the constructor, so clearing or appending here
     * also changes the caller's list.
     */
    private ArrayList feedbacks = null;
    private View.OnClickListener itemClickListener = null;

    /**
     * Leaves context and inflater null; getView takes both from the parent view on first use.
     */
    public HelperFeedbackAdapter() {
    }

    public HelperFeedbackAdapter(Context context, ArrayList feedbacks) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.feedbacks = feedbacks;
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    /**
     * Ignores null. When handed the list already held, it only refreshes; otherwise it empties the
     * held list and copies the entries in, so later changes to the argument stay hidden until the
     * next call.
     */
    public void setFeedbacks(ArrayList feedbacks) {
        if (feedbacks == null)
            return;
        if (this.feedbacks == feedbacks) {
            notifyDataSetChanged();
            return;
        }
        if (this.feedbacks != null)
            this.feedbacks.clear();
        else
            this.feedbacks = new ArrayList();
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }

    /**
     * Has no null check on the argument; ArrayList.addAll throws NullPointerException for null, so
     * callers must pass a list.
     */
    public void addFeedbacks(ArrayList feedbacks) {
        if (this.feedbacks == null)
            this.feedbacks = new ArrayList();
        this.feedbacks.addAll(feedbacks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; a position outside the list throws from
        // ArrayList.get.
        return feedbacks != null ? feedbacks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder = null;
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_list_item, null);

            holder = new FeedbackViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.feedback_time);
            holder.answerTimeText = (TextView) convertView.findViewById(R.id.feedback_answer_time);
            holder.questionAuthorText = (TextView) convertView.findViewById(R.id.feedback_question_author);
            holder.questionText = (TextView) convertView.findViewById(R.id.feedback_question);
            holder.answerAuthorText = (TextView) convertView.findViewById(R.id.feedback_answer_author);
            holder.answerText = (TextView) convertView.findViewById(R.id.feedback_answer);

            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }

        // Set on every bind, not only on inflation, so a recycled row takes the listener current
        // at this moment, including null.
        convertView.setOnClickListener(itemClickListener);

        // Fill the holder with data
        Feedback feedback = (Feedback) getItem(position);
        bindFeedback(holder, feedback);

        return convertView;
    }

    private void bindFeedback(FeedbackViewHolder holder, Feedback feedback) {
        if ((holder == null) || (feedback == null))
            return;

        // Field d is scaled by 1000 before formatting, so 45 becomes 45000; the long literal 1000L
        // makes the product a long.
        holder.timeText.setText(TimeUtil.getDateFromMillisecond(Long.valueOf(feedback.d * 1000L)));
        holder.answerTimeText.setText(TimeUtil.getDateFromMillisecond(Long.valueOf(feedback.e * 1000L)));
        holder.questionAuthorText.setText(context.getResources().getText(R.string.feedback_list_question_author));
        holder.questionText.setText(feedback.b);

        // The resource string serves as a format pattern, with g as its only argument.
        CharSequence answerAuthor = String.format(context.getResources().getString(
                R.string.feedback_list_answer_author), feedback.g);
        holder.answerAuthorText.setText(answerAuthor);

        holder.answerText.setText(feedback.c);
    }

}
