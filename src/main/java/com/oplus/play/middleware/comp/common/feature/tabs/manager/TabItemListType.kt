package com.oplus.play.middleware.comp.common.feature.tabs.manager

import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import com.google.gson.reflect.TypeToken

/**
 * 缓存的tab列表反序列化时使用的类型
 */
class TabItemListType : TypeToken<List<TabItem>>() {}
