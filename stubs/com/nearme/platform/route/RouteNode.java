// Stand-in for the platform library's RouteNode: a node of the route tree, addressed by its full path.
package com.nearme.platform.route;

public class RouteNode {

    private final String absolutePath;

    public RouteNode(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
