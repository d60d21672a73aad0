/*
 * Static helpers that talk to the download content provider. They add app and SDK info to a
 * request map, build its URI through UriBuilder, query or insert, and convert between cursors and
 * maps. Queries return a cursor directly. Inserts register a CallbackObserver on the URI, built
 * around a FallbackCallback that wraps the caller's listener. App key, secret and platform are
 * process-wide statics set by setAppInfo and read as each request is prepared.
 */
package app.download;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import callback.CursorListener;
import oaps.callback.ResultCallback;
import downloadparams.DownloadRequestParams;
import launch.CallbackObserver;
import params.ParamEditor;
import params.Response;
import log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProviderUtils {
    /**
     * These stay null until setAppInfo runs, and until then withAppInfo adds no key, secret or
     * channel. appId holds the second setAppInfo argument, which withAppInfo writes as the secret.
     */
    private static String appKey;
    private static String appId;
    private static String platform;

    /**
     * From API 16 an unstable client is used, so a crash of the provider process surfaces as an
     * exception here instead of ending this process. The client is closed in finally, using close
     * from API 24 and release before that. Any failure, including a missing provider, is logged
     * and gives null.
     */
    public static Cursor queryProvider(Context context, Uri uri) {
        Cursor cursor = null;
        ContentProviderClient providerClient = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                cursor = providerClient.query(uri, null, null, null, null);
            } else {
                cursor = context.getContentResolver().query(uri,null,null,null,null);
            }
        } catch (Throwable e) {
            Logger2.error(e);
        } finally {
            if (providerClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        return cursor;
    }

    /**
     * Queries with the URI built from the request plus app info; the caller's map is not changed.
     */
    public static Cursor queryWithParams(Context context, Map<String, Object> params) {
        params = withAppInfo(context, params);
        String uriString = UriBuilder.buildUri(context, params);
        return queryProvider(context, Uri.parse(uriString));
    }

    /**
     * Runs the same steps as queryProvider on the given URI.
     */
    public static Cursor queryWithClient(Context context, Map<String, Object> params, Uri uri) {

        Cursor cursor = null;
        ContentProviderClient providerClient = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                cursor = providerClient.query(uri, null, null, null, null);
            } else {
                cursor = context.getContentResolver().query(uri,null,null,null,null);
            }
        } catch (Throwable e) {
            Logger2.error(e);
        } finally {
            if (providerClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        return cursor;
    }

    /**
     * Builds a one-row cursor from a map. It keeps only Integer, Float, String and Byte[] values
     * and drops nulls and every other type. Each column is added together with its value, so the
     * two lists stay aligned. An empty map gives one row with no columns.
     */
    public static MatrixCursor toMatrixCursor(Map<String, Object> result) {
        Iterator<Map.Entry<String, Object>> iterator = result.entrySet().iterator();
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            Object value = next.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Integer || value instanceof Float || value instanceof String || value instanceof Byte[]) {
                columns.add(next.getKey());
                values.add(next.getValue());
            }
        }

        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[columns.size()]));
        cursor.addRow(values.toArray(new Object[values.size()]));
        return cursor;
    }

    /**
     * Starts from a -8 "remote no support" result and overlays the first row, so a null or empty
     * cursor, or a read error, yields that default. The cursor is always closed afterwards, so the
     * caller cannot read it again.
     */
    public static Map<String, Object> cursorToMap(Cursor cursor) {
        Map<String, Object> result = new HashMap<String, Object>();
        Response.from(result).setCode(-8).setMessage("error: remote no support");
        try {
            final List<Map<String, Object>> cs = cursorToList(cursor);
            if (cs != null) {
                if (cs.size() > 0) {
                    Map<String, Object> ms = cs.get(0);
                    if (ms != null && !ms.isEmpty()) {
                        result.putAll(ms);
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.error(t);
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable ignored) {
                Logger2.error(ignored);
            }
        }
        return result;
    }

    /**
     * Applies the same overlay as cursorToMap to rows already read, without touching a cursor;
     * keys in the row replace the defaults.
     */
    public static Map<String, Object> firstRowToMap(List<Map<String, Object>> cs) {
        Map<String, Object> result = new HashMap<String, Object>();
        Response.from(result).setCode(-8).setMessage("error: remote no support");
        if (cs != null) {
            if (cs.size() > 0) {
                Map<String, Object> ms = cs.get(0);
                if (ms != null && !ms.isEmpty()) {
                    result.putAll(ms);
                }
            }
        }
        return result;
    }

    /**
     * 简单模拟
     */
    public static void queryAsync(Context context, Map<String, Object> params, ResultCallback back) {
        // Runs no query: it feeds a -9 result to FallbackCallback, which goes straight to
        // fallbackLaunch and reports the outcome to back when back is not null.
        Map<String, Object> result = new HashMap<String, Object>();
        Response.from(result).setCode(-9);
        MatrixCursor c = toMatrixCursor(result);
        new FallbackCallback(context, back).onResult(params, c);
    }

    public static void insertAsync(Context context, Map<String, Object> params, CursorListener back) {
        // Inserts empty ContentValues, so the request is carried by the URI alone.
        ProviderUtils.insertWithValues(context, params, back, new ContentValues());
    }

    public static void insertWithValues(Context context, Map<String, Object> params, CursorListener back, ContentValues values) {
        // A missing listener is replaced, so FallbackCallback always has one to report to.
        if (back == null) {
            back = new EmptyCallback();
        }
        FallbackCallback wrap = new FallbackCallback(context, back);
        CallbackObserver observer = null;
        ContentProviderClient client = null;
        try {
            Map<String, Object> fullParams = withAppInfo(context, params);
            String uri = UriBuilder.buildUri(context, fullParams);
            Uri contentUri = Uri.parse(uri);
            // The observer is built with the wrapped listener and the full request. It is
            // registered before the insert, so a change notified while the insert runs cannot be
            // missed.
            observer = new CallbackObserver(context, fullParams, wrap, contentUri);
            ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(contentUri, false, observer);
            if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                // As in queryProvider, an unstable client is used from API 16. A missing provider
                // gives a null client, whose insert call then throws and is reported as -4.
                client = resolver.acquireUnstableContentProviderClient(contentUri);
                client.insert(contentUri, values);
            } else {
                resolver.insert(contentUri, values);
            }
        } catch (Throwable t) {
            Logger2.error(t);
            Map<String, Object> result = new HashMap<String, Object>();
            String message = t.getMessage();
            // An unknown URL is taken to mean the provider is not there (-9), which sends the
            // request to the fallback launch; any other failure gives -4. A null message counts
            // as any other failure.
            if (t instanceof IllegalArgumentException && message != null &&
                    message.toLowerCase().contains("Unknown URL".toLowerCase())) {
                Response.from(result).setCode(-9).setMessage("error: unknown url");
            } else {
                Response.from(result).setCode(-4).setMessage("error: fail access provider");
            }
            // The raw params are passed because FallbackCallback adds the app info itself; a -9
            // here leads to the fallback launch.
            wrap.onResult(params, toMatrixCursor(result));

            // The observer is removed only on failure; after a successful insert it stays
            // registered.
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            if (client != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        }
    }

    /**
     * 设置应用的相关信息
     */
    public static void setAppInfo(String ak, String sk, String pf) {
        // Stores ak as appKey, sk as appId and pf as platform, shared by every later request in
        // the process. withAppInfo uses none of them unless ak and sk are both non-empty.
        appId = sk;
        appKey = ak;
        platform = pf;
    }

    /**
     * 与queryWithParams唯一的差别是，这里可以输出日志
     */
    public static Cursor queryLogged(Context context, Map<String, Object> params) {
        // Logs the path and call type from the caller's original params, with the cursor, only
        // when debug logging is on.
        Map<String, Object> fullParams = withAppInfo(context, params);
        String uriString = UriBuilder.buildUri(context, fullParams);
        Cursor cursor = queryProvider(context, Uri.parse(uriString));

        String request = DownloadRequestParams.from(params).getPath();
        int callType = DownloadRequestParams.from(params).getCallType();
        String tag = "oaps_sdk_download";
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(tag, "request: " + request + "_" + callType + " cursor: " + cursor);
        }
        return cursor;
    }

    /**
     * Returns an empty list, never null, for a null or empty cursor. Reading starts at the first
     * row, and an error partway keeps the rows read so far. The cursor is left open.
     */
    public static List<Map<String, Object>> cursorToList(Cursor cursor) {
        List<Map<String, Object>> results = new ArrayList<Map<String ,Object>>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        Map<String, Object> result = rowToMap(cursor);
                        results.add(result);
                    } while (cursor.moveToNext());
                }
            } catch (Throwable e) {
                Logger2.error(e);
            }
        }
        return results;
    }

    /**
     * Works on a copy of params. Unlike withAppInfo, it sets only the key (when appKey is set)
     * plus SDK version 3.1.5 and code 315.
     */
    public static Map<String, Object> withSdkInfo(Map<String, Object> params) {
        Map<String,Object> copy = new HashMap<String, Object>();
        if (params != null) {
            copy.putAll(params);
        }
        ParamEditor editor = ParamEditor.from(copy);
        if (!TextUtils.isEmpty(appKey)) {
            editor.setKey(appKey);
        }
        String version = "3.1.5";
        editor.setSdkVersion(version);
        editor.setSdkVersionCode(315);
        return copy;
    }

    /**
     * Key, secret and channel are added only when both appKey and appId are non-empty. Platform
     * flag 1 is added only when platform is exactly android. The SDK version is set in every case,
     * on a copy, so the caller's map is untouched.
     */
    public static Map<String, Object> withAppInfo(Context context, Map<String, Object> params) {
        Map<String,Object> copy = new HashMap<String, Object>();
        if (params != null) {
            copy.putAll(params);
        }
        ParamEditor editor = ParamEditor.from(copy);
        if (!TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(appKey)) {
            editor
                .setSecret(appId)
                .setKey(appKey);
            if (!TextUtils.isEmpty(platform)) {
                editor.setChannel(platform);
                if ("android".equals(platform)) {
                    editor.setPlatformFlag("1");
                }
            }
        }
        String version = "3.1.5";
        editor.setSdkVersion(version);
        editor.setSdkVersionCode(315);
        return copy;
    }

    /**
     * Integer columns become Long, float columns Double and blobs byte[]; null columns are left
     * out of the map.
     */
    private static Map<String,Object> rowToMap(Cursor cursor) {
        Map<String, Object> data = new HashMap<String, Object>();
        String[] columns = cursor.getColumnNames();
        for (String column : columns) {
            int index = cursor.getColumnIndex(column);
            int type = cursor.getType(index);
            switch(type) {
                case Cursor.FIELD_TYPE_INTEGER:
                    data.put(column, cursor.getLong(index));
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    data.put(column, cursor.getString(index));
                    break;

                case Cursor.FIELD_TYPE_FLOAT:
                    data.put(column, cursor.getDouble(index));
                    break;

                case Cursor.FIELD_TYPE_BLOB:
                    data.put(column, cursor.getBlob(index));
                    break;
            }
        }
        return data;
    }
}
