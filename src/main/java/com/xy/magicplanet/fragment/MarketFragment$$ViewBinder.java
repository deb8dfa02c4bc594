/*
 * Links MarketFragment's seven TextView fields and its buy and sell click handler to views in the
 * inflated layout. bind looks up each id in source and casts the view into the matching field. It
 * then puts debouncing listeners on buy and sell that both forward to target.onClick, which tells
 * the two apart by view id. unbind nulls the seven fields so the fragment drops its view
 * references.
 */
package com.xy.magicplanet.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xy.magicplanet.R;

public class MarketFragment$$ViewBinder<T extends MarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the message names the field,
    // so a layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    view = finder.findRequiredView(source, R.id.textview4, "field 'textview4'");
    target.textview4 = finder.castView(view, R.id.textview4, "field 'textview4'");
    view = finder.findRequiredView(source, R.id.textview2, "field 'textview2'");
    target.textview2 = finder.castView(view, R.id.textview2, "field 'textview2'");
    view = finder.findRequiredView(source, R.id.textview5, "field 'textview5'");
    target.textview5 = finder.castView(view, R.id.textview5, "field 'textview5'");
    view = finder.findRequiredView(source, R.id.textview3, "field 'textview3'");
    target.textview3 = finder.castView(view, R.id.textview3, "field 'textview3'");
    view = finder.findRequiredView(source, R.id.textview6, "field 'textview6'");
    target.textview6 = finder.castView(view, R.id.textview6, "field 'textview6'");
    view = finder.findRequiredView(source, R.id.textview_magicbean, "field 'textviewMagicbean'");
    target.textviewMagicbean = finder.castView(view, R.id.textview_magicbean, "field 'textviewMagicbean'");
    view = finder.findRequiredView(source, R.id.buy, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sell, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the buy and sell views and still
   * point at target.
   */
  @Override public void unbind(final T target) {
    target.textview1 = null;
    target.textview4 = null;
    target.textview2 = null;
    target.textview5 = null;
    target.textview3 = null;
    target.textview6 = null;
    target.textviewMagicbean = null;
  }
}
