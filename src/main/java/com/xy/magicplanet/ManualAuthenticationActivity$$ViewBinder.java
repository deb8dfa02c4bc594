/*
 * Binds the manual verification screen's views to its activity fields and routes their clicks to
 * the activity's single onClick. bind runs once per layout. It looks up each required view by id,
 * casts it to the field's type and stores it. The six photo views and the back and submit controls
 * each get a debounced listener that passes the clicked view on, so onClick can switch on its id.
 * unbind later clears the eight stored fields but leaves the listeners on the views.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ManualAuthenticationActivity$$ViewBinder<T extends com.xy.magicplanet.ManualAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain every
    // view named here. The quoted text only labels the binding in that error message.
    view = finder.findRequiredView(source, R.id.edittext1, "field 'edittext1'");
    target.edittext1 = finder.castView(view, R.id.edittext1, "field 'edittext1'");
    view = finder.findRequiredView(source, R.id.edittext2, "field 'edittext2'");
    target.edittext2 = finder.castView(view, R.id.edittext2, "field 'edittext2'");
    view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1' and method 'onClick'");
    target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1' and method 'onClick'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2' and method 'onClick'");
    target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview2, "field 'textview2' and method 'onClick'");
    target.textview2 = finder.castView(view, R.id.textview2, "field 'textview2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview3, "field 'imageview3' and method 'onClick'");
    target.imageview3 = finder.castView(view, R.id.imageview3, "field 'imageview3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview3, "field 'textview3' and method 'onClick'");
    target.textview3 = finder.castView(view, R.id.textview3, "field 'textview3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Back and submit have no field on the activity; only the listener is attached.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared, so the activity no longer holds the views. The click
   * listeners attached in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.edittext1 = null;
    target.edittext2 = null;
    target.imageview1 = null;
    target.textview1 = null;
    target.imageview2 = null;
    target.textview2 = null;
    target.imageview3 = null;
    target.textview3 = null;
  }
}
