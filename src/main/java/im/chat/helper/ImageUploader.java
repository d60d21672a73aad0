/*
 * Uploads a local image file. It decodes the file to a bitmap, checks the network, encodes the
 * bitmap as JPEG, shrinks it when it is over a size limit and posts the bytes to the upload URL.
 * Results reach the UploadCallback together with the decoded bitmap, so the caller can recycle it,
 * as RetryImageUploadCallback does. No callback fires when the file is missing, when the bitmap
 * cannot be decoded or when an exception is thrown on the calling path.
 */
package im.chat.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BitmapUtil;
import com.oplus.play.middleware.comp.common.util.ImageUtils;

import net.selrelio.RequestHeaders;
import log.Logger2;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.net.request.ApiUrls;
import app.util.NetworkMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {
    /**
     * Encodes at JPEG quality 100 into memory; the bitmap itself is not changed.
     */
    private static byte[] toJpegBytes(Bitmap imageBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Both methods receive the decoded bitmap. onFailure is called either before any request, when
     * the network is unavailable, or after the request fails.
     */
    public interface UploadCallback {
        void onSuccess(Bitmap bitmap, String url);

        void onFailure(Bitmap bitmap);
    }

    /**
     * Exceptions thrown while decoding or starting the request are caught and only logged.
     */
    public static void uploadImageFile(File imageFile, UploadCallback callback) {
        try {
            if (imageFile == null || !imageFile.exists()) {
                Logger2.debug("oppo_im", "图片不存在 ，imageFile=null 或者 imageFile not exist");
                return;
            }
            Logger2.debug("oppo_im", "上传图片：" + imageFile.getPath());
            Bitmap bitmap = ImageUtils.decodeBitmapFile(imageFile);
            //上传图片
            if (bitmap != null) {
                // Without a network, onFailure is called at once with the decoded bitmap and no
                // request is made.
                if (NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                    uploadBitmapWithCallback(bitmap, callback);
                } else {
                    if (callback != null) {
                        callback.onFailure(bitmap);
                    }
                }
            } else {
                Logger2.debug("oppo_im", "图片不存在 , bitmap为null");
            }
        } catch (Exception e) {
            Logger2.debug("oppo_im", e.toString());
        }
    }

    private static void uploadBitmapWithCallback(Bitmap bitmap, UploadCallback callback) {
        doUpload(bitmap, new ResponseHandler<String>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error("oppo_im", "上传图片失败 : " + error.message);
                if (callback != null) {
                    callback.onFailure(bitmap);
                }
            }

            @Override
            public void onSuccess(String url) {
                Logger2.debug("oppo_im", "上传图片成功得到url ：" + url);
                if (callback != null) {
                    callback.onSuccess(bitmap, url);
                }
            }
        });
    }


    /**
     * Starts from the quality-100 JPEG. If that exceeds the 201400-byte limit,
     * BitmapUtil.compressToMaxSize re-encodes it with that limit and records the chosen quality in
     * the map under "quality". The bytes travel as the request tag, not in the URL. The only added
     * URL parameter is fileName, made of the current milliseconds plus ".jpg".
     */
    public static void doUpload(Bitmap bitmap, ResponseHandler<String> responseHandler) {
        byte[] compressedData = toJpegBytes(bitmap);
        Logger2.debug("oppo_im", "真实上传的图片大小：" + compressedData.length);
        long baseQualityImageSizeLimit = 201400L;
        if (compressedData.length > baseQualityImageSizeLimit) { // 超过啦
            //先在默认情况下，进行压缩
            Logger2.debug("oppo_im", "上传图片占用内存超过：" + baseQualityImageSizeLimit + "Byte，需要压缩");
            HashMap chatHashMap = new HashMap<>();
            compressedData = BitmapUtil.compressToMaxSize(bitmap, baseQualityImageSizeLimit, chatHashMap);
            Logger2.debug("oppo_im", "上传图片压缩后大小：" + compressedData.length + " 质量值为：" + chatHashMap.get("quality"));
        }
        Uri.Builder builder = Uri.parse(ApiUrls.GameListUrls.getUploadUrl()).buildUpon();
        // 以毫秒为单位的时间戳作为文件名
        builder.appendQueryParameter("fileName", new Date().getTime() + ".jpg");

        String requestUrl = builder.build().toString();
        Map<String, String> headers = RequestHeaders.buildHeaders(1, requestUrl, null);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setHeaders(headers);
        paramsBuilder.setTag(compressedData);
        QgNetworkClientUtil.sendPostRequestInternal(requestUrl, paramsBuilder.build(),
                String.class, responseHandler, 4);
    }
}
