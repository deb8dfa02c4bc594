/*
 * Carries a market summary as nine Strings: left and right values for average, maximum and deal
 * price, a right-only now price, a buy count and a zdPercent value. Accessors only store and
 * return, so nulls and non-numeric text pass through unchanged.
 */
package com.xy.magicplanet.model;

public class MarketHeaderItem {
	private String avergePriceLeft;
	private String avergePriceRight;
	private String maxPriceLeft;
	private String maxPriceRight;
	/**
	 * nowPrice has only a Right field, unlike the three other price pairs, which each have a Left
	 * and a Right.
	 */
	private String nowPriceRight;
	private String dealPriceRight;
	private String dealPriceLeft;
	private String buyNumber;
	/**
	 * Kept as text, so whatever form the value is set in, sign or symbol included, is returned
	 * exactly as given.
	 */
	private String zdPercent;
	public String getAvergePriceLeft() {
		return avergePriceLeft;
	}
	public void setAvergePriceLeft(String avergePriceLeft) {
		this.avergePriceLeft = avergePriceLeft;
	}
	public String getAvergePriceRight() {
		return avergePriceRight;
	}
	public void setAvergePriceRight(String avergePriceRight) {
		this.avergePriceRight = avergePriceRight;
	}
	public String getMaxPriceLeft() {
		return maxPriceLeft;
	}
	public void setMaxPriceLeft(String maxPriceLeft) {
		this.maxPriceLeft = maxPriceLeft;
	}
	public String getMaxPriceRight() {
		return maxPriceRight;
	}
	public void setMaxPriceRight(String maxPriceRight) {
		this.maxPriceRight = maxPriceRight;
	}
	public String getNowPriceRight() {
		return nowPriceRight;
	}
	public void setNowPriceRight(String nowPriceRight) {
		this.nowPriceRight = nowPriceRight;
	}
	public String getDealPriceRight() {
		return dealPriceRight;
	}
	public void setDealPriceRight(String dealPriceRight) {
		this.dealPriceRight = dealPriceRight;
	}
	public String getDealPriceLeft() {
		return dealPriceLeft;
	}
	public void setDealPriceLeft(String dealPriceLeft) {
		this.dealPriceLeft = dealPriceLeft;
	}
	public String getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}
	public String getZdPercent() {
		return zdPercent;
	}
	public void setZdPercent(String zdPercent) {
		this.zdPercent = zdPercent;
	}
}
