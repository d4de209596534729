package com.miraro.appdata;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.welfare.WelfareCenterGifts;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a welfare entry: name, content, validity and a button. An unclaimed gift's button
 * asks the listener to claim it (or, for a pre-order gift, to subscribe first); a claimed gift's
 * button shows its code and copies it.
 */
public class WelfareGiftAdapter extends RecyclerView.Adapter<WelfareGiftAdapter.Holder> {

    public interface OnGiftClickListener {
        void onGiftClick(WelfareCenterGifts gift);
    }

    private final Context context;
    private final int welfareType;
    private final List<WelfareCenterGifts> gifts = new ArrayList<>();
    private OnGiftClickListener listener;

    public WelfareGiftAdapter(Context context, String pageSource, String widgetName, int welfareType, int isTen) {
        this.context = context;
        this.welfareType = welfareType;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public void setGifts(List<WelfareCenterGifts> list) {
        gifts.clear();
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_welfare_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WelfareCenterGifts gift = gifts.get(position);
        holder.name.setText(gift.getGiftName());
        holder.content.setText(gift.getGiftContent());
        holder.validTime.setText(gift.getValidTimeDesc());
        if (gift.getIsReceived() == 1 && !TextUtils.isEmpty(gift.getCouponCode())) {
            holder.button.setText(gift.getCouponCode());
            holder.button.setOnClickListener(v -> copy(gift.getCouponCode()));
        } else {
            holder.button.setText(welfareType == 1 && gift.getGiftType() != 0
                    ? R.string.welfare_gift_subscribe_receive : R.string.receive);
            holder.button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGiftClick(gift);
                }
            });
        }
    }

    private void copy(String code) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        Toast.makeText(context, R.string.success_copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView validTime;
        final Button button;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.welfare_gift_name);
            content = itemView.findViewById(R.id.welfare_gift_content);
            validTime = itemView.findViewById(R.id.welfare_gift_valid_time);
            button = itemView.findViewById(R.id.welfare_gift_button);
        }
    }
}
