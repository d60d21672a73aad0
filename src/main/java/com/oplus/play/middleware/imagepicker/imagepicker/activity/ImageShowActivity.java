/*
 * Full-screen image viewer that opens from thumbnails with a zoom animation. The static starters
 * record each source view's screen rectangle as an ImageBean and pass the beans, the URLs and the
 * starting index through the intent. onCreate builds one DragPhotoView per URL inside a swipeable
 * pager, and after the first layout it shrinks and shifts the current view over its thumbnail
 * before the enter animation. Clicks, drags, taps and back all act on currentPosition, which the
 * pager keeps in step with the visible page, so closing animates back to the thumbnail of the
 * image now shown. The views and URLs passed in must line up by index.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.oplus.play.middleware.imagepicker.dragphoto.widget.DragPhotoView;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import java.util.ArrayList;

import app.image.ImageLoader;

import log.Logger2;

public class ImageShowActivity extends AppCompatActivity {
    private DragPhotoView[] photoViews;
    private String[] imageUrls;
    private int currentPosition;
    private InterceptViewPager pager;
    private ArrayList<ImageBean> imageBeans;
    /**
     * True after setFullscreen(true) has cleared FLAG_FULLSCREEN, and false while the window has
     * that flag set.
     */
    private boolean fullscreen;
    /**
     * Time of the last back key that onKeyDown let through. It starts at 0, so the first press
     * always passes.
     */
    private long lastBackTime;

    public static void start(Activity context, final ImageView iv, String imageUrl) {
        ImageShowActivity.startWithViews(context, new ImageView[] { iv },
            new String[] { imageUrl }, 0);
    }

    public static void startWithViews(Activity context, ImageView[] views, String[] imageUrls,
        int position) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        // Each thumbnail's position is taken in screen coordinates, matching the coordinates the
        // viewer's own views report in onGlobalLayout.
        for (ImageView iv : views) {
            ImageBean imageBean = new ImageBean();
            int[] locations = new int[2];
            iv.getLocationOnScreen(locations);
            imageBean.left = locations[0];
            imageBean.top = locations[1];
            imageBean.width = iv.getWidth();
            imageBean.height = iv.getHeight();
            imageBeans.add(imageBean);
        }
        intent.putParcelableArrayListExtra("imageBeans", imageBeans);
        intent.putExtra("currentPosition", position);
        intent.putExtra("imageUrls", imageUrls);
        context.startActivity(intent);
        // Zero transition resources turn off the default window animation, which leaves the enter
        // zoom as the only motion.
        context.overridePendingTransition(0, 0);
    }

    private void exitAnimation() {
        // Without photo views (no URLs) there is nothing to animate back, so the viewer just closes.
        if (photoViews == null) {
            finish();
            return;
        }
        if (!fullscreen) {
            setFullscreen(true);
        }
        // The bean for the visible page gives the rectangle to shrink back into, and a null entry
        // skips the animation and leaves the viewer open.
        ImageBean bean = imageBeans.get(currentPosition);
        if (bean != null) {
            Logger2.debug("ImageShow", "Anim Finish:");
            Logger2.debug("ImageShow", "left:" + bean.left + " top:" + bean.top + " width"
                + bean.width + " height:" + bean.height);
            photoViews[currentPosition].performFinishAnimation(this, bean.left, bean.top, bean.width,
                bean.height);
        }
    }

    private void onPhotoClick(View v) {
        exitAnimation();
    }

    private void onPhotoDrag(DragPhotoView v, float dragX, float dragY) {
        // Dragging clears FLAG_FULLSCREEN through setFullscreen(true) so the status bar shows
        // while the image is pulled, and a tap sets the flag again.
        if (!fullscreen) {
            setFullscreen(true);
        }
    }

    private void onPhotoTap(DragPhotoView v) {
        if (fullscreen) {
            setFullscreen(false);
        }
    }

    private void onPhotoExit(DragPhotoView v, float exitX, float exitY, float exitBBoxWidth, float exitBBoxHeight, int containerWidth) {
        exitToPhoto(v, exitX, exitY, exitBBoxWidth, exitBBoxHeight);
    }

    private void exitToPhoto(DragPhotoView v, float exitX, float exitY, float exitBBoxWidth, float exitBBoxHeight) {
        // The exit position and box that the view reports are not used, and the animation always
        // targets the thumbnail rectangle of the current page.
        this.photoViews[currentPosition].performExitAnimation(this,
            imageBeans.get(currentPosition).left,
            imageBeans.get(currentPosition).top,
            imageBeans.get(currentPosition).width,
            imageBeans.get(currentPosition).height);
    }

    /**
     * Named after the field it sets: true clears FLAG_FULLSCREEN from the window attributes and
     * false adds it. The attributes must be written back with setAttributes to take effect.
     */
    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (fullscreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
        }
    }

    private void initPager() {
        // All pages are built up front, one per URL, and each listener works through
        // currentPosition rather than through its own index.
        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = new DragPhotoView(this);
            photoViews[i].setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loadImage(imageUrls[i], photoViews[i]);
            // click
            photoViews[i].setOnClickListener(p -> onPhotoClick(p));

            // drag
            photoViews[i]
                .setOnDragListener((DragPhotoView v, float deltaX, float deltaY) -> onPhotoDrag(v, deltaX, deltaY));

            // tap
            photoViews[i].setOnTapListener(v -> onPhotoTap(v));
            photoViews[i]
                .setOnExitListener((DragPhotoView v, float x, float y, float w, float h, int toExSize) -> onPhotoExit(v, x, y, w, h, toExSize));
        }
        // The adapter adds and removes the same prebuilt view instances, so each page's listeners
        // and state survive being removed and re-added.
        pager.setAdapter(new QgPagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(photoViews[position]);
            }

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(photoViews[position]);
                return photoViews[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This is set before the page listener is added, so currentPosition is not updated by this
        // jump and keeps the start index it already holds.
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index used by the exit and finish animations pointing at the page on
                // screen.
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void loadImage(String url, ImageView imageview) {
        // An empty URL leaves its page blank, but the page still exists and can be swiped to.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setAdjustViewBounds(true);

        // A fixed-colour placeholder shows while ImageLoader fetches the image.
        ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
        ImageLoader.loadImageWithDrawable(imageview, url, colorDrawable);
    }

    @Override
    public void onBackPressed() {
        // Back plays the shrink animation toward the thumbnail instead of finishing at once.
        exitAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the pager lay out under the system bars, and setFullscreen(false) starts
        // the viewer with FLAG_FULLSCREEN set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setFullscreen(false);

        pager = new InterceptViewPager(this);
        setContentView(pager);

        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        imageUrls = intent.getStringArrayExtra("imageUrls");
        imageBeans = intent.getParcelableArrayListExtra("imageBeans");

        // With no URLs the empty pager is left showing and no animation runs; back closes it.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }

        photoViews = new DragPhotoView[imageUrls.length];
        initPager();

        ViewTreeObserver observer = pager.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so this setup runs only on the first layout pass,
                // when the view sizes are known.
                pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int x = imageBeans.get(currentPosition).left;
                int y = imageBeans.get(currentPosition).top;
                int v_h = imageBeans.get(currentPosition).height;
                int v_w = imageBeans.get(currentPosition).width;
                DragPhotoView currentView = photoViews[currentPosition];
                int[] locationPhoto = new int[2];
                currentView.getLocationOnScreen(locationPhoto);
                float targetHeight = currentView.getHeight();
                float targetWidth = currentView.getWidth();
                // Scale and offsets centre the view on its thumbnail at thumbnail width. For
                // example, a 200x150 thumbnail at (100, 400) and a 1080x1920 view at (0, 0) give a
                // scale of 200/1080, about 0.185, and a target centre of (540, 960). The
                // translation is then 100+100-540 = -340 and 400+75-960 = -485. The halves v_w / 2
                // and v_h / 2 use integer division, so odd sizes round down.
                float scale = ((float) v_w) / targetWidth;
                float targetCenterX = locationPhoto[0] + targetWidth / 2;
                float targetCenterY = locationPhoto[1] + targetHeight / 2;
                float translationX = x + v_w / 2 - targetCenterX;
                float translationY = y + v_h / 2 - targetCenterY;
                currentView.setTranslationX(translationX);
                currentView.setTranslationY(translationY);
                currentView.setScaleX(scale);
                currentView.setScaleY(scale);

                Logger2.debug("ImageShow", "Anim Eter:");
                Logger2.debug("ImageShow", "left:" + x + " top:" + y + " width"
                    + v_w + " height:" + v_h);
                Logger2.debug("ImageShow", "locationPhoto[0]:" + locationPhoto[0] + " locationPhoto[1]:" + locationPhoto[1]);
                Logger2.debug("ImageShow", "targetCenterX:" + targetCenterX + " targetCenterY:" + targetCenterY);
                Logger2.debug("ImageShow", "targetWidth:" + targetWidth + " targetHeight:" + targetHeight + " width"
                    + v_w + " height:" + v_h);
                Logger2.debug("ImageShow", "translationX:" + translationX + " translationY:" + translationY + " scaleX" + scale + " scaleY:" + scale);
                // 动画
                currentView.performEnterAnimation(scale, scale);
                for (DragPhotoView photoView : photoViews) {
                    // Every page gets the same minimum scale, set only after the enter animation
                    // has been started.
                    photoView.setMinScale(0.6f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press within 3000 ms of the last one let through is consumed here instead of
            // reaching the superclass. For example, a press at 10,000 ms passes and a press at
            // 12,500 ms is swallowed because 2,500 ≤ 3000. A swallowed press does not update
            // lastBackTime, so the window always counts from the last press that passed.
            if (System.currentTimeMillis() - lastBackTime <= 3000) {
                return true;
            }
            lastBackTime = System.currentTimeMillis();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Screen rectangle of one source thumbnail, carried to the viewer through the intent.
     */
    private static class ImageBean implements Parcelable {
        int left;
        int top;
        int width;
        int height;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Fields are written top first and read back in the same order, and the two orders
            // must stay matched or left and top swap.
            parcel.writeInt(top);
            parcel.writeInt(left);
            parcel.writeInt(width);
            parcel.writeInt(height);
        }

        private ImageBean(Parcel parcel) {
            top = parcel.readInt();
            left = parcel.readInt();
            width = parcel.readInt();
            height = parcel.readInt();
        }

        private ImageBean() {
        }

        public static final Parcelable.Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }

            @Override
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }
        };
    }

    /**
     * ViewPager that swallows IllegalArgumentException thrown while intercepting touch events.
     */
    private static class InterceptViewPager extends QgViewPager {

        public InterceptViewPager(Context context) {
            super(context);
        }

        @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
            try {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger2.debug("ImageShow", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:Logger2.debug("ImageShow", "ACTION_UP");
                        break;
                }
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                Logger2.error("ImageShow", "onInterceptTouchEvent()");
            }
            // A caught exception falls through to false, so the pager does not intercept and the
            // touch goes to the child page.
            return false;
        }

    }

}
