/*
 * Connects the icon and name fields of an AddDeliveryAdapter row holder to their views in an
 * inflated row, and sets both fields back to null on unbind so the holder no longer refers to that
 * row's views.
 */
package com.ixlalio.delivery_courier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class AddDeliveryAdapter$AddDeliveryHolder$$ViewBinder<T extends AddDeliveryAdapter.AddDeliveryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the row, and castView throws when the view is
    // not of the field's type; the quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.adddelivery_item_icon, "field 'adddeliveryItemIcon'");
    target.adddeliveryItemIcon = finder.castView(view, R.id.adddelivery_item_icon, "field 'adddeliveryItemIcon'");
    view = finder.findRequiredView(source, R.id.adddelivery_item_name, "field 'adddeliveryItemName'");
    target.adddeliveryItemName = finder.castView(view, R.id.adddelivery_item_name, "field 'adddeliveryItemName'");
  }

  @Override public void unbind(T target) {
    target.adddeliveryItemIcon = null;
    target.adddeliveryItemName = null;
  }
}
