/*
 * Room entity for table tbl_recent_play_game_v2. own_id is the primary key, so there is at most
 * one row per owner id, and all of that owner's data sits in a single nullable text column.
 */
package com.nearme.play.common.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_recent_play_game_v2")
public class RecentPlayGameV2 {
	@PrimaryKey
	@ColumnInfo(name = "own_id")
	@NonNull
	private String ownId;

	@ColumnInfo(name = "data")
	private String data;

	public String getData() {
		return data;
	}

	@NonNull
	public String getOwnId() {
		return ownId;
	}


	public void setData(String data) {
		this.data = data;
	}

	public void setOwnId(@NonNull String ownId) {
		this.ownId = ownId;
	}
}
