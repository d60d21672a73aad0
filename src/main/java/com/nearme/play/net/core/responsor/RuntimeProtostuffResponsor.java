/*
 * Decodes a protostuff body by merging it into a new instance of the class from setRspClassType
 * through ProtostuffSerializer, then stores the entity in rspEntity and calls handleEntity; any
 * exception, including one thrown by handleEntity, becomes a ResponseError sent to onFailure.
 */
package com.nearme.play.net.core.responsor;

import app.util.ProtostuffSerializer;

import io.protostuff.runtime.RuntimeEnv;

import java.lang.reflect.Field;

import log.Logger2;

public abstract class RuntimeProtostuffResponsor<T> extends BaseResponsor<T> {

    @Override
    public void onSuccessWithBytes(byte[] rspBytes) {

        try {
            Class genericType = getRspClassType();
            Logger2.info("NetWork", "ProtostuffResponsor rsp entity genericType : " + genericType);

            ProtostuffSerializer protostuffSerializer = new ProtostuffSerializer();
            T msgEntity = null;
            try {
                // Each decode first sets RuntimeEnv.MORPH_NON_FINAL_POJOS to false by reflection;
                // the field is static, so the change is process-wide, and a failure here is only
                // printed while decoding goes on.
                Field field = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                field.setAccessible(true);
                field.set(null, false);

            } catch (Throwable e) {
                e.printStackTrace();
            }
            // newInstance needs an accessible no-argument constructor on the target class; without
            // one the exception ends in onFailure.
            msgEntity = (T) protostuffSerializer.mergeFrom(rspBytes, genericType, genericType.newInstance());
            rspEntity = msgEntity;
            Logger2.info("NetWork", "ProtostuffResponsor rsp entity: " + rspEntity);

            handleEntity(rspEntity);

        } catch (Exception e) {
            ResponseError error = new ResponseError();
            error.message = "ProtostuffResponsor2 : " + e.getMessage();
            onFailure(error);
            e.printStackTrace();
            Logger2.error("NetWork", "ProtostuffResponsor onSuccessWithBytes fail ,reason:" + e.getMessage());
        }
    }

    public abstract void handleEntity(T entity);

    @Override
    public String getAcceptHeader() {
        return "application/x2-protostuff; charset=UTF-8";
    }
}
