/*
 * Binds the delivery records layout to MailFragment. bind finds the tab bar, the pager, the title
 * text and the two badge images by id, requires each one to exist and casts it into the matching
 * field. unbind clears all five. None of these views gets a click listener; tab changes reach the
 * fragment through the listener it registers itself.
 */
package com.ixlalio.delivery_courier.fragment.mainfg;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlalio.delivery_courier.R;

public class MailFragment$$ViewBinder<T extends com.ixlalio.delivery_courier.fragment.mainfg.MailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.fragment_mail_tablayout, "field 'fragmentMailTablayout'");
    target.fragmentMailTablayout = finder.castView(view, R.id.fragment_mail_tablayout, "field 'fragmentMailTablayout'");
    view = finder.findRequiredView(source, R.id.fragment_mail_vp, "field 'fragmentMailVp'");
    target.fragmentMailVp = finder.castView(view, R.id.fragment_mail_vp, "field 'fragmentMailVp'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.fragment_mail_waitCircle, "field 'fragmentMailWaitCircle'");
    target.fragmentMailWaitCircle = finder.castView(view, R.id.fragment_mail_waitCircle, "field 'fragmentMailWaitCircle'");
    view = finder.findRequiredView(source, R.id.fragment_mail_hasCircle, "field 'fragmentMailHasCircle'");
    target.fragmentMailHasCircle = finder.castView(view, R.id.fragment_mail_hasCircle, "field 'fragmentMailHasCircle'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentMailTablayout = null;
    target.fragmentMailVp = null;
    target.titlebarTitle = null;
    target.fragmentMailWaitCircle = null;
    target.fragmentMailHasCircle = null;
  }
}
