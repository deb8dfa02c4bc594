/*
 * Connects ChangePayPasswordActivity to its layout. bind looks up the three required password
 * fields by id in source and casts them into the activity. It also attaches debounced click
 * listeners to left, right and submit, all forwarding to target.onClick, which switches on the
 * view id. unbind clears only the three fields.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePayPasswordActivity$$ViewBinder<T extends ChangePayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description when the id is missing,
    // so all three fields must exist in the layout.
    view = finder.findRequiredView(source, R.id.edittext1, "field 'edittext1'");
    target.edittext1 = finder.castView(view, R.id.edittext1, "field 'edittext1'");
    view = finder.findRequiredView(source, R.id.edittext2, "field 'edittext2'");
    target.edittext2 = finder.castView(view, R.id.edittext2, "field 'edittext2'");
    view = finder.findRequiredView(source, R.id.edittext3, "field 'edittext3'");
    target.edittext3 = finder.castView(view, R.id.edittext3, "field 'edittext3'");
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // right carries the "忘记密码" label set by the activity; a tap on it reaches onClick like the
    // others.
    view = finder.findRequiredView(source, R.id.right, "method 'onClick'");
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
   * The listeners on left, right and submit are not removed here.
   */
  @Override public void unbind(T target) {
    target.edittext1 = null;
    target.edittext2 = null;
    target.edittext3 = null;
  }
}
