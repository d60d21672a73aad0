/*
 * Builds and runs blocking HTTP requests with one shared OkHttp client. A POST can be
 * gzip-compressed, then AES-encrypted under the StrategyManager secret key and framed with length
 * and key-id headers. GET requests take query parameters, and file uploads use a multipart form.
 * All of them go through execute, which returns the response body as a string or null.
 */
package com.oppo.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.oppo.statistics.crypto.AESUtil;
import com.oppo.statistics.upload.StrategyManager;
import com.oppo.statistics.util.GzipUtil;
import com.oppo.statistics.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpUtil {
	private static final String TAG = "OkHttpUtil";

	private static OkHttpClient mOkHttpClient;

	static {
		// The pool keeps up to 5 idle connections, each for 5 seconds.
		mOkHttpClient = new OkHttpClient.Builder()
				.connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS)).build();
	}

	/**
	 * Returns null without sending anything when encryption is requested but no secret key is
	 * stored.
	 */
	public static String doPost(Context context, String url, String strRequest, boolean encrypt, boolean reply, boolean needDecrypt) {
		LogUtil.d(TAG, "doPost() begin");
		LogUtil.d(TAG, "doPost() url=" + url + ", encrypt=" + encrypt + ", content=" + strRequest);

		byte[] bodyBuf;
		Request.Builder requestBuilder = new Request.Builder();
		// The body is gzipped when reply is true. Otherwise it is encoded with the platform's
		// default charset.
		if (reply) {
			bodyBuf = GzipUtil.compress(strRequest);
			requestBuilder.header("Content-Encoding", "gzip");

		} else {
			bodyBuf = strRequest.getBytes();
		}
		// Setting Accept-Encoding by hand stops OkHttp from decompressing the reply itself, so
		// execute gunzips the raw bytes.
		if (needDecrypt) {
			requestBuilder.header("Accept-Encoding", "gzip");
		}
		if(encrypt){
			String key = StrategyManager.getInstance(context).getSecretKey();
			if (TextUtils.isEmpty(key)) {
				LogUtil.d(TAG, "key is empty, return null");
				return null;
			}
			AESUtil aes = new AESUtil(key);
			byte[] result = aes.encrypt(bodyBuf);
			// The frame is a 4-byte length, a 4-byte key id, then the ciphertext. The length field
			// counts the whole frame: a 32-byte ciphertext gives 40, sent as 28 00 00 00, in a
			// 40-byte frame.
			byte[] byteLength = int2byte(result.length + 8);
			byte[] keyId = int2byte(StrategyManager.getInstance(context).getSecretKeyID());
			byte[] tmp = new byte[byteLength.length + keyId.length + result.length];
			LogUtil.e(TAG,"arraycopy begin");
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			        System.arraycopy(byteLength, 0, tmp, 0, byteLength.length);
				System.arraycopy(keyId, 0, tmp, byteLength.length, keyId.length);
				System.arraycopy(result, 0, tmp, byteLength.length+keyId.length, result.length);
			} else {
				System.arraycopy(byteLength, 0, tmp, 0, byteLength.length);
				System.arraycopy(keyId, 0, tmp, byteLength.length, keyId.length);
				System.arraycopy(result, 0, tmp, byteLength.length+keyId.length, result.length);
			}
			LogUtil.e(TAG,"body:"+new String(tmp));
			bodyBuf = tmp;
		}

		// No media type is attached to the body, so the Content-Type header set below describes
		// it.
		RequestBody body = RequestBody.create(null, bodyBuf);

		requestBuilder.header("Content-Type", "text/json; charset=UTF-8");
		Request request = requestBuilder.url(url).post(body).build();

		return execute(request, needDecrypt);
	}

	/**
	 * Writes the value in little-endian order. For example, 258 becomes {0x02, 0x01, 0x00, 0x00},
	 * and a negative value keeps its sign bits in the last byte.
	 */
	public static byte[] int2byte(int res) {
	    byte[] targets = new byte[4];

	    targets[0] = (byte) (res & 0xff);// 最低位
	    targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
	    targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
	    targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
	    return targets;
	}

	public static String doGet(String url, Map<String, String> params) {
		LogUtil.d(TAG, "doPost() begin, url=" + url);
		LogUtil.d(TAG, "doPost() params=" + params);

		// HttpUrl.get throws IllegalArgumentException for a malformed url. Parameter values are
		// encoded by the builder.
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				urlBuilder.addQueryParameter(key, params.get(key));
			}
		}
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.header("Content-Type", "application/json");
		Request request = requestBuilder.url(urlBuilder.build()).get().build();
		return execute(request, false);
	}

	public static String doPostFile(Map<String, String> params, String url, File file, String key) {
		LogUtil.d(TAG, "doPostFile() begin, url=" + url);
		LogUtil.d(TAG, "doPostFile() file=" + file);

		//处理参数
		if (TextUtils.isEmpty(url) || file == null || !file.exists()) {
			LogUtil.d(TAG, "doPostFile()-- params error, return");
			return null;
		}
		// The file is sent as one form part named by key, with the file's own name as its
		// filename.
		RequestBody body = RequestBody.create(MediaType.get("application/octet-stream"), file);
		MultipartBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart(key, file.getName(), body)
				.build();
		Request request;
		if (params == null) {
			request = new Request.Builder().url(url).post(requestBody).build();
		} else {
			// Each params entry is sent as a request header, not as a form field.
			request = new Request.Builder().headers(Headers.of(params)).url(url).post(requestBody).build();
		}
		return execute(request, false);
	}

	/**
	 * The call blocks the calling thread. The body is read whatever the HTTP status, so callers
	 * judge success by the body's content. An IOException yields null.
	 */
	private static String execute(Request request, boolean needDecrypt) {
		String result = null;
		try {
			Response response = mOkHttpClient.newCall(request).execute();
			if(needDecrypt){
				byte[] content = response.body().bytes();
				result = GzipUtil.uncompress(content);
				
			}else{
				result = response.body().string();

			}
			LogUtil.d(TAG, "execute() end result: " + result);
		} catch (IOException e) {
			LogUtil.e(TAG, "doPostFile()--IOException: " + e);
		}
		return result;
	}
}
