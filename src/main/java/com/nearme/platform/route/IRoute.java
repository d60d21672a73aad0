/*
 * Contract for a node in a route tree: parent link, name, aliases, absolute path, child lookup by
 * key and type, and appending children.
 */
package com.nearme.platform.route;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public interface IRoute {

    IRoute getParent();

    void setParent(IRoute route);

    String getName();

    String[] getAlias();

    String getAbsolutePath();

    IRoute find(String key, int type);

    Map<String, IRoute> getChildren();

    IRoute append(IRoute route);


}
