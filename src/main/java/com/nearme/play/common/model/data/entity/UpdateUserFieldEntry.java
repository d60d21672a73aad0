package com.nearme.play.common.model.data.entity;

/**
 * Carries one pending change to a user field as a field id and its new value, both plain strings.
 * toString wraps both in quotes, so a null value prints as 'null'.
 */
public class UpdateUserFieldEntry {

	private String fieldId;

	private String newValue;



	public String getFieldId() {
		return fieldId;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	@Override
	public String toString() {
		return "UpdateUserFieldEntry{" +
				"fieldId='" + fieldId + '\'' +
				", newValue='" + newValue + '\'' +
				'}';
	}
}
