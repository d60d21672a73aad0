/*
 * Decoding stores the result in rspEntity and then calls handleEntity; any exception from decoding
 * or from handleEntity itself becomes a ResponseError passed to onFailure, so a failing handler is
 * reported as a failed response.
 */
package com.nearme.play.net.core.responsor;

import com.heytap.game.instant.platform.proto.util.ProtoBufUtil;

import log.Logger2;

/**
 * Decodes the body with ProtoBufUtil (protostuff) into the class set by setRspClassType.
 */
public abstract class ProtostuffResponsor<T> extends BaseResponsor<T> {

    @Override
    public void onSuccessWithBytes(byte[] rspBytes) {

        try {
            Class genericType = getRspClassType();
            Logger2.info("NetWork", "ProtostuffResponsor rsp entity genericType : " + genericType);

            T msgEntity = null;

            msgEntity = (T) ProtoBufUtil.deserialize(rspBytes, genericType);
            rspEntity = msgEntity;
            Logger2.info("NetWork", "ProtostuffResponsor rsp entity: " + rspEntity);

            // rspEntity is set first, so handleEntity can also read the entity through
            // getRspEntity.
            handleEntity(rspEntity);

        } catch (Exception e) {
            ResponseError error = new ResponseError();
            // The message carries only the exception text behind a prefix naming this decoder.
            error.message = "ProtostuffResponsor : " + e.getMessage();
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
