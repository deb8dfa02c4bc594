/*
 * Connects ComplaintDialogActivity to its layout. bind stores the required edittext view and
 * attaches debounced listeners to close and submit, which forward to target.onClick. unbind clears
 * only edittext.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ComplaintDialogActivity$$ViewBinder<T extends ComplaintDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain this id; otherwise findRequiredView fails with an error that
    // includes the description.
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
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
   * Listeners on close and submit stay attached.
   */
  @Override public void unbind(T target) {
    target.edittext = null;
  }
}
