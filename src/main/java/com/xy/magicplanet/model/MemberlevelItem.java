package com.xy.magicplanet.model;

/**
 * One member level: its name, the rate in extInfo2 (a fraction such as 0.05) and the description
 * in extInfo3.
 */
public class MemberlevelItem {
	private String name;
	/**
	 * A fraction. Multiply by 100 for display: "0.05" gives 5%.
	 */
	private String extInfo2;
	private String extInfo3;

	public String getName() {
		return name;
	}
	public String getExtInfo2() {
		return extInfo2;
	}
	public String getExtInfo3() {
		return extInfo3;
	}
}
