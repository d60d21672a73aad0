/*
 * Base for background transactions that run a network request through the app-wide request engine
 * and report the outcome to the transaction's listeners. A subclass either sets mRequest, which
 * onTask sends and then reports through notifyResult, or calls the request and compoundRequest
 * helpers itself. A null result or any throwable is reported as a failure with code 0, and a
 * non-null result as a success with code 1.
 */
package com.nearme.play.view.component.webview;

import com.nearme.module.app.NetEngineProvider;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.transaction.BaseTransaction;

import appbase.AppContext;

import java.util.HashMap;

import netbase.CompoundResponse;
import netbase.Request;

import netrequest.RequestMeta;

public abstract class BaseNetTransaction<T> extends BaseTransaction<T> {

    /**
     * When left null, onTask makes no network call and reports a failure.
     */
    protected Request mRequest;

    public BaseNetTransaction(int tag, BaseTransaction.Priority priority) {
        super(tag, priority);
    }

    protected INetRequestEngine getNetRequestEngine() {
        // Requires the AppContext instance to implement NetEngineProvider; otherwise the cast
        // throws ClassCastException.
        return ((NetEngineProvider) AppContext.getInstance()).getNetRequestEngine();
    }

    protected <E> E request(RequestMeta meta) throws BaseDALException {
        return request(meta, null);
    }

    protected <E> E request(RequestMeta meta, HashMap<String, String> headers) throws BaseDALException {
        return getNetRequestEngine().request(null, meta, headers);
    }

    protected <E> CompoundResponse<E> compoundRequest(RequestMeta meta) throws BaseDALException {
        return compoundRequest(meta, null);
    }

    protected <E> CompoundResponse<E> compoundRequest(RequestMeta meta, HashMap<String, String> headers) throws BaseDALException {
        return getNetRequestEngine().compoundRequest(null, meta, headers);
    }

    @Override
    protected T onTask() {
        T result = null;
        if (mRequest != null) {
            try {
                // Catches Throwable, not only BaseDALException, so a failed cast of the response
                // also takes the failure path, and notifyResult is not called.
                result = (T) getNetRequestEngine().request(mRequest);
            } catch (Throwable e) {
                e.printStackTrace();
                notifyFailed(0, e);
                return null;
            }
        }
        // 通知结果
        notifyResult(result);
        return result;
    }

    /**
     * Overridable hook; a null result counts as a failure even when the request itself completed.
     */
    protected void notifyResult(T result) {
        if (result != null) {
            notifySuccess(result, 1);
        } else {
            notifyFailed(0, null);
        }
    }
}
