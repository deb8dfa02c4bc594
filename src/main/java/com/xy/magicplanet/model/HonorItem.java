/*
 * Holds one change record with the same three String fields as ContributionItem (description,
 * count and date), set and read through plain accessors with no checks or conversion.
 */
package com.xy.magicplanet.model;

public class HonorItem {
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
