package com.miraro.appdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlalio.android.coolmart.R;
import com.zenlalio.android.coolmart.beans.welfare.CouponsBean;
import com.zenlalio.android.coolmart.coupons.CouponsDetailActivity;
import com.zenlalio.android.coolmart.download.APKBean;
import com.zenlalio.android.coolmart.widget.ReceiveConponsButton;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Coupon cards: amount, name, term and the claim/use button; a tap opens the coupon's detail page.
 * Expired coupons (isExpire 1) show no button.
 */
public class CouponsAdapter extends RecyclerAdapter {
    private final Context context;
    private final List<CouponsBean> coupons;
    private final int type;
    private final int isExpire;
    private final String source;
    private final String pageName;

    public CouponsAdapter(Context context, List<CouponsBean> coupons, int type, int isExpire,
                          String source, String pageName) {
        this.context = context;
        this.coupons = coupons;
        this.type = type;
        this.isExpire = isExpire;
        this.source = source;
        this.pageName = pageName;
    }

    public void setData(List<CouponsBean> data) {
        coupons.clear();
        if (data != null) {
            coupons.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        final CouponsBean coupon = coupons.get(position);
        holder.amount.setText(new DecimalFormat("0.##").format(coupon.getDiscountsAmount())
                + (coupon.getDiscountsAmountUnit() == null ? "" : coupon.getDiscountsAmountUnit()));
        holder.name.setText(coupon.getName());
        holder.term.setText(coupon.getWorkTerm());
        if (isExpire == 1) {
            holder.button.setVisibility(View.GONE);
        } else {
            APKBean apkBean = new APKBean();
            apkBean.setPageSource(source);
            apkBean.setPageName(pageName);
            apkBean.setWidgetName("coupon");
            apkBean.setLocationIndex(String.valueOf(position + 1));
            apkBean.setCouponId(coupon.getCouponId());
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setCoupon(type, coupon, apkBean);
        }
        holder.itemView.setOnClickListener(v -> CouponsDetailActivity.start(context, coupon, type,
                source + "." + pageName + "." + (position + 1)));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView name;
        final TextView term;
        final ReceiveConponsButton button;

        Holder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.coupon_item_amount);
            name = itemView.findViewById(R.id.coupon_item_name);
            term = itemView.findViewById(R.id.coupon_item_term);
            button = itemView.findViewById(R.id.coupon_item_button);
        }
    }
}
