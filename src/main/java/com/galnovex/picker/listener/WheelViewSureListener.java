/*
 * Callback contract fired when the user confirms the current wheel selection.
 */
package com.galnovex.picker.listener;

public interface WheelViewSureListener {

    /**
     * 说明：确定选择
     */
    void onSure();
}
