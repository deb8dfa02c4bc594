/*
 * Callback contract that reports which item a user picked, together with its DateType.
 */
package com.galnovex.picker.listener;

import com.galnovex.picker.bean.DateBean;
import com.galnovex.picker.bean.DateType;

public interface WheelPickerListener {

    /**
     * 说明：选择了某个选项
     */
    void onSelect(DateType dateType, DateBean selectedItem);
}
