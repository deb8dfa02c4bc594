package android.support.v7.widget.dimension;

import android.support.v7.widget.helper.DebugConfig;
import android.support.v7.widget.helper.DimensionUtils;
import android.view.View;

/**
 * A px size of the design, scaled to the screen. startFlag and endFlag enable a part only when
 * they contain the subclass's mask bit.
 */
public abstract class ViewDimension {
    public static final int START = 1;

    public static final int END = 2;

    public static final int BOTH = START | END;

    public int px;

    public int startFlag;

    public int endFlag;

    public ViewDimension(int px, int startFlag, int endFlag) {
        this.px = px;
        this.startFlag = startFlag;
        this.endFlag = endFlag;
    }

    protected int getStart() {
        return DimensionUtils.getStartValue(px);
    }

    protected int getEnd() {
        return DimensionUtils.getEndValue(px);
    }



    /**
     * Example: a HeightDimension with startFlag 2 and mask FLAG_HEIGHT (2) is start-enabled,
     * while startFlag 0 is not.
     */
    protected boolean isStartEnabled() {
        return matchesFlag(startFlag, getMask());
    }

    protected boolean isEndEnabled() {
        return matchesFlag(endFlag, getMask());
    }

    protected boolean matchesFlag(int config, int flag) {
        return (config & flag) != 0;
    }

    protected boolean isUnset() {
        return !isStartEnabled() && !isEndEnabled();
    }

    protected abstract int getMask();

    protected abstract boolean isHorizontal();

    /**
     * Only the start value is written here. Subclasses that split start and end values do so in
     * their own applyTo.
     */
    public void applyTo(View view) {
        int value = getStart();
        // positive values are kept at a minimum of 1
        applyValue(view, value > 0 ? Math.max(value, 1) : value);
    }

    protected abstract void applyValue(View view, int value);

    @Override
    public String toString() {
        // Outside debug builds, every dimension prints as an empty string.
        if (DebugConfig.DEBUG) {
            return getClass().getSimpleName() + "{" + px + ", " + isStartEnabled() + ", " + isEndEnabled() + ", " + isHorizontal() + "}";
        } else {
            return "";
        }
    }
}
