/*
 * Generic page body: an ordered list of components of caller-chosen type T plus a background
 * colour string, both tagged for protostuff.
 */
package com.heytap.instant.game.web.proto.snippet;

import io.protostuff.Tag;

import java.util.List;

public class Body<T> {
	/**
	 * Null until set; the getter returns this same list instance.
	 */
	@Tag(1)
	private List<T> components;
	@Tag(2)
	private String bgColor;

	public String getBgColor() {
		return bgColor;
	}

	public List<T> getComponents() {
		return components;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setComponents(List<T> components) {
		this.components = components;
	}
}
