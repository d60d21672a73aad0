package com.nearme.play.common.model.data.json;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holder for the polling request and response shapes. The nested classes are inner and final.
 */
public final class JsonPolling {

    /** Basic polling 请求模块结构 */
    public final class JsonPollingModule<T> {
        @SerializedName("opCode")
        public int opCode;

        @SerializedName("extension")
        public T extension;
    }

    /** Basic polling response 返回结构 */
    public final class JsonPollingResponse {
        /**
         * Maps the JSON key "ret" onto returnCode.
         */
        @SerializedName("ret")
        public int returnCode;

        /**
         * Maps the JSON key "robinInfos" onto details.
         */
        @SerializedName("robinInfos")
        public List<JsonPollingRspDetails> details;
    }

    public final class JsonPollingRspDetails {
        @SerializedName("opCode")
        public int opCode;

        /**
         * Holds the data element as JsonElement without a fixed type, so it is parsed later
         * according to opCode.
         */
        @SerializedName("data")
        public JsonElement data;
    }

    /** Basic polling request 请求结构 */
    public final class JsonPollingRequest {
        @SerializedName("token")
        public String token;

        @SerializedName("uid")
        public String uid;

        /**
         * Raw JsonPollingModule, so each module's extension type is not checked.
         */
        @SerializedName("opList")
        public List<JsonPollingModule> opList;


    }
}
