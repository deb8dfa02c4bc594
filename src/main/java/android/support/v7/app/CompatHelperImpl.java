package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.a.DimensionConfig;
import android.support.v7.widget.helper.DimensionUtils;
import android.view.LayoutInflater;

/**
 * The helper behind CompatActivity and CompatFragment. The constructors only keep the reference:
 * the activity one runs while the activity is still being attached.
 */
class CompatHelperImpl implements CompatHelper {

    /**
     * Exactly one of activity and fragment is set, by whichever constructor was used, and every
     * method branches on activity != null.
     */
    private Activity activity;
    private Fragment fragment;
    /**
     * Only the activity helper fills this in. A fragment asks its host each time instead of
     * caching.
     */
    private AppCompatDelegate delegate;
    private boolean viewCreated;
    private boolean viewDestroyed;

    CompatHelperImpl(Activity activity) {
        this.activity = activity;
    }

    CompatHelperImpl(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One delegate per activity, made on first use. A fragment uses its host's delegate, or null
     * while it has no AppCompat host.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (activity != null) {
            if (delegate == null) {
                // The activity itself must implement AppCompatCallback, or this cast throws.
                delegate = AppCompatDelegate.create(activity, (AppCompatCallback) activity);
            }
            return delegate;
        }
        // getActivity is null before attach and after detach. null fails instanceof, so the result
        // is then null.
        FragmentActivity host = fragment.getActivity();
        if (host instanceof AppCompatActivity) {
            return ((AppCompatActivity) host).getDelegate();
        }
        return null;
    }

    /**
     * Scaled by screen width / design width, as the dimension layouts do; unchanged while the
     * dimension config is not initialised.
     */
    @Override
    public int getDimension(int value) {
        DimensionConfig config = DimensionConfig.getInstance();
        // Also skips a screen width of 0, which would otherwise scale every value to 0.
        if (config.getDesignWidth() <= 0 || config.getScreenWidth() <= 0) {
            return value;
        }
        return DimensionUtils.getStartValue(value);
    }

    /**
     * The context's own inflater, the one AppCompat installs its view factory on. Going through
     * activity.getLayoutInflater() would call back into CompatActivity.
     */
    @Override
    public LayoutInflater getLayoutInflater() {
        if (activity != null) {
            return LayoutInflater.from(activity);
        }
        // Needs a host, because fragment.getActivity() is null before attach and after detach.
        return LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public Object getSystemService(String name, Object service) {
        // Returns each service unchanged, so the activity hands out exactly what the platform
        // gave.
        return service;
    }

    @Override
    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @Override
    public void onActivityRestart() {
    }

    @Override
    public void onActivityRestoreInstanceState() {
    }

    @Override
    public void onActivitySaveInstanceState() {
    }

    @Override
    public void onActivityCreate() {
    }

    @Override
    public void onActivityAttachFragment() {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityPostCreate() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPostResume() {
    }

    @Override
    public void onActivityAttachedToWindow() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityDetachedFromWindow() {
    }

    @Override
    public void onFragmentAttach() {
    }

    @Override
    public void onFragmentCreate() {
    }

    /** A new view is on its way. */
    @Override
    public void onFragmentCreateView() {
        // isViewCreated stays as it was, so during inflation both flags can read false.
        viewDestroyed = false;
    }

    /** The view exists. */
    @Override
    public void onFragmentViewCreated() {
        viewCreated = true;
        viewDestroyed = false;
    }

    @Override
    public void onFragmentActivityCreated() {
    }

    @Override
    public void onFragmentViewStateRestored() {
    }

    @Override
    public void onFragmentStart() {
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void onFragmentSaveInstanceState() {
    }

    @Override
    public void onFragmentStop() {
    }

    @Override
    public void onFragmentDestroyView() {
        // Both flags change together, so a destroyed view never also reads as created.
        viewCreated = false;
        viewDestroyed = true;
    }

    @Override
    public void onFragmentDestroy() {
    }

    @Override
    public void onFragmentDetach() {
    }
}
