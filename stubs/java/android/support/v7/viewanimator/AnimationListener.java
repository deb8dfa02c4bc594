// Stand-in for the ViewAnimator animation library, which no registry serves: its listener types
// (only the one FoldingLayout uses).
package android.support.v7.viewanimator;

public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}
