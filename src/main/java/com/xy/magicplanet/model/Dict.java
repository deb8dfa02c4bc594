package com.xy.magicplanet.model;

import java.io.Serializable;

/**
 * One dictionary entry: the label shown, the value stored and the dictionary type it belongs to.
 */
public class Dict implements Serializable {
	/**
	 * Fixed UID, so a Dict passed through an Intent or Bundle reads back with the same class
	 * version.
	 */
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;
	private String type;

	public String getLabel() {
		return label;
	}
	public String getValue() {
		return value;
	}
	public String getType() {
		return type;
	}
}
