// Stand-in for the account SDK's IGenericsSerializator: turns a response body into an object of the given class.
package com.heytap.accountsdk.net.security.callback;

public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);
}
