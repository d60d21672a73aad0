/*
 * Plain holder for one tip: id, text, extra, and a drawable resource icon.
 */
package com.nearme.play.module.myproperty

import androidx.annotation.DrawableRes

class TipItem {
    var id: String = ""

    var text: String = ""

    private var subtitle: String = ""

    var extra: String = ""
        private set

    @DrawableRes
    var iconRes: Int = -1
}
