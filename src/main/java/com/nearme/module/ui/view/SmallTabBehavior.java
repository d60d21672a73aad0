/*
 * Gives TabBehavior fixed values for a smaller tab: a 33 dp origin height, 14 sp text adjusted
 * through ColorChangeTextUtil by the configuration font scale, a constant origin text alpha of
 * 128, and shouldChangeRatio returning false.
 */
package com.nearme.module.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.calvofen.support.util.ColorChangeTextUtil;

public class SmallTabBehavior extends TabBehavior {
	public SmallTabBehavior() {
	}

	public SmallTabBehavior(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getOriginHeight(final Resources res) {
		// Converted with the current display density and truncated; for example, 33 dp at density
		// 3.0 gives 99 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, res.getDisplayMetrics());
	}

	@Override
	public float getOriginTabTextSize(final Resources res) {
		final float textSizeSP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, res.getDisplayMetrics());
		// The text size is run through the user's font scale, limited by the argument 2 passed to
		// ColorChangeTextUtil.
		return ColorChangeTextUtil.computeFontScale(
				textSizeSP,
				res.getConfiguration().fontScale, 2);
	}

	@Override
	protected boolean shouldChangeRatio() {
		return false;
	}
	@Override
	protected int getOriginTextAlpha(Resources res) {
		return 128;
	}
}
