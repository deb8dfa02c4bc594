/*
 * Holds a status code, an access key id and secret, a security token and an expiration as five
 * Strings. The expiration is kept as text, not as a parsed time.
 */
package com.xy.magicplanet.model;

public class TokenItem {
	/**
	 * The fields are capitalised unlike the setter parameters, so the setters can assign without
	 * this. and no shadowing occurs.
	 */
	private String StatusCode;
	private String AccessKeyId;
	private String AccessKeySecret;
	private String SecurityToken;
	private String Expiration;
	
	public String getStatusCode() {
		return StatusCode;
	}
	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
	public String getAccessKeyId() {
		return AccessKeyId;
	}
	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}
	public String getAccessKeySecret() {
		return AccessKeySecret;
	}
	public void setAccessKeySecret(String accessKeySecret) {
		AccessKeySecret = accessKeySecret;
	}
	public String getSecurityToken() {
		return SecurityToken;
	}
	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}
	public String getExpiration() {
		return Expiration;
	}
	public void setExpiration(String expiration) {
		Expiration = expiration;
	}
	
	
}
