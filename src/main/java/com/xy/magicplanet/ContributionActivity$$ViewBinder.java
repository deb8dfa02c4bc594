/*
 * Binds the view with id left in a ContributionActivity to the activity's onClick method through
 * ButterKnife, using a debouncing click listener; unbind has nothing to clear because no fields
 * are bound.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContributionActivity$$ViewBinder<T extends ContributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the description string goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
