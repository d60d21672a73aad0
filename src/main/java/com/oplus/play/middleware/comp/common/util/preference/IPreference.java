/*
 * Wraps a named MMKV store behind a typed key-value interface. Writes go through putValueToEditor
 * onto an editor from the store and are then applied. Reads go through getValueByType, which picks
 * the typed getter from a DataType and passes along a default. getValue takes that default from
 * getDefaultValue (-1 for numbers, false for booleans, null for strings and string sets), while
 * getValueOrDefault takes it from the caller. PreferenceFactory builds a new store object on each
 * call, whereas MmkvPreference.getInstance keeps one shared static instance.
 */
package com.oplus.play.middleware.comp.common.util.preference;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * 统一对 SharedPreferences进行处理管理类
 *
 */
public interface IPreference {
    /**
     * put
     *
     * @return true success
     */
    <T> boolean putValue(String key, T value);

    /**
     * get
     *
     * @param type should SharedPreferences support type
     * @param <T> not must
     * @return null 会尝试转换到默认类型，失败则 return null
     */
    <T> T getValue(String key, DataType type);

    /**
     * clear
     */
    void clear();

    /**
     * clearPreferences
     */
    void clearPreferences();

    /**
     * put
     */
    <T> void put(String key, T value);

    /**
     * get
     *
     * @param type should SharedPreferences support type
     * @return null 会尝试转换到默认类型，失败则 return null
     */
    <T> T getValueOrDefault(String key, DataType type, Object defaultValue);

    /**
     * get boolean value by key
     *
     * @param key          key
     * @param defaultValue default value
     * @return value
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * get  integer value by key
     *
     * @param key key
     * @return value
     */
    int getInteger(String key);

    /**
     * get long value by key
     */
    long getLong(String key, long defaultValue);

    /**
     * get String by key
     */
    String getString(String key);

    /**
     * Selects which typed getter getValueByType calls. The type must match how the key was
     * written, because putValueToEditor picks the putter from the runtime class of the value.
     */
    enum DataType {
        INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET
    }

    /**
     * Returns a new MmkvPreference on each call, unlike getInstance, so two calls with the same
     * source give two distinct objects.
     */
    class PreferenceFactory {
        public static IPreference create(String source) {
            return new MmkvPreference(source);
        }

    }

    class MmkvPreference implements IPreference {
        /**
         * Holds the one process-wide object behind getInstance. It is bound to the source passed
         * on the first call, and the source given on any later call is ignored.
         */
        private static IPreference instance;
        private final MMKV mmkv;

        public MmkvPreference(String source) {
            // 2: MMKV multi-process mode
            mmkv = MMKV.q(source, 2);
        }

        /**
         * Checks instance without a lock first, so later calls skip synchronization. initInstance
         * repeats the null check under the class lock, so two first calls racing here do not both
         * assign it.
         */
        public static IPreference getInstance(String source) {
            if (instance == null) {
                initInstance(source);
            }
            return instance;
        }

        private static synchronized void initInstance(String source) {
            if (instance == null) {
                instance = new MmkvPreference(source);
            }
        }

        /**
         * Builds the fallback for getValue. For example, an absent INTEGER key yields -1 and an
         * absent BOOLEAN key yields false, while STRING and STRING_SET keep a null fallback, so
         * getString returns null for a missing key.
         */
        private Object getDefaultValue(String key, IPreference.DataType type) {
            Object value = null;
            switch (type) {
                case INTEGER:
                    value = -1;
                    break;
                case FLOAT:
                    value = -1f;
                    break;
                case BOOLEAN:
                    value = false;
                    break;
                case LONG:
                    value = -1L;
                    break;
                default:
            }
            return getValueByType(key, type, value);
        }

        /**
         * The default is cast and unboxed, so for INTEGER, FLOAT, BOOLEAN and LONG it must be a
         * non-null Integer, Float, Boolean or Long respectively. A mismatched box, such as an
         * Integer passed for LONG, fails the cast.
         */
        private Object getValueByType(String key, IPreference.DataType type, Object value) {
            switch (type) {
                case INTEGER:
                    return mmkv.getInt(key, (int) value);
                case FLOAT:
                    return mmkv.getFloat(key, (float) value);
                case BOOLEAN:
                    return mmkv.getBoolean(key, (boolean) value);
                case LONG:
                    return mmkv.getLong(key, (long) value);
                case STRING:
                    return mmkv.getString(key, (String) value);
                case STRING_SET:
                    return mmkv.getStringSet(key, (Set<String>) value);
                default:
            }
            return null;
        }

        /**
         * A null key writes nothing. A value of any other type, such as a Double or null, is
         * skipped without error, and a Set is stored as a string set without checking its element
         * type.
         */
        private void putValueToEditor(SharedPreferences.Editor editor, String key, Object value) {
            if (key != null) {
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                } else if (value instanceof String) {
                    editor.putString(key, String.valueOf(value));
                }
            }
        }

        @Override
        @SuppressLint({"ApplySharedPref"})
        public void clearPreferences() {
            mmkv.edit().clear().apply();
        }

        /**
         * Returns true even when putValueToEditor skipped the value, so the result does not show
         * whether anything was written.
         */
        @Override
        @SuppressLint({"ApplySharedPref"})
        public <T> boolean putValue(String key, T value) {
            SharedPreferences.Editor editor = mmkv.edit();
            putValueToEditor(editor, key, value);
            editor.apply();
            return true;
        }


        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValue(String key, DataType type) {
            return (T) getDefaultValue(key, type);
        }

        @Override
        public void clear() {
            mmkv.edit().clear().apply();
        }

        @Override
        public <T> void put(String key, T value) {
            SharedPreferences.Editor editor = mmkv.edit();
            putValueToEditor(editor, key, value);
            editor.apply();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getValueOrDefault(String key, DataType type, Object defaultValue) {
            return (T) getValueByType(key, type, defaultValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return getValueOrDefault(key, IPreference.DataType.BOOLEAN, defaultValue);
        }

        @Override
        public int getInteger(String key) {
            // A missing key comes back as -1 through getDefaultValue, so a stored -1 cannot be
            // told apart from an absent entry.
            return getValue(key, IPreference.DataType.INTEGER);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return getValueOrDefault(key, DataType.LONG, defaultValue);
        }

        @Override
        public String getString(String key) {
            return getValue(key, DataType.STRING);
        }
    }

}
