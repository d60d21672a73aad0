/*
 * Integer codes for how a resource changes state; NORMAL is 0, the others 1 to 4.
 */
package com.nearme.play.card.base.dto.model;

public class ResourceExpandType {
	
	public static final int NORMAL = 0;
	/**
	 * 不做状态变化
	 */
	public static final int NONE = 1;
	/**
	 * 更多卡片
	 */
	public static final int MORE = 2;
	/**
	 * 改变状态
	 */
	public static final int CHANGE = 3;
	/**
	 * 展开
	 */
	public static final int EXPAND = 4;

}
