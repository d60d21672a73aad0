package com.heytap.instant.game.web.proto.common;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * The wrapper of every game-list answer: a result code and message from {@link ResponseCode}, the
 * payload, and extra values. The payload is declared generic, so the runtime schema writes its
 * class name with it and the reader gets back the same DTO type.
 */
@ApiModel(value = "Response(统一返回)")
public class Response<T> {

    @Tag(1)
    @ApiModelProperty(value = "状态码", example = "2000")
    private String code;

    @Tag(2)
    @ApiModelProperty(value = "状态信息")
    private String msg;

    @Tag(3)
    @ApiModelProperty(value = "数据")
    private T data;

    @Tag(4)
    @ApiModelProperty(value = "扩展信息")
    private Map<String, Object> ext;

    public Response() {
    }

    public Response(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static <T> Response<T> success() {
        return new Response<>(ResponseCode.SUCCESS.getCode(), ResponseCode.SUCCESS.getDesc());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public boolean isSuccess() {
        return ResponseCode.SUCCESS.getCode().equals(code);
    }
}
