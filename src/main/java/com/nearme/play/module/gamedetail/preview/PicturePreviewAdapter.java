package com.nearme.play.module.gamedetail.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PicturePreviewAdapter extends PagerAdapter {

	private final ImageView[] views;

	public PicturePreviewAdapter(ImageView[] views) {
		this.views = views;
	}

	/**
	 * Positions wrap modulo the view count, so one ImageView serves many positions.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views[position % views.length]);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// addView can throw if the same view is still attached from another position that maps to
		// it; that exception is swallowed and the view is returned anyway.
		try {
			((ViewPager) container).addView(views[position % views.length], 0);
		} catch (Exception e) {
		}
		return views[position % views.length];
	}

	// effectively endless paging; positions wrap around the views
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each position's key object is the page view itself.
		return view == object;
	}

}
