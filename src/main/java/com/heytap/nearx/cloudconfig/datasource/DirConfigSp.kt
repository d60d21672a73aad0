/*
 * Keeps int and boolean values under string keys, sending each read, write and removal either to
 * the MMKV instance kv or to the private SharedPreferences file named spkey, as useMmkv decides at
 * each call. It also works out, once, the directory that holds the chosen store's files. kv is
 * lateinit, so it must be assigned before any call made while useMmkv is true.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.tencent.mmkv.MMKV
import java.io.File

class DirConfigSp(context: Context, spkey: String) {

    /**
     * Lazy, so the preferences file is opened only on the first access that takes the
     * SharedPreferences path.
     */
    private val spConfig: SharedPreferences by lazy {
        context.getSharedPreferences(spkey, Context.MODE_PRIVATE)
    }

    private var useMmkv = false

    /**
     * Worked out on the first getDirectory call and then cached, so a later change to useMmkv does
     * not change the directory returned.
     */
    private val sharedPreferenceDir: File? by lazy {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> if (isUseMmkv()) File(
                "${context.dataDir.path}${File.separator}files",
                "mmkv"
            ) else
                File(
                    context.dataDir, "shared_prefs"
                )
            else -> {
                try {
                    // Below Android N the parent of filesDir is scanned instead; a null parent
                    // throws and is caught, and a null listing also yields null.
                    val appDir = context.filesDir.parentFile
                    val files = appDir!!.listFiles(SharedPrefsDirFilter)
                    files?.first() //为空时抛出的异常由catch处理
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun getInt2(key: String, defValue: Int): Int {
        return if (useMmkv) kv.getInt(key, defValue) else spConfig.getInt(key, defValue)
    }

    lateinit var kv: MMKV
    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return if (useMmkv) kv.getBoolean(key, defValue) else spConfig.getBoolean(
            key,
            defValue
        )
    }

    //得到sp配置包目录
    fun getDirectory() = sharedPreferenceDir

    fun isUseMmkv(): Boolean = useMmkv

    fun putBoolean2(key: String, defValue: Boolean) {
        if (useMmkv) {
            kv.putBoolean(key, defValue)
        } else {
            spConfig.edit().putBoolean(key, defValue).apply()
        }
    }

    fun putInt2(key: String, defValue: Int) {
        if (useMmkv) {
            kv.putInt(key, defValue)
        } else {
            spConfig.edit().putInt(key, defValue).apply()
        }
    }

    fun remove2(key: String) {
        if (useMmkv) {
            kv.remove(key)
        } else {
            spConfig.edit().remove(key).apply()
        }
    }

    fun clear(context: Context, name: String) {
        if (useMmkv) {
            kv.a()
        } else {
            // Clears the file named by name, which need not be spkey, and commit writes
            // synchronously, unlike the apply calls above.
            val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            editor.clear().commit()
        }
    }
}
