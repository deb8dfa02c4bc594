/*
 * Holds one market listing as Strings (id, name, price, quantity, buy count, RMB amount, grade, dv
 * and payType). It is Serializable, so a whole listing can travel in an Intent extra or a Bundle.
 */
package com.xy.magicplanet.model;

import java.io.Serializable;

public class MarketListItem implements Serializable {
	/**
	 * Fixed at 1L so Java serialization does not derive a version id from the class shape. Adding
	 * fields keeps older serialized forms readable, while removing or retyping one can still break
	 * them.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String mbPrice;
	private String mbQuantity;
	private String buyNumber;
	private String mbAmountRmb;
	private String grade;
	private String dv;
	private String payType;
	
	
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getDv() {
		return dv;
	}
	public void setDv(String dv) {
		this.dv = dv;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMbPrice() {
		return mbPrice;
	}
	public void setMbPrice(String mbPrice) {
		this.mbPrice = mbPrice;
	}
	public String getMbQuantity() {
		return mbQuantity;
	}
	public void setMbQuantity(String mbQuantity) {
		this.mbQuantity = mbQuantity;
	}
	public String getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(String buyNumber) {
		this.buyNumber = buyNumber;
	}
	public String getMbAmountRmb() {
		return mbAmountRmb;
	}
	public void setMbAmountRmb(String mbAmountRmb) {
		this.mbAmountRmb = mbAmountRmb;
	}
	
	
}
