package android.support.v7.widget.b;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen size lookup for the dimension config.
 */
public class ScreenSize {

    /**
     * Returns {width, height} in pixels. With useRealSize the whole display is measured, system
     * bars included; otherwise the display metrics of the application area are used.
     */
    public static int[] get(Context context, boolean useRealSize) {
        // Both sizes follow the current orientation, so width and height swap after a rotation.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (useRealSize) {
            Point size = new Point();
            // getRealSize exists only from API level 17.
            display.getRealSize(size);
            return new int[]{size.x, size.y};
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
