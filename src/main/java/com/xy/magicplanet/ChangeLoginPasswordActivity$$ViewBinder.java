/*
 * Connects ChangeLoginPasswordActivity to its layout. bind looks up every required view by id in
 * source, stores six of them in the activity's fields, and attaches debounced click listeners to
 * verify, left and submit, all forwarding to target.onClick. unbind nulls the six fields but
 * leaves the listeners in place.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangeLoginPasswordActivity$$ViewBinder<T extends ChangeLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that includes this description, so
    // the layout must contain every view listed here.
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.edittext1, "field 'edittext1'");
    target.edittext1 = finder.castView(view, R.id.edittext1, "field 'edittext1'");
    // verify is the only view that is both stored in a field and clickable. The activity disables
    // it by setting it not clickable while the countdown runs.
    view = finder.findRequiredView(source, R.id.verify, "field 'verify' and method 'onClick'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
    // The debounced listener ignores fast repeat taps. The activity also sets verify not clickable
    // during the countdown, which blocks repeated code requests more reliably.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_textview, "field 'verifyTextview'");
    target.verifyTextview = finder.castView(view, R.id.verify_textview, "field 'verifyTextview'");
    view = finder.findRequiredView(source, R.id.edittext2, "field 'edittext2'");
    target.edittext2 = finder.castView(view, R.id.edittext2, "field 'edittext2'");
    view = finder.findRequiredView(source, R.id.edittext3, "field 'edittext3'");
    target.edittext3 = finder.castView(view, R.id.edittext3, "field 'edittext3'");
    // left and submit have no fields, so onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; views and listeners stay as they are.
   */
  @Override public void unbind(T target) {
    target.textview = null;
    target.edittext1 = null;
    target.verify = null;
    target.verifyTextview = null;
    target.edittext2 = null;
    target.edittext3 = null;
  }
}
