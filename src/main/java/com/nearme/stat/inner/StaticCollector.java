/*
 * Describes statistics events as AppEventDto objects and sends them, or whole files, to the stats
 * upload URLs through one shared CdoNetworkEngine. A single lazily built instance holds the JSON
 * serializer and the engine. Each event's tag map gets the event key added before the map is
 * stored in the DTO. DTO uploads and file uploads both use gzip. The listener learns of success as
 * a Boolean for an event, or as the File itself (null on failure) for a file.
 */
package com.nearme.stat.inner;

import android.util.Log;

import com.nearme.c.SerializeTool;
import com.nearme.network.a.FileRequestBody;
import com.nearme.network.internal.FileRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.m.BaseRequest;
import com.nearme.network.m.DtoRequestBody;
import com.nearme.stat.BaseStatManager;
import com.nearme.stat.config.Config;
import com.nearme.stat.config.URLProvider;
import com.nearme.stat.network.CdoNetworkEngine;
import com.nearme.transaction.TransactionListener;
import com.oppo.platform.sopor.collect.domain.dto.AppEventDto;

import java.io.File;
import java.util.Map;

public class StaticCollector extends BaseStatManager<AppEventDto> {

    public static int FAILED_NO_CTA = 100;
    public static final String KEY = "key";
    /**
     * volatile makes a thread that sees a non-null value also see the fully built object, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile StaticCollector mInstance = null;
    /**
     * Its byte output is turned into text by serialize.
     */
    private SerializeTool mSerializeTool = new StatJsonSerializeTool();
    private CdoNetworkEngine engine;

    private StaticCollector() {
        engine = CdoNetworkEngine.getInstance();
    }

    public static StaticCollector getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (null == mInstance) {
            synchronized (StaticCollector.class) {
                if (null == mInstance) {
                    mInstance = new StaticCollector();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected AppEventDto buildData(String onEvent, String key, String value, long time, Map<String, String> distributeTags) {
        // This writes into the caller's own map, so any existing "key" entry is replaced and the
        // caller sees the change.
        distributeTags.put(KEY, key);
        AppEventDto rs = new AppEventDto();
        rs.setEvent(onEvent);
        rs.setTags(distributeTags);
        rs.setTimestamp(time);
        rs.setValue(value);
        return rs;
    }

    @Override
    protected String serialize(final AppEventDto dto) {
        // The bytes are decoded with the platform default charset.
        return new String(mSerializeTool.serialize(dto));
    }

    @Override
    protected void upload(final AppEventDto dto, TransactionListener<Boolean> listener) {
        // method 1: POST
        BaseRequest request = new BaseRequest<Boolean>(1, URLProvider.URL_STAT_UPLOAD) {
            @Override
            public Boolean parseNetworkResponse(NetworkResponse response) {
                if (Config.LOG_ON) {
                    Log.d("bsm", "Response: code=" + ((response == null) ? "NULL" : response.statusCode) + "; AppEventDto: event=" + dto.getEvent() + ", value=" + dto.getValue());
                }
                // Only an exact 200 counts as success. A null response or any other code,
                // including other 2xx codes, gives false.
                return response != null && response.statusCode == 200;
            }
        };
        request.setRequestBody(new DtoRequestBody(dto));
        request.setEnableGzip(true);
        engine.execRequest(request, listener);
    }

    @Override
    protected void uploadFile(String path, TransactionListener<File> listener) {
        final File file = new File(path);
        // If nothing exists at the path, no request is made and the listener is never handed to
        // the engine, so this method gives it no callback.
        if (file != null && file.exists()) {
            // method 1: POST
            FileRequest<File> fileRequest = new FileRequest<File>(1, URLProvider.URL_STAT_FILE_UPLOAD) {
                @Override
                public File parseNetworkResponse(NetworkResponse response) {
                    if (response != null) {
                        int code = response.statusCode;
                        // The status code is read before close, so closing the response does not
                        // lose it.
                        response.close();
                        if (200 == code) {
                            return file;
                        }
                    }
                    // A null response or any code other than 200 gives null to the listener
                    // instead of the file.
                    return null;
                }
            };
            // The file is sent as a "text/plain;" body.
            fileRequest.setRequestBody(new FileRequestBody("text/plain;", file));
            fileRequest.setEnableGzip(true);
            engine.execRequest(fileRequest, listener);
        }
    }

    @Override
    public void onCustomEvent(String first, String last, String value, long ts, Map<String, String> tags) {
    }


}
