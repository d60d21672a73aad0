/*
 * Defines a banner-manager contract behind one static slot: code stores an implementation with
 * setInstance, and getInstance returns it, or null until one is stored or after null is stored.
 */
package com.nearme.play.card.impl.util

import android.content.Context

abstract class IRecentPlayAppWidgetBannerMgr{
    companion object{
        const val TEXT = 1
        const val ADD_BUTTON = 2
        const val CLOSE_BUTTON = 3
        const val APP_WIDGET_BANNER = "AppWidgetBanner"
        private var instance: IRecentPlayAppWidgetBannerMgr? = null

        fun setInstance(iRecentPlayAppWidgetBannerMgr: IRecentPlayAppWidgetBannerMgr?) {
            instance = iRecentPlayAppWidgetBannerMgr
        }

        fun getInstance(): IRecentPlayAppWidgetBannerMgr? {
            return instance
        }
    }
    /**
     * Implementations decide visibility; the int constants above are candidates for the type
     * arguments.
     */
    abstract fun isShowRecentPlayAppWidgetBanner(): Boolean
    abstract fun clickAppWidgetBannerAddBtn(mContext:Context,type:Int)
    abstract fun clickAppWidgetBannerCloseBtn(type:Int)
}
