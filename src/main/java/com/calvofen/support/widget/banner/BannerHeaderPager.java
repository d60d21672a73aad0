/*
 * A banner pager whose vertical offset and height follow the scroll of an outer content view. A
 * scroll listener calls adjustHeader with the new and old offsets and a reference view.
 * adjustHeader either scrolls the pages up or stretches the pager. Every vertical offset then
 * passes through the scrollTo override, which clamps it against the page indicator given by
 * setPagePointView. Touches below that indicator are not intercepted.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import color.support.v7.appcompat.R;

import com.calvofen.support.widget.ColorPagerAdapter;
import com.calvofen.support.widget.ColorViewPager;

import java.util.List;

public class BannerHeaderPager extends ColorViewPager
{
    int menuContainerHeight = -1;
    int bannerHeight        = -1;

    PagePointView pagePointView = null;

    public BannerHeaderPager(Context context)
    {
        this(context, null);
    }

    public BannerHeaderPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        menuContainerHeight =
            getResources().getDimensionPixelSize(R.dimen.content_header_menu_container_height);
        bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height_default);
    }

    public void setPagePointView(PagePointView pagePointView)
    {
        this.pagePointView = pagePointView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (pagePointView != null)
        {
            int[] pagePointPos = new int[2];
            pagePointView.getLocationInWindow(pagePointPos);
            int[] pagerPos = new int[2];
            getLocationInWindow(pagerPos);
            // Event Y is relative to the pager, so adding the pager's window top makes it
            // comparable with the indicator's window top. Example: pager top 100 and touch 250
            // give 350; with the indicator at 300 the pager does not intercept.
            if (ev.getY() + pagerPos[1] > pagePointPos[1])
            {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void adjustHeader(int scrollY, int oldScrollY, View menuContainer)
    {
        int[] menuPos = new int[2];
        menuContainer.getLocationInWindow(menuPos);

        // When scrolled down, the pages move up by however far the reference view's window top
        // sits above bannerHeight, and never below zero. Example: bannerHeight 600 and reference
        // top 450 give offset 150. At or above the top, the height becomes the reference top plus
        // the menu container height, so pulling down stretches the banner.
        if (scrollY > 0)
        {
            scrollTo(getScrollX(), Math.max(bannerHeight - menuPos[1], 0));
        }
        else
        {
            if (oldScrollY > 0)
            {
                scrollTo(getScrollX(), 0);
            }
            ViewGroup.LayoutParams bannerParams = getLayoutParams();
            bannerParams.height = menuPos[1] + menuContainerHeight;
            setLayoutParams(bannerParams);
        }
    }

    @Override
    public void scrollTo(int x, int y)
    {
        int[] pagePointPos = new int[2];
        pagePointView.getLocationInWindow(pagePointPos);
        // This applies only once the indicator has a window position and a height. A positive gap
        // between bannerHeight and the indicator's bottom then replaces the requested y. Example:
        // bannerHeight 600, indicator top 520 and height 40 give y 40.
        if (pagePointPos[1] != 0 && pagePointView.getHeight() != 0)
        {
            int contentHeight = pagePointPos[1] + pagePointView.getHeight();

            int sy = bannerHeight - contentHeight;
            if (sy > 0)
            {
                y = sy;
            }
        }

        super.scrollTo(x, y);
    }

    /**
     * The page count follows the bitmap list, while pages come from the view list by the same
     * index, so the view list needs at least as many entries. Each page's key is its own view,
     * which is why isViewFromObject checks identity.
     */
    public static class BannerPagerAdapter extends ColorPagerAdapter
    {
        private List<BannerMirroGradientView> views;
        private List<Bitmap>                  bitmaps;

        public BannerPagerAdapter(List<BannerMirroGradientView> views, List<Bitmap> bitmaps)
        {
            this.views = views;
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount()
        {
            return bitmaps.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

    }

}
