package com.oplus.play.middleware.comp.common.feature.tabs.manager

import com.oplus.play.middleware.comp.common.module.data.tab.TabItem
import l5.a_2

/**
 * 缓存的tab列表反序列化时使用的类型
 */
class TabItemListType : a_2<List<TabItem>>() {}
