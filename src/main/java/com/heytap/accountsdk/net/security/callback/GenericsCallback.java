/*
 * Reads the response body as text and converts it, with a serializer given to the constructor,
 * into the class named as the callback's type argument.
 */
package com.heytap.accountsdk.net.security.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T extends IGenericsSerializator> extends Callback<T> {

    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, String url) throws IOException {
        String string = response.body().string();

        // The target class comes from the generic superclass of the runtime class, so this works
        // only for a subclass that names a concrete class, e.g. new GenericsCallback<Foo>(s){}.
        Type type = getClass().getGenericSuperclass();
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        Class<T> entityClass = (Class) typeArguments[0];

        return mGenericsSerializator.transform(string, entityClass);
    }
}
