/*
 * Connects a CreateOrderDialogActivity to its layout through ButterKnife. bind looks up each
 * required view, casts it into the matching field on the target, and attaches debouncing click
 * listeners. Those listeners forward the service, close, cancel and submit clicks to the
 * activity's single onClick method. unbind clears every field bind set, so the activity holds no
 * views after it; the click listeners stay on the views.
 */
package com.xy.magicplanet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CreateOrderDialogActivity$$ViewBinder<T extends CreateOrderDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when the id is missing, so a layout lacking any of these views
    // fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.edittext1, "field 'edittext1'");
    target.edittext1 = finder.castView(view, R.id.edittext1, "field 'edittext1'");
    view = finder.findRequiredView(source, R.id.edittext2, "field 'edittext2'");
    target.edittext2 = finder.castView(view, R.id.edittext2, "field 'edittext2'");
    view = finder.findRequiredView(source, R.id.edittext3, "field 'edittext3'");
    target.edittext3 = finder.castView(view, R.id.edittext3, "field 'edittext3'");
    // service is both stored as a field and given a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.service, "field 'service' and method 'onClick'");
    target.service = finder.castView(view, R.id.service, "field 'service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    view = finder.findRequiredView(source, R.id.textview2, "field 'textview2'");
    target.textview2 = finder.castView(view, R.id.textview2, "field 'textview2'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // close, cancel and submit only get listeners; no field holds them, so unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the seven fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.edittext1 = null;
    target.edittext2 = null;
    target.edittext3 = null;
    target.service = null;
    target.textview1 = null;
    target.textview2 = null;
    target.tvPrice = null;
  }
}
