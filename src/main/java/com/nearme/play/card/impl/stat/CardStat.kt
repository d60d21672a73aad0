package com.nearme.play.card.impl.stat

/**
 * Reports display and click statistics for the close button of the "like this" card; each call
 * carries the page, card and package that identify where the button was shown.
 */
interface CardStat {

    /**
     * 曝光 like this card的关闭按钮
     * */
    fun exposureRecentAlsoPlayCloseBtn(pageName:String,cardName:String,cardCode:String,appPackage:String,statValue:String)

    /**
     * 点击 like this card的关闭按钮
     * */
    fun clickRecentAlsoPlayCloseBtn(pageName:String,cardName:String,cardCode:String,appPackage:String,statValue:String)
}
