package com.xy.magicplanet.model;

/**
 * Real-name review state: status is empty before any submission, otherwise e.g. "未付款",
 * "已付款" or "审核退回" with the reviewer's auditOpinion.
 */
public class AuthenticationResultItem {
	private String status;
	/**
	 * Both fields have getters only, so a plain new instance holds nulls.
	 */
	private String auditOpinion;

	public String getStatus() {
		return status;
	}
	public String getAuditOpinion() {
		return auditOpinion;
	}
}
