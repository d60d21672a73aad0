/*
 * Statistics record for one reservation: whether it was automatic, which entry and module it came
 * from, and a callback key plus calling package.
 */
package com.oppo.cdo.module.book;

/**
 * 统计预约游戏
 */
public class BookStatData {

	/**
	 * 自动预约
	 */
	public final static int AUTO_BOOK = 1;
	/**
	 * With the no-argument constructor autoBook stays 0 (not automatic); AUTO_BOOK (1) is the
	 * value that marks an automatic reservation.
	 */
	private int autoBook = 0; // 1为自动预约 0为非自动预约
	private String enterId; // 预约入口ID
	private String enterModule; // 预约游戏的模块
	/**
	 * callbackKey and callingPkg have no defaults and stay null unless set through the constructor
	 * or setters.
	 */
	private String callbackKey;
	private String callingPkg;

	public BookStatData() {
	}

	public int getAutoBook() {
		return autoBook;
	}

	public String getCallbackKey() {
		return callbackKey;
	}

	public String getCallingPkg() {
		return callingPkg;
	}

	public String getEnterId() {
		return enterId;
	}

	public String getEnterModule() {
		return enterModule;
	}

	public void setAutoBook(int autoBook) {
		this.autoBook = autoBook;
	}

	public void setCallbackKey(String callbackKey) {
		this.callbackKey = callbackKey;
	}

	public void setCallingPkg(String callingPkg) {
		this.callingPkg = callingPkg;
	}

	public void setEnterId(String enterId) {
		this.enterId = enterId;
	}

	public void setEnterModule(String enterModule) {
		this.enterModule = enterModule;
	}

	public BookStatData(int autoBook, String enterId, String enterModule, String callbackKey, String callingPkg) {
		this.autoBook = autoBook;
		this.enterId = enterId;
		this.enterModule = enterModule;
		this.callbackKey = callbackKey;
		this.callingPkg = callingPkg;
	}

}
