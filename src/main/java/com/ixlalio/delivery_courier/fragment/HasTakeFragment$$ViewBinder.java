/*
 * Binds HasTakeFragment's RecyclerView and SwipeRefreshLayout fields from its inflated view and
 * clears them in unbind. findRequiredView throws if either id is missing, and castView throws if
 * the found view has another type.
 */
package com.ixlalio.delivery_courier.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class HasTakeFragment$$ViewBinder<T extends com.ixlalio.delivery_courier.fragment.HasTakeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_hastake_rv, "field 'fragmentHastakeRv'");
        target.fragmentHastakeRv = finder.castView(view, R.id.fragment_hastake_rv, "field 'fragmentHastakeRv'");
        view = finder.findRequiredView(source, R.id.fragment_hastake_swipe, "field 'fragmentHastakeSwipe'");
        target.fragmentHastakeSwipe = finder.castView(view, R.id.fragment_hastake_swipe, "field 'fragmentHastakeSwipe'");
    }

    /**
     * Reached through ButterKnife.unbind in onDestroyView. After that, network callbacks see both
     * fields as null.
     */
    @Override public void unbind(T target) {
        target.fragmentHastakeRv = null;
        target.fragmentHastakeSwipe = null;
    }
}
