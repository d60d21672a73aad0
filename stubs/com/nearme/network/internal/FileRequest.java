// Stand-in for the network library's FileRequest: a request that uploads a file body.
package com.nearme.network.internal;

import com.nearme.network.m.BaseRequest;

public abstract class FileRequest<T> extends BaseRequest<T> {

    public FileRequest(int method, String url) {
        super(method, url);
    }
}
