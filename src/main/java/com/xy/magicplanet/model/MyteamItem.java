/*
 * Summarises a user's team as seven Strings: two invitation counts, a team title, a team user
 * count and three power figures. No field is computed from another; each value is stored and
 * returned exactly as set.
 */
package com.xy.magicplanet.model;

public class MyteamItem {
	private String invitationUserNum;
	private String invitationUserAuthNum;
	private String teamTitle;
	private String teamUserNum;
	/**
	 * teamNoSelfPower, teamLargePower and teamSmallPower are three independent strings; nothing
	 * here keeps them consistent with each other.
	 */
	private String teamNoSelfPower;
	private String teamLargePower;
	private String teamSmallPower;
	 
	 
	public String getInvitationUserNum() {
		return invitationUserNum;
	}
	public void setInvitationUserNum(String invitationUserNum) {
		this.invitationUserNum = invitationUserNum;
	}
	public String getInvitationUserAuthNum() {
		return invitationUserAuthNum;
	}
	public void setInvitationUserAuthNum(String invitationUserAuthNum) {
		this.invitationUserAuthNum = invitationUserAuthNum;
	}
	public String getTeamTitle() {
		return teamTitle;
	}
	public void setTeamTitle(String teamTitle) {
		this.teamTitle = teamTitle;
	}
	public String getTeamUserNum() {
		return teamUserNum;
	}
	public void setTeamUserNum(String teamUserNum) {
		this.teamUserNum = teamUserNum;
	}
	public String getTeamNoSelfPower() {
		return teamNoSelfPower;
	}
	public void setTeamNoSelfPower(String teamNoSelfPower) {
		this.teamNoSelfPower = teamNoSelfPower;
	}
	public String getTeamLargePower() {
		return teamLargePower;
	}
	public void setTeamLargePower(String teamLargePower) {
		this.teamLargePower = teamLargePower;
	}
	public String getTeamSmallPower() {
		return teamSmallPower;
	}
	public void setTeamSmallPower(String teamSmallPower) {
		this.teamSmallPower = teamSmallPower;
	}
	  
	
}
