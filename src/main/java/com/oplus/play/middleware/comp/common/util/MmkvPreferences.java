/*
 * Wraps one MMKV store, opened in multi-process mode, behind a SharedPreferences-style put and get
 * API. Every write goes through the single Editor taken in the constructor: putValue picks a typed
 * put from the runtime type of the value, then apply() runs either on the caller's thread
 * (putSync) or inside a ThreadUtils.executeWork task (putAsync, saveAsync). getValue picks the
 * typed getter from the type of the default value, so a caller must pass a default of the same
 * type the key was written with.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import app.util.ThreadUtils;

/**
 * Mmkv对象Preference封装类
 *
 */
public class MmkvPreferences
{
    /** mmkv对象 */
    private final MMKV kv;

    /** mmkv操作对象Editor */
    private final SharedPreferences.Editor editor;

    /**
     * Mmkv对象 Preference封装类 初始化
     *
     * @param context 上下文环境
     * @param kvName  mmkv 对象名称
     */
    public MmkvPreferences(Context context, String kvName)
    {
        // MULTI_PROCESS_MODE lets other processes of the app open the same ID; this one instance
        // backs every read and write here.
        this.kv = MMKV.mmkvWithID(kvName, MMKV.MULTI_PROCESS_MODE);
        // The editor is created once and reused by every write, including writes from background
        // tasks.
        this.editor = this.kv.edit();
    }

    private void putAndApply(String key, Object value)
    {
        //写入
        putValue(key, value);
        //异步输出
        editor.apply();

    }

    private void persistPut(String key, Object value)
    {
        //写入
        putValue(key, value);
        editor.apply();
    }

    /**
     * 多类型 put
     *
     * @param key   键
     * @param value 值
     */
    private void putValue(String key, Object value)
    {
        // Types are checked in the order String, Integer, Boolean, Float, Long; any other non-null
        // value is stored through toString(), so a Double 1.5 is saved as the string "1.5" and
        // must be read back with a String default. A null value writes nothing and leaves any
        // existing entry as it was.
        if (value instanceof String)
        {
            editor.putString(key, (String) value);
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Float)
        {
            editor.putFloat(key, (Float) value);
        }
        else if (value instanceof Long)
        {
            editor.putLong(key, (Long) value);
        }
        else if (null != value)
        {
            //兜底处理
            editor.putString(key, value.toString());
        }

    }

    /**
     * 获取加载的mmkv对象，有需要使用原生态mmkv的请直接使用此方法，例如memory模式
     */
    public MMKV getMmkv()
    {
        return kv;
    }

    /**
     * 获取mmkv 结果值
     *
     * @param key          key
     * @param defaultValue defaultValue
     */
    public Object getValue(String key, Object defaultValue)
    {

        // A null default, or any type not listed, falls through to getString with a null fallback,
        // so an absent key then gives null.
        if (defaultValue instanceof String)
        {
            return kv.getString(key, (String) defaultValue);
        }
        else if (defaultValue instanceof Integer)
        {
            return kv.getInt(key, (Integer) defaultValue);
        }
        else if (defaultValue instanceof Boolean)
        {
            return kv.getBoolean(key, (Boolean) defaultValue);
        }
        else if (defaultValue instanceof Float)
        {
            return kv.getFloat(key, (Float) defaultValue);
        }
        else if (defaultValue instanceof Long)
        {
            return kv.getLong(key, (Long) defaultValue);
        }
        else
        {
            return kv.getString(key, null);
        }
    }

    /**
     * 异步写入参数 Context模式
     *
     * @param key   key
     * @param value 值
     */
    public void putAsync(String key, Object value)
    {
        // Returns at once and the write happens later on a worker, so a getValue right after this
        // call may still see the old value.
        ThreadUtils.executeWork(() -> {

            putAndApply(key, value);

        });
    }

    /**
     * 异步写入参数
     *
     */
    public void saveAsync(String key, Object value)
    {
        ThreadUtils.executeWork(() -> {

            persistPut(key, value);
        });
    }

    /**
     * 同步写入参数 Context模式
     *
     * @param key   key
     * @param value 值
     */
    public void putSync(String key, Object value)
    {
        // Both the put and apply() run on the calling thread before this method returns.
        putValue(key, value);
        editor.apply();
    }

}
