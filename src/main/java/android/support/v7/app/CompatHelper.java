package android.support.v7.app;

import android.view.LayoutInflater;

/**
 * The helper CompatActivity and CompatFragment hand their work to. Each lifecycle hook is called
 * before the matching superclass call.
 */
interface CompatHelper {

    /** The AppCompat delegate of the activity. */
    AppCompatDelegate getDelegate();

    /** A value scaled to the screen the way the dimension layouts scale it. */
    int getDimension(int value);

    /** The inflater of the activity. */
    LayoutInflater getLayoutInflater();

    /** Receives each system service the activity hands out; the result is what callers get. */
    Object getSystemService(String name, Object service);

    /** True once the fragment view exists. */
    boolean isViewCreated();

    /** True after the fragment view was destroyed, until a new one is made. */
    boolean isViewDestroyed();

    // CompatActivity hooks
    void onActivityRestart();

    void onActivityRestoreInstanceState();

    void onActivitySaveInstanceState();

    void onActivityCreate();

    void onActivityAttachFragment();

    void onActivityStart();

    void onActivityPostCreate();

    void onActivityResume();

    void onActivityPostResume();

    void onActivityAttachedToWindow();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityDetachedFromWindow();

    // CompatFragment hooks
    void onFragmentAttach();

    /**
     * View hooks can run several times between onFragmentCreate and onFragmentDestroy, because a
     * fragment can get a new view while it lives.
     */
    void onFragmentCreate();

    /**
     * A new view is about to be made, so isViewDestroyed ends here even though isViewCreated has
     * not turned true yet.
     */
    void onFragmentCreateView();

    void onFragmentViewCreated();

    void onFragmentActivityCreated();

    void onFragmentViewStateRestored();

    void onFragmentStart();

    void onFragmentResume();

    void onFragmentPause();

    void onFragmentSaveInstanceState();

    void onFragmentStop();

    /**
     * Ends the span that isViewCreated reports, and isViewDestroyed holds from here until a new
     * view is made.
     */
    void onFragmentDestroyView();

    /**
     * By the platform order, the fragment view has already been destroyed when this runs.
     */
    void onFragmentDestroy();

    /**
     * This is the last fragment hook, and the fragment has no host activity after it.
     */
    void onFragmentDetach();
}
