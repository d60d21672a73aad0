/*
 * Keeps the module and page ids of the previous page, plus how the user switched, in one lazily
 * created shared instance, and adds those ids to stat events. switchType changes only when a
 * non-null value is passed, while both ids are overwritten even with null.
 */
package com.oplus.play.middleware.comp.common.feature.manager

import app.stat2.StatAgent
import kotlin.LazyThreadSafetyMode

/**
 * 前序页面相关信息记录
 */
class PrePageInfoManager {
    private var pageId: String? = null
    private var moduleId: String? = null
    var switchType: String? = SwitchType.DEFAULT.type

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PrePageInfoManager()
        }
    }

    fun setPageInfo(moduleId: String?, pageId: String?, switchType: String?) {
        this.pageId = pageId
        this.moduleId = moduleId
        if (switchType != null) {
            this.switchType = switchType
        }
    }

    fun addStatParams(statAgent: StatAgent?): StatAgent {
        // Throws on a null agent; the ids it adds are null until setPageInfo has supplied them.
        return statAgent!!.add("pre_module_id", moduleId).add("pre_page_id", pageId)
    }

    fun setSwitchTypeIfPresent(switchType: String?) {
        if (switchType != null) {
            this.switchType = switchType
        }
    }

    enum class SwitchType(val type: String) {
        DEFAULT("0"),
        CLICK("1"),
        SCROLL("2")
    }
}
