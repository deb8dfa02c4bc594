/*
 * Scaled maximum width, read and written through reflection. It takes effect on any view class
 * with public getMaxWidth or setMaxWidth(int) methods and is silently ignored on others.
 */
package android.support.v7.widget.dimension;

import android.view.View;

import java.lang.reflect.Method;

public class MaxWidthDimension extends ViewDimension {
    public MaxWidthDimension(int px, int startFlag, int endFlag) {
        super(px, startFlag, endFlag);
    }

    public static int readMaxWidth(View view) {
        try {
            // getMethod also finds inherited public methods. A missing method, a failed call or a
            // non-Integer result all yield 0.
            Method getter = view.getClass().getMethod("getMaxWidth");
            return (Integer) getter.invoke(view);
        } catch (Exception ex) {
            // ignoring exception
            return 0;
        }
    }

    public static MaxWidthDimension create(int px, int mask) {
        switch (mask) {
            case ViewDimension.START:
                return new MaxWidthDimension(px, DimensionFlags.FLAG_MAX_WIDTH, 0);
            case ViewDimension.END:
                return new MaxWidthDimension(px, 0, DimensionFlags.FLAG_MAX_WIDTH);
            case ViewDimension.BOTH:
                return new MaxWidthDimension(px, 0, 0);
            default:
                return null;
        }
    }

    @Override
    protected int getMask() {
        return DimensionFlags.FLAG_MAX_WIDTH;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected void applyValue(View view, int value) {
        try {
            // Looked up on each call. If the view lacks a public setMaxWidth(int), the exception
            // is swallowed and nothing changes.
            Method setter = view.getClass().getMethod("setMaxWidth", int.class);
            setter.invoke(view, value);
        } catch (Exception ex) {
            // ignoring exception
        }
    }
}
