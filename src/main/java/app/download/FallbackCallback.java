/*
 * Listener that reads the first row of a provider result and either passes the result on or
 * launches the target by a compatibility route. A result code of -9, or a request that
 * PackageVersions.canUseMk rejects, closes the cursor and calls fallbackLaunch. fallbackLaunch
 * reports success (1) or failure (-8) to the wrapped listener as a one-row cursor. Otherwise the
 * original cursor goes to the wrapped listener, with app info added to the request.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;

import callback.CursorListener;
import params.ParamEditor;
import params.Response;
import util.CompatLauncher;
import log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class FallbackCallback implements CursorListener{

    Context context;
    CursorListener callback;

    public FallbackCallback(Context context, CursorListener back) {
        this.context = context;
        this.callback = back;
    }

    @Override
    public void onResult(Map<String, Object> request, Cursor cursor) {
        // App info is merged into a copy, so callers may pass the bare request map.
        Map<String, Object> fullRequest = ProviderUtils.withAppInfo(context, request);
        // A null cursor produces no callback at all.
        if (cursor != null) {
            // An empty cursor yields the -8 default from firstRowToMap, which is not -9 and so
            // goes on to the canUseMk check.
            Map<String, Object> result = ProviderUtils.firstRowToMap(ProviderUtils.cursorToList(cursor));
            int code = Response.from(result).getCode();
            // The cursor is closed on the fallback branches; on the canUseMk path it is passed on and
            // the listener owns it.
            if (-9 == code) {
                closeCursor(cursor);
                fallbackLaunch(fullRequest);
            } else if (PackageVersions.canUseMk(context, request)){
                CursorListener back = this.callback;
                if (back != null) {
                    back.onResult(fullRequest, cursor);
                }
            } else {
                closeCursor(cursor);
                fallbackLaunch(fullRequest);
            }
        }
    }

    protected void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        } }

    /**
     * Paths /deskdown, /boot and /predown use the alternate launcher. /dtd and /searchd are
     * renamed to /dt and /search before the ordinary launcher. Any exception is reported to the
     * listener as -8 with its message, or only logged when there is no listener.
     */
    protected void fallbackLaunch(Map<String, Object> params) {
        boolean ret = false;
        try {
            if ("/deskdown".equals(ParamEditor.from(params).getPath())
                    || "/boot".equals(ParamEditor.from(params).getPath())
                    || "/predown".equals(ParamEditor.from(params).getPath())) {
                ret = CompatLauncher.launchAlt(context, params);
            } else {
                if ("/dtd".equals(ParamEditor.from(params).getPath())) {
                    ParamEditor.from(params).setPath("/dt");
                } else if ("/searchd".equals(ParamEditor.from(params).getPath())) {
                    ParamEditor.from(params).setPath("/search");
                }
                ret = CompatLauncher.launch(context, params);
            }
            if (callback != null) {
                Map<String, Object> result = new HashMap<String, Object>();
                if (ret) {
                    Response.from(result).setCode(1).setMessage("call success");
                } else {
                    Response.from(result).setCode(-8).setMessage("fail: fail to launch by compatibility way");
                }
                callback.onResult(params, ProviderUtils.toMatrixCursor(result));
            }
        } catch (Throwable t) {
            if (callback != null) {
                Map<String, Object> result = new HashMap<String, Object>();
                Response.from(result).setCode(-8).setMessage("error: "  + t.getMessage());
                callback.onResult(params, ProviderUtils.toMatrixCursor(result));
            } else {
                Logger2.error(t);
            }
        }
    }
}
