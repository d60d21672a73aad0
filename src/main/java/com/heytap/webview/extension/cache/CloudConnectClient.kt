/*
 * Keeps a local database of web URL cache configs in step with a cloud config list and downloads
 * the cache file each config names. initConnect must run first, since it sets the lateinit helpers
 * and cloud client before starting the fetch. The fetched list reaches checkConfigUpdate on an IO
 * thread, which inserts, updates or deletes stored configs.
 */
package com.heytap.webview.extension.cache

import android.content.Context

import cloudconfig.AssignmentDataManager

import java.io.File

import cloudapi.FileService

import io.reactivex.schedulers.Schedulers

import network.NetworkCallback

import retry.RetryPolicy

object CloudConnectClient {
    private lateinit var cloudConfig: AssignmentDataManager
    lateinit var mcontext: Context
    private  lateinit var mDbhelper: CacheInfoDBHelper
    /**
     * Opened on the same database name as mDbhelper; only matchConfigByUrl reads through it.
     */
    private  lateinit var mDbhelperforSearch: CacheInfoDBHelper

    private fun checkConfigUpdate(configs: List<WebUrlConfigEntity>, autodownLoad: Boolean) {
        LogUtil.d("WebExtCache", "检查配置变更")
        // Starts as every stored config; matched entries are removed below, so whatever remains
        // was dropped from the cloud list.
        val deleteConfigs = mDbhelper.queryAllConfig()

        configs.forEach {

            // 本地缓存文件不存在,下载对应缓存文件
            val cacheFile = File(WebExtCacheManager.cacheFilePath + "/" + it.configId + "_" + it.versionId)
            // Marks a download already started in this pass, so a changed or new config does not
            // fetch the file twice.
            var downOK = false
            // Files are named configId_versionId: config 7 at version 3 is looked up as 7_3, so a
            // version bump reads as missing.
            if (!cacheFile.exists()) {
                LogUtil.d("WebExtCache", "本地没有资源")
                if (autodownLoad) {
                    downloadUrlCacheFile(it)
                    downOK = true
                }
            }

            var isNew = true
            run  {
                deleteConfigs.forEach { config ->
                    if (it.uri == config.uri) {
                        isNew = false

                        // Compares every declared field by reflection; the first difference
                        // triggers one update, plus a download if none has started yet.
                        val fields = WebUrlConfigEntity::class.java.declaredFields
                        for (field in fields) {
                            field.isAccessible = true
                            if (!field[it].equals(field[config])) {
                                LogUtil.d("WebExtCache", "配置发生变化")
                                mDbhelper.updateByConfig(it)
                                if (!downOK && autodownLoad) {
                                    downloadUrlCacheFile(it)
                                }
                                break
                            }
                        }
                        // The list changes only right before return@run leaves the forEach, so
                        // iteration never continues after the removal.
                        deleteConfigs.remove(config)
                        return@run
                    }
                }
            }

            if (isNew) {
                LogUtil.d("WebExtCache", "新增配置")
                mDbhelper.insertConfig(it) // 新增配置
                if (!downOK && autodownLoad) {
                    downloadUrlCacheFile(it)
                }
            }


        }

        // 本地废弃的配置, 删除
        deleteConfigs.forEach {
            LogUtil.d("WebExtCache", "废弃配置，删除对应的本地资源")
            // Removes both the database row and the local cache for configs the cloud no longer
            // lists.
            mDbhelper.deleteByConfig(it)
            WebExtCacheManager.cleanOldCache(it)
        }
    }

    /**
     * The fetched file is stored through WebExtCacheManager; failures are only logged, and true is
     * returned without waiting.
     */
    private fun downloadUrlCacheFile(urlConfig: WebUrlConfigEntity): Boolean {
        LogUtil.d("WebExtCache", "下载文件开始，${urlConfig.configId}")
        cloudConfig.create(FileService::class.java)
            .queryFile(urlConfig.configId)?.subscribe({ fileDir ->
                WebExtCacheManager.saveCacheFileToLocal(urlConfig,fileDir)
            }, { e ->
                LogUtil.d("WebExtCache", "下载文件失败，${urlConfig.configId}: ${e.message}")
            })
        return true
    }

    private fun downloadUrlConfig(autodownLoad: Boolean) {
        LogUtil.d("WebExtCache", "拉取云控配置表")
        val urlConfigGotService = cloudConfig.create(WebUrlConfigDataService::class.java)
        // observeOn moves the database and file work onto an IO thread; a failed fetch leaves
        // local configs untouched.
        urlConfigGotService?.urlconfigList()?.observeOn(Schedulers.io())?.subscribe({
            checkConfigUpdate(it, autodownLoad)
        }, { e ->
            LogUtil.d("WebExtCache", "拉取云控配置表失败: ${e.message}")
        })
    }

    fun initConnect(context: Context,webCacheConfig:WebConfigToCloud) {
        mcontext = context
        mDbhelper= CacheInfoDBHelper(context, "cache_config_database") // 创建数据库
        mDbhelperforSearch= CacheInfoDBHelper(context, "cache_config_database") // 创建数据库
        cloudConfig = AssignmentDataManager.Builder()
            .setProductId(webCacheConfig.getProductId())
            .setEnv(webCacheConfig.getEnv())
            .setAreaCode(webCacheConfig.getAreaCode())
            .setLogLevel(webCacheConfig.getlogLevel())
            .setDefaultConfigs(WebUrlConfigDataService::class.java)
            .setRetryPolicy(RetryPolicy(3, 30))
            .setNetworkCallback(object : NetworkCallback {
                override fun isNetworkAvailable(): Boolean {
                    return true
                }

            })
            .build(context)

        downloadUrlConfig(true)
    }

    @Throws(IllegalAccessException::class)
    fun matchConfigByUrl(uri: String): WebUrlConfigEntity? {
        // Lookups are serialized on this object and use the separate search helper.
        synchronized(this) {return mDbhelperforSearch.queryByUrl(uri)}
    }
}
