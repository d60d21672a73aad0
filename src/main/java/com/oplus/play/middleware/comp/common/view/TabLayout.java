/*
 * Extends the tab bar so each tab can show remotely loaded icons, one for its normal state and one
 * for its selected state. B looks up the page entry for a position in pageItemList, which
 * setPageItemList must supply first, and starts two loads through loadTabIcon. Each finished load
 * lands in cacheTabIcon, which keeps a per-position pair in tabIconCache: the normal icon in
 * first, the selected icon in second. The listener from bindViewPager, restoreTabIcon and
 * refreshTabs later read that pair to swap icons, stopping the GIF of the state being left.
 */
package com.oplus.play.middleware.comp.common.view;

import render.ImageUrlChecker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.base.adapter.AbsFragmentPageAdapter;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseFragment;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.standalone.uiwidget.QgTabLayout;

import app.image.GifLoadListener;
import app.image.ImageLoader;
import com.nearme.play.R;
import app.util.NetworkMonitor;
import imageload.ImageLoadListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * tab layout
 *
 */
public class TabLayout extends QgTabLayout {
    /**
     * Written under the position passed to cacheTabIcon and read back by tab.d(). Either half may
     * still be null while its load is pending or after that load failed.
     */
    private final ConcurrentHashMap<Integer, Pair<Drawable, Drawable>> tabIconCache = new ConcurrentHashMap<>();
    private List<BaseFragmentPagerAdapter.PageEntry> pageItemList;
    /**
     * Stays -1 until B meets an entry whose getPreCache() is 1. From then on it holds that entry's
     * position, and only the last such entry is kept.
     */
    private int selectedPosition = -1;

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
     * When tab.b() is null, a view is inflated from tab_icon_layout without a parent and handed to
     * tab.n. Otherwise the tab_icon_image under tab.b() is updated in place. A GifDrawable is also
     * set to loop forever so an animated icon keeps playing.
     */
    private void setTabIcon(com.garberex.appcompat.tablayout.b_2 tab, Drawable drawable) {
        if (tab != null) {
            if (tab.b() == null) {
                @SuppressLint("InflateParams") View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_icon_layout, null);
                ImageView tabImageView = tabView.findViewById(R.id.tab_icon_image);
                tab.s("");
                tabImageView.setImageDrawable(drawable);
                tab.n(tabView);
                tab.t();
            } else {
                ImageView tabImageView = tab.b().findViewById(R.id.tab_icon_image);
                tabImageView.setImageDrawable(drawable);
                tab.s("");
                tab.t();
            }

            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).setLoopCount(GifDrawable.LOOP_FOREVER);
                ((GifDrawable) drawable).start();
            }
        }
    }

    /**
     * Stores the loaded drawable in the selected slot when updateIcon is true, otherwise in the
     * normal slot. The tab is only redrawn once the second of the two loads lands and isCacheUse
     * is set, using the selected icon when the tab is currently selected.
     */
    private void cacheTabIcon(com.garberex.appcompat.tablayout.b_2 tab, int position, Drawable drawable, boolean updateIcon, boolean isCacheUse) {
        tab.g().setPadding(0, 0, 0, 0);
        Pair<Drawable, Drawable> pair;
        // Worked case: the normal icon lands first and stores (normal, null); the selected icon
        // lands next, the entry becomes (normal, selected), and the redraw branch runs. The test
        // is only whether an entry exists, so an entry left from an earlier B call sends every
        // later load for that position into the redraw branch.
        if (tabIconCache.get(position) == null) {
            if (updateIcon) {
                pair = new Pair<>(null, drawable);
            } else {
                pair = new Pair<>(drawable, null);
            }
            tabIconCache.put(position, pair);
        } else {
            Pair<Drawable, Drawable> oldPair = tabIconCache.get(position);
            if (updateIcon) {
                pair = new Pair<>(oldPair.first, drawable);
            } else {
                pair = new Pair<>(drawable, oldPair.second);
            }
            tabIconCache.put(position, pair);

            if (isCacheUse) {
                setTabIcon(tab, tab.g().isSelected() ? pair.second : pair.first);
            }
        }
    }

    /**
     * set tab badge
     *
     * @param index         tab index
     * @param tabBadgeCount count
     */
    public void setTabBadge(int index, int tabBadgeCount) {
        com.garberex.appcompat.tablayout.b_2 tab = W(index);
        if (tab == null) {
            return;
        }

        COUIHintRedDot tabBadge = tab.e();
        if (tabBadge == null) {
            return;
        }

        // Counts above 99 show the text "99+", counts from 1 to 99 show the number, and zero or
        // negative counts hide the badge. For example, 150 shows "99+" and 0 hides it.
        tabBadge.setPointMode(2);
        if (tabBadgeCount > 99) {
            tabBadge.setVisibility(View.VISIBLE);
            tabBadge.setPointText("99+");
        } else if (tabBadgeCount > 0) {
            tabBadge.setVisibility(View.VISIBLE);
            tabBadge.setPointNumber(tabBadgeCount);
        } else {
            tabBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void B(com.garberex.appcompat.tablayout.b_2 tab, int position, boolean updateIndicatorPosition) {
        // Icons load only when the position lies inside pageItemList and the entry has both a
        // normal and a pressed icon URL; otherwise only super.B runs.
        if (tab != null && pageItemList != null && pageItemList.size() > position) {
            BaseFragmentPagerAdapter.PageEntry entity = pageItemList.get(position);
            if (entity != null && !TextUtils.isEmpty(entity.getIcon()) && !TextUtils.isEmpty(entity.getPressedIcon())) {
                // For a pre-cached entry, the loads show the icons on arrival only while no
                // network is available; online, they are only cached until restoreTabIcon or
                // refreshTabs shows them. Any other entry shows its icons once both have loaded.
                if (entity.getPreCache() == 1) {
                    selectedPosition = position;
                    if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                        loadTabIcon(tab, position, entity.getIcon(), false, true);
                        loadTabIcon(tab, position, entity.getPressedIcon(), true, true);
                    } else {
                        loadTabIcon(tab, position, entity.getIcon(), false, false);
                        loadTabIcon(tab, position, entity.getPressedIcon(), true, false);
                    }
                } else {
                    loadTabIcon(tab, position, entity.getIcon(), false, true);
                    loadTabIcon(tab, position, entity.getPressedIcon(), true, true);
                }
            }
        }
        super.B(tab, position, updateIndicatorPosition);
    }

    /**
     * set page item list
     *
     * @param pageItemList page item list
     */
    public void setPageItemList(List<BaseFragmentPagerAdapter.PageEntry> pageItemList) {
        // Must be called before B and updateTabText, which read this list by position. The list is
        // kept as given, so later changes to the caller's list are seen here.
        this.pageItemList = pageItemList;
    }

    /**
     * bind to ViewPager
     *
     * @param viewPager viewPager
     */
    public void bindViewPager(final ViewPager viewPager) {
        // Passes to z a listener that swaps the cached icon pair on tab changes and moves
        // viewPager to tab.d().
        z(new COUITabLayout.c_2() {
            @Override
            public void onTabSelected(com.garberex.appcompat.tablayout.b_2 tab) {
                // Stops the outgoing normal GIF and then shows the selected icon. For the
                // selectedPosition tab the icon is switched only while offline.
                Pair<Drawable, Drawable> pair = tabIconCache.get(tab.d());
                if (pair != null) {
                    if (pair.first instanceof GifDrawable) {
                        ((GifDrawable) pair.first).stop();
                    }

                    if (pair.second != null) {
                        if (tab.d() == selectedPosition) {
                            if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                                TabLayout.this.setTabIcon(tab, pair.second);
                            }
                        } else {
                            TabLayout.this.setTabIcon(tab, pair.second);
                        }
                    }
                }

                viewPager.setCurrentItem(tab.d(), true);

                // onFragmentVisible runs only when the current activity is a BaseMainActivity, the
                // adapter item is a BaseFragment, and the tab is not selectedPosition, so
                // selecting the pre-cached tab never triggers it here.
                if (ActivityTracker.getCurrentActivity() instanceof BaseMainActivity && viewPager.getAdapter() instanceof AbsFragmentPageAdapter) {
                    AbsFragmentPageAdapter adapter = (AbsFragmentPageAdapter) viewPager.getAdapter();
                    if (adapter.getItem(tab.d()) instanceof BaseFragment) {
                        BaseFragment fragment = (BaseFragment) adapter.getItem(tab.d());
                        if (tab.d() != selectedPosition) {
                            fragment.onFragmentVisible();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(com.garberex.appcompat.tablayout.b_2 tab) {
                // Mirrors onTabSelected: it stops the selected GIF and puts back the normal icon,
                // with the same offline-only rule for selectedPosition.
                Pair<Drawable, Drawable> pair = tabIconCache.get(tab.d());
                if (pair != null) {
                    if (pair.second instanceof GifDrawable) {
                        ((GifDrawable) pair.second).stop();
                    }

                    if (pair.first != null) {
                        if (tab.d() == selectedPosition) {
                            if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
                                TabLayout.this.setTabIcon(tab, pair.first);
                            }
                        } else {
                            TabLayout.this.setTabIcon(tab, pair.first);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(com.garberex.appcompat.tablayout.b_2 tab) {

            }
        });
    }

    /**
     * load tab icon
     *
     * @param tab            tab
     * @param position       tab position
     * @param drawableUri    icon uri
     * @param requiredIcon   true for the selected-state icon, false for the normal icon
     * @param updateCurIcon  whether to show the icon on the tab once both icons are cached
     */
    public void loadTabIcon(final com.garberex.appcompat.tablayout.b_2 tab, final int position, String drawableUri, final boolean requiredIcon, final boolean updateCurIcon) {
        // GIF URLs load as a GifDrawable, and anything else loads as a bitmap wrapped in a
        // BitmapDrawable. Both go to cacheTabIcon with requiredIcon choosing the slot. A failed
        // load caches nothing, so that half of the pair stays null.
        if (ImageUrlChecker.isGif(drawableUri)) {
            ImageLoader.loadWithListener(BaseApp.getInstance(), drawableUri, new GifLoadListener() {
                @Override
                public boolean onLoadingComplete(String imageUri, GifDrawable gifDrawable) {
                    cacheTabIcon(tab, position, gifDrawable, requiredIcon, updateCurIcon);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    return false;
                }
            });
        } else {
            ImageLoader.loadBitmapCrossFade(BaseApp.getInstance(), drawableUri, new ImageLoadListener() {
                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                    cacheTabIcon(tab, position, new BitmapDrawable(getResources(), bitmap), requiredIcon, updateCurIcon);
                    return false;
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    return false;
                }
            });
        }
    }


    /**
     * restore tab icon
     *
     * @param tab      tab
     * @param position tab position
     */
    public void restoreTabIcon(com.garberex.appcompat.tablayout.b_2 tab, int position) {
        // The cache is read by tab.d(), but the state is chosen by comparing position with
        // selectedPosition. So only the selectedPosition tab gets its selected icon, and every
        // other tab gets its normal icon whatever its current selection. A half that is still null
        // leaves the tab unchanged.
        Pair<Drawable, Drawable> pair = tabIconCache.get(tab.d());
        if (pair != null) {
            if (position == selectedPosition) {
                if (pair.second != null) {
                    if (pair.first instanceof GifDrawable) {
                        ((GifDrawable) pair.first).stop();
                    }
                    setTabIcon(tab, pair.second);
                }
            } else {
                if (pair.second instanceof GifDrawable) {
                    ((GifDrawable) pair.second).stop();
                }
                if (pair.first != null) {
                    setTabIcon(tab, pair.first);
                }
            }
        }
    }

    /**
     * Shows on every tab the icons cached for it so far.
     */
    public void refreshTabs() {
        // Walks each index below getTabCount() and skips the indices where W returns null.
        for (int i = 0; i < getTabCount(); i++) {
            com.garberex.appcompat.tablayout.b_2 tab = W(i);
            if (tab != null) {
                restoreTabIcon(tab, i);
            }
        }
    }

    /**
     * update tab text
     *
     * @param tab tab
     */
    public void updateTabText(com.garberex.appcompat.tablayout.b_2 tab) {
        // Reads the entry at selectedPosition, not the given tab's own position. So pageItemList
        // must be set and B must already have set selectedPosition; at -1 the get throws
        // IndexOutOfBoundsException.
        BaseFragmentPagerAdapter.PageEntry entity = pageItemList.get(selectedPosition);
        tab.n(null);
        tab.s(entity.getName());
    }

}
