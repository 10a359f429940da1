/*
 * Binds the seven view fields of a WaitTakeAdapter row holder to the views in its item layout, and
 * clears them again. For each field, bind finds the view with that id under source through
 * findRequiredView, which throws with the quoted field text if the id is absent. castView then
 * gives it the field's type. unbind sets the same seven fields back to null so the holder no
 * longer references the row's views.
 */
package com.ixlalio.delivery_courier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class WaitTakeAdapter$WaitTakeHolder$$ViewBinder<T extends com.ixlalio.delivery_courier.adapter.WaitTakeAdapter.WaitTakeHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair reuses the local view and writes a different field, so no pair depends on another.
     * A layout missing any of the seven ids fails here, when the row is bound, rather than later
     * in onBindViewHolder.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_icon, "field 'fragmentWaittakeItemIcon'");
        target.fragmentWaittakeItemIcon = finder.castView(view, R.id.fragment_waittake_item_icon, "field 'fragmentWaittakeItemIcon'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_name, "field 'fragmentWaittakeItemName'");
        target.fragmentWaittakeItemName = finder.castView(view, R.id.fragment_waittake_item_name, "field 'fragmentWaittakeItemName'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_time, "field 'fragmentWaittakeItemTime'");
        target.fragmentWaittakeItemTime = finder.castView(view, R.id.fragment_waittake_item_time, "field 'fragmentWaittakeItemTime'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_order, "field 'fragmentWaittakeItemOrder'");
        target.fragmentWaittakeItemOrder = finder.castView(view, R.id.fragment_waittake_item_order, "field 'fragmentWaittakeItemOrder'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_takePoint, "field 'fragmentWaittakeItemTakePoint'");
        target.fragmentWaittakeItemTakePoint = finder.castView(view, R.id.fragment_waittake_item_takePoint, "field 'fragmentWaittakeItemTakePoint'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_address, "field 'fragmentWaittakeItemAddress'");
        target.fragmentWaittakeItemAddress = finder.castView(view, R.id.fragment_waittake_item_address, "field 'fragmentWaittakeItemAddress'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_item_officePhone, "field 'fragmentWaittakeItemOfficePhone'");
        target.fragmentWaittakeItemOfficePhone = finder.castView(view, R.id.fragment_waittake_item_officePhone, "field 'fragmentWaittakeItemOfficePhone'");
    }

    /**
     * Must clear the same fields that bind sets. A field that bind fills but that is left out here
     * keeps its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.fragmentWaittakeItemIcon = null;
        target.fragmentWaittakeItemName = null;
        target.fragmentWaittakeItemTime = null;
        target.fragmentWaittakeItemOrder = null;
        target.fragmentWaittakeItemTakePoint = null;
        target.fragmentWaittakeItemAddress = null;
        target.fragmentWaittakeItemOfficePhone = null;
    }
}
