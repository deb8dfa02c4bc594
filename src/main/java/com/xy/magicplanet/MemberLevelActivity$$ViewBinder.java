/*
 * Stores the member level screen's level and contribution text views on the activity and forwards
 * clicks to its onClick, which switches on the view id. unbind clears only those two fields and
 * leaves the listeners attached.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Both text views and left must exist in the layout, or findRequiredView throws. Left and the
 * contribution line get a debounced click handler.
 */
public class MemberLevelActivity$$ViewBinder<T extends com.xy.magicplanet.MemberLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_contribution, "field 'textviewContribution'");
    target.textviewContribution = finder.castView(view, R.id.textview_contribution, "field 'textviewContribution'");
    // The contribution text view is both a field and a click target, so it receives a listener
    // right after being stored. The level view gets none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_level, "field 'textviewLevel'");
    target.textviewLevel = finder.castView(view, R.id.textview_level, "field 'textviewLevel'");
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textviewContribution = null;
    target.textviewLevel = null;
  }
}
