/*
 * Scaled maximum height, read and written through reflection. It takes effect on any view class
 * with public getMaxHeight or setMaxHeight(int) methods and is silently ignored on others.
 */
package android.support.v7.widget.dimension;

import android.view.View;

import java.lang.reflect.Method;

public class MaxHeightDimension extends ViewDimension {
    public MaxHeightDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static int readMaxHeight(View view) {
        try {
            // getMethod searches public methods, inherited ones included. Any failure, such as a
            // missing method or a non-Integer result, yields 0.
            Method getter = view.getClass().getMethod("getMaxHeight");
            return (Integer) getter.invoke(view);
        } catch (Exception ex) {
            // ignoring exception
            return 0;
        }
    }

    public static MaxHeightDimension create(int px, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new MaxHeightDimension(px, DimensionFlags.FLAG_MAX_HEIGHT, 0);
            case ViewDimension.END:
                return new MaxHeightDimension(px, 0, DimensionFlags.FLAG_MAX_HEIGHT);
            case ViewDimension.BOTH:
                return new MaxHeightDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MAX_HEIGHT;
    }

    @Override
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void applyValue(View view, int value) {
        try {
            // The lookup is repeated on every call. When the view has no public setMaxHeight(int),
            // the value is dropped without error.
            Method setter = view.getClass().getMethod("setMaxHeight", int.class);
            setter.invoke(view, value);
        } catch (Exception ex) {
            // ignoring exception
        }
    }
}
