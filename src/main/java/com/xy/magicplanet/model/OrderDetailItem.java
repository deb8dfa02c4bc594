/*
 * Holds one order's details as 21 Strings: type, ids, a name, nickname and mobile, price, amount
 * and quantity, status, payment image URLs, complaint data, service charge and its percent, seller
 * grade and a failure date. It includes status, orderType and id fields, the same three values
 * OrderListFragment puts into its detail Intent. Every accessor stores or returns the value
 * unchanged, with no parsing or validation.
 */
package com.xy.magicplanet.model;

public class OrderDetailItem {
	private String orderType;
	private String id;
	private String name;
	private String nickName;
	private String mobile;
	/**
	 * intentOrderId is a second identifier kept beside id; nothing here links or checks the two.
	 */
	private String intentOrderId;
	/**
	 * Price, amount and quantity are independent strings. Nothing derives mbAmount from mbPrice
	 * and mbQuantity, so a caller that changes one must update the others itself to keep them
	 * consistent.
	 */
	private String mbPrice;
	private String mbAmount;
	private String mbQuantity;
	private String status;
	private String dv;
	private String remarks;
	/**
	 * Three separate image URL fields. Any of them may be null, and none is checked for format.
	 */
	private String aliPayImageUrl;
	private String webchatImageUrl;
	private String imageUrl;
	private String sellerComplain;
	private String complainId;
	/**
	 * serviceCharge and serviceChargePercent are stored separately, so the charge is never
	 * recomputed. For example, setting the percent to "5" leaves serviceCharge unchanged.
	 */
	private String serviceCharge;
	private String serviceChargePercent;
	private String sellerGrade;
	private String failureDate;

	public String getMbPrice() {
		return mbPrice;
	}

	public void setMbPrice(String mbPrice) {
		this.mbPrice = mbPrice;
	}

	public String getMbAmount() {
		return mbAmount;
	}

	public void setMbAmount(String mbAmount) {
		this.mbAmount = mbAmount;
	}

	public String getMbQuantity() {
		return mbQuantity;
	}

	public void setMbQuantity(String mbQuantity) {
		this.mbQuantity = mbQuantity;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getIntentOrderId() {
		return intentOrderId;
	}

	public void setIntentOrderId(String intentOrderId) {
		this.intentOrderId = intentOrderId;
	}

	public String getDv() {
		return dv;
	}

	public void setDv(String dv) {
		this.dv = dv;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAliPayImageUrl() {
		return aliPayImageUrl;
	}

	public void setAliPayImageUrl(String aliPayImageUrl) {
		this.aliPayImageUrl = aliPayImageUrl;
	}

	public String getWebchatImageUrl() {
		return webchatImageUrl;
	}

	public void setWebchatImageUrl(String webchatImageUrl) {
		this.webchatImageUrl = webchatImageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSellerComplain() {
		return sellerComplain;
	}

	public void setSellerComplain(String sellerComplain) {
		this.sellerComplain = sellerComplain;
	}

	public String getComplainId() {
		return complainId;
	}

	public void setComplainId(String complainId) {
		this.complainId = complainId;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public String getServiceChargePercent() {
		return serviceChargePercent;
	}

	public void setServiceChargePercent(String serviceChargePercent) {
		this.serviceChargePercent = serviceChargePercent;
	}

	public String getSellerGrade() {
		return sellerGrade;
	}

	public void setSellerGrade(String sellerGrade) {
		this.sellerGrade = sellerGrade;
	}

	public String getFailureDate() {
		return failureDate;
	}

	public void setFailureDate(String failureDate) {
		this.failureDate = failureDate;
	}
}
