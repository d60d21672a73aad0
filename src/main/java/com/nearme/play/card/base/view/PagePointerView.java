/*
 * Draws a centred row of page dots, one per page, with the current page shown by the checked
 * bitmap. onDraw rebuilds an off-screen bitmap only when the page count or current page differs
 * from the values it last drew, then copies that bitmap onto the view. In landscape the copy is
 * shifted down by topPadding. setCurrentScreen requests a redraw; setTotalCount and setIsPort do
 * not, so their effect appears on the next redraw.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.card.impl.R;

public class PagePointerView extends View {

    private int totalCount;
    private int currentScreen;
    private int lastTotalCount;
    /**
     * The count and page the cache was last built for, compared by isCacheCurrent.
     */
    private int lastCurrentScreen;

    private int dotSpace = 15;
    /**
     * Taken from the view size the first time the cache is built and kept afterwards, so later
     * size changes do not move the dots.
     */
    private int cacheWidth = 0;
    private int cacheHeight = 0;
    private final Context context;
    private final Paint paint = new Paint();
    private final Canvas cacheCanvas = new Canvas();
    private Bitmap cacheBitmap;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private final int topPadding;
    private final int bitmapYOffset;
    private boolean isPort = true;

    public PagePointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        checkedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_checked);
        uncheckedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_unchecked);
        topPadding = (int)context.getResources().getDimension(R.dimen.progress_top_padding);
        // Half the height difference between the two bitmaps, used as the vertical offset of
        // unchecked dots against checked ones.
        bitmapYOffset = (checkedBitmap.getHeight() - uncheckedBitmap.getHeight())>>1;
        dotSpace = context.getResources().getDimensionPixelOffset(R.dimen.page_pointer_view_space);
    }

    private void updateCache() {
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (cacheWidth == 0) {
            cacheWidth = getWidth();
        }
        if (cacheHeight == 0) {
            cacheHeight = getHeight();
        }
        try {
            // The cache is cacheWidth + 50 wide and a fixed 22 pixels tall. If allocation runs out
            // of memory, the error is swallowed, cacheBitmap stays null and onDraw copies nothing.
            cacheBitmap = Bitmap.createBitmap(cacheWidth + 50, 22, Bitmap.Config.ARGB_8888);
            cacheCanvas.setBitmap(cacheBitmap);
            drawIndicators(cacheCanvas);
        } catch (OutOfMemoryError e) {
        }
    }

    private void drawIndicators(Canvas canvas) {
        // Reloads either bitmap if it is null or has been recycled before drawing.
        if (checkedBitmap == null || checkedBitmap.isRecycled()) {
            checkedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_checked);
        }
        if (uncheckedBitmap == null || uncheckedBitmap.isRecycled()) {
            uncheckedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.progress_unchecked);
        }

        int bitmapInterImewidth = checkedBitmap.getWidth() + 5;

        // Dots are placed in three groups around centerScreen: dotCount on the left, a middle dot
        // when totalCount is odd, and the rest on the right. Example with cacheWidth 200, dotSpace
        // 15 and a bitmap width of 10 (bitmapInterImewidth 15): for three pages the left dot lands
        // at 100-15-0-7-15 = 63, the middle at 100-7 = 93 and the right at 100+15+0+7 = 122.
        int dotCount = totalCount / 2;
        int centerScreen = cacheWidth / 2;
        boolean odd = totalCount % 2 != 0;
        for (int i = 0; i < dotCount; i++) {
            int startX;
            if (odd) {
                int distance = dotCount - i;
                startX = centerScreen - dotSpace * distance - bitmapInterImewidth * (distance - 1) - bitmapInterImewidth / 2;
            } else {
                int distance = dotCount - i - 1;
                startX = centerScreen - distance * dotSpace - distance * bitmapInterImewidth - dotSpace / 2;
            }
            // After the spacing formula, every dot on the left side is shifted one more step of
            // bitmapInterImewidth to the left.
            startX -= bitmapInterImewidth;
            // currentScreen is matched by index in all three groups, so a value outside 0 to
            // totalCount-1 leaves every dot unchecked.
            if (i == currentScreen) {
                canvas.drawBitmap(checkedBitmap, startX, 0, paint);
            } else {
                canvas.drawBitmap(uncheckedBitmap, startX, bitmapYOffset, paint);
            }
        }

        if (odd) {
            int startX = centerScreen - bitmapInterImewidth / 2;
            if (dotCount == currentScreen) {
                canvas.drawBitmap(checkedBitmap, startX, 0, paint);
            } else {
                canvas.drawBitmap(uncheckedBitmap, startX, bitmapYOffset, paint);
            }
        }

        for (int i = odd ? dotCount + 1 : dotCount; i < totalCount; i++) {
            int startX;
            if (odd) {
                int distance = i - dotCount;
                startX = centerScreen + dotSpace * distance + bitmapInterImewidth * (distance - 1) + bitmapInterImewidth / 2;
            } else {
                int distance = i - dotCount;
                startX = centerScreen + distance * dotSpace + distance * bitmapInterImewidth + dotSpace / 2;
            }
            if (i == currentScreen) {
                canvas.drawBitmap(checkedBitmap, startX, 0, paint);
            } else {
                canvas.drawBitmap(uncheckedBitmap, startX, bitmapYOffset, paint);
            }
        }
    }

    public boolean isCacheCurrent() {
        return lastTotalCount == totalCount && lastCurrentScreen == currentScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The last-drawn values are updated even when building the cache fails, so a failed build
        // is not retried until the count or the page changes.
        if (!isCacheCurrent()) {
            updateCache();
            lastTotalCount = totalCount;
            lastCurrentScreen = currentScreen;
        }
        int topMargin = isPort ? 0 : topPadding;
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, topMargin, paint);
        }
    }

    /**
     * invalidate leads to onDraw, which sees the changed page and rebuilds the cache.
     */
    public void setCurrentScreen(int num) {
        currentScreen = num;
        invalidate();
    }

    public void setIsPort(boolean isPort) {
        this.isPort = isPort;
    }

    /**
     * No redraw is requested; the new count is picked up on the next onDraw.
     */
    public void setTotalCount(int count) {
        this.totalCount = count;
    }

}
