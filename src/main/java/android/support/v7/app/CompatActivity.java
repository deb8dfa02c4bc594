/*
 * Extends AppCompatActivity with three kinds of behavior. Each lifecycle override except the empty
 * onPrepareDialog first notifies a lazily created CompatHelper and then calls the superclass, and
 * the delegate, layout inflater and system services also come from that helper. After a View-based
 * setContentView, initViews finds a custom toolbar by id. The hide, show and setTitle methods then
 * toggle its title and its left and right slots, and do nothing when no complete toolbar was
 * found. showCustomDialog shows a CompatDialogFragment that inflates a given layout and calls back
 * into onPrepareDialog.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.R;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompatActivity extends AppCompatActivity {
    /**
     * Root of the custom toolbar. It is non-null only when initViews found it and all seven child
     * views, so the public toolbar methods check this field alone before touching the others.
     */
    private View toolbar;
    private TextView titleView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;

    /**
     * Runs right after a View-based setContentView, so the lookups search the new content. A
     * missing toolbar id ends the method at once, and the check below turns any missing child into
     * a null toolbar, which makes every public toolbar method a no-op.
     */
    private final void initViews(){
        this.toolbar = findViewById(R.id.toolbar);
        if(this.toolbar == null){
            return;
        }

        this.titleView = (TextView) findViewById(R.id.title);
        this.leftContainer = (LinearLayout) findViewById(R.id.left);
        this.rightContainer = (LinearLayout) findViewById(R.id.right);
        this.leftIcon = (ImageView) findViewById(R.id.left_ic);
        this.rightIcon = (ImageView) findViewById(R.id.right_ic);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.rightText = (TextView) findViewById(R.id.right_txt);
        // the toolbar is only usable when all of its parts are present
        if (this.toolbar == null || this.titleView == null || this.leftContainer == null || this.rightContainer == null
                || this.leftIcon == null || this.rightIcon == null || this.leftText == null || this.rightText == null){
            this.toolbar = null;
        }
    }

    /**
     * Created on the first getHelper call and reused afterwards. Every override therefore talks to
     * one CompatHelperImpl per activity, including getDelegate, which AppCompatActivity itself
     * calls.
     */
    private CompatHelper helper;

    private CompatHelper getHelper() {
        if (helper == null) {
            helper = new CompatHelperImpl(this);
        }

        return helper;
    }

    /**
     * Passing the flag as both value and mask sets only that bit and leaves the other window flags
     * untouched. Below API 19 (KITKAT) the call does nothing. Nothing in this class calls it, so
     * subclasses must call it themselves.
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Replaces the delegate AppCompatActivity would build, so every AppCompat feature that goes
     * through getDelegate uses the helper's instance.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        return getHelper().getDelegate();
    }

    public int getDimension(int value) {
        return getHelper().getDimension(value);
    }

    /**
     * CompatDialogFragment inflates its layout through the host activity's getLayoutInflater, so
     * dialogs shown from this activity also use the helper's inflater.
     */
    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return getHelper().getLayoutInflater();
    }

    public View getLeftView() {
        return leftContainer;
    }

    public View getRightView() {
        return rightContainer;
    }

    /**
     * Asks the superclass first and hands both the name and its result to the helper. Whatever the
     * helper returns, possibly that same object, is what callers receive.
     */
    @Override
    public Object getSystemService(String name) {
        Object object = super.getSystemService(name);
        return getHelper().getSystemService(name, object);
    }

    public View getTitleView() {
        return titleView;
    }

    public View getToolbar() {
        return toolbar;
    }

    /**
     * GONE removes the left slot from layout so it takes no space. A repeat call, or a call
     * without a toolbar, changes nothing, and the other hide methods follow the same pattern.
     */
    public final void hideLeft() {
        if(this.toolbar != null && this.leftContainer.getVisibility() != View.GONE){
            this.leftContainer.setVisibility(View.GONE);
        }
    }

    public final void hideRight() {
        if(this.toolbar != null && this.rightContainer.getVisibility() != View.GONE){
            this.rightContainer.setVisibility(View.GONE);
        }
    }

    public final void hideTitle() {
        if(this.toolbar != null && this.titleView.getVisibility() != View.GONE){
            this.titleView.setVisibility(View.GONE);
        }
    }

    public final void hideToolbar() {
        if(this.toolbar != null && this.toolbar.getVisibility() != View.GONE){
            this.toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * From here on each override notifies the helper before the superclass runs, so for example
     * onPause reaches the helper before AppCompatActivity pauses.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        getHelper().onActivityAttachFragment();
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        getHelper().onActivityAttachedToWindow();
        super.onAttachedToWindow();
    }

    /**
     * This is the two-argument variant, which the platform calls only for activities with a
     * persistable mode; the one-argument onCreate is not overridden here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        getHelper().onActivityCreate();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onDestroy() {
        getHelper().onActivityDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        getHelper().onActivityDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPause() {
        getHelper().onActivityPause();
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        getHelper().onActivityPostCreate();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        getHelper().onActivityPostResume();
        super.onPostResume();
    }

    /**
     * Called by CompatDialogFragment once its dialog is built, with the dialog's layout resource
     * id as id. It is empty and skips super, so subclasses override it to bind the dialog's views.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    }

    @Override
    protected void onRestart() {
        getHelper().onActivityRestart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getHelper().onActivityRestoreInstanceState();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        getHelper().onActivityResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getHelper().onActivitySaveInstanceState();
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        getHelper().onActivityStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        getHelper().onActivityStop();
        super.onStop();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * super.setContentView must run first so that initViews searches the newly set view; the
     * LayoutParams overload does the same.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
    }

    /**
     * Makes the title visible again if hideTitle had hidden it, then sets the text; without a
     * toolbar it does nothing.
     */
    public final void setTitle(String title) {
        if(this.toolbar != null){
            if(this.titleView.getVisibility() != View.VISIBLE){
                this.titleView.setVisibility(View.VISIBLE);
            }
            this.titleView.setText(title);
        }
    }

    public final void setToolbarColor(int color) {
        if(this.toolbar != null) {
            this.toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Non-cancelable by default: neither an outside touch nor the back key dismisses the dialog.
     */
    public void showCustomDialog(@LayoutRes int layout_id) {
        showCustomDialog(layout_id, false);
    }

    /**
     * Each call shows a new fragment under the tag DLG. As with any DialogFragment.show, calling
     * this after the activity's state was saved throws IllegalStateException.
     */
    public void showCustomDialog(@LayoutRes int layout_id, boolean cancelable) {
        CompatDialogFragment dialogFragment = new CompatDialogFragment();
        dialogFragment.setLayoutRes(layout_id);
        dialogFragment.setCancelableFlag(cancelable);
        dialogFragment.show(getSupportFragmentManager(), "DLG");
    }

    /**
     * The theme takes effect only when it is positive, since CompatDialogFragment.getTheme falls
     * back to the default for 0 or -1.
     */
    public void showCustomDialog(@LayoutRes int layout_id, boolean cancelable, int theme) {
        CompatDialogFragment dialogFragment = new CompatDialogFragment();
        dialogFragment.setTheme(theme);
        dialogFragment.setLayoutRes(layout_id);
        dialogFragment.setCancelableFlag(cancelable);
        dialogFragment.show(getSupportFragmentManager(), "DLG");
    }

    public final void showLeft() {
        if(this.toolbar != null && this.leftContainer.getVisibility() != View.VISIBLE){
            this.leftContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon-only variant: it shows the slot and the icon, sets the drawable and hides the text, so
     * a label set earlier by showLeft(String) disappears. showLeft(String) does the reverse,
     * showLeft(String, Drawable) shows both, and the right-side overloads mirror all three.
     */
    public final void showLeft(Drawable icDrawable) {
        if(this.toolbar != null){
            if(this.leftContainer.getVisibility() != View.VISIBLE){
                this.leftContainer.setVisibility(View.VISIBLE);
            }
            if(this.leftIcon.getVisibility() != View.VISIBLE){
                this.leftIcon.setVisibility(View.VISIBLE);
            }
            this.leftIcon.setImageDrawable(icDrawable);
            if(this.leftText.getVisibility() != View.GONE){
                this.leftText.setVisibility(View.GONE);
            }
        }
    }

    public final void showLeft(String text) {
        if(this.toolbar != null){
            if(this.leftContainer.getVisibility() != View.VISIBLE){
                this.leftContainer.setVisibility(View.VISIBLE);
            }
            if(this.leftIcon.getVisibility() != View.GONE){
                this.leftIcon.setVisibility(View.GONE);
            }
            if(this.leftText.getVisibility() != View.VISIBLE){
                this.leftText.setVisibility(View.VISIBLE);
            }
            this.leftText.setText(text);
        }
    }

    public final void showLeft(String text, Drawable icDrawable) {
        if(this.toolbar != null){
            if(this.leftContainer.getVisibility() != View.VISIBLE){
                this.leftContainer.setVisibility(View.VISIBLE);
            }
            if(this.leftIcon.getVisibility() != View.VISIBLE){
                this.leftIcon.setVisibility(View.VISIBLE);
            }
            this.leftIcon.setImageDrawable(icDrawable);
            if(this.leftText.getVisibility() != View.VISIBLE){
                this.leftText.setVisibility(View.VISIBLE);
            }
            this.leftText.setText(text);
        }
    }

    public final void showRight() {
        if(this.toolbar != null && this.rightContainer.getVisibility() != View.VISIBLE){
            this.rightContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void showRight(Drawable icDrawable) {
        if(this.toolbar != null){
            if(this.rightContainer.getVisibility() != View.VISIBLE){
                this.rightContainer.setVisibility(View.VISIBLE);
            }
            if(this.rightIcon.getVisibility() != View.VISIBLE){
                this.rightIcon.setVisibility(View.VISIBLE);
            }
            this.rightIcon.setImageDrawable(icDrawable);
            if(this.rightText.getVisibility() != View.GONE){
                this.rightText.setVisibility(View.GONE);
            }
        }
    }

    public final void showRight(String text) {
        if(this.toolbar != null){
            if(this.rightContainer.getVisibility() != View.VISIBLE){
                this.rightContainer.setVisibility(View.VISIBLE);
            }
            if(this.rightIcon.getVisibility() != View.GONE){
                this.rightIcon.setVisibility(View.GONE);
            }
            if(this.rightText.getVisibility() != View.VISIBLE){
                this.rightText.setVisibility(View.VISIBLE);
            }
            this.rightText.setText(text);
        }
    }

    public final void showRight(String text, Drawable icDrawable) {
        if(this.toolbar != null){
            if(this.rightContainer.getVisibility() != View.VISIBLE){
                this.rightContainer.setVisibility(View.VISIBLE);
            }
            if(this.rightIcon.getVisibility() != View.VISIBLE){
                this.rightIcon.setVisibility(View.VISIBLE);
            }
            this.rightIcon.setImageDrawable(icDrawable);
            if(this.rightText.getVisibility() != View.VISIBLE){
                this.rightText.setVisibility(View.VISIBLE);
            }
            this.rightText.setText(text);
        }
    }

    /**
     * Undoes hideToolbar, and like the others it has no effect when initViews found no complete
     * toolbar.
     */
    public final void showToolbar() {
        if(this.toolbar != null && this.toolbar.getVisibility() != View.VISIBLE){
            this.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
