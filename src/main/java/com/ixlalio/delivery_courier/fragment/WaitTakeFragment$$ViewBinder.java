/*
 * Binds WaitTakeFragment's RecyclerView and SwipeRefreshLayout fields from its inflated view and
 * clears them in unbind. findRequiredView throws if either id is missing, and castView throws if
 * the view has another type.
 */
package com.ixlalio.delivery_courier.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class WaitTakeFragment$$ViewBinder<T extends com.ixlalio.delivery_courier.fragment.WaitTakeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_waittake_rv, "field 'fragmentWaittakeRv'");
        target.fragmentWaittakeRv = finder.castView(view, R.id.fragment_waittake_rv, "field 'fragmentWaittakeRv'");
        view = finder.findRequiredView(source, R.id.fragment_waittake_swipe, "field 'fragmentWaittakeSwipe'");
        target.fragmentWaittakeSwipe = finder.castView(view, R.id.fragment_waittake_swipe, "field 'fragmentWaittakeSwipe'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView. Callbacks arriving afterwards find both
     * fields null.
     */
    @Override public void unbind(T target) {
        target.fragmentWaittakeRv = null;
        target.fragmentWaittakeSwipe = null;
    }
}
