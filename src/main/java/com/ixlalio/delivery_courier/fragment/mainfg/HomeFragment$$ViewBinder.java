/*
 * Connects the home screen layout to HomeFragment. bind looks up nine views by id in the source
 * and casts each into the matching field of the target. Three of them (scan, add delivery, confirm
 * delivery) also get a click listener that forwards to the target's onClick. unbind sets the same
 * nine fields back to null, so code in the fragment that runs later, such as network replies, has
 * to check these fields for null before touching them.
 */
package com.ixlalio.delivery_courier.fragment.mainfg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlalio.delivery_courier.R;

/**
 * The type bound lets bind write HomeFragment's package-private fields directly.
 */
public class HomeFragment$$ViewBinder<T extends com.ixlalio.delivery_courier.fragment.mainfg.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks this id, binding fails at once with the quoted
    // description in the message rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.fragment_home_scan, "field 'fragmentHomeScan' and method 'onClick'");
    target.fragmentHomeScan = finder.castView(view, R.id.fragment_home_scan, "field 'fragmentHomeScan'");
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap cannot start the scan page twice. The clicked view is passed on so
    // that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views with no listener need only the lookup and the field assignment.
    view = finder.findRequiredView(source, R.id.fragment_home_takePoint, "field 'fragmentHomeTakePoint'");
    target.fragmentHomeTakePoint = finder.castView(view, R.id.fragment_home_takePoint, "field 'fragmentHomeTakePoint'");
    view = finder.findRequiredView(source, R.id.fragment_home_phone, "field 'fragmentHomePhone'");
    target.fragmentHomePhone = finder.castView(view, R.id.fragment_home_phone, "field 'fragmentHomePhone'");
    view = finder.findRequiredView(source, R.id.fragment_home_address, "field 'fragmentHomeAddress'");
    target.fragmentHomeAddress = finder.castView(view, R.id.fragment_home_address, "field 'fragmentHomeAddress'");
    view = finder.findRequiredView(source, R.id.fragment_home_addDelivery, "field 'fragmentHomeAddDelivery' and method 'onClick'");
    target.fragmentHomeAddDelivery = finder.castView(view, R.id.fragment_home_addDelivery, "field 'fragmentHomeAddDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_home_rv, "field 'fragmentHomeRv'");
    target.fragmentHomeRv = finder.castView(view, R.id.fragment_home_rv, "field 'fragmentHomeRv'");
    view = finder.findRequiredView(source, R.id.fragment_home_sureDelivery, "field 'fragmentHomeSureDelivery' and method 'onClick'");
    target.fragmentHomeSureDelivery = finder.castView(view, R.id.fragment_home_sureDelivery, "field 'fragmentHomeSureDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_home_storelayout, "field 'fragmentHomeStoreLayout'");
    target.fragmentHomeStoreLayout = finder.castView(view, R.id.fragment_home_storelayout, "field 'fragmentHomeStoreLayout'");
    view = finder.findRequiredView(source, R.id.fragment_home_scanprompt, "field 'fragmentHomeScanprompt'");
    target.fragmentHomeScanprompt = finder.castView(view, R.id.fragment_home_scanprompt, "field 'fragmentHomeScanprompt'");
  }

  /**
   * Clears every field that bind set; the listeners are not removed from the detached views.
   */
  @Override
  public void unbind(T target) {
    target.fragmentHomeScan = null;
    target.fragmentHomeTakePoint = null;
    target.fragmentHomePhone = null;
    target.fragmentHomeAddress = null;
    target.fragmentHomeAddDelivery = null;
    target.fragmentHomeRv = null;
    target.fragmentHomeSureDelivery = null;
    target.fragmentHomeStoreLayout = null;
    target.fragmentHomeScanprompt = null;
  }
}
