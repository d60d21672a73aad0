/*
 * Upgrade failure carrying a response code, which is exposed through a getter and embedded in the
 * message.
 */
package com.heytap.upgrade.exception;

import android.text.TextUtils;

public class ResponseCodeException extends UpgradeException{

    private int responseCode;
    private String extra;

    public ResponseCodeException(int responseCode){
        this.responseCode=responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("response code error:")
        .append(getResponseCode());
        // The extra text is appended after "#" only when it is non-empty, so code 500 without
        // extra gives "response code error:500".
        if(!TextUtils.isEmpty(extra)){
            builder.append("#").append(extra);
        }
        return builder.toString();
    }
}
