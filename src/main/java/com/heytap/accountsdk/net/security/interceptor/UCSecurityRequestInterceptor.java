/*
 * An OkHttp interceptor that encrypts each request's headers and body with the current
 * SecurityKeys, sends it and decrypts the reply, trying again when decryption fails. intercept
 * uses the stored keys if they are available, or fresh keys if not. It encrypts through
 * encryptRequest, proceeds, and hands the result to decryptResponse, which either swaps in the
 * decrypted body or marks the response with the code 5222. On a 5222 the stored keys are cleared
 * and the request is repeated with fresh keys; a second 5222 leads to a plain JSON request without
 * encryption. intercept is synchronized, so the signature fields, log tag and log queue kept on
 * the instance serve one request at a time.
 */
package com.heytap.accountsdk.net.security.interceptor;

import android.text.TextUtils;

import com.heytap.accountsdk.net.security.request.HeaderConstant;
import com.platform.usercenter.common.lib.AppContextHolder;
import com.platform.usercenter.common.lib.log.Logger;
import com.platform.usercenter.common.security.ExtraHeaderParser;
import com.platform.usercenter.common.security.SecurityHeaderUtils;
import com.platform.usercenter.common.security.SecurityKeyManager;
import com.platform.usercenter.common.security.SecurityKeyManager.SecurityKeys;
import com.platform.usercenter.util.Md5Utils;
import com.platform.usercenter.util.RsaVerifier;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedList;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class UCSecurityRequestInterceptor implements Interceptor {
    /** v1 */
    public static final String HEADER_X_PROTOCOL_VERSION = "X-Protocol-Version";
    /**
     * Response header read by decryptResponse when the server answers with status 222.
     */
    public static final String HEADER_X_SIGNTRUE = "X-Signature";
    /** v1 */
    public static final String HEADER_PROTOCOL_VERSION = "1.0";
    private static final String TAG = "SecurityRequest";
    /**
     * Accept value set on encrypted requests; the same string as HEADER_SECURITY_CONTENT_TYPE.
     */
    private static final String KEY_SECURITY_ACCEPT = "application/encrypted-json";
    /** The x session ticket. v1 */
    private static final String HEADER_X_SESSION_TICKET = "X-Session-Ticket";
    /**
     * Code that this class writes into a response to mark a failed decryption; intercept checks
     * for it to decide on a retry or a downgrade.
     */
    private static final int DECRYPT_FAIL_CODE = 5222;
    /**
     * Status the server returns for a failed decryption; success() treats it as a failure even
     * though isSuccessful is true for it.
     */
    private static final int STATUS_CODE_DECRYPT_FAIL = 222;
    private static final String HEADER_SECURITY_CONTENT_TYPE = "application/encrypted-json";
    /**
     * Media type, then charset, so formatContentType(false) gives "application/json; charset="
     * followed by HeaderConstant.FORMAT_UTF_8.
     */
    private static final String FORMAT_CONTENT_TYPE = "%s; charset=%s";
    /**
     * Gathers log lines during one intercept call; printLog drains them at the end.
     */
    private final LogQueue mLogs = new LogQueue();
    /**
     * Log tag, rebuilt for each request to include the encoded URL path, e.g.
     * "SecurityRequest:/api/login".
     */
    private String TAG_SUFFIX = TAG;
    /**
     * The encrypted header as sent in X-Security by the latest encryptRequest call.
     */
    private String mHeaderSigntrueV1;
    /**
     * The URL-encoded encrypted header as sent in X-Safety; decryptResponse hashes this value and
     * the v1 value with MD5 when the reply is 222.
     */
    private String mHeaderSigntrueV2;

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Set before any logging, so printLog at the end tags the lines with this request's path.
        TAG_SUFFIX = TAG + ":" + request.url().encodedPath();

        SecurityKeys securityKeys;
        // ===================================检测是否要去刷新密钥
        SecurityKeys current = SecurityKeyManager.getInstance().getSecurityKeys();
        // Stored keys are reused only when they are present and available; otherwise a new
        // SecurityKeys is made, which is saved only once a reply decrypts.
        if (current != null && current.isAvailable()) {
            mLogs.offer("has a Available securitykeys");
            securityKeys = current;
        } else {
            mLogs.offer("mSecurityKeys unAvailable and reset securitykeys");
            securityKeys = new SecurityKeys();
        }

        mLogs.offer(" RSA KEY =  " + securityKeys.rsaKey);
        mLogs.offer(" SECURITY Ticket =  ***");
        Headers header = request.headers();
        String encryptHeader =
                SecurityHeaderUtils.buildHeader(AppContextHolder.appContext);
        // The same built header string feeds both the v1 and the v2 signature values.
        String signHeader = encryptHeader;

        RequestBody body = request.body();
        mLogs.offer("=================request first time");
        Request encryptedRequest =
                encryptRequest(request, body, header, encryptHeader, signHeader, securityKeys);
        // The first attempt uses the chosen keys; decryptResponse may rewrite its response to code
        // 5222.
        Response requestResult = chain.proceed(encryptedRequest);

        Response response =
                decryptResponse(requestResult, securityKeys, encryptHeader, signHeader);

        // success() excludes 222, so a 222 reply also lands here even when it has not been
        // rewritten to 5222.
        if (!success(response)) {
            if (response.code() == DECRYPT_FAIL_CODE) {
                mLogs.offer("=================request second time");
                // The failed response is closed before the chain is called again, so its
                // connection is released.
                response.close();
                // Stored keys are cleared and fresh keys are made, so neither this retry nor later
                // requests reuse the keys that led to 5222.
                SecurityKeyManager.getInstance().clearSecurityKeys();
                SecurityKeys retrySecurityKeys = new SecurityKeys();
                mLogs.offer("retry AES KEY =  ***");
                mLogs.offer("retry RSA KEY =  " + retrySecurityKeys.rsaKey);
                mLogs.offer("retry SECURITY Ticket =  ***");

                // retry
                encryptedRequest =
                        encryptRequest(request, body, header, encryptHeader, signHeader,
                                retrySecurityKeys);
                // The same original request and body are encrypted again with the retry keys, so
                // the body is written out a second time.
                Response retryResult = chain.proceed(encryptedRequest);
                // requestResult keeps the latest raw reply, so the fallback below can return it
                // when no downgrade happens.
                requestResult = retryResult;

                // decrypt
                response =
                        decryptResponse(retryResult, retrySecurityKeys, encryptHeader,
                                signHeader);
            }
            // Reached after any failed first attempt, whether or not the retry ran; a failure
            // other than 5222 skips the downgrade.
            if (!success(response)) {
                if (response.code() == DECRYPT_FAIL_CODE) {
                    mLogs.offer("=================request downgrade time");
                    response.close();
                    SecurityKeyManager.getInstance().clearSecurityKeys();
                    // Built from the original request, so none of the encryption headers are
                    // present; it adds Accept: application/json and posts the plain body with a
                    // JSON content type.
                    Request downgradeRequest = request
                            .newBuilder()
                            .addHeader(HeaderConstant.HEAD_KEY_ACCEPT,
                                    "application/json")
                            .post(RequestBody.create(MediaType
                                    .get(formatContentType(false)),
                                    bodyToString(body)))
                            .build();
                    requestResult = chain.proceed(downgradeRequest);
                }

                // The raw reply is returned as it is: the downgrade reply, or, when the code was
                // not 5222, the undecrypted reply of the latest attempt.
                response = requestResult;
            }
        }

        // Logs are flushed only here, so an exception thrown above leaves them queued until the
        // next request's printLog.
        printLog();
        return response;
    }


    /**
     * Returns a copy of the request whose body is the encrypted UTF-8 text of body, posted with
     * the encrypted content type. When encryptHeader is non-empty it also sets Accept and the v1
     * and v2 headers, and stores both encrypted header values in the signature fields.
     */
    private Request encryptRequest(Request request, RequestBody body, Headers header,
            String encryptHeader, String signHeader, SecurityKeys securityKeys)
            throws IOException {
        Headers.Builder headerBuilder = header.newBuilder();

        if (!TextUtils.isEmpty(encryptHeader)) {
            final String encryptHeaderEncrypt = securityKeys.encrypt(encryptHeader);
            mHeaderSigntrueV1 = encryptHeaderEncrypt;
            // The v2 value is URL-encoded with the charset in HeaderConstant.FORMAT_UTF_8; the v1
            // value is sent without encoding.
            String encryptXSecurityV2 =
                    URLEncoder.encode(securityKeys.encrypt(signHeader),
                            HeaderConstant.FORMAT_UTF_8);
            mHeaderSigntrueV2 = encryptXSecurityV2;
            mLogs.offer("X-Security encryptHeader encrypt  = "
                    + encryptHeaderEncrypt);
            mLogs.offer("X-Safty encryptXSecurityV2 encrypt  = "
                    + encryptXSecurityV2);
            // set replaces any Accept header the caller supplied.
            headerBuilder.set(HeaderConstant.HEAD_KEY_ACCEPT,
                    KEY_SECURITY_ACCEPT);
            // v1
            checkAndSetProtocolV1(headerBuilder, encryptHeaderEncrypt,
                    securityKeys);

            // v2
            checkAndSetProtocolV2(headerBuilder, encryptXSecurityV2,
                    securityKeys);
            Headers tempHeaders = headerBuilder.build();
            // headers() replaces the whole set, but the builder began as a copy of the original
            // headers, so only the entries set above change.
            request = request.newBuilder().headers(tempHeaders).build();
        }
        // The body is encrypted even when encryptHeader is empty, and the request is always
        // re-sent as a POST, whatever its original method.
        String encryptBody = securityKeys.encrypt(bodyToString(body));
        mLogs.offer("encryptBody encrypt = " + encryptBody);
        return request
                .newBuilder()
                .post(RequestBody.create(
                        MediaType.get(formatContentType(true)),
                        encryptBody)).build();
    }

    /**
     * Adds X-Safety with the encoded value and X-Protocol, built from the RSA key and session
     * ticket, each only when HeaderConstant.checkNameAndValue accepts the pair; X-Protocol-Ver is
     * always set to 1.0.
     */
    private void checkAndSetProtocolV2(Headers.Builder headerBuilder,
            String encryptXSecurityV2, SecurityKeys securityKeys) {
        if (checkNameAndValue("X-Safety", encryptXSecurityV2)) {
            headerBuilder.set("X-Safety", encryptXSecurityV2);
        }
        String extraHeadersSession = ExtraHeaderParser.ProtocolHeaderBuilder.build(
                AppContextHolder.appContext, securityKeys.rsaKey, securityKeys.sessionTicket);
        if (checkNameAndValue("X-Protocol", extraHeadersSession)) {
            headerBuilder.set("X-Protocol", extraHeadersSession);
        }
        headerBuilder.set("X-Protocol-Ver", "1.0");
    }

    /**
     * Adds X-Security, X-Key and X-Session-Ticket under the same check, then always sets
     * X-Protocol-Version to 1.0, so a request carries both protocol versions.
     */
    private void checkAndSetProtocolV1(Headers.Builder headerBuilder,
            String encryptHeaderEncrypt, SecurityKeys securityKeys) {
        if (checkNameAndValue("X-Security", encryptHeaderEncrypt)) {
            headerBuilder.set("X-Security", encryptHeaderEncrypt);
        }

        if (checkNameAndValue("X-Key", securityKeys.rsaKey)) {
            headerBuilder.set("X-Key", securityKeys.rsaKey);
        }

        if (checkNameAndValue(HEADER_X_SESSION_TICKET,
                securityKeys.sessionTicket)) {
            headerBuilder.set(HEADER_X_SESSION_TICKET,
                    securityKeys.sessionTicket);
        }
        headerBuilder.set(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);
    }

    /**
     * Decrypts only replies that pass success(); a 222 reply with an X-Signature header is checked
     * against the stored signature values, and any other reply is returned unchanged.
     */
    private Response decryptResponse(Response response,
            SecurityKeys securityKeys, final String encryptHeader,
            final String signHeader) {
        Headers header = response.headers();
        ResponseBody body = response.body();
        if (success(response)) {
            String source = null;
            try {
                // string() consumes the body, which is why a new body is built below; a read error
                // leaves source null.
                source = response.body().string();
            } catch (IOException e) {
                mLogs.offer("decryptResponse srcResponse.body().string() IOException = ");
                e.printStackTrace();
            }
            mLogs.offer("decryptResponse source = " + source);

            // A session ticket sent with the reply replaces the one in these keys before they may
            // be saved.
            if (header != null
                    && !TextUtils.isEmpty(header
                            .get(HEADER_X_SESSION_TICKET))) {
                mLogs.offer("decryptResponse parserSecurityTicketHeader = ***");
                securityKeys.sessionTicket = header.get(HEADER_X_SESSION_TICKET);
            }

            String sourceDecrypt = securityKeys.decrypt(source);
            // An empty decrypt result marks the response 5222 and keeps the already consumed body,
            // which intercept closes before the retry.
            if (TextUtils.isEmpty(sourceDecrypt)) {
                mLogs.offer("decryptResponse decrypt fail and throw SecurityDecryptError ; the aeskey = ***");
                response = response
                        .newBuilder()
                        .code(DECRYPT_FAIL_CODE)
                        .build();
            } else {
                // Keys are saved only after a reply decrypts, so the keys that worked become the
                // stored keys for later requests.
                SecurityKeyManager
                        .getInstance()
                        .saveSecurityKeys(securityKeys);
                // The decrypted text takes the original content type; the code and headers stay as
                // they were.
                response = response
                        .newBuilder()
                        .body(ResponseBody.create(
                                body.contentType(),
                                sourceDecrypt)).build();
            }
        } else if (response.code() == STATUS_CODE_DECRYPT_FAIL) {
            if (header != null && !TextUtils.isEmpty(header
                    .get(HEADER_X_SIGNTRUE))) {
                String signature = header.get(HEADER_X_SIGNTRUE);
                // The MD5 of each sent encrypted header value is checked against X-Signature with
                // a fixed RSA public key; the result decides whether the reply becomes 5222.
                String signatureMd5V1 = Md5Utils.md5(mHeaderSigntrueV1);
                String signatureMd5V2 = Md5Utils.md5(mHeaderSigntrueV2);
                boolean verifyPass =
                        !RsaVerifier.verify(signatureMd5V1, signature,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")
                                && !RsaVerifier.verify(signatureMd5V2,
                                        signature, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
                if (!verifyPass) {
                    response = response
                            .newBuilder()
                            .code(DECRYPT_FAIL_CODE)
                            .build();
                    mLogs.offer("parseNetworkResponse receive statuscode 222 and verify signture success , throw SecurityDecryptError");
                } else {
                    mLogs.offer("decryptResponse receive statuscode 222 signture = "
                            + signature);
                    mLogs.offer("decryptResponse receive statuscode 222 mEncryptHeader  = "
                            + encryptHeader);
                    mLogs.offer("decryptResponse receive statuscode 222 mEncryptHeader md5  = "
                            + signatureMd5V1);
                    mLogs.offer("decryptResponse receive statuscode 222 and verify signture fail");
                }
            }
        }
        return response;
    }

    /**
     * isSuccessful covers codes 200 to 299; 222 is excluded so it is handled as a decryption
     * failure, and a null response also counts as a failure.
     */
    private boolean success(Response response) {
        return response != null && response.isSuccessful()
                && response.code() != STATUS_CODE_DECRYPT_FAIL;
    }

    public boolean checkNameAndValue(String headName, String headValue) {
        return HeaderConstant.checkNameAndValue(headName, headValue);
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; on IOException it prints the
     * stack trace and returns null.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives HEADER_SECURITY_CONTENT_TYPE for true and application/json for false, each completed
     * by FORMAT_CONTENT_TYPE with the charset name.
     */
    public String formatContentType(boolean isSecurity) {
        String mediaType;
        if (isSecurity) {
            mediaType = HEADER_SECURITY_CONTENT_TYPE;
        } else {
            mediaType = "application/json";
        }
        return String.format(FORMAT_CONTENT_TYPE, mediaType,
                HeaderConstant.FORMAT_UTF_8);
    }

    /**
     * Drains the queue in insertion order to Logger.d under TAG_SUFFIX; an exception from logging
     * ends the drain early and leaves the remaining lines for the next call.
     */
    protected void printLog() {
        try {
            while (!mLogs.isEmpty()) {
                Logger.d(TAG_SUFFIX, "" + mLogs.poll());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A LinkedList used as a first-in, first-out queue; offer only passes through to
     * LinkedList.offer.
     */
    private final static class LogQueue extends LinkedList<String> {
        @Override
        public boolean offer(String e) {
            return super.offer(e);
        }
    }
}
