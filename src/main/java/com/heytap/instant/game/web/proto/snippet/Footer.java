/*
 * Generic footer holding a list of bottom-area items of type T, tagged for protostuff.
 */
package com.heytap.instant.game.web.proto.snippet;

import io.protostuff.Tag;

import java.util.List;

public class Footer<T> {
	@Tag(1)
	private List<T> bottoms;

	public List<T> getBottoms() {
		return bottoms;
	}

	public void setBottoms(List<T> bottoms) {
		this.bottoms = bottoms;
	}
}
