package android.support.v7.widget.helper;

import android.support.v7.a.a;

/**
 * Scales a design-size pixel value to the screen, from the sizes held by the config a.
 */
public class DimensionUtils {

    /**
     * The value scaled by screen width / design width. Unchanged while no design width is set.
     */
    public static int getStartValue(int value) {
        a config = a.getInstance();
        return scale(value, config.getFirst(), config.getParamA());
    }

    /**
     * The value scaled by screen height / design height. Unchanged while no design height is set.
     */
    public static int getEndValue(int value) {
        a config = a.getInstance();
        return scale(value, config.getSecond(), config.getParamB());
    }

    /**
     * Rounds away from zero, so a non-zero design value never scales to 0 and negative values
     * mirror positive ones.
     */
    private static int scale(int value, int screen, int design) {
        if (design <= 0) {
            return value;
        }
        long product = (long) value * screen;
        long result = product / design;
        if (product % design != 0) {
            result += product > 0 ? 1 : -1;
        }
        return (int) result;
    }
}
