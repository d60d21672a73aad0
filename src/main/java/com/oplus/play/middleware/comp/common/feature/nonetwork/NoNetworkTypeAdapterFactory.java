/*
 * Lets Gson read any value typed as ResourceDto as a concrete subtype chosen from the JSON keys
 * present. create returns null for other types, so Gson uses its own adapters for them. For
 * ResourceDto types it returns a wrapper that reads the whole value as a tree, checks its keys,
 * then parses the tree into BannerDto, GameDto or the declared type. Writing goes through the
 * default adapter unchanged.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;

import java.io.IOException;

public class NoNetworkTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * This plain Gson has no factory registered, so parsing the chosen subtype does not come back
     * through this dispatch.
     */
    Gson gson = new Gson();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // gson会调用Factory来生成TypeAdapter，这里拦截所有继承ResourceDto的实体类
        if (!ResourceDto.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        // 获取默认的TypeAdapter
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // 通过包装一个JsonElement，来实现代理这个动作
        // 这个TypeAdapter应用到了所有继承ResourceDto的实体类
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegateAdapter.toJsonTree(value);
                elementAdapter.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {  // 根据字段判断具体的子类型
                JsonElement jsonElement = elementAdapter.read(in);

                // picUrl is tested first, so an object with both picUrl and gameInfo becomes a
                // BannerDto; a JSON null or non-object goes straight to the delegate.
                if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("picUrl")) {
                    try {
                        return (T) NoNetworkTypeAdapterFactory.this.gson.fromJson(jsonElement, BannerDto.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("gameInfo")) {
                    try {
                        return (T) NoNetworkTypeAdapterFactory.this.gson.fromJson(jsonElement, GameDto.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Also reached when a subtype parse threw.
                return delegateAdapter.fromJsonTree(jsonElement);
            }
        };
    }

}
