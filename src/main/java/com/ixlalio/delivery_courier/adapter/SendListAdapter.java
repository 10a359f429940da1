/*
 * Shows outgoing parcels in a RecyclerView whose rows swipe open to reveal a delete button. Items
 * arrive in two ways: addAll replaces the whole list, while addData appends one at a time and
 * skips an item already in the datas set. Deleting a row removes its item from both collections
 * and rebinds the rows that remain. mItemManger, from RecyclerSwipeAdapter, tracks which swipe
 * layouts are open, so each bind registers its row with the manager by position.
 */
package com.ixlalio.delivery_courier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.ixlalio.delivery_courier.R;
import com.ixlalio.delivery_courier.entity.SendOrderEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SendListAdapter extends RecyclerSwipeAdapter<SendListAdapter.SimpleViewHolder> {
    private Context mContext;
    /**
     * Display order of the rows; getDatas returns this same list, not a copy.
     */
    private List<SendOrderEntity.ExpresslistBean> mDatas;
    /**
     * Lets addData reject an item already added, using equals/hashCode. Row deletion drops the
     * item from it too; addAll never updates it.
     */
    private HashSet<SendOrderEntity.ExpresslistBean> datas;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SendListAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
        datas = new HashSet<>();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_list_item, parent, false);
        return new SimpleViewHolder(v);
    }

    /**
     * Replaces instead of appending, and redraws every row because any position may now hold a
     * different item.
     */
    public void addAll(List<SendOrderEntity.ExpresslistBean> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * HashSet.add returns false for an item equal to one already held, so a duplicate is dropped
     * with no notification. For example, with 3 rows a new item goes to index 3 and only
     * notifyItemInserted(3) runs.
     */
    public void addData(SendOrderEntity.ExpresslistBean data) {
        if (datas.add(data)) {
            mDatas.add(data);
            notifyItemInserted(mDatas.size() - 1);
        }
    }

    public List<SendOrderEntity.ExpresslistBean> getDatas() {
        return mDatas;
    }

    /**
     * Empties both collections together; after this, addData accepts any item again.
     */
    public void clear() {
        datas.clear();
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final SendOrderEntity.ExpresslistBean expresslistBean = mDatas.get(position);
        holder.sendlistItemName.setText(expresslistBean.getEname());
        // Shows the total number of items, not this row's position, so all three rows of a
        // three-item list show 3.
        holder.sendlistItemNum.setText(String.valueOf(mDatas.size()));
        holder.sendlistItemOrder.setText(expresslistBean.getEnumo());
        Glide.with(mContext).load(expresslistBean.getEimg()).bitmapTransform(new RoundedCornersTransformation(mContext, 10, 10)).centerCrop().into(holder.sendlistItemIcon);
        // PullOut slides the hidden delete view in beside the content as the row is dragged.
        holder.sendlistItemSwipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        // A recycled row still holds the listener of its last bind.
        holder.sendlistItemSwipe.removeAllSwipeListener();
        holder.sendlistItemSwipe.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });

        holder.sendlistItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this layout from the manager's set of open layouts before its row goes
                // away.
                mItemManger.removeShownLayouts(holder.sendlistItemSwipe);
                // remove(int) returns the item it took out, which is then dropped from datas so
                // addData can take it again. With rows A, B and C and position 1, B leaves both
                // collections and C moves to position 1.
                datas.remove(mDatas.remove(position));
                notifyItemRemoved(position);
                // The click handlers captured their bind-time position. Rebinding every row
                // refreshes those positions and the count shown in each row.
                notifyItemRangeChanged(0, mDatas.size());
                // Closes any other open row, since every row after the deleted one now sits at a
                // new position.
                mItemManger.closeAllItems();
            }
        });
        // Registers the row under its position so the manager can reapply or clear that position's
        // open state as views are recycled.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position tells the swipe manager which child of the row is the
        // SwipeLayout.
        return R.id.sendlist_item_swipe;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sendlist_item_delete)
        ImageView sendlistItemDelete;
        @Bind(R.id.sendlist_item_num)
        TextView sendlistItemNum;
        @Bind(R.id.sendlist_item_icon)
        ImageView sendlistItemIcon;
        @Bind(R.id.sendlist_item_name)
        TextView sendlistItemName;
        @Bind(R.id.sendlist_item_order)
        TextView sendlistItemOrder;
        @Bind(R.id.sendlist_item_ll)
        LinearLayout sendlistItemLl;
        @Bind(R.id.sendlist_item_swipe)
        SwipeLayout sendlistItemSwipe;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(SendOrderEntity.ExpresslistBean data);

        boolean onDelete(SendOrderEntity.ExpresslistBean data);
    }
}
