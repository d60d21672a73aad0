/*
 * Shows one image full screen. It reads the "url" extra and loads it with a cross-fade into
 * img_avatar, using app_detail_list_def_icon as the default drawable, under the larger_image title
 * with a back button.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import app.webcache.key.CacheEntryKey
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.SystemBarUtil

class LargeImageActivity : BaseStatActivity() {
    /**
     * Returns null, so this screen gives no stat page info.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_large_image)
        title = resources.getString(R.string.larger_image)
        setBackBtn();
        SystemBarUtil.applyAppBarPadding(this)
        // A missing extra gives null, which is passed to the loader as is.
        val image = intent.getStringExtra("url")
        ImageLoader.loadImageCrossFadeWithDrawable(
            findViewById<View>(R.id.img_avatar) as ImageView,
            image,
            ContextCompat.getDrawable(this, com.nearme.play.card.impl.R.drawable.app_detail_list_def_icon),
            null
        )
    }
}
