/*
 * Holds a name and a value string with getters only; nothing in this class assigns them.
 */
package com.brasatix.model;

public class KeyValue implements BaseModel {
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}

}
