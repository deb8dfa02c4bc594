/*
 * Binds the sell dialog layout's views to the activity's fields and routes clicks on close, cancel
 * and submit to the activity's single onClick, which tells them apart by view id. Each view is
 * found by id through ButterKnife's Finder. The quoted description is the text ButterKnife reports
 * if a required view is missing. unbind releases the eight field references; it does not remove
 * the click listeners.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SellDialogActivity$$ViewBinder<T extends SellDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up and then cast to the field's declared type, so a layout view of a
    // different class fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    view = finder.findRequiredView(source, R.id.textview2, "field 'textview2'");
    target.textview2 = finder.castView(view, R.id.textview2, "field 'textview2'");
    view = finder.findRequiredView(source, R.id.textview3, "field 'textview3'");
    target.textview3 = finder.castView(view, R.id.textview3, "field 'textview3'");
    view = finder.findRequiredView(source, R.id.textview4, "field 'textview4'");
    target.textview4 = finder.castView(view, R.id.textview4, "field 'textview4'");
    view = finder.findRequiredView(source, R.id.textview5, "field 'textview5'");
    target.textview5 = finder.castView(view, R.id.textview5, "field 'textview5'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.imageview_alipay, "field 'imageviewAlipay'");
    target.imageviewAlipay = finder.castView(view, R.id.imageview_alipay, "field 'imageviewAlipay'");
    view = finder.findRequiredView(source, R.id.imageview_wechatpay, "field 'imageviewWechatpay'");
    target.imageviewWechatpay = finder.castView(view, R.id.imageview_wechatpay, "field 'imageviewWechatpay'");
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat taps, so one tap on a button reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears every view field bind assigned, so the activity no longer holds its views after
    // unbinding.
    target.textview1 = null;
    target.textview2 = null;
    target.textview3 = null;
    target.textview4 = null;
    target.textview5 = null;
    target.edittext = null;
    target.imageviewAlipay = null;
    target.imageviewWechatpay = null;
  }
}
