// Stand-in for the ViewAnimator animation library, which no registry serves: a chained builder on
// ObjectAnimator with the calls FoldingLayout makes (rotation, duration, onStop, start).
package android.support.v7.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /** Rotates each view through the given angles, in degrees. */
    public ViewAnimator rotation(float... rotation) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, rotation));
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Called once every animation has ended. */
    public ViewAnimator onStop(AnimationListener.Stop stop) {
        this.stopListener = stop;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return this;
    }
}
