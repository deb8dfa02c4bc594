package android.support.v7.widget.helper;

/**
 * Switches the dimension classes' debug output (ViewDimension.toString).
 */
public class DebugConfig {
    /**
     * Shared by the whole process. false keeps the debug output off.
     */
    public static boolean DEBUG = false;
}
