package android.support.v7.widget.helper;

import android.support.v7.a.DimensionConfig;

/**
 * Scales a design-size pixel value to the screen, from the sizes held by DimensionConfig.
 */
public class DimensionUtils {

    /**
     * The value scaled by screen width / design width. Unchanged while no design width is set.
     */
    public static int getStartValue(int value) {
        DimensionConfig config = DimensionConfig.getInstance();
        return scale(value, config.getScreenWidth(), config.getDesignWidth());
    }

    /**
     * The value scaled by screen height / design height. Unchanged while no design height is set.
     */
    public static int getEndValue(int value) {
        DimensionConfig config = DimensionConfig.getInstance();
        return scale(value, config.getScreenHeight(), config.getDesignHeight());
    }

    /**
     * Rounds away from zero, so a non-zero design value never scales to 0 and negative values
     * mirror positive ones.
     */
    private static int scale(int value, int screen, int design) {
        if (design <= 0) {
            return value;
        }
        // Multiplied in long, so a large value times the screen size cannot overflow int before
        // the division.
        long product = (long) value * screen;
        long result = product / design;
        if (product % design != 0) {
            result += product > 0 ? 1 : -1;
        }
        return (int) result;
    }
}
