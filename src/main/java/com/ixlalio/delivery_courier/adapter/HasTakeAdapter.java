/*
 * Fills a RecyclerView with cards for picked-up parcels, one per WaitTakeEntity.ExpresslistBean.
 * addAll replaces the list and redraws everything, and onCreateViewHolder inflates a card with its
 * holder. onBindViewHolder writes the entry's name and image, its tracking number, recipient,
 * address and collection point, the merchant phone with the number tinted, and a pickup time. The
 * pickup time is labelled today or yesterday relative to the current clock, or else shown as a
 * full date. Binding reads only mDatas and mContext.
 */
package com.ixlalio.delivery_courier.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.entity.WaitTakeEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HasTakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and changes only through addAll; the index in it is the adapter position.
     */
    private List<WaitTakeEntity.ExpresslistBean> mDatas = new ArrayList<>();

    /**
     * Needed while binding, for Glide requests and for resolving the highlight color.
     */
    private Context mContext;

    public HasTakeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows with a copy of the given list, so the caller's list is never cleared here.
     */
    public void addAll(List<WaitTakeEntity.ExpresslistBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_hastake_item, parent, false);
        return new HasTakeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes only HasTakeHolder, so this check always passes; it guards the
        // casts below.
        if (holder instanceof HasTakeHolder) {
            WaitTakeEntity.ExpresslistBean data = mDatas.get(position);
            ((HasTakeHolder) holder).fragmentHastakeItemName.setText(data.getEname());

            // Merchant-phone label; only the number after it is colored. For example, the label is
            // 6 characters, so with an 11-digit number the span covers characters 6 to 17.
            String phoneTv = "商家电话 ：";
            String phone = data.getMtel();
            SpannableStringBuilder style = new SpannableStringBuilder(phoneTv + phone);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.status_color));
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either end of
            // the number.
            style.setSpan(colorSpan, phoneTv.length(), (phoneTv + phone).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((HasTakeHolder) holder).fragmentHastakeItemOfficePhone.setText(style);
            // Rounded, center-cropped icon; Glide replaces the request a recycled card still had
            // pending for this ImageView.
            Glide.with(mContext).load(data.getEimg()).bitmapTransform(new RoundedCornersTransformation(mContext,10,10)).centerCrop().into(((HasTakeHolder) holder).fragmentHastakeItemIcon);

            ((HasTakeHolder) holder).fragmentHastakeItemOfficeContact.setText("收件人 : " + data.getEatel());
            ((HasTakeHolder) holder).fragmentHastakeItemOrder.setText("快递单号 : " + data.getEnumo());
            ((HasTakeHolder) holder).fragmentHastakeItemAddress.setText("地址 : " + data.getMaddress());
            ((HasTakeHolder) holder).fragmentHastakeItemTakePoint.setText("代收点 : " + data.getMname());

            // A label needs the year, month and day all to match, so a time on the same day number
            // in another month falls through to the full date.
            WaitTakeEntity.ExpresslistBean.EstrtimeBean htime = data.getEstrtime();
            // The clock is read on each bind, so a card bound again after midnight moves from the
            // today label to the yesterday label.
            Date today = new Date();
            // The day before today; day 0 rolls back into the previous month and year.
            Date yesterday = new Date(today.getYear(), today.getMonth(), today.getDate() - 1);
            // Fields follow java.util.Date: the year is offset from 1900 and the month is 0-based,
            // hence +1900 and +1 in the full format. Parts are not zero-padded, e.g. 9:5:3.
            if ((today.getYear() == htime.getYear()) && (today.getMonth() == htime.getMonth()) && today.getDate() == htime.getDate()) {
                ((HasTakeHolder) holder).fragmentHastakeItemTime.setText("取件时间 : 今天 " + htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            } else if ((yesterday.getYear() == htime.getYear()) && (yesterday.getMonth() == htime.getMonth()) && yesterday.getDate() == htime.getDate()) {
                ((HasTakeHolder) holder).fragmentHastakeItemTime.setText("取件时间 : 昨天 " + htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            } else {
                ((HasTakeHolder) holder).fragmentHastakeItemTime.setText("取件时间 : " + (htime.getYear() + 1900) + "-" + (htime.getMonth() + 1) + "-" + htime.getDate() + " " + htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per entry.
        return mDatas.size();
    }

    class HasTakeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fragment_hastake_item_icon)
        ImageView fragmentHastakeItemIcon;
        @Bind(R.id.fragment_hastake_item_name)
        TextView fragmentHastakeItemName;
        @Bind(R.id.fragment_hastake_item_time)
        TextView fragmentHastakeItemTime;
        @Bind(R.id.fragment_hastake_item_order)
        TextView fragmentHastakeItemOrder;
        @Bind(R.id.fragment_hastake_item_takePoint)
        TextView fragmentHastakeItemTakePoint;
        @Bind(R.id.fragment_hastake_item_address)
        TextView fragmentHastakeItemAddress;
        @Bind(R.id.fragment_hastake_item_officePhone)
        TextView fragmentHastakeItemOfficePhone;
        @Bind(R.id.fragment_hastake_item_officeContact)
        TextView fragmentHastakeItemOfficeContact;

        public HasTakeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
