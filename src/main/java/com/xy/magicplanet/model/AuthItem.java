package com.xy.magicplanet.model;

/**
 * Answer of the face-verification start: bizId names the verification and is handed back to
 * realNameToPass.
 */
public class AuthItem {
	/**
	 * There is no setter, so a plain new AuthItem has a null bizId.
	 */
	private String bizId;

	public String getBizId() {
		return bizId;
	}
}
