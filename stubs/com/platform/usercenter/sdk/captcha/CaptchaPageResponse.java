// Stand-in for the account SDK's CaptchaPageResponse: a captcha page from the account server, its HTML and the size of the dialog to show it in.
package com.platform.usercenter.sdk.captcha;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class CaptchaPageResponse {

    public String html;
    public DialogSize dialogSize;
    public String pageHtml;
    public DialogSize pageSize;

    /**
     * Reads a captcha page: JSON with "html" and "dialogSize", or else the HTML itself.
     */
    public static CaptchaPageResponse parse(String captchaHtml) {
        CaptchaPageResponse response = null;
        String text = captchaHtml == null ? "" : captchaHtml.trim();
        if (text.startsWith("{")) {
            try {
                response = new Gson().fromJson(text, CaptchaPageResponse.class);
            } catch (JsonParseException e) {
                response = null;
            }
        }
        if (response == null) {
            response = new CaptchaPageResponse();
            response.html = captchaHtml;
        }
        if (response.html == null) {
            response.html = response.pageHtml;
        }
        if (response.dialogSize == null) {
            response.dialogSize = response.pageSize != null ? response.pageSize : new DialogSize();
        }
        response.pageHtml = response.html;
        response.pageSize = response.dialogSize;
        return response;
    }

    /**
     * The captcha dialog's size, in dp as the server gives it (dialogWidth, dialogHeight) or in
     * pixels as a screen measures it (width, height).
     */
    public static class DialogSize implements Parcelable {

        public int dialogWidth;
        public int dialogHeight;
        public int width;
        public int height;

        public DialogSize() {
        }

        protected DialogSize(Parcel in) {
            dialogWidth = in.readInt();
            dialogHeight = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dialogWidth);
            dest.writeInt(dialogHeight);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DialogSize> CREATOR = new Creator<DialogSize>() {
            @Override
            public DialogSize createFromParcel(Parcel in) {
                return new DialogSize(in);
            }

            @Override
            public DialogSize[] newArray(int size) {
                return new DialogSize[size];
            }
        };
    }
}
