/*
 * Scaled minimum height. readMinHeight uses the public getter on API 16 and up, and on older
 * versions reads View's private field. applyValue uses setMinimumHeight, which every View has.
 */
package android.support.v7.widget.dimension;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightDimension extends ViewDimension {
    public MinHeightDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static int readMinHeight(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getMinimumHeight was added in API 16 (Jelly Bean), hence the version check.
            return view.getMinimumHeight();
        }

        try {
            // The field is looked up on View.class, not the runtime class, because it is declared
            // in View. setAccessible is needed because the field is private. Any failure returns
            // 0.
            Field field = View.class.getDeclaredField("mMinHeight");
            field.setAccessible(true);
            return (Integer) field.get(view);
        } catch (Exception ex) {
            // ignoring exception
            return 0;
        }
    }

    public static MinHeightDimension create(int px, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new MinHeightDimension(px, DimensionFlags.FLAG_MIN_HEIGHT, 0);
            case ViewDimension.END:
                return new MinHeightDimension(px, 0, DimensionFlags.FLAG_MIN_HEIGHT);
            case ViewDimension.BOTH:
                return new MinHeightDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MIN_HEIGHT;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        try {
            view.setMinimumHeight(value);
        } catch (Exception ex) {
            // ignoring exception
        }
    }
}
