/*
 * Declares the network engine contract: raw HTTP execution, typed requests built from RequestMeta
 * or Request objects, compound requests, plus engine configuration and DNS lookup. Each request or
 * compoundRequest overload either returns void and reports through a TransactionListener, or
 * returns the value directly and throws BaseDALException on failure. compoundRequest overloads
 * wrap the typed result in Response2, so callers get a Response2 of T instead of a bare T. The
 * setters hold engine-wide settings such as environment type, default MIME type, app identity,
 * interceptor, DNS choices, hostname verification and JSON deserialization, and isInitialed lets
 * callers check readiness first.
 */
package com.nearme.network;

import com.nearme.network.exception.BaseDALException;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.TransactionListener;

import androidx.annotation.Keep;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import netrequest.HttpRequest;
import netrequest.HttpResponse;
import netrequest.NetInterceptor;
import netrequest.Request;
import netrequest.RequestParams;
import netrequest.Response2;
import requestmeta.RequestMeta;

@Keep
public interface INetRequestEngine {
    /**
     * Lowest-level entry point: takes a fully built HttpRequest and returns the HttpResponse as
     * is, with no typed deserialization.
     */
    HttpResponse execute(HttpRequest httpRequest) throws BaseDALException;

    <T> void request(ITagable iTagable, RequestMeta requestMeta, HashMap<String, String> namespaceParams,
            TransactionListener<T> transactionListener);

    <T> void request(ITagable iTagable, RequestMeta requestMeta, RequestParams requestParams,
            HashMap<String, String> namespaceParams, TransactionListener<T> transactionListener);

    <T> T request(ITagable iTagable, RequestMeta requestMeta, HashMap<String, String> namespaceParams)
            throws BaseDALException;

    <T> void request(Request<T> request, TransactionListener<T> transactionListener);

    <T> T request(Request<T> request) throws BaseDALException;

    <T> void compoundRequest(Request<T> request, TransactionListener<Response2<T>> transactionListener);

    <T> void compoundRequest(String remoteUrl, RequestMeta requestMeta, RequestParams requestParams,
            HashMap<String, String> namespaceParams, TransactionListener<Response2<T>> transactionListener);

    <T> void compoundRequest(RequestMeta requestMeta, TransactionListener<Response2<T>> transactionListener);

    <T> Response2<T> compoundRequest(Request<T> request) throws BaseDALException;

    <T> Response2<T> compoundRequest(ITagable iTagable, RequestMeta requestMeta,
            HashMap<String, String> namespaceParams) throws BaseDALException;

    boolean isInitialed();

    void setServerEnvType(int envType);

    void setDefaultMimeType(String mimeType);

    void setAppId(String appId);

    void setAppVersion(String appVersion);

    void setInterceptor(NetInterceptor netInterceptor);

    void setNeedHttpDns(boolean needHttpDns);

    void setNeedPublicDns(boolean needPublicDns);

    void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    /**
     * Resolves a host to a list of address strings and throws UnknownHostException when it cannot
     * be resolved.
     */
    List<String> dnsLookup(String host) throws UnknownHostException;

    void setDeserializeWithJson(boolean deserializeWithJson);
}
