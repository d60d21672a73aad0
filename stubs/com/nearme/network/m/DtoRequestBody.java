// Stand-in for the network library's DtoRequestBody: a request body holding one DTO in protostuff form.
package com.nearme.network.m;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class DtoRequestBody extends RequestBody {

    private static final MediaType PROTOSTUFF = MediaType.get("application/x-protostuff; charset=UTF-8");

    private final byte[] bytes;

    @SuppressWarnings("unchecked")
    public <T> DtoRequestBody(T dto) {
        Schema<T> schema = RuntimeSchema.getSchema((Class<T>) dto.getClass());
        bytes = ProtostuffIOUtil.toByteArray(dto, schema, LinkedBuffer.allocate());
    }

    @Override
    public MediaType contentType() {
        return PROTOSTUFF;
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
    }
}
