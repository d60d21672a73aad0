/*
 * Extends QgTabLayout so that tabs can show image or GIF icons in place of text, one normal and
 * one selected icon per tab. setPageItemList supplies the per-page icon URLs, and addTab starts
 * two asynchronous loads for each tab that has both. saveTabIcon collects the results into a
 * normal/selected pair per position and shows an icon only once both have arrived. The listener
 * from addQgTabSelectedListener swaps between the two icons on selection changes and drives the
 * ViewPager. Icons are drawn as the left compound drawable of the tab's inner TextView, which is
 * found by field name and cached per position.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import display.DensityUtils;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.app.App;
import com.nearme.play.module.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.standalone.uiwidget.QgTabLayout;

import app.image.GifLoadListener;
import imageloader.ImageLoader2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import image.ImageLoadListener;

import util.ReflectUtils;
import util.UrlUtils;

public class TabLayout extends QgTabLayout {

    /**
     * Must be set through setPageItemList before tabs are added; while null, addTab loads no
     * icons.
     */
    private List<BaseFragmentPagerAdapter.PageItem> mPagers;
    //key是index
    private ConcurrentHashMap<Integer, Pair<Drawable, Drawable>> mTabIconMap = new ConcurrentHashMap<>();
    /**
     * Caches each tab's TextView by position so the field lookup runs once per position.
     */
    private ConcurrentHashMap<Integer, TextView> mTextList = new ConcurrentHashMap<>();
    /**
     * Icon box is 83 × 42 dp, converted to pixels once per instance; every icon is forced to these
     * bounds.
     */
    private final int DEFAULT_TAB_ICON_MAX_WIDTH = DensityUtils.dp2px(getResources(), 83);
    private final int DEFAULT_TAB_ICON_MAX_HEIGHT = DensityUtils.dp2px(getResources(), 42);
    private final String TAB_REFLECT_TEXTVIEW_NAME = "mTextView";
    /**
     * Tag key under which a TextView stores its GIF Drawable.Callback for reuse.
     */
    private final int TAG_GIF_CALL_BACK = 2058042976;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the cached view for the tab's position, or reads the field named by
     * TAB_REFLECT_TEXTVIEW_NAME from the tab's view via ReflectUtils.getField. It caches and
     * returns that only if it is a TextView, and returns null for a null tab or any other result.
     */
    private TextView getTabTextView(Tab tab) {
        if (tab == null) {
            return null;
        }
        TextView textView = mTextList.get(tab.getPosition());
        if (textView != null) {
            return textView;
        }
        Object field = ReflectUtils.getField(tab.getmView(), TAB_REFLECT_TEXTVIEW_NAME);
        if (field instanceof TextView) {
            mTextList.put(tab.getPosition(), (TextView) field);
            return (TextView) field;
        }
        return null;
    }

    /**
     * Records a loaded icon as the normal or selected half of the pair for its position. The icon
     * shows only once the second of the two loads arrives. The currently selected tab shows its
     * selected icon and others show normal.
     */
    private void saveTabIcon(final Tab tab, int position, Drawable drawable, boolean isSelect) {
        // First result for a position: it is stored with its partner half still null and nothing
        // is shown. For example, normal loads first giving (normal, null), then selected arrives
        // giving (normal, selected), and one of the two is shown.
        if (mTabIconMap.get(position) == null) {
            Pair<Drawable, Drawable> pair = null;
            if (isSelect) {
                pair = new Pair<>(null, drawable);
            } else {
                pair = new Pair<>(drawable, null);
            }
            mTabIconMap.put(position, pair);
        } else {
            Pair<Drawable, Drawable> pair = mTabIconMap.get(position);
            Pair<Drawable, Drawable> newPair = null;
            if (isSelect) {
                newPair = new Pair<>(pair.first, drawable);
            } else {
                newPair = new Pair<>(drawable, pair.second);
            }
            mTabIconMap.put(position, newPair);

            // Chooses which half to show by comparing this tab with the current selection at the
            // moment the second load finishes.
            Drawable showDrawable = tab.getPosition() == getSelectedTabPosition() ? newPair.second : newPair.first;
            setTextIcon(tab, showDrawable);
        }
    }

    private void setTextIcon(Tab tab, Drawable drawable) {
        TextView textView = getTabTextView(tab);
        if (textView != null) {
            // Clears the label so only the icon shows, sized to the fixed icon box.
            drawable.setBounds(0, 0, DEFAULT_TAB_ICON_MAX_WIDTH, DEFAULT_TAB_ICON_MAX_HEIGHT);
            textView.setText("");
            textView.setCompoundDrawables(drawable, null, null, null);
            if (drawable instanceof GifDrawable) {
                Drawable.Callback callback = null;
                // Reuses one callback per TextView via its tag, so repeated icon swaps don't
                // create new callbacks. The GIF needs the callback to animate: invalidate redraws
                // the view, and scheduled frames are posted on and removed from the view's queue.
                if (textView.getTag(TAG_GIF_CALL_BACK) != null) {
                    callback = (Drawable.Callback) textView.getTag(TAG_GIF_CALL_BACK);
                } else {
                    callback = new Drawable.Callback() {
                        @Override
                        public void invalidateDrawable(@NonNull Drawable who) {
                            textView.invalidate();
                        }

                        @Override
                        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                            textView.postDelayed(what, when);
                        }

                        @Override
                        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                            textView.removeCallbacks(what);
                        }
                    };
                    textView.setTag(TAG_GIF_CALL_BACK, callback);
                }
                // Attaches the callback first so the animation started below has a view to redraw,
                // then loops it forever.
                drawable.setCallback(callback);
                ((GifDrawable) drawable).setLoopCount(GifDrawable.LOOP_FOREVER);
                ((GifDrawable) drawable).start();
            }
        }
    }

    /**
     * Must be called for selection to swap icons and page the ViewPager; the tab bar has no link
     * to the pager otherwise.
     */
    public void addQgTabSelectedListener(final ViewPager viewPager) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Stops the normal GIF before showing the selected icon. If the pair is still
                // incomplete, the icon stays unchanged.
                Pair<Drawable, Drawable> pair = mTabIconMap.get(tab.getPosition());
                if (pair != null) {
                    if (pair.first instanceof GifDrawable)
                        ((GifDrawable) pair.first).stop();
                    if (pair.second != null) {
                        setTextIcon(tab, pair.second);
                    }
                }
                // Pages with smooth scrolling whether or not the tab has icons.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Mirror of onTabSelected: stops the selected GIF and falls back to the normal
                // icon.
                Pair<Drawable, Drawable> pair = mTabIconMap.get(tab.getPosition());
                if (pair != null) {
                    if (pair.second instanceof GifDrawable)
                        ((GifDrawable) pair.second).stop();
                    if (pair.first != null) {
                        setTextIcon(tab, pair.first);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    @Override
    public void addTab(final Tab tab, final int position, boolean setSelected) {
        // Icons load only when the list has an item at this position and both its normal and press
        // URLs are non-empty. The loads start before super.addTab, and their results arrive
        // asynchronously.
        if (tab != null && mPagers != null && mPagers.size() > position) {
            final BaseFragmentPagerAdapter.PageItem pageItem = mPagers.get(position);
            if (pageItem != null && !TextUtils.isEmpty(pageItem.getNormalIcon()) && !TextUtils.isEmpty(pageItem.getPressIcon())) {
                loadTabIcon(tab, position, pageItem.getNormalIcon(), false);
                loadTabIcon(tab, position, pageItem.getPressIcon(), true);
            }
        }

        super.addTab(tab, position, setSelected);
    }

    public void loadTabIcon(final Tab tab, final int position, final String fileName, final boolean isPress) {
        final TextView textView = getTabTextView(tab);
        if (textView != null) {
            // Sizes the TextView to the icon box before loading; on failure it reverts to
            // wrap-content so the text label fits again.
            textView.setLayoutParams(new LinearLayout.LayoutParams(DEFAULT_TAB_ICON_MAX_WIDTH, DEFAULT_TAB_ICON_MAX_HEIGHT));
        }
        // UrlUtils.isGif chooses between the GIF loader, which gives a GifDrawable, and the bitmap
        // loader, which gives a Bitmap.
        if (UrlUtils.isGif(fileName)) {
            ImageLoader2.loadGif(App.getAppContext(), fileName, new GifLoadListener() {
                @Override
                public boolean onLoadingFailed(String uri, Exception e) {
                    if (textView != null) {
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String uri, GifDrawable resource) {
                    saveTabIcon(tab, position, resource, isPress);
                    return false;
                }
            });
        } else {
            ImageLoader2.loadImage(App.getAppContext(), fileName, new ImageLoadListener() {
                @Override
                public boolean onLoadingFailed(String uri, Exception e) {
                    if (textView != null) {
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String uri, Bitmap bitmap) {
                    // Wraps the Bitmap with this view's Resources so the drawable uses the display
                    // density.
                    saveTabIcon(tab, position, new BitmapDrawable(getResources(), bitmap), isPress);
                    return false;
                }

                @Override
                public void onLoadingStarted(String uri) {

                }
            });
        }
    }

    /**
     * Only tabs added after this call use the new list; icons for existing tabs are not reloaded.
     */
    public void setPageItemList(List<BaseFragmentPagerAdapter.PageItem> list) {
        mPagers = list;
    }
}
