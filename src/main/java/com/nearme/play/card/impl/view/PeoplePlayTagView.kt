/*
 * Draws a single-line, bold, 10 sp tag label whose text and leading icon are chosen by a numeric
 * type in setType. Every constructor path runs initView for the fixed styling, and the padding
 * constructor then overrides the horizontal padding and the icon gap. setType hides the view when
 * the input text is empty or the resulting text is empty.
 */
package com.nearme.play.card.impl.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet

import androidx.core.graphics.drawable.DrawableCompat

import app.ui.ColorParser
import app.util.DisplayUtils

import com.nearme.play.card.impl.R
import com.oplus.play.standalone.uiwidget.QgTextView

class PeoplePlayTagView : QgTextView {

	constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initView()
	}
	/**
	 * Runs after initView and replaces its 5 dp padding and 4 dp gap; for example, padding 6 gives
	 * 6 dp on each side and a 5 dp icon gap.
	 */
	constructor(context: Context?, padding: Float) : this(context, null) {
		if (context != null) {
			val dp = DisplayUtils.dpToPxByResources(context.resources, padding)
			setPadding(dp, 0, dp, 0)
			compoundDrawablePadding = DisplayUtils.dpToPxByResources(context.resources, padding - 1)
		}
	}

	private fun initView() {
		setBackgroundResource(R.drawable.shape_people_tag_background)
		val drawablePadding = DisplayUtils.dpToPxByResources(context.resources, 5f)
		setPadding(drawablePadding, 0, drawablePadding, 0)
		compoundDrawablePadding = DisplayUtils.dpToPxByResources(context.resources, 4f)
		maxLines = 1
		ellipsize = TextUtils.TruncateAt.END
		setTextColor(context.resources.getColor(R.color.people_play_desc))
		paint.isFakeBoldText = true
		textSize = 10f
		// Force dark is turned off on Android 10 and later, and the location icon is tinted by
		// hand in night mode instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			isForceDarkAllowed = false
		}
	}

	private fun isNightMode(context: Context): Boolean {
		// Infix and binds tighter than ==, so uiMode is masked to its night bits before the
		// comparison.
		return Configuration.UI_MODE_NIGHT_YES == context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
	}

	/**
	 * @param type 1-距离/2-最近游戏/3-城市/4-星座/5-默认/6-在线/7-离线
	 */
	fun setType(type: Int, txt: String?) {
		// Empty text hides the tag before the type is looked at, even for online and offline,
		// which replace the text anyway.
		if (TextUtils.isEmpty(txt)) {
			visibility = GONE
			return
		}
		visibility = VISIBLE
		var tagTxt: String? = txt
		// Types 1 to 4 format txt into a string resource, 5 shows txt unchanged with no icon, 6
		// and 7 show fixed strings after a 4 dp dot, and any other type clears the text so the tag
		// ends up hidden.
		when (type) {
			TYPE_LOCATION -> {
				var drawable = context.resources.getDrawable(R.drawable.icon_people_play_location)
				if (isNightMode(context)) {
					// Wrapping and mutating lets the tint apply to this copy without changing
					// other users of the same drawable.
					drawable = DrawableCompat.wrap(drawable).mutate()
					DrawableCompat.setTint(drawable, context.resources.getColor(R.color.people_play_tag_bg))
				}
				setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
				tagTxt = context.getString(R.string.card_text_people_play_distance, tagTxt)
			}
			TYPE_GAME -> {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
				tagTxt = context.getString(R.string.card_text_people_play_game, tagTxt)
			}
			TYPE_CITY -> {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
				tagTxt = context.getString(R.string.card_text_people_play_city, tagTxt)
			}
			TYPE_CONSTELLATION -> {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
				tagTxt = context.getString(R.string.card_text_people_play_constellation, tagTxt)
			}
			TYPE_DEFAULT -> {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
			}
			TYPE_ONLINE -> {
				val drawable = ShapeDrawable(OvalShape())
				drawable.intrinsicWidth = DisplayUtils.dpToPxByResources(context.resources, 4f)
				// Setting the height to the width makes the oval a round dot.
				drawable.intrinsicHeight = drawable.intrinsicWidth
				drawable.paint.color = ColorParser.parseColor("#26C05D")
				setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
				tagTxt = context.getString(R.string.online)
			}
			TYPE_OFFLINE -> {
				val drawable = ShapeDrawable(OvalShape())
				drawable.intrinsicWidth = DisplayUtils.dpToPxByResources(context.resources, 4f)
				drawable.intrinsicHeight = drawable.intrinsicWidth
				drawable.paint.color = ColorParser.parseColor("#4D000000")
				setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
				tagTxt = context.getString(R.string.offline)
			}
			else -> {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
				tagTxt = null
			}
		}
		// The final visibility depends on the resulting text, so a format or type that yields no
		// text hides the tag.
		if (!TextUtils.isEmpty(tagTxt)) {
			visibility = VISIBLE
			text = tagTxt
		} else {
			visibility = GONE
		}
	}

	companion object {
		/** 游玩距离 */
		const val TYPE_LOCATION = 1
		/** 最近游戏 */
		const val TYPE_GAME = 2
		/** 城市 */
		const val TYPE_CITY = 3
		/** 星座 */
		const val TYPE_CONSTELLATION = 4
		/** 默认 */
		const val TYPE_DEFAULT = 5
		/** 在线 */
		const val TYPE_ONLINE = 6
		/** 离线 */
		const val TYPE_OFFLINE = 7
	}
}
