/*
 * Ties each @Bind field of a HasTakeAdapter row holder to its view in an inflated pickup-card row,
 * and undoes this on unbind. bind receives the holder and the row, looks up each id in that row
 * and stores the typed view in the matching field. After that the adapter can write to the fields
 * directly when it binds a card. unbind touches only the holder's fields.
 */
package com.ixlalio.delivery_courier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class HasTakeAdapter$HasTakeHolder$$ViewBinder<T extends HasTakeAdapter.HasTakeHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and throws if it is
   * absent, then castView converts it to the field's declared type and throws on a mismatch, and
   * the quoted text names the field in the error. Because the assignments run in sequence, the
   * first failure leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_icon, "field 'fragmentHastakeItemIcon'");
    target.fragmentHastakeItemIcon = finder.castView(view, R.id.fragment_hastake_item_icon, "field 'fragmentHastakeItemIcon'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_name, "field 'fragmentHastakeItemName'");
    target.fragmentHastakeItemName = finder.castView(view, R.id.fragment_hastake_item_name, "field 'fragmentHastakeItemName'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_time, "field 'fragmentHastakeItemTime'");
    target.fragmentHastakeItemTime = finder.castView(view, R.id.fragment_hastake_item_time, "field 'fragmentHastakeItemTime'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_order, "field 'fragmentHastakeItemOrder'");
    target.fragmentHastakeItemOrder = finder.castView(view, R.id.fragment_hastake_item_order, "field 'fragmentHastakeItemOrder'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_takePoint, "field 'fragmentHastakeItemTakePoint'");
    target.fragmentHastakeItemTakePoint = finder.castView(view, R.id.fragment_hastake_item_takePoint, "field 'fragmentHastakeItemTakePoint'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_address, "field 'fragmentHastakeItemAddress'");
    target.fragmentHastakeItemAddress = finder.castView(view, R.id.fragment_hastake_item_address, "field 'fragmentHastakeItemAddress'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_officePhone, "field 'fragmentHastakeItemOfficePhone'");
    target.fragmentHastakeItemOfficePhone = finder.castView(view, R.id.fragment_hastake_item_officePhone, "field 'fragmentHastakeItemOfficePhone'");
    view = finder.findRequiredView(source, R.id.fragment_hastake_item_officeContact, "field 'fragmentHastakeItemOfficeContact'");
    target.fragmentHastakeItemOfficeContact = finder.castView(view, R.id.fragment_hastake_item_officeContact, "field 'fragmentHastakeItemOfficeContact'");
  }

  /**
   * Sets every field back to null so the holder stops keeping the row's views reachable; the views
   * themselves and any text or listeners on them are left as they are.
   */
  @Override public void unbind(T target) {
    target.fragmentHastakeItemIcon = null;
    target.fragmentHastakeItemName = null;
    target.fragmentHastakeItemTime = null;
    target.fragmentHastakeItemOrder = null;
    target.fragmentHastakeItemTakePoint = null;
    target.fragmentHastakeItemAddress = null;
    target.fragmentHastakeItemOfficePhone = null;
    target.fragmentHastakeItemOfficeContact = null;
  }
}
