package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库schema（表的创建、表结构的变更等）的创建与变更回调
 */
public interface DbSchemaCallback {
	/**
	 * 创建数据库schema（表的创建、默认数据的导入等）
	 * @param db
	 */
	void onCreate(SQLiteDatabase db);

	/**
	 * 变更数据库schema（表的变更、默认数据的更新等）
	 * @param db
	 * @param oldVersion 旧版本-数据库的版本
	 * @param newVersion 新版本
	 */
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
