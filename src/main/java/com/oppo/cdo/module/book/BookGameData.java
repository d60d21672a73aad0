/*
 * Mutable holder for one game reservation: the game's id and name, where the reservation was made
 * (region, page id, entry id and module), and how and when the user wants to be reminded. The
 * constructors chain from four to five to eight arguments, each shorter form filling in defaults.
 * The full constructor always sets releaseTime to -1 and hasPrompt to 0, so those two change only
 * through their setters.
 */
package com.oppo.cdo.module.book;

public class BookGameData {

	/**
	 * 日历提醒
	 */
	public static int CALENDER_PROMPT = 1;
	/**
	 * 短信提醒
	 */
	public static int SMS_PROMPT = 2;
	/**
	 * 不提醒
	 */
	public static int NONE_PROMT = 0;

	/**
	 * Value 3 is the "both" choice for promptType, next to calendar (1), SMS (2) and none (0).
	 */
	public static int CALENDER_SMS_PROMPT = 3;
	private String enterId;
	private String enterModule;
	private long gameId;
	private String gameName;
	private long releaseTime;
	/* 0为没日历提醒，1为有日历提醒 */
	private int hasPrompt;
	/* Book页面传入的region */
	private String region;

	/* Book所在的页面id */
	private String pageId;

	/**
	 * 提醒方式：日历提醒、短信提醒、两者都要
	 */
	private int promptType;
	/**
	 * 一旦在游戏详情预约，自动切换预约提醒的时间，如果为-1，则为默认时间
	 */
	private long switchingTime;

	public BookGameData() {
	}

	public String getEnterId() {
		return enterId;
	}

	public String getEnterModule() {
		return enterModule;
	}

	public long getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public int getHasPrompt() {
		return hasPrompt;
	}

	public String getPageId() {
		return pageId;
	}

	public int getPromptType() {
		return promptType;
	}

	public String getRegion() {
		return region;
	}

	public long getReleaseTime() {
		return releaseTime;
	}

	public long getSwitchingTime() {
		return switchingTime;
	}

	public void setEnterId(String enterId) {
		this.enterId = enterId;
	}

	public void setEnterModule(String enterModule) {
		this.enterModule = enterModule;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setHasPrompt(int hasPrompt) {
		this.hasPrompt = hasPrompt;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setPromptType(int promptType) {
		this.promptType = promptType;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public void setSwitchingTime(long switchingTime) {
		this.switchingTime = switchingTime;
	}

	public BookGameData(long gameId, String gameName, String region, String pageId) {
		// The four-argument form defaults promptType to CALENDER_PROMPT (1).
		this(gameId, gameName, region, pageId, CALENDER_PROMPT);
	}

	public BookGameData(long gameId, String gameName, String region, String pageId, int promptType) {
		// The five-argument form leaves enterId and enterModule null and passes -1 for
		// switchingTime, which the field comment treats as "use the default time".
		this(gameId, gameName, region, pageId, promptType, null, null, -1);
	}

	public BookGameData(long gameId, String gameName, String region, String pageId, int promptType, String enterId, String enterModule, long switchingTime) {
		this.gameId = gameId;
		this.gameName = gameName;
		// releaseTime is -1 whatever the caller passes in, and hasPrompt starts at 0 (no calendar
		// reminder); a caller with a real release time must call setReleaseTime afterwards.
		this.releaseTime = -1;
		this.hasPrompt = 0;
		this.region = region;
		this.pageId = pageId;
		this.promptType = promptType;
		this.enterId = enterId;
		this.enterModule = enterModule;
		this.switchingTime = switchingTime;
	}

}
