/*
 * Assigns the R.id.textview view to the target's textview field and routes left-button clicks to
 * onClick through DebouncingOnClickListener, which ignores rapid repeat clicks. castView fails if
 * that view is not a TextView.
 */
package com.xy.magicplanet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FarmerRuleActivity$$ViewBinder<T extends FarmerRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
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
    // Clearing the field drops the reference to the view after unbinding.
    target.textview = null;
  }
}
