/*
 * Binds MagicActivity's textview1 field and sends debounced clicks on the left and right views to
 * its onClick. Each lookup throws if the id is missing, and unbind clears only textview1.
 */
package com.xy.magicplanet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MagicActivity$$ViewBinder<T extends MagicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    // Both listeners call the same onClick, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textview1 = null;
  }
}
