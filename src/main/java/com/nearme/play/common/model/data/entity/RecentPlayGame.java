/*
 * Room entity for table tbl_recent_play_game, with one row per string id. Each row records an
 * owner id, a game package name, when it was last played, a total play count and an optional extra
 * string. Every column except extra is marked @NonNull, so those values are expected to be set
 * before the row is saved.
 */
package com.nearme.play.common.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converter.DateTypeConverter;

import java.util.Date;

@Entity(tableName = "tbl_recent_play_game")
public class RecentPlayGame {
	@PrimaryKey
	@ColumnInfo(name = "id")
	@NonNull
	private String id;


	/**
	 * The column name is spelled "own_Id" with a capital I. Changing it renames the stored column.
	 */
	@ColumnInfo(name = "own_Id")
	@NonNull
	private String ownId;

	@ColumnInfo(name = "pkg_name")
	@NonNull
	private String pkgName;

	/**
	 * Room has no built-in column type for Date, so the value is stored and read through
	 * DateTypeConverter.
	 */
	@ColumnInfo(name = "last_play_time")
	@NonNull
	@TypeConverters(DateTypeConverter.class)
	private Date lastPlayTime;

	@ColumnInfo(name = "total_play_times")
	@NonNull
	private int totalPlayTimes;

	@ColumnInfo(name = "extra")
	private String extra;

	public String getExtra() {
		return extra;
	}

	@NonNull
	public String getId() {
		return id;
	}

	@NonNull
	public Date getLastPlayTime() {
		return lastPlayTime;
	}

	@NonNull
	public String getOwnId() {
		return ownId;
	}

	@NonNull
	public String getPkgName() {
		return pkgName;
	}

	@NonNull
	public int getTotalPlayTimes() {
		return totalPlayTimes;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setId(@NonNull String id) {
		this.id = id;
	}

	public void setLastPlayTime(@NonNull Date lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public void setOwnId(@NonNull String ownId) {
		this.ownId = ownId;
	}

	public void setPkgName(@NonNull String pkgName) {
		this.pkgName = pkgName;
	}

	public void setTotalPlayTimes(@NonNull int totalPlayTimes) {
		this.totalPlayTimes = totalPlayTimes;
	}
}
