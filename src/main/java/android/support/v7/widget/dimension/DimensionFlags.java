/*
 * Bit flags with one distinct bit per dimension kind, from bit 0 to bit 16. They can be ORed into
 * one flag set, and ViewDimension tests them with AND.
 */
package android.support.v7.widget.dimension;

public interface DimensionFlags {
    int FLAG_WIDTH = 1 << 0;

    int FLAG_HEIGHT = 1 << 1;

    int FLAG_TEXT_SIZE = 1 << 2;

    int FLAG_PADDING = 1 << 3;

    int FLAG_MARGIN = 1 << 4;

    int FLAG_MARGIN_LEFT = 1 << 5;

    int FLAG_MARGIN_TOP = 1 << 6;

    int FLAG_MARGIN_RIGHT = 1 << 7;

    int FLAG_MARGIN_BOTTOM = 1 << 8;

    int FLAG_PADDING_LEFT = 1 << 9;

    int FLAG_PADDING_TOP = 1 << 10;

    int FLAG_PADDING_RIGHT = 1 << 11;

    int FLAG_PADDING_BOTTOM = 1 << 12;

    int FLAG_MIN_WIDTH = 1 << 13;

    int FLAG_MAX_WIDTH = 1 << 14;

    int FLAG_MIN_HEIGHT = 1 << 15;

    int FLAG_MAX_HEIGHT = 1 << 16;

}
