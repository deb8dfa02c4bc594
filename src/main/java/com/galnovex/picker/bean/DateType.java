package com.galnovex.picker.bean;

/**
 * The wheel of a date picker that a selection came from.
 */
public enum DateType {
    /**
     * Declared from the largest unit to the smallest, so ordinal() grows as the unit shrinks.
     */
    YEAR, MONTH, DAY, HOUR, MINUTE
}
