/*
 * Binds the required view R.id.version into SplashActivity.version, casting it on bind, and sets
 * that field back to null on unbind.
 */
package com.xy.magicplanet;

import android.view.View;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
  }

  @Override
  public void unbind(T target) {
    target.version = null;
  }
}
