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
		ImageView view = views[position % views.length];
		ViewPager pager = (ViewPager) container;
		int current = pager.getCurrentItem();
		int limit = pager.getOffscreenPageLimit();
		for (int i = current - limit; i <= current + limit; i++) {
			if (i >= 0 && views[i % views.length] == view) {
				return;
			}
		}
		pager.removeView(view);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// addView would throw if the same view is still attached from another position that maps to
		// it, so the view is detached from its current parent first.
		ImageView view = views[position % views.length];
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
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
