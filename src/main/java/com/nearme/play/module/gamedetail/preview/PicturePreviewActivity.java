/*
 * Full-screen picture viewer that opens from a thumbnail with a shared-element transition. start
 * packs the URL list, the tapped URL and a direction code into the intent, and onSafeCreate reads
 * them back. The tapped picture is first shown in a single previewImage, which is the transition
 * target, and shortly after it is swapped for a ViewPager built by setupPages. onPageSelected
 * folds the pager's endless positions back to list indexes, moves the indicator highlight and
 * reloads previewImage with the current picture. On back or a tap on a page, previewImage is shown
 * again and the pager hidden, so the exit transition animates the picture being viewed.
 */
package com.nearme.play.module.gamedetail.preview;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.nearme.play.card.impl.R;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.picture.transition.PicturePreviewTransition;

import app.image.ImageLoader;

import app.util.DisplayUtils;

import app.webcache.key.CacheEntryKey;

import imageload.ImageLoadListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BaseStatActivity implements ViewPager.OnPageChangeListener {

    /**
     * URL of the tapped picture; it is loaded into previewImage on create and is used to choose
     * the starting page.
     */
    private String pictureUrl;
    /**
     * Picture URLs from the intent, or a one-item list holding pictureUrl when the intent carried
     * none; pageViews and indicators get one entry per item.
     */
    private List<String> pictureUrls;

    /**
     * Single image used as the shared element on enter and exit; it is hidden once the pager is
     * shown and made visible again before closing.
     */
    private RoundedImageView previewImage;
    private COUICircleProgressBar progressBar;

    private ViewPager viewPager;

    /**
     * Parallel arrays with the same length as pictureUrls: pageViews are the pager pages and
     * indicators are the dots.
     */
    private ImageView[] pageViews;
    private ImageView[] indicators;

    /**
     * Cleared in onSafeCreate when no URL list arrived; back and page taps then just finish, with
     * no return transition.
     */
    private boolean shareElementEnabled = true;

    private PicturePreviewTransition sharedTransition;

    /**
     * Intent code that picks fixed heights: 1 gives 202.5 dp pages and a 202 dp preview, and 2
     * gives 640 dp for both; any other value leaves the pages at wrap-content and the preview at
     * its layout height.
     */
    private int direction;

    public static void start(Activity activity, List<String> pictureUrls, String pictureUrl, View imageView, int direction) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        // The list is copied into an ArrayList so getStringArrayListExtra can read it back.
        intent.putExtra("picture_urls", pictureUrls == null ? null : (Serializable) new ArrayList<>(pictureUrls));
        intent.putExtra("picture_url", pictureUrl);
        intent.putExtra("direction", direction);
        // The shared element name comes from a string resource, and onSafeCreate adds the same
        // string as the transition target, so the two must stay equal.
        ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, activity.getResources().getString(2131821293));
        activity.startActivity(intent, compat.toBundle());
    }

    /**
     * Builds one dot and one page view per URL. It must run after pictureUrls and direction are
     * read and before the adapter is created, because the adapter takes pageViews as they are.
     */
    private void setupPages(ViewGroup indicatorContainer) {
        indicators = new ImageView[pictureUrls.size()];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new RoundedImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            indicators[i] = imageView;
            // Only the first dot starts highlighted; updateIndicators moves the highlight when a
            // page is selected.
            if (i == 0) {
                indicators[i].setBackgroundResource(2131233524);
            } else {
                indicators[i].setBackgroundResource(2131233525);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageView.setForceDarkAllowed(false);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            indicatorContainer.addView(imageView, layoutParams);
        }

        pageViews = new ImageView[pictureUrls.size()];
        for (int i = 0; i < pageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (direction == 1) {
                lp.height = DisplayUtils.dpToPxByResources(getResources(), 202.5f);
            } else if (direction == 2) {
                lp.height = DisplayUtils.dpToPxByResources(getResources(), 640.0f);
            }
            imageView.setLayoutParams(lp);
            pageViews[i] = imageView;
            // Each page shows nearly transparent black until its picture loads.
            ImageLoader.loadImageWithDrawable(imageView, pictureUrls.get(i), new ColorDrawable(0x0D000000));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a page closes the viewer the same way as back.
                    if (shareElementEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        previewImage.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Highlights the dot at selectedIndex and reloads previewImage with that page's picture, so
     * the exit transition animates the picture currently shown rather than the one first tapped.
     */
    private void updateIndicators(int selectedIndex) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectedIndex) {
                ImageLoader.loadImageWithDrawable(previewImage, pictureUrls.get(i), new ColorDrawable(0x0D000000));
                indicators[selectedIndex].setBackgroundResource(2131233524);
            } else {
                indicators[i].setBackgroundResource(2131233525);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // previewImage is made visible and the pager hidden before finishAfterTransition, so the
        // shared element that the return transition animates is on screen; below API 23 the
        // activity just finishes.
        if (shareElementEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            previewImage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // the adapter repeats the pages endlessly, so map back to a real index
        index = index % pageViews.length;
        updateIndicators(index);
    }

    @Override
    protected void onSafeCreate(Bundle bundle) {
        setContentView(2131493454);

        pictureUrl = getIntent().getStringExtra("picture_url");
        pictureUrls = getIntent().getStringArrayListExtra("picture_urls");
        // Direction defaults to 1 when the extra is missing.
        direction = getIntent().getIntExtra("direction", 1);
        // A null list disables the shared-element paths and falls back to the single picture URL.
        if (pictureUrls == null) {
            shareElementEnabled = false;
            pictureUrls = new ArrayList<>();
            pictureUrls.add(pictureUrl);
        }

        ViewGroup indicatorContainer = (ViewGroup) findViewById(2131297559);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        previewImage = (RoundedImageView) findViewById(2131297378);
        progressBar = (COUICircleProgressBar) findViewById(2131297379);
        progressBar.setProgressBarColor(getResources().getColor(2131102047));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        // The preview gets about the same height as the pages, so the swap to the pager keeps the
        // picture in place; see the direction field for the values.
        if (direction == 1) {
            lp.height = DisplayUtils.dpToPxByResources(getResources(), 202f);
        } else if (direction == 2) {
            lp.height = DisplayUtils.dpToPxByResources(getResources(), 640f);
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        previewImage.setLayoutParams(lp);
        // Shows the progress bar while the tapped picture loads, then sets the bitmap directly on
        // previewImage and hides the bar.
        ImageLoader.loadImageWithCallback(previewImage, pictureUrl, new ImageLoadListener() {
            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                previewImage.setImageBitmap(bitmap);
                return true;
            }

            @Override
            public void onLoadingStarted(String imageUri) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // A failed load hides the progress bar started in onLoadingStarted.
            @Override
            public boolean onLoadingFailed(String imageUri, Exception e) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        // the single preview image is swapped for the pager shortly after the enter transition
        previewImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                previewImage.setVisibility(View.GONE);
            }
        }, 500);

        // The pager appears at 400 ms and previewImage is hidden at 500 ms, so both are visible
        // for 100 ms and there is no moment when neither shows.
        previewImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 400);
        // Pages are built and handed to the adapter, whose positions repeat them endlessly.
        setupPages(indicatorContainer);
        viewPager.setAdapter(new PicturePreviewAdapter(pageViews));
        viewPager.setOnPageChangeListener(this);

        // Starts on the tapped picture's index. For example, a tapped URL third in the list gives
        // index 2; with the one-item fallback list the index is 0.
        int index = pictureUrls.indexOf(pictureUrl);
        viewPager.setCurrentItem(index);

        // The custom enter transition is installed only when a URL list arrived and the API level
        // is at least 21.
        if (shareElementEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedTransition = new PicturePreviewTransition();
            sharedTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener detaches itself once the enter transition ends, so it runs
                    // once.
                    sharedTransition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            // Targets views by the transition name string that start passed to
            // makeSceneTransitionAnimation.
            sharedTransition.addTarget(getResources().getString(2131821293));
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }
}
