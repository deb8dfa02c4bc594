/*
 * Drives a toolbar held inside a fragment's layout. Each public method first calls ready(), which
 * finds the toolbar, title and left and right parts again whenever fragment.getView() returns a
 * different view, and then changes visibility or content. Each side holds a container with an icon
 * and a text, and the showLeft and showRight variants choose which of the two are visible.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.support.R;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The toolbar of a CompatFragment, with the same rules as CompatActivity's. It is made with the
 * fragment, before any view exists, so the parts are looked up from fragment.getView() on use
 * and again whenever that view changes. Without a view the getters return null and the rest does
 * nothing.
 */
class ToolbarHelper {
    private final Fragment fragment;
    /**
     * The view the cached parts came from, compared by identity; null until a view is first seen.
     */
    private View root;
    private View toolbar;
    private TextView titleView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;

    ToolbarHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks the parts up when the fragment view changed. Returns whether the toolbar is usable:
     * only when all of its parts are present.
     */
    private boolean ready() {
        View view = fragment.getView();
        // Any change, including to null after the view is destroyed, clears every cached part
        // first, so no part of an earlier view is kept.
        if (view != root) {
            root = view;
            toolbar = null;
            titleView = null;
            leftContainer = null;
            rightContainer = null;
            leftIcon = null;
            rightIcon = null;
            leftText = null;
            rightText = null;
            if (view != null) {
                toolbar = view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    titleView = (TextView) view.findViewById(R.id.title);
                    leftContainer = (LinearLayout) view.findViewById(R.id.left);
                    rightContainer = (LinearLayout) view.findViewById(R.id.right);
                    leftIcon = (ImageView) view.findViewById(R.id.left_ic);
                    rightIcon = (ImageView) view.findViewById(R.id.right_ic);
                    leftText = (TextView) view.findViewById(R.id.left_txt);
                    rightText = (TextView) view.findViewById(R.id.right_txt);
                    // If any part is missing, the toolbar counts as absent, so the other methods
                    // never reach a null field. The parts that were found stay cached, and the
                    // getters still return them.
                    if (titleView == null || leftContainer == null || rightContainer == null
                            || leftIcon == null || rightIcon == null || leftText == null || rightText == null) {
                        toolbar = null;
                    }
                }
            }
        }
        return toolbar != null;
    }

    /**
     * Calls setVisibility only when the visibility differs.
     */
    private static void show(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Null when the view has no R.id.toolbar or lacks any of the seven other parts.
     */
    View getToolbar() {
        ready();
        return toolbar;
    }

    View getTitleView() {
        ready();
        return titleView;
    }

    View getLeftView() {
        ready();
        return leftContainer;
    }

    View getRightView() {
        ready();
        return rightContainer;
    }

    void hideTitle() {
        if (ready()) {
            show(titleView, View.GONE);
        }
    }

    void showToolbar() {
        if (ready()) {
            show(toolbar, View.VISIBLE);
        }
    }

    /**
     * Hides the whole toolbar but leaves the visibility of its parts as it was, so showToolbar
     * restores the same arrangement.
     */
    void hideToolbar() {
        if (ready()) {
            show(toolbar, View.GONE);
        }
    }

    void hideLeft() {
        if (ready()) {
            show(leftContainer, View.GONE);
        }
    }

    void hideRight() {
        if (ready()) {
            show(rightContainer, View.GONE);
        }
    }

    /** Reveals only the container. */
    void showLeft() {
        if (ready()) {
            show(leftContainer, View.VISIBLE);
        }
    }

    void showRight() {
        if (ready()) {
            show(rightContainer, View.VISIBLE);
        }
    }

    void setTitle(String title) {
        if (ready()) {
            // Shown before the text is set, so a title hidden by hideTitle comes back.
            show(titleView, View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Hides the text but keeps its content. The container is made visible before its children.
     */
    void showLeft(Drawable icon) {
        if (ready()) {
            show(leftContainer, View.VISIBLE);
            show(leftIcon, View.VISIBLE);
            leftIcon.setImageDrawable(icon);
            show(leftText, View.GONE);
        }
    }

    /**
     * Mirror of the icon variant: the icon is hidden with its drawable kept, and the text is
     * shown.
     */
    void showLeft(String text) {
        if (ready()) {
            show(leftContainer, View.VISIBLE);
            show(leftIcon, View.GONE);
            show(leftText, View.VISIBLE);
            leftText.setText(text);
        }
    }

    /**
     * Both children become visible, so a side set by either single variant is fully replaced.
     */
    void showLeft(String text, Drawable icon) {
        if (ready()) {
            show(leftContainer, View.VISIBLE);
            show(leftIcon, View.VISIBLE);
            leftIcon.setImageDrawable(icon);
            show(leftText, View.VISIBLE);
            leftText.setText(text);
        }
    }

    /**
     * Same rules as showLeft(Drawable), applied to the right side's parts.
     */
    void showRight(Drawable icon) {
        if (ready()) {
            show(rightContainer, View.VISIBLE);
            show(rightIcon, View.VISIBLE);
            rightIcon.setImageDrawable(icon);
            show(rightText, View.GONE);
        }
    }

    /**
     * Same rules as showLeft(String), for the right side.
     */
    void showRight(String text) {
        if (ready()) {
            show(rightContainer, View.VISIBLE);
            show(rightIcon, View.GONE);
            show(rightText, View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * Same as showLeft(String, Drawable), on the right side.
     */
    void showRight(String text, Drawable icon) {
        if (ready()) {
            show(rightContainer, View.VISIBLE);
            show(rightIcon, View.VISIBLE);
            rightIcon.setImageDrawable(icon);
            show(rightText, View.VISIBLE);
            rightText.setText(text);
        }
    }
}
