/*
 * Runs one HTTP exchange synchronously on the connection and request held by the HttpTask base.
 * execute connects, writes the body only for POST, then packs status, message, length, first
 * header values and the response stream into an HttpResponse. The stream inside that response is
 * still owned by this task, so callers read it before calling release, which closes both streams
 * and disconnects. Any exception in execute is logged and the method returns null.
 */
package http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.text.TextUtil;
import httpbase.HttpRequest;
import httplog.Logger2;

public class HttpSyncTask extends HttpTask {

  /**
   * Response body stream passed into the HttpResponse; it stays open until release closes it.
   */
  private InputStream is;
  private OutputStream os;

  public HttpSyncTask(Context context, HttpRequest request) {
    super(context, request);
    this.os = null;
    this.is = null;
  }

  public void release() {
    try {
      if (os != null) {
        os.close();
      }
      if (is != null) {
        is.close();
      }
      if (connection != null) {
        connection.disconnect();
      }
    } catch (Exception e) {
      Logger2.warn("HttpURLSyncTask", "", e);
    }
  }

  public HttpResponse execute() {
    // A null connection returns null without attempting any request.
    if (connection != null) {
      //第一步：连接
      try {
        connection.connect();

        //第二步：发送要传输的数据
        if ("POST".equals(request.method)) {
          // A POST with a null or zero-length body, and every other method, writes nothing to the
          // output stream.
          if (request.body != null && request.body.length > 0) {
            os = connection.getOutputStream();
            os.write(request.body);
            os.flush();
          }
        }

        //第三步：开始接收数据
        int statusCode = connection.getResponseCode();
        String statusMessage = connection.getResponseMessage();
        // HttpURLConnection.getInputStream throws for error statuses such as 404; the exception is
        // swallowed so a response is still built, with a null stream.
        try {
          is = connection.getInputStream();
        } catch (IOException e) {
        }
        // -1 marks an unknown length when the header is absent; a non-numeric header throws
        // NumberFormatException, caught below, so execute returns null.
        long contentLength = -1L;
        String length = connection.getHeaderField("Content-Length");
        if (!TextUtil.isEmpty(length)) {
          contentLength = Long.parseLong(length);
        }

        //第四步：直接返回HTTP响应实体
        return new HttpResponse.Builder()
            .statusCode(statusCode)
            .statusMessage(statusMessage)
            .contentLength(contentLength)
            .headers(readHeaders())
            .inputStream(is)
            .build();
      } catch (Exception e) {
        Logger2.warn("HttpURLSyncTask", "", e);
      }
    }

    return null;
  }


  /**
   * Keeps only the first value of each header; HttpURLConnection lists the status line under a
   * null key, which HashMap accepts. Returns null rather than an empty map when no header has a
   * value.
   */
  private Map<String, String> readHeaders() {
    Map<String, List<String>> headers = connection.getHeaderFields();
    Map<String, String> result = null;
    if (headers != null && headers.size() > 0) {
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        if (entry != null) {
          String key = entry.getKey();
          List<String> values = entry.getValue();
          if (values != null && values.size() > 0) {
            if (result == null) {
              result = new HashMap<String, String>();
            }
            result.put(key, values.get(0));
          }
        }
      }
    }

    return result;
  }
}
