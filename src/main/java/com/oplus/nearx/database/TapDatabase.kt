/*
 * Wraps a SQLite database opened through the androidx SupportSQLiteOpenHelper, with its schema
 * taken from an entity registry filled from the configured entity packages. The constructor
 * registers the entities and builds the helper, but the database file is only created or upgraded
 * when a database is first requested. At that point the inner Callback runs the registry's create
 * or upgrade SQL. Queries pass the same registry to QueryExecutor and return null on any
 * exception.
 */
package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import aq.QueryParam
import log.Logger2
import java.util.concurrent.Executors
import wp.DbConfig
import wp.QueryExecutor
import yp.EntityRegistry
import yp.EntityRegistryImpl

class TapDatabase(context: Context, private var dbConfig: DbConfig) {

  private val entityRegistry: EntityRegistry = EntityRegistryImpl()
  private val openHelper: SupportSQLiteOpenHelper

  init {
    // An Activity is swapped for its application context so the long-lived helper keeps no
    // reference to the Activity.
    val ctx =
      if (context is Activity) {
        context.applicationContext
      } else {
        context
      }
    // Registration must come before the first database open, because the Callback builds its SQL
    // from this registry.
    entityRegistry.register(dbConfig.entityPackages)
    val builder = SupportSQLiteOpenHelper.Configuration.builder(ctx)
    builder.name(dbConfig.name).callback(Callback(dbConfig.version))
    openHelper = FrameworkSQLiteOpenHelperFactory().create(builder.build())
  }

  private fun checkNotMainThread() {
    // The check only applies when debug is set; without it, main-thread calls run normally.
    if (dbConfig.debug && Looper.getMainLooper() == Looper.myLooper()) {
      throw RuntimeException("should not run sqlite on main thread")
    }
  }

  fun close() {
    openHelper.close()
  }

  fun query(queryParam: QueryParam, classType: Class<*>): List<ContentValues>? {
    checkNotMainThread()
    return try {
      val db = openHelper.readableDatabase
      QueryExecutor.query(entityRegistry, classType, db, queryParam)
    } catch (e: Exception) {
      Logger2.e(throwable = e)
      null
    }
  }

  inner class Callback(version: Int) :
    SupportSQLiteOpenHelper.Callback(version) {

    override fun onCreate(db: SupportSQLiteDatabase) {
      entityRegistry.createSql()?.forEach {
        db.execSQL(it)
      }
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
      // An equal or lower old version runs nothing, so a downgrade leaves the schema as it is.
      if (oldVersion >= newVersion) {
        return
      }
      // A null list from the registry means there are no upgrade steps, so the schema stays
      // unchanged.
      val upgradeSql = entityRegistry.getUpgradeSql(
        oldVersion) ?: return
      upgradeSql.forEach {
        db.execSQL(it)
      }
    }
  }

  companion object {
    private val executorLazy =
      lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Executors.newSingleThreadExecutor() }
  }
}
