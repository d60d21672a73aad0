// Stand-in for the platform base library's BrandInfo: which of the maker's brands the app is built for.
package com.nearme.module.app;

public interface BrandInfo {

    boolean isBrandR();

    boolean isBrandP();
}
