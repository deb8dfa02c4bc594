/*
 * Binds PayTypeActivity's two text views and two row layouts from source, and sends clicks on both
 * rows and on R.id.left through debounced listeners to target.onClick. A missing id or a wrong
 * view type makes bind throw with the field's description, and unbind nulls the four fields again.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayTypeActivity$$ViewBinder<T extends PayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textview1 = finder.castView(finder.findRequiredView(source, R.id.textview1, "field 'textview1'"), R.id.textview1, "field 'textview1'");
    View view;
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1' and method 'onClick'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textview2 = finder.castView(finder.findRequiredView(source, R.id.textview2, "field 'textview2'"), R.id.textview2, "field 'textview2'");
    view = finder.findRequiredView(source, R.id.linear2, "field 'linear2' and method 'onClick'");
    target.linear2 = finder.castView(view, R.id.linear2, "field 'linear2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // left has no field, only a click, which PayTypeActivity.onClick handles by finishing.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.textview1 = null;
    target.linear1 = null;
    target.textview2 = null;
    target.linear2 = null;
  }
}
