package com.xy.magicplanet.model;

import java.io.Serializable;

/**
 * The logged-in user's profile and balances, all as strings. Serializable so it can travel in an
 * Intent to the profile screen. grade and tramTitle (the farm level code) are read without null
 * checks; serviceCharge is a rate such as 0.05.
 */
public class BasicInfoItem implements Serializable {
	/**
	 * Fixed at 1 so that an instance put into an Intent reads back after compatible changes, such
	 * as added fields.
	 */
	private static final long serialVersionUID = 1L;
	private String mobile;
	private String nickName;
	private String photo;
	private String grade;
	private String contribution;
	private String tramTitle;
	/**
	 * This is a fraction, not a percent. For example, "0.05" means 5%.
	 */
	private String serviceCharge;
	private String basePower;
	private String honor;
	private String mbAllAmount;
	private String amount;
	private String mbFrozenAmount;
	/**
	 * Every amount is a string, so parse it before doing any arithmetic.
	 */
	private String totalAmount;
	private String withDrawAmount;
	private String frozenAmount;

	public String getMobile() {
		return mobile;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhoto() {
		return photo;
	}
	public String getGrade() {
		return grade;
	}
	public String getContribution() {
		return contribution;
	}
	public String getTramTitle() {
		return tramTitle;
	}
	public String getServiceCharge() {
		return serviceCharge;
	}
	public String getBasePower() {
		return basePower;
	}
	public String getHonor() {
		return honor;
	}
	public String getMbAllAmount() {
		return mbAllAmount;
	}
	public String getAmount() {
		return amount;
	}
	public String getMbFrozenAmount() {
		return mbFrozenAmount;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getWithDrawAmount() {
		return withDrawAmount;
	}
	public String getFrozenAmount() {
		return frozenAmount;
	}
}
