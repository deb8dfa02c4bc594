package com.xy.magicplanet.model;

/**
 * One farm level. code runs from "10" to "50"; extInfo2 is the dividend rate as a fraction,
 * extInfo4 the team power and extInfo5 the small-area power needed.
 */
public class FarmLevelItem {
	/**
	 * The code is a string. "10" to "50" compare in order only while every code has two digits.
	 */
	private String code;
	private String name;
	/**
	 * A fraction. For example, "0.1" is a 10% dividend.
	 */
	private String extInfo2;
	private String extInfo4;
	private String extInfo5;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getExtInfo2() {
		return extInfo2;
	}
	public String getExtInfo4() {
		return extInfo4;
	}
	public String getExtInfo5() {
		return extInfo5;
	}
}
