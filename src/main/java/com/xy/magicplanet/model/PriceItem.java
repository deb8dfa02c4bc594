/*
 * Holds four price values as Strings: an md-to-USD rate, a USD-to-RMB rate, an md price and an md
 * maximum price. No conversion runs here, so combining the rates is left to callers.
 */
package com.xy.magicplanet.model;

public class PriceItem {
	private String mdToUsd;
	private String usdToRmb;
	private String mdPrice;
	private String mdMaxPrice;
	
	public String getMdToUsd() {
		return mdToUsd;
	}
	public void setMdToUsd(String mdToUsd) {
		this.mdToUsd = mdToUsd;
	}
	public String getUsdToRmb() {
		return usdToRmb;
	}
	public void setUsdToRmb(String usdToRmb) {
		this.usdToRmb = usdToRmb;
	}
	public String getMdPrice() {
		return mdPrice;
	}
	public void setMdPrice(String mdPrice) {
		this.mdPrice = mdPrice;
	}
	public String getMdMaxPrice() {
		return mdMaxPrice;
	}
	public void setMdMaxPrice(String mdMaxPrice) {
		this.mdMaxPrice = mdMaxPrice;
	}

	
	
}
