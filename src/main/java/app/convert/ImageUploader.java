/*
 * Encodes a bitmap as JPEG and passes the bytes with the caller's handler to the data provider's
 * uploadImage. If the first encode is larger than 201400 bytes, the same bitmap is encoded again
 * under that byte limit and the smaller result is uploaded.
 */
package app.convert;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import app.net.request.ResponseHandler;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.BitmapUtil;
import log.Logger2;

public class ImageUploader {

    //压缩图片
    private static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG; its length decides whether the size-limited second
        // pass runs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        return byteStream.toByteArray();
    }

    public static void uploadImage(Bitmap bitmap, ResponseHandler<String> responser) {
        byte[] imageData = compressToJpeg(bitmap);

        if (imageData != null) {
            Logger2.debug("oppo_im", "真实上传的图片大小：" + imageData.length);
        }

        if (imageData.length > 201400) {//图片超过200k，需要压缩
            Logger2.debug("oppo_im", "上传图片占用内存超过：201400Byte，需要压缩");
            HashMap paramsMap = new HashMap<>();
            // compressToMaxSize fills paramsMap, and its "quality" entry is read only for the log
            // line below.
            imageData = BitmapUtil.compressToMaxSize(bitmap, 201400L, paramsMap);
            Logger2.debug("oppo_im", "上传图片压缩后大小：" + imageData.length + " 质量值为：" + paramsMap.get("quality"));
        }
        AppBusinessFacade.INSTANCE.getDataProvider().uploadImage(imageData, responser);
    }
}
