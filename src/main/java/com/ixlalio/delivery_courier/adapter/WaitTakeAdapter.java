/*
 * Adapter that turns a list of express entries into cards in a RecyclerView. addAll replaces the
 * backing list and redraws all rows. onCreateViewHolder inflates fragment_waittake_item into a
 * WaitTakeHolder, whose constructor binds the seven views through ButterKnife. onBindViewHolder
 * then fills them from the entry at that position: name, coloured merchant phone, a Glide-loaded
 * icon, tracking number, address, pickup point and a delivery time shown relative to today.
 * getItemCount reads the same list, so the row count and the bound data stay in step.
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

public class WaitTakeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the phone colour and for Glide on every bind, so it is held for the adapter's
     * lifetime.
     */
    private Context mContext;
    /**
     * Never null; starts empty, so the list shows no rows until the first addAll.
     */
    private List<WaitTakeEntity.ExpresslistBean> mDatas = new ArrayList<>();

    public WaitTakeAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Replaces the rows with a copy of the given list and redraws every row. The caller's list is
     * never cleared here, so passing the same list back in keeps its rows.
     */
    public void addAll(List<WaitTakeEntity.ExpresslistBean> datas) {
        mDatas.clear();
        // ArrayList.addAll throws on a null list, which is why both fragments check
        // getExpresslist() before calling this.
        mDatas.addAll(datas);
        // Redraws every row at once instead of animating single changes.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_waittake_item, parent, false);
        return new WaitTakeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so this check just guards the casts below.
        if (holder instanceof WaitTakeHolder) {
            WaitTakeEntity.ExpresslistBean data = mDatas.get(position);
            //公司标题
            ((WaitTakeHolder) holder).fragmentWaittakeItemName.setText(data.getEname());
            //代收点电话
            String phoneTv = "商家电话 ：";
            String phone = data.getMtel();
            // The label and the number are joined into one text so that only the number can be
            // coloured.
            SpannableStringBuilder builder = new SpannableStringBuilder(phoneTv + phone);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.status_color));
            // The span runs from the end of the label to the end of the text. With the 6-character
            // label and the phone "12345", it covers characters 6 to 11. A null phone is
            // concatenated as "null" and is coloured the same way.
            builder.setSpan(blackSpan, phoneTv.length(), (phoneTv + phone).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((WaitTakeHolder) holder).fragmentWaittakeItemOfficePhone.setText(builder);
            //头像
            Glide.with(mContext).load(data.getEimg())
                    .bitmapTransform(new RoundedCornersTransformation(mContext, 10, 10))
                    .centerCrop()
                    .into(((WaitTakeHolder) holder).fragmentWaittakeItemIcon);
            //快递编号
            ((WaitTakeHolder) holder).fragmentWaittakeItemOrder.setText("快递单号 : " + data.getEnumo());
            //收件人地址
            ((WaitTakeHolder) holder).fragmentWaittakeItemAddress.setText("地址 : " + data.getMaddress());
            //代收点名称
            ((WaitTakeHolder) holder).fragmentWaittakeItemTakePoint.setText("代收点 : " + data.getMname());

            // The branches below read htime's fields the way java.util.Date does: the year counts
            // from 1900 and the month from 0. That is why the last branch adds 1900 and 1 before
            // printing. The parts are not zero-padded, so 9 h 5 min 3 s prints as 9:5:3.
            WaitTakeEntity.ExpresslistBean.EstrtimeBean htime = data.getEstrtime();
            Date date = new Date();
            // The day before today; day 0 rolls back into the previous month and year.
            Date yesterday = new Date(date.getYear(), date.getMonth(), date.getDate() - 1);
            // Today is checked before yesterday. An entry matching neither falls through to the
            // full year-month-day form, including entries dated after today.
            if (date.getYear() == htime.getYear() && date.getMonth() == htime.getMonth() && date.getDate() == htime.getDate() ) {
                //今天的
                ((WaitTakeHolder) holder).fragmentWaittakeItemTime.setText("投递时间 : " + "今天 " + htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            } else if (yesterday.getYear() == htime.getYear() && yesterday.getMonth() == htime.getMonth() && yesterday.getDate() == htime.getDate()) {
                //昨天的
                ((WaitTakeHolder) holder).fragmentWaittakeItemTime.setText("投递时间 : " + "昨天 "+ htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            } else {
                //其他日期的
                ((WaitTakeHolder) holder).fragmentWaittakeItemTime.setText("投递时间 : " + (htime.getYear() + 1900) + "-" + (htime.getMonth() + 1) + "-" + htime.getDate() + " " + htime.getHours() + ":" + htime.getMinutes() + ":" + htime.getSeconds());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until addAll has run, so the RecyclerView asks for no rows.
        return mDatas.size();
    }

    /**
     * Non-static inner holder; its seven fields stay null until ButterKnife.bind in the
     * constructor fills them through the view binder above.
     */
    class WaitTakeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fragment_waittake_item_icon)
        ImageView fragmentWaittakeItemIcon;
        @Bind(R.id.fragment_waittake_item_name)
        TextView fragmentWaittakeItemName;
        @Bind(R.id.fragment_waittake_item_time)
        TextView fragmentWaittakeItemTime;
        @Bind(R.id.fragment_waittake_item_order)
        TextView fragmentWaittakeItemOrder;
        @Bind(R.id.fragment_waittake_item_takePoint)
        TextView fragmentWaittakeItemTakePoint;
        @Bind(R.id.fragment_waittake_item_address)
        TextView fragmentWaittakeItemAddress;
        @Bind(R.id.fragment_waittake_item_officePhone)
        TextView fragmentWaittakeItemOfficePhone;

        public WaitTakeHolder(View view) {
            super(view);
            // Must run before the holder is returned, because onBindViewHolder uses the fields
            // without null checks.
            ButterKnife.bind(this, view);
        }
    }
}
