package com.heytap.nearx.cloudconfig.proxy;

// Stand-in for the cloud-config SDK's parameter handler: turns one argument of a service method into a query value.
public abstract class a_2<T> {

    public abstract void a(com.heytap.nearx.cloudconfig.bean.f_2 query, T value);
}
