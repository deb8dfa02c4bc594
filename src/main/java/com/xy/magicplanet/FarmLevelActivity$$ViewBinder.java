/*
 * Binds the left and right header views of a FarmLevelActivity to its onClick through
 * DebouncingOnClickListener, which ignores clicks that arrive in quick succession.
 * findRequiredView fails at bind time if either view is missing from the layout, and unbind has
 * nothing to clear because no view is kept in a field.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FarmLevelActivity$$ViewBinder<T extends FarmLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
