package com.xy.magicplanet.model;

/**
 * One row of my trades. status is the server's status text as the viewer sees it; orderType is
 * "10" for a buy and "20" for a sell. Neither may be null.
 */
public class OrderListItem {
	private String id;
	private String name;
	/**
	 * Callers read this and orderType without null checks, which is why the class comment says
	 * neither may be null.
	 */
	private String status;
	/**
	 * Compare with "10" and "20" using equals. Any other code is neither a buy nor a sell.
	 */
	private String orderType;
	private String issueDate;
	private String mbPrice;
	private String mbQuantity;
	private String mbAmount;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getStatus() {
		return status;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public String getMbPrice() {
		return mbPrice;
	}
	public String getMbQuantity() {
		return mbQuantity;
	}
	public String getMbAmount() {
		return mbAmount;
	}
}
