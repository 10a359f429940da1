/*
 * Binds the five views of the main layout onto a MainActivity's package-visible fields, and clears
 * them again. bind looks up each view by id in the given source through the finder, requiring that
 * it exists, and then casts it to the type of its field. unbind nulls the same fields.
 */
package com.ixlalio.delivery_courier.mactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast into the field's declared type. The quoted text names the
   * target field, so the finder can report which binding failed when a view is absent or has the
   * wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_fl, "field 'activityMainFl'");
    target.activityMainFl = finder.castView(view, R.id.activity_main_fl, "field 'activityMainFl'");
    view = finder.findRequiredView(source, R.id.activity_main_homerb, "field 'activityMainHomerb'");
    target.activityMainHomerb = finder.castView(view, R.id.activity_main_homerb, "field 'activityMainHomerb'");
    view = finder.findRequiredView(source, R.id.activity_main_mailrb, "field 'activityMainMailrb'");
    target.activityMainMailrb = finder.castView(view, R.id.activity_main_mailrb, "field 'activityMainMailrb'");
    view = finder.findRequiredView(source, R.id.activity_main_merb, "field 'activityMainMerb'");
    target.activityMainMerb = finder.castView(view, R.id.activity_main_merb, "field 'activityMainMerb'");
    view = finder.findRequiredView(source, R.id.activity_main_circle, "field 'activityMainCircle'");
    target.activityMainCircle = finder.castView(view, R.id.activity_main_circle, "field 'activityMainCircle'");
  }

  /**
   * Nulls exactly the five fields that bind assigned, so the activity stops holding the views once
   * unbinding is done.
   */
  @Override public void unbind(T target) {
    target.activityMainFl = null;
    target.activityMainHomerb = null;
    target.activityMainMailrb = null;
    target.activityMainMerb = null;
    target.activityMainCircle = null;
  }
}
