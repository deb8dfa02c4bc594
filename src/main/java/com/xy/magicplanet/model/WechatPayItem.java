package com.xy.magicplanet.model;

/**
 * Signed prepay reply for a WeChat app payment; each field is copied unchanged into the PayReq
 * of the same name.
 */
public class WechatPayItem {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	/**
	 * Keep every field exactly as received, as strings. The sign covers these values, so
	 * reformatting any of them makes the payment request fail verification.
	 */
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getSign() {
		return sign;
	}
}
