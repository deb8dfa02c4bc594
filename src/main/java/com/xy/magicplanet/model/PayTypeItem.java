package com.xy.magicplanet.model;

/**
 * The bound pay accounts: ali and wx hold the account, or "未绑定" when none is bound.
 */
public class PayTypeItem {
	/**
	 * Check for "未绑定" before treating ali or wx as an account.
	 */
	private String ali;
	private String wx;

	public String getAli() {
		return ali;
	}
	public String getWx() {
		return wx;
	}
}
