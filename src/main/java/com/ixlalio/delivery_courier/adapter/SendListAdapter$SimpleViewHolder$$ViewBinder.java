/*
 * Ties each @Bind field of a SendListAdapter row holder to its view in an inflated row, including
 * the SwipeLayout and the delete button it reveals, and sets them back to null on unbind. The
 * adapter uses these fields without null checks when it binds a row, so binding has to succeed
 * first.
 */
package com.ixlalio.delivery_courier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.ixlalio.delivery_courier.R;

public class SendListAdapter$SimpleViewHolder$$ViewBinder<T extends SendListAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the row and castView throws if the view is
   * not the field's type, for instance if sendlist_item_swipe were not a SwipeLayout; the quoted
   * text names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendlist_item_delete, "field 'sendlistItemDelete'");
    target.sendlistItemDelete = finder.castView(view, R.id.sendlist_item_delete, "field 'sendlistItemDelete'");
    view = finder.findRequiredView(source, R.id.sendlist_item_num, "field 'sendlistItemNum'");
    target.sendlistItemNum = finder.castView(view, R.id.sendlist_item_num, "field 'sendlistItemNum'");
    view = finder.findRequiredView(source, R.id.sendlist_item_icon, "field 'sendlistItemIcon'");
    target.sendlistItemIcon = finder.castView(view, R.id.sendlist_item_icon, "field 'sendlistItemIcon'");
    view = finder.findRequiredView(source, R.id.sendlist_item_name, "field 'sendlistItemName'");
    target.sendlistItemName = finder.castView(view, R.id.sendlist_item_name, "field 'sendlistItemName'");
    view = finder.findRequiredView(source, R.id.sendlist_item_order, "field 'sendlistItemOrder'");
    target.sendlistItemOrder = finder.castView(view, R.id.sendlist_item_order, "field 'sendlistItemOrder'");
    view = finder.findRequiredView(source, R.id.sendlist_item_ll, "field 'sendlistItemLl'");
    target.sendlistItemLl = finder.castView(view, R.id.sendlist_item_ll, "field 'sendlistItemLl'");
    view = finder.findRequiredView(source, R.id.sendlist_item_swipe, "field 'sendlistItemSwipe'");
    target.sendlistItemSwipe = finder.castView(view, R.id.sendlist_item_swipe, "field 'sendlistItemSwipe'");
  }

  /**
   * Drops only the references; click and swipe listeners set on the views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.sendlistItemDelete = null;
    target.sendlistItemNum = null;
    target.sendlistItemIcon = null;
    target.sendlistItemName = null;
    target.sendlistItemOrder = null;
    target.sendlistItemLl = null;
    target.sendlistItemSwipe = null;
  }
}
