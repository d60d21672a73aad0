/*
 * Room entity for table tbl_subtype_infos, with one row per game subtype keyed by a long id. Each
 * row has a name, game type, count and sort order. Instances sort by order through compareTo,
 * while equals and hashCode depend on id alone.
 */
package com.nearme.play.common.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_subtype_infos")
public final class GameSubTypeInfo implements Comparable<GameSubTypeInfo>{
	@PrimaryKey
	@ColumnInfo(name = "id")
	@NonNull
	private long id;

	@ColumnInfo(name = "name")
	@NonNull
	private String name;

	@ColumnInfo(name = "game_type")
	@NonNull
	private int gameType;

	@ColumnInfo(name = "count")
	@NonNull
	private int count;

	@ColumnInfo(name = "order")
	@NonNull
	private int order;

	@Override
	public int compareTo(@NonNull GameSubTypeInfo o) {
		// Sorts ascending by order using subtraction; for example, order 3 against order 5 gives
		// -2, so the first one sorts earlier. Two rows with the same order compare as 0 even when
		// their ids differ.
		return this.order - o.getOrder();
	}

	@NonNull
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(@NonNull String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@NonNull
	public int getGameType() {
		return gameType;
	}

	@NonNull
	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (GameSubTypeInfo.class != obj.getClass())
			return false;
		GameSubTypeInfo other = (GameSubTypeInfo) obj;
		// Only id is compared, so two objects with the same id but a different name or order are
		// equal.
		if (this.getId() != other.getId())
			return false;
		return true;
	}

	@NonNull
	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
		// 0x100000002 gives 1 ^ 2 = 3.
		return (int) (this.getId() ^ (this.getId() >>> 32));
	}

	@NonNull
	public int getOrder() {
		return order;
	}

	@Override
	public String toString() {
		// Prints only name and gameType, so id, count and order do not show up in logs.
		return "GameSubTypeInfo{" +
				"name='" + name + '\'' +
				", gameType=" + gameType +
				'}';
	}
}
