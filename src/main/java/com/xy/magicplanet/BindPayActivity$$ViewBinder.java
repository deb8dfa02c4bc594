/*
 * Connects BindPayActivity to its layout, using ButterKnife. bind looks up each required view by
 * id in source, casts three of them into the activity's fields, and gives the left, linear and
 * submit views click listeners that all forward to target.onClick. unbind clears only the three
 * fields.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BindPayActivity$$ViewBinder<T extends BindPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent from source, so a layout without edittext1 cannot be bound at all.
    view = finder.findRequiredView(source, R.id.edittext1, "field 'edittext1'");
    target.edittext1 = finder.castView(view, R.id.edittext1, "field 'edittext1'");
    view = finder.findRequiredView(source, R.id.edittext2, "field 'edittext2'");
    target.edittext2 = finder.castView(view, R.id.edittext2, "field 'edittext2'");
    view = finder.findRequiredView(source, R.id.textview_image, "field 'textviewImage'");
    target.textviewImage = finder.castView(view, R.id.textview_image, "field 'textviewImage'");
    // These views get a listener but no field, so the activity can reach them only through the
    // View passed to onClick.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit does not call
    // onClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear, "method 'onClick'");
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
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edittext1 = null;
    target.edittext2 = null;
    target.textviewImage = null;
  }
}
