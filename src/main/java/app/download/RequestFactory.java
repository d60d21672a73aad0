/*
 * Builds download request maps with scheme oaps and host mk, and picks the URL path from a
 * DownloadConfig. Also turns provider rows into DownloadInfo objects keyed by package name. Each
 * builder writes through MapBuilder and DownloadRequestParams into a new HashMap, except
 * fillRequest, which writes into the request's own map.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import callback.CursorListener;
import oaps.callback.ResultCallback;
import downloadparams.DownloadInfoReader;
import downloadparams.DownloadRequestParams;
import oaps.download.DownloadConfig;
import oaps.download.DownloadDataManager;
import oaps.download.DownloadInfo;
import oaps.download.DownloadRequest;
import params.ParamEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestFactory {

	/**
	 * Wraps the listener so the DownloadDataManager from getInstance sees every result first.
	 */
	public static ResultCallback createCallback(Context context, CursorListener callback) {
	    DownloadDataManager manager = DownloadDataManager.getInstance(context);
		return new ChainedCallback(manager, callback);
	}

	/**
	 * Returns null when the row has no package name, which parseTasks uses to skip it.
	 */
	protected static DownloadInfo parseTask(Map<String, Object> data) {
		DownloadInfo task = null;

		DownloadInfoReader infoReader = DownloadInfoReader.from(data);
		String packageName = infoReader.getPackageName();
		int status = infoReader.getStatus();
		long downloadedSize = infoReader.getDownloadedSize();
		float progress = infoReader.getProgress();
		long speed = infoReader.getSpeed();
		int requestType = infoReader.getRequestType();
		task = new DownloadInfo(packageName, status, progress, downloadedSize, speed, requestType);

		// 检查是否是合法的
		if (!isValidTask(task)) {
			task = null;
		}
		return task;
	}

    public static Map<String, Object> buildRequest(DownloadConfig config) {
        // A null config gives null, not an empty map.
        if (config == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        MapBuilder builder = MapBuilder.from(params);
        builder.setScheme("oaps");
        builder.setHost("mk");
        builder.setPath(getUrlPath(config));

        // Call type is fixed at 5. Extra, notify and max retries are copied only for wifi-only
        // configs. Key and secret are set even when they are empty.
        DownloadRequestParams requestParams = DownloadRequestParams.from(params);
        requestParams.setCallType(5);
        String extra = null;
        boolean notify = false;
        int count = 0;
        if (config.isWifiOnly()) {
        	extra = config.getExtra();
        	notify = config.isNotify();
        	count = config.getMaxRetries();
            if (!TextUtils.isEmpty(extra)) {
            	requestParams.setExtra(extra);
            }
            requestParams.setNotify(notify);
            requestParams.setMaxRetries(count);
        }

        String appKey = config.getKey();
        String appSecret = config.getSecret();
        requestParams.setKey(appKey);
        requestParams.setSecret(appSecret);
        return params;
    }

    public static Map<String, Object> fillRequest(DownloadRequest request, DownloadConfig config) {
        // Writes into the map returned by request.getParams. A null config sets path /dl/v2 and
        // adds no key, secret or channel.
        Map<String, Object> params = request.getParams();
        MapBuilder builder = MapBuilder.from(params);
        builder.setScheme("oaps");
        builder.setHost("mk");
        builder.setPath(getUrlPath(config));
        ParamEditor editor = DownloadRequestParams.from(params);

        String key = config == null ? null : config.getKey();
        String secret = config == null ? null : config.getSecret();
        String channel = config == null ? null : config.getChannel();
        if (!TextUtils.isEmpty(key)) {
            editor.setKey(key);
        }

        if (!TextUtils.isEmpty(secret)) {
            editor.setSecret(secret);
        }

        if (!TextUtils.isEmpty(channel)) {
            editor.setChannel(channel);
        }
        return params;
    }

    public static Map<String, Object> buildRequestBasic(String request, int callTypeDownload, DownloadConfig downloadConfig) {
		// Delegates with no extra, namespace or recommend info.
		return RequestFactory.buildRequestFull(request, null, callTypeDownload, null, null, downloadConfig);
	}

    @Deprecated
	public static Map<String, Object> buildRequestWithExtra(String request, int callType, String extra, DownloadConfig downloadConfig) {
		// The extra goes in as param and is set only when non-empty.
		return RequestFactory.buildRequestFull(request, extra, callType, null, null, downloadConfig);
	}

	@Deprecated
	public static Map<String, Object> buildRequestFull(String request, String param,
													   int callType, String namespace,
													   String recommendInfo, DownloadConfig downloadConfig) {
		// The request value is always set. Extra, key, secret, channel, namespace and recommend
		// info are set only when non-empty, so a null config adds no key, secret or channel.
		Map<String, Object> params = new HashMap<String, Object>();
        MapBuilder builder = MapBuilder.from(params);
        builder.setScheme("oaps");
        builder.setHost("mk");
        builder.setPath(getUrlPath(downloadConfig));

        DownloadRequestParams requestParams =
				DownloadRequestParams.from(params);
        requestParams.setCallType(callType);
        if (!TextUtils.isEmpty(param)) {
            requestParams.setExtra(param);
        }

        String appKey = downloadConfig == null ? null : downloadConfig.getKey();
        String appSecret = downloadConfig == null ? null : downloadConfig.getSecret();
        String channel = downloadConfig == null ? null : downloadConfig.getChannel();
        if (!TextUtils.isEmpty(appKey)) {
            requestParams.setKey(appKey);
        }

        if (!TextUtils.isEmpty(appSecret)) {
            requestParams.setSecret(appSecret);
        }

        if (!TextUtils.isEmpty(channel)) {
            requestParams.setChannel(channel);
        }

        requestParams.setRequest(request);
        if (!TextUtils.isEmpty(namespace)) {
            requestParams.setNamespace(namespace);
        }

        if (!TextUtils.isEmpty(recommendInfo)) {
            requestParams.setRecommendInfo(recommendInfo);
        }

		return params;
	}

	public static Map<String, DownloadInfo> parseTasks(List<Map<String, Object>> list) {
        // Null or empty input gives null rather than an empty map. When two rows share a package
        // name, the later one is kept.
        if (list == null || list.isEmpty()) {
            return null;
        }
        Map<String, DownloadInfo> tasks = new HashMap<String, DownloadInfo>();
        for (Map<String, Object> map : list) {
            DownloadInfo task = parseTask(map);
            if (task != null) {
                tasks.put(task.getPackageName(), task);
            }
        }
		return tasks;
	}

	protected static boolean isValidTask(DownloadInfo task) {
		if (task == null) {
			return false;
		}

		if (TextUtils.isEmpty(task.getPackageName())) {
			return false;
		}
		return true;
	}

	/**
	 * Silent and wifi-only gives /dl/v3, silent alone /dl/x3, wifi-only alone /dl/v2, and neither
	 * /dl/x. A null config gives /dl/v2, the same as wifi-only and not silent.
	 */
	public static String getUrlPath(DownloadConfig config) {
		if (config == null) {
			return "/dl/v2";
		}

		return urlFor(config.isSilent(), config.isWifiOnly());
	}

	private static String urlFor(boolean slient, boolean wifiOnly) {
		if (slient) {
			// 静默请求
			return wifiOnly ? "/dl/v3" : "/dl/x3";
		}
		return wifiOnly ? "/dl/v2" : "/dl/x";
	}
}
