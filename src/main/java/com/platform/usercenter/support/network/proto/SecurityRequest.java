/*
 * Base request that encrypts the body and the X-Security header with a key set, then decrypts the
 * reply. Decryption failures escalate through retryType: 0 is the first attempt, 1 retries with
 * stored keys cleared and a fresh key set, and 2 retries downgraded in plain application/json.
 * Subclasses supply the raw body and headers. Because getHeaders, getBody and getBodyContentType
 * all read retryType, re-enqueuing the same object sends a different request each time. A status
 * 222 reply is checked against an X-Signature computed over the MD5 of the sent header: a verified
 * signature feeds the same retry chain as a failed decryption, and anything else becomes
 * ServerError. Log lines build up in a buffer and are written only when a final result or error is
 * delivered.
 */
package com.platform.usercenter.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.log.Logger;
import com.platform.usercenter.common.settings.ConfigManager;
import com.platform.usercenter.crypto.Md5Utils;
import com.platform.usercenter.support.net.toolbox.HttpConstants;
import com.platform.usercenter.support.net.toolbox.NetworkError;
import com.platform.usercenter.support.net.toolbox.NetworkInitializer;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.ParseError;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.net.toolbox.ServerError;
import com.platform.usercenter.support.security.SignatureVerifier;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

/**
 * 描述： 加密接口请求
 */

public abstract class SecurityRequest extends Request {

    /**
     * The constructor appends ":" plus the URL path. If the URL is malformed, the tag stays plain.
     */
    private String tag = "SecurityRequest";
    private final LogBuffer logBuffer = new LogBuffer();
    /**
     * Replaced by a fresh key set when the stored keys are unusable and again on every retry. Its
     * ticket can also be overwritten from a response header.
     */
    private SecurityKeyManager.SecurityKeys securityKeys;
    /**
     * Holds the X-Security value actually sent: encrypted in normal mode, raw when downgraded. A
     * 222 signature check hashes this value, so headers must have been built before the response
     * is parsed.
     */
    private String encryptHeader;
    // 0：首次请求，1：更换密钥重试，2：降级重试
    private int retryType = 0;

    public SecurityRequest(String method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
        try {
            URL requestUrl = new URL(url);
            // 自定义输出日志
            tag += ":" + requestUrl.getPath();
            // The four blank entries set this request's block apart in the log output.
            logBuffer.addLog("");
            logBuffer.addLog("");
            logBuffer.addLog("");
            logBuffer.addLog("");
            logBuffer.addLog("======================>start security request url " + url);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Keys are fetched once per object. If they are null or not available, a new SecurityKeys
        // instance is used instead.
        securityKeys = SecurityKeyManager.getInstance().getKeys();
        if (securityKeys != null && securityKeys.isAvailable()) {
            logBuffer.addLog("has a Available securitykeys");
        } else {
            logBuffer.addLog("mSecurityKeys unAvailable and reset securitykeys");
            securityKeys = new SecurityKeyManager.SecurityKeys();
        }
        logBuffer.addLog(" RSA KEY =  " + securityKeys.rsaKey);
        logBuffer.addLog(" SECURITY Ticket =  " + securityKeys.ticket);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Routed through deliverSuccess so the buffered logs are flushed before the listener runs.
        deliverSuccess((String) response);
    }

    @Override
    public byte[] getBody() {
        final String bodySrc = getRawBody();
        return encryptBody(bodySrc);
    }

    private byte[] encryptBody(String bodySrc) {
        byte[] data;
        // Encrypts only when not downgraded and the body is non-empty. The downgrade case and the
        // empty-body case both send the raw bytes.
        if (!isDowngradeRetry() && !TextUtils.isEmpty(bodySrc)) {
            String encrypt = securityKeys.encrypt(bodySrc);
            logBuffer.addLog("encryptBody encrypt = " + encrypt);
            if (TextUtils.isEmpty(encrypt)) {
                // An empty ciphertext produces a null body rather than sending plaintext.
                return null;
            }
            data = encrypt.getBytes();
        } else {
            logBuffer.addLog("normal body source  = " + bodySrc + ", mDownGradeRetry = " + isDowngradeRetry());
            data = bodySrc.getBytes();
        }
        return data;
    }

    protected abstract String getRawBody();

    @Override
    public final Map<String, String> getHeaders() {
        // Final, so subclasses add headers only through getRawHeaders. The returned map is changed
        // in place, so it must be mutable.
        final Map<String, String> raw = getRawHeaders();
        return addSecurityHeaders(raw);
    }


    abstract Map<String, String> getRawHeaders();

    private Map<String, String> addSecurityHeaders(Map<String, String> headers) {
        // get HEADER_X_SECURITY source.
        encryptHeader = headers.get("X-Security");
        if (isDowngradeRetry()) {
            // When downgraded, the raw value is put back (possibly null if it was absent) and
            // plain JSON is requested.
            headers.put("X-Security", encryptHeader);
            headers.put(HttpConstants.Header.ACCEPT, "application/json");
        } else if (!TextUtils.isEmpty(encryptHeader)) {
            // When not downgraded and X-Security is absent or empty, none of these encrypted-mode
            // headers are added.
            encryptHeader = securityKeys.encrypt(encryptHeader);
            logBuffer.addLog("X-Security encryptHeader encrypt  = " + encryptHeader);
            headers.put("X-Security", encryptHeader);
            headers.put(HttpConstants.Header.ACCEPT, "application/encrypted-json");
            headers.put("X-Protocol-Version", "1.0");
            headers.put("X-Key", securityKeys.rsaKey);
            headers.put("X-Session-Ticket", securityKeys.ticket);
        }

        // X-Protocol-Version is set on every path, including the downgraded one.
        headers.put("X-Protocol-Version", "1.0");
        if (ConfigManager.getInstance().isDebugMode()) {
            logBuffer.addLog("X-Key = " + headers.get("X-Key"));
            logBuffer.addLog("X-Session-Ticket = " + headers.get("X-Session-Ticket"));
            logBuffer.addLog("HEADER_X_SECURITY = " + headers.get("X-Security"));
            logBuffer.addLog("HEADER_ACCEPT = " + headers.get(HttpConstants.Header.ACCEPT));
            logBuffer.addLog("HEADER_X_PROTOCOL_VERSION = " + headers.get("X-Protocol-Version"));
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // For example, with UTF-8 as the params encoding, a downgraded retry sends
        // "application/json; charset=UTF-8" and any other attempt sends
        // "application/encrypted-json; charset=UTF-8".
        if (isDowngradeRetry()) {
            return String.format("%s; charset=%s", "application/json", getParamsEncoding());
        }
        return String.format("%s; charset=%s", "application/encrypted-json", getParamsEncoding());
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        // A missing response becomes a NetworkError without any decryption attempt.
        if (response == null) {
            logBuffer.addLog(" parseNetworkResponse response == null");
            return Response.error(new NetworkError());
        }

        final Map<String, String> headers = response.headers;
        // 状态码222：校验签名
        if (response.statusCode == 222) {
            // Only status 222 goes to the signature check. Every other status goes to decryption.
            return parseSecurityErrorResponse(response, headers);
        }

        return parseSecurityResponse(response, headers);
    }

    private Response<String> parseSecurityResponse(NetworkResponse response,
            Map<String, String> headers) {
        final Response<String> parseResponse = super.parseNetworkResponse(response);
        logBuffer.addLog("parseNetworkResponse source = " + parseResponse.result);
        // 降级重试直接返回
        if (isDowngradeRetry()) {
            // A downgraded reply is plain text. It is returned without decryption and without
            // saving keys.
            return Response.success(parseResponse.result);
        }
        // 并检查密钥更新
        if (headers != null && headers.containsKey("X-Session-Ticket")) {
            logBuffer.addLog("parseNetworkResponse parserSecurityTicketHeader = " + headers.get("X-Session-Ticket"));
            // The new ticket replaces the in-memory one before decryption. It is persisted only if
            // decryption then succeeds.
            securityKeys.ticket = headers.get("X-Session-Ticket"); //refresh
        }

        // 非降级模式，需要做解密操作
        String decrypt = securityKeys.decrypt(parseResponse.result);
        // maybe decrypt fail.
        if (TextUtils.isEmpty(decrypt)) {
            logBuffer.addLog("parseNetworkResponse decrypt fail and throw SecurityDecryptError");
            // A decryption failure on the first attempt becomes SecurityDecryptError, which
            // deliverError turns into a key-refresh retry. A failure on that retry becomes
            // ParseError instead, which ends the request without reaching the downgrade step.
            if (retryType <= 0) {
                return Response.error(new SecurityDecryptError(response));
            }
            return Response.error(new ParseError(response));
        }
        // 至此，表明这一次更新及解密完毕，需要保存最近一次的密钥。
        SecurityKeyManager.getInstance().saveKeys(securityKeys);
        return Response.success(decrypt);
    }

    private Response<String> parseSecurityErrorResponse(NetworkResponse response,
            Map<String, String> headers) {
        //检查签名
        if (headers != null && headers.containsKey("X-Signature")) {
            final String signature = headers.get("X-Signature");
            final String headercontent = Md5Utils.md5(encryptHeader);
            //检验签名
            if (SignatureVerifier.verify(
                    headercontent, signature, "")) {
                logBuffer.addLog("parseNetworkResponse receive statuscode 222 and verify signture success , throw SecurityDecryptError");
                // A verified 222 reuses SecurityDecryptError so that it enters the same retry
                // chain in deliverError.
                return Response.error(new SecurityDecryptError(response));
            } else {
                logBuffer.addLog("parseNetworkResponse receive statuscode 222 signture = " + signature);
                logBuffer.addLog("parseNetworkResponse receive statuscode 222 mEncryptHeader  = " + encryptHeader);
                logBuffer.addLog("parseNetworkResponse receive statuscode 222 mEncryptHeader md5  = " + headercontent);
                logBuffer.addLog("parseNetworkResponse receive statuscode 222 and verify signture fail , throw ServerError");

                // An unverified or unsigned 222 becomes ServerError with the response attached,
                // and its retryable flag stays true.
                return Response.error(new ServerError(response));
            }
        } else {
            // 没有签名
            logBuffer.addLog("parseNetworkResponse receive statuscode 222 and none signture fail , throw ServerError");
            return Response.error(new ServerError(response));
        }
    }

    @Override
    public void deliverError(PerformError error) {
        // The escalation runs as follows. At retryType 0 the request retries with new keys (1). At
        // 1 it retries downgraded (2). At 2, for example after a verified 222 on the downgraded
        // attempt, the error is delivered.
        if (error instanceof SecurityDecryptError) {
            if (retryType <= 0) {
                logBuffer.addLog("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DECRYPT_FAIL");
                retryRequest(this, 1);
                // Returning here skips the flush, so the buffer keeps collecting lines across
                // attempts and the final flush writes all of them together.
                return;
            }

            if (isDecryptFailRetry()) {
                logBuffer.addLog("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DOWNGRDE");
                // 更新过密钥仍然出错，需要打开降级开关
                retryRequest(this, 2);
                return;
            }
            logBuffer.addLog("deliverError SecurityDecryptError 222 and count not retry");
        }
        logBuffer.addLog("======================>end security request url " + getUrl());
        logBuffer.addLog("");
        logBuffer.addLog("");
        logBuffer.addLog("");
        logBuffer.addLog("");
        // Logs are flushed before the error reaches the listener.
        flushLogs();
        super.deliverError(error);
    }

    protected void deliverSuccess(String response) {
        logBuffer.addLog("======================>end security request url " + getUrl());
        logBuffer.addLog("");
        logBuffer.addLog("");
        logBuffer.addLog("");
        logBuffer.addLog("");
        flushLogs();
        super.deliverResponse(response);
    }

    private void retryWithNewKeys(SecurityRequest oldRequest) {
        // Clears the stored keys, builds a fresh in-memory set and re-enqueues the same object. At
        // every call site oldRequest is this object.
        SecurityKeyManager.getInstance().clearKeys();
        //release old keys and retry
        securityKeys = new SecurityKeyManager.SecurityKeys();
        logBuffer.addLog("retry RSA KEY =  " + securityKeys.rsaKey);
        NetworkInitializer.getInstance().enqueue(oldRequest);

    }

    private void retryRequest(SecurityRequest request, int retryType) {
        // retryType is set first because both checks below, and the later getHeaders and getBody
        // calls, read it.
        this.retryType = retryType;
        if (isDecryptFailRetry()) {
            // 更换密钥后重试
            retryWithNewKeys(request);
        } else if (isDowngradeRetry()) {
            // 降级为不加密请求重试
            retryDowngraded(request);
        }
    }

    private boolean isDecryptFailRetry() {
        return retryType == 1;
    }

    private boolean isDowngradeRetry() {
        return retryType == 2;
    }


    private void retryDowngraded(SecurityRequest oldRequest) {
        // Also clears the stored keys. The new set goes unused for encryption, since the downgrade
        // path skips encrypt.
        SecurityKeyManager.getInstance().clearKeys();
        securityKeys = new SecurityKeyManager.SecurityKeys(); //for force downgrade.
        NetworkInitializer.getInstance().enqueue(oldRequest);
    }

    protected void flushLogs() {
        // Drains the buffer in insertion order, leaving it empty for any further attempt.
        while (logBuffer.size() > 0) {
            Logger.logWithTag(tag, logBuffer.poll());
        }
    }

    /**
     * LinkedList whose offer goes through addLog, which calls LinkedList.offer. poll takes entries
     * from the head.
     */
    private static final class LogBuffer extends LinkedList<String> {
        @Override
        public boolean offer(String e) {
            return addLog(e);
        }

        public boolean addLog(String e) {
            return super.offer(e);
        }
    }

    /**
     * Marks a decryption failure or a verified 222 reply. Retry is driven by deliverError rather
     * than by the retryable flag, which is cleared.
     */
    public static class SecurityDecryptError extends PerformError {

        public SecurityDecryptError(NetworkResponse response) {
            super(response);
            this.retryable = false;
        }
    }
}
