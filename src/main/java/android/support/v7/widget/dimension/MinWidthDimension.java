/*
 * Scaled minimum width. readMinWidth uses the public getter on API 16 and up, and on older
 * versions reads View's private field. applyValue calls setMinimumWidth directly.
 */
package android.support.v7.widget.dimension;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthDimension extends ViewDimension {
    public MinWidthDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static int readMinWidth(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getMinimumWidth only exists from API 16 (Jelly Bean), so older versions fall through
            // to reflection.
            return view.getMinimumWidth();
        }

        try {
            // The field is declared on View itself, so it is looked up there and made accessible.
            // Any failure gives 0.
            Field field = View.class.getDeclaredField("mMinWidth");
            field.setAccessible(true);
            return (Integer) field.get(view);
        } catch (Exception ex) {
            // ignoring exception
            return 0;
        }
    }

    public static MinWidthDimension create(int px, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new MinWidthDimension(px, DimensionFlags.FLAG_MIN_WIDTH, 0);
            case ViewDimension.END:
                return new MinWidthDimension(px, 0, DimensionFlags.FLAG_MIN_WIDTH);
            case ViewDimension.BOTH:
                return new MinWidthDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MIN_WIDTH;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        view.setMinimumWidth(value);
    }
}
