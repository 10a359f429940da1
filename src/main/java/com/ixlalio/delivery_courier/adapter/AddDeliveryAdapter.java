/*
 * Shows shippers in a ListView, one row per entry, each with the shipper name and a rounded,
 * center-cropped image that Glide loads. addAll swaps in the whole list and asks for a redraw.
 * getView inflates a row only when no view is offered for reuse, and keeps the row's view lookups
 * in a holder stored as the view's tag. It then writes the entry found at that position into the
 * row.
 */
package com.ixlalio.delivery_courier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.entity.SimpleOrderEntity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AddDeliveryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null; rows read it by position, so its order is the display order.
     */
    private List<SimpleOrderEntity.KdgsBeanBean.ShippersBean> mDatas;
    private ListView listView;

    public AddDeliveryAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
    }

    /**
     * Clears before copying, so each call replaces the rows instead of appending, and an empty
     * list leaves the view empty.
     */
    public void addAll(List<SimpleOrderEntity.KdgsBeanBean.ShippersBean> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id moves to another shipper after addAll reorders the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddDeliveryHolder addDeliveryHolder;
        // The holder is attached as the tag when a row is first inflated, so a reused view skips
        // the view lookups and only the contents below change.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adddelivery_item, parent, false);
            addDeliveryHolder = new AddDeliveryHolder(convertView);
            convertView.setTag(addDeliveryHolder);
        } else {
            addDeliveryHolder = (AddDeliveryHolder) convertView.getTag();
        }
        addDeliveryHolder.adddeliveryItemName.setText(mDatas.get(position).getShipperName());
        // Corner radius 10 and margin 10; Glide replaces any earlier request for this ImageView,
        // so a reused row does not end up with the image of its previous shipper.
        Glide.with(mContext).load(mDatas.get(position).getImgUrl()).bitmapTransform(new RoundedCornersTransformation(mContext,10,10)).centerCrop().into(addDeliveryHolder.adddeliveryItemIcon);
        return convertView;
    }

    static class AddDeliveryHolder {
        @Bind(R.id.adddelivery_item_icon)
        ImageView adddeliveryItemIcon;
        @Bind(R.id.adddelivery_item_name)
        TextView adddeliveryItemName;

        AddDeliveryHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
