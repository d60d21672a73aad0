package app.stat2;

import app.webcache.key.CacheEntryKey;

/**
 * 提供统计页面信息。
 */
public interface StatPageProvider {

    /**
     * 创建统计页面信息。
     *
     * @return 统计页面信息
     */
    CacheEntryKey onCreateStatPageInfo();

}
