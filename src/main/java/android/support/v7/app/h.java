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
class h implements i {

    private Activity activity;
    private Fragment fragment;
    private AppCompatDelegate delegate;
    private boolean viewCreated;
    private boolean viewDestroyed;

    h(Activity activity) {
        this.activity = activity;
    }

    h(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One delegate per activity, made on first use. A fragment uses its host's delegate, or null
     * while it has no AppCompat host.
     */
    @Override
    public AppCompatDelegate a() {
        if (activity != null) {
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, (AppCompatCallback) activity);
            }
            return delegate;
        }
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
    public int a(int value) {
        DimensionConfig config = DimensionConfig.getInstance();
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
    public LayoutInflater b() {
        if (activity != null) {
            return LayoutInflater.from(activity);
        }
        return LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public Object a(String name, Object service) {
        return service;
    }

    @Override
    public boolean V() {
        return viewCreated;
    }

    @Override
    public boolean ad() {
        return viewDestroyed;
    }

    @Override
    public void e() {
    }

    @Override
    public void g() {
    }

    @Override
    public void m() {
    }

    @Override
    public void q() {
    }

    @Override
    public void r() {
    }

    @Override
    public void t() {
    }

    @Override
    public void v() {
    }

    @Override
    public void w() {
    }

    @Override
    public void x() {
    }

    @Override
    public void y() {
    }

    @Override
    public void z() {
    }

    @Override
    public void B() {
    }

    @Override
    public void C() {
    }

    @Override
    public void D() {
    }

    @Override
    public void E() {
    }

    @Override
    public void F() {
    }

    /** onCreateView: a new view is on its way. */
    @Override
    public void G() {
        viewDestroyed = false;
    }

    /** onViewCreated: the view exists. */
    @Override
    public void H() {
        viewCreated = true;
        viewDestroyed = false;
    }

    @Override
    public void I() {
    }

    @Override
    public void J() {
    }

    @Override
    public void K() {
    }

    @Override
    public void L() {
    }

    @Override
    public void M() {
    }

    @Override
    public void N() {
    }

    @Override
    public void O() {
    }

    /** onDestroyView. */
    @Override
    public void P() {
        viewCreated = false;
        viewDestroyed = true;
    }

    @Override
    public void Q() {
    }

    @Override
    public void R() {
    }
}
