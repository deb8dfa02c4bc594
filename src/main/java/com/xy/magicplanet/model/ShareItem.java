/*
 * Holds what a share needs as four Strings: an invitation code, an app URL, a nickname and a page
 * URL. Each is stored and returned unchanged, with no URL or code checks.
 */
package com.xy.magicplanet.model;

public class ShareItem {
	private String invitationCode;
	private String appUrl;
	private String nickName;
	private String pageUrl;
	
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public String getInvitationCode() {
		return invitationCode;
	}
	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	
}
