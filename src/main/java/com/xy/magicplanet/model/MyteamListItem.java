package com.xy.magicplanet.model;

/**
 * One member row of the team list. createDate is "yyyy-MM-dd HH:mm:ss", photo may hold several
 * ';'-separated URLs, and rows with the same sortNum form one group.
 */
public class MyteamListItem {
	private String loginName;
	private String nickName;
	private String name;
	private String photo;
	private String teamTitle;
	private String teamUserNum;
	private String teamNoSelfPower;
	private String invitationUserNum;
	private String invitationUserAuthNum;
	/**
	 * Parse with the pattern yyyy-MM-dd HH:mm:ss. The text carries no time zone.
	 */
	private String createDate;
	/**
	 * Rows group by equal sortNum, compared as strings.
	 */
	private String sortNum;

	public String getLoginName() {
		return loginName;
	}
	public String getNickName() {
		return nickName;
	}
	public String getName() {
		return name;
	}
	public String getPhoto() {
		// Split on ';' before use. A single URL has no separator and splits into one item.
		return photo;
	}
	public String getTeamTitle() {
		return teamTitle;
	}
	public String getTeamUserNum() {
		return teamUserNum;
	}
	public String getTeamNoSelfPower() {
		return teamNoSelfPower;
	}
	public String getInvitationUserNum() {
		return invitationUserNum;
	}
	public String getInvitationUserAuthNum() {
		return invitationUserAuthNum;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getSortNum() {
		return sortNum;
	}
}
