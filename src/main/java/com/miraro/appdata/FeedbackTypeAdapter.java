package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.feedback.FeedbackTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback types as a grid of toggles; each tap flips the type's selection and tells the listener.
 */
public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.Holder> {

    public interface OnTypeSelectListener {
        void onTypeSelected(int pos, boolean isSelect);
    }

    private final Context context;
    private final List<FeedbackTypeBean> data = new ArrayList<>();
    private OnTypeSelectListener listener;

    public FeedbackTypeAdapter(Context context) {
        this.context = context;
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's beans, so a selection made here is seen in the caller's list.
     */
    public void setData(List<FeedbackTypeBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FeedbackTypeBean bean = data.get(position);
        holder.name.setText(bean.getName());
        holder.name.setChecked(bean.isSelect());
        holder.name.setOnClickListener(v -> {
            bean.setSelect(!bean.isSelect());
            holder.name.setChecked(bean.isSelect());
            if (listener != null) {
                listener.onTypeSelected(holder.getAdapterPosition(), bean.isSelect());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.feedback_type_name);
        }
    }
}
