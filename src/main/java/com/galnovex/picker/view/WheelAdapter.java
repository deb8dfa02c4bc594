package com.galnovex.picker.view;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	
	/**
	 * Returns items count
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * Returns a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * Returns maximum length of text item
	 * @return the maximum length of text item
	 */
	int getMaximumLength();
}
