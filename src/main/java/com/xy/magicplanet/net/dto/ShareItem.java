/*
 * Payload of Api.getShareInfo: four strings reached only through plain getters and setters, with
 * no checks or defaults, so any field that is never set reads as null.
 */
package com.xy.magicplanet.net.dto;

public class ShareItem {
    private String pageUrl;
    private String invitationCode;
    private String appUrl;
    private String nickName;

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
