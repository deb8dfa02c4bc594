package com.galnovex.picker.bean;

/**
 * The item selected on a picker wheel (see WheelPickerListener).
 */
public class DateBean {
}
