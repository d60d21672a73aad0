// Stand-in for the account SDK's BaseRequest: a protocol request's parameters, sent as JSON to its operation's URL.
package com.platform.usercenter.support.network.proto;

public abstract class BaseRequest {

    public abstract String getUrl();

    protected abstract int getOpID();
}
