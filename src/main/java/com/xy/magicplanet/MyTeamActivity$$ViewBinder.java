/*
 * Connects a MyTeamActivity instance to its layout through ButterKnife. bind looks up fourteen
 * views by resource ID and stores them in the activity's package-visible fields. It then attaches
 * click listeners to six more views, and every one of them forwards to the activity's single
 * onClick handler. unbind clears the stored view fields, but the click listeners stay on their
 * views. bind must run before the activity reads any of these fields, or they are still null.
 */
package com.xy.magicplanet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyTeamActivity$$ViewBinder<T extends com.xy.magicplanet.MyTeamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field lookup pairs two finder calls. findRequiredView fails with an exception naming the
   * quoted field when the ID cannot be found in source. castView then casts the found View to the
   * field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.textview6, "field 'textview6'");
    target.textview6 = finder.castView(view, R.id.textview6, "field 'textview6'");
    // The eight arrow images come in up/down pairs, one pair per sort column.
    // MyTeamActivity.refresh recolours all of them on every sort tap, so all eight must be bound.
    view = finder.findRequiredView(source, R.id.imageview_one_up, "field 'imageviewOneUp'");
    target.imageviewOneUp = finder.castView(view, R.id.imageview_one_up, "field 'imageviewOneUp'");
    view = finder.findRequiredView(source, R.id.imageview_one_down, "field 'imageviewOneDown'");
    target.imageviewOneDown = finder.castView(view, R.id.imageview_one_down, "field 'imageviewOneDown'");
    view = finder.findRequiredView(source, R.id.imageview_two_up, "field 'imageviewTwoUp'");
    target.imageviewTwoUp = finder.castView(view, R.id.imageview_two_up, "field 'imageviewTwoUp'");
    view = finder.findRequiredView(source, R.id.imageview_two_down, "field 'imageviewTwoDown'");
    target.imageviewTwoDown = finder.castView(view, R.id.imageview_two_down, "field 'imageviewTwoDown'");
    view = finder.findRequiredView(source, R.id.imageview_three_up, "field 'imageviewThreeUp'");
    target.imageviewThreeUp = finder.castView(view, R.id.imageview_three_up, "field 'imageviewThreeUp'");
    view = finder.findRequiredView(source, R.id.imageview_three_down, "field 'imageviewThreeDown'");
    target.imageviewThreeDown = finder.castView(view, R.id.imageview_three_down, "field 'imageviewThreeDown'");
    view = finder.findRequiredView(source, R.id.imageview_four_up, "field 'imageviewFourUp'");
    target.imageviewFourUp = finder.castView(view, R.id.imageview_four_up, "field 'imageviewFourUp'");
    view = finder.findRequiredView(source, R.id.imageview_four_down, "field 'imageviewFourDown'");
    target.imageviewFourDown = finder.castView(view, R.id.imageview_four_down, "field 'imageviewFourDown'");
    // The click targets are looked up but not kept in fields, so unbind has nothing to clear for
    // them. The quoted description names the handler method instead of a field, for use in the
    // error message.
    view = finder.findRequiredView(source, R.id.left, "method 'onClick'");
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // being handled. A fast double tap on a sort header therefore toggles the order once, instead
    // of flipping it straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The remaining listeners forward in the same way, and MyTeamActivity.onClick tells them apart
    // by the clicked view's ID.
    view = finder.findRequiredView(source, R.id.linear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linear1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linear2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linear3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linear4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops the activity's references to the fourteen views that bind assigned. The six listeners
   * are not removed, so each one still reaches target through its view.
   */
  @Override public void unbind(T target) {
    target.textview1 = null;
    target.textview2 = null;
    target.textview3 = null;
    target.textview4 = null;
    target.textview5 = null;
    target.textview6 = null;
    target.imageviewOneUp = null;
    target.imageviewOneDown = null;
    target.imageviewTwoUp = null;
    target.imageviewTwoDown = null;
    target.imageviewThreeUp = null;
    target.imageviewThreeDown = null;
    target.imageviewFourUp = null;
    target.imageviewFourDown = null;
  }
}
