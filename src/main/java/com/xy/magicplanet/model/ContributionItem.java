/*
 * Holds one change record as three Strings: a description, a count and a date, with plain getters
 * and setters. The count stays text, so arithmetic on it needs parsing first.
 */
package com.xy.magicplanet.model;

public class ContributionItem {
	private String changeDesc;
	private String changeCount;
	private String changeDate;

	public String getChangeDesc() {
		return changeDesc;
	}

	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}

	public String getChangeCount() {
		return changeCount;
	}

	public void setChangeCount(String changeCount) {
		this.changeCount = changeCount;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	

}
