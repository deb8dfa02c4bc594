/*
 * Connects MineFragment's layout to the fragment. bind looks up each required view in source by id
 * and stores twelve of them in the fragment's fields. It also attaches a click listener to fifteen
 * views, and every listener forwards to the fragment's single onClick(View), which branches on the
 * view id. unbind nulls the same twelve fields, so they stay null from unbind until the next bind.
 */
package com.xy.magicplanet.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xy.magicplanet.R;

/**
 * Bounded on MineFragment so the fragment's package-private fields and onClick can be assigned and
 * called directly; a subclass of MineFragment is bound by the same code.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment replaces the previous view, so a
    // view's listener must be attached before the next findRequiredView.
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted description
    // names the field or method in that error; a layout missing any of these ids fails here
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.imageview, "field 'circleImageView' and method 'onClick'");
    // castView converts to the field's declared type and fails with a described error if the
    // layout element is of another class.
    target.circleImageView = finder.castView(view, R.id.imageview, "field 'circleImageView'");
    // Every listener calls the same target.onClick(v), so the view passed in, not the listener,
    // tells onClick which element was tapped; the debouncing base drops a click that arrives while
    // an earlier debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_name, "field 'textviewName' and method 'onClick'");
    target.textviewName = finder.castView(view, R.id.textview_name, "field 'textviewName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These six text views are only stored; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.textview_invite, "field 'textviewInvite'");
    target.textviewInvite = finder.castView(view, R.id.textview_invite, "field 'textviewInvite'");
    view = finder.findRequiredView(source, R.id.textview_magicbean, "field 'textviewMagicbean'");
    target.textviewMagicbean = finder.castView(view, R.id.textview_magicbean, "field 'textviewMagicbean'");
    view = finder.findRequiredView(source, R.id.textview_magic, "field 'textviewMagic'");
    target.textviewMagic = finder.castView(view, R.id.textview_magic, "field 'textviewMagic'");
    view = finder.findRequiredView(source, R.id.textview_honor, "field 'textviewHonor'");
    target.textviewHonor = finder.castView(view, R.id.textview_honor, "field 'textviewHonor'");
    view = finder.findRequiredView(source, R.id.textview_wallet, "field 'textviewWallet'");
    target.textviewWallet = finder.castView(view, R.id.textview_wallet, "field 'textviewWallet'");
    view = finder.findRequiredView(source, R.id.textview_level, "field 'textviewLevel'");
    target.textviewLevel = finder.castView(view, R.id.textview_level, "field 'textviewLevel'");
    // The four relative views are both stored in fields and made clickable.
    view = finder.findRequiredView(source, R.id.relative_auth, "field 'relativeAuth' and method 'onClick'");
    target.relativeAuth = finder.castView(view, R.id.relative_auth, "field 'relativeAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_team, "field 'relativeTeam' and method 'onClick'");
    target.relativeTeam = finder.castView(view, R.id.relative_team, "field 'relativeTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_invite, "field 'relativeInvite' and method 'onClick'");
    target.relativeInvite = finder.castView(view, R.id.relative_invite, "field 'relativeInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_city, "field 'relativeCity' and method 'onClick'");
    target.relativeCity = finder.castView(view, R.id.relative_city, "field 'relativeCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are looked up only to attach listeners and no field keeps them, which is
    // why unbind has nothing to clear for these nine ids.
    view = finder.findRequiredView(source, R.id.linear_magicbean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_magic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_honor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_trading, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_sell, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_level, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields that bind assigns; the listeners attached in bind are not
   * removed and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.circleImageView = null;
    target.textviewName = null;
    target.textviewInvite = null;
    target.textviewMagicbean = null;
    target.textviewMagic = null;
    target.textviewHonor = null;
    target.textviewWallet = null;
    target.textviewLevel = null;
    target.relativeAuth = null;
    target.relativeTeam = null;
    target.relativeInvite = null;
    target.relativeCity = null;
  }
}
