/*
 * Scrolls a recycler view sideways on a timer and pauses the timer while the user touches it.
 * startPolling arms pollTask for 10 s. Each run of pollTask notifies the instance callback and the
 * static listener, smooth-scrolls by scrollXDp (passed through dpToPxByResources) over 500 ms,
 * then re-arms itself. A finger down cancels the timer and any pending restart, and lifting the
 * finger schedules restartTask, which calls startPolling again 10 s later. pollListener,
 * appContext and scrollXDp are static, so every instance shares them and the last value set wins.
 */
package com.nearme.play.card.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.lang.ref.WeakReference;

import app.util.DisplayUtils;

public class AutoPollRecyclerView extends QgRecyclerView {
    private AutoPollCallBack pollCallBack;
    /**
     * Static, so the one listener set through setListener hears the auto-scrolls of every
     * instance.
     */
    private static PollListener pollListener;

    public static void setListener(PollListener listener) {
        pollListener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Static scroll step per tick; changing it through setScrollXDp affects every instance from
     * its next tick on.
     */
    private static float scrollXDp = 168.0f;

    public static void setScrollXDp(float scrollXDp) {
        AutoPollRecyclerView.scrollXDp = scrollXDp;
    }

    /**
     * polling means a tick is scheduled now. started means startPolling has been called at least
     * once; stopPolling never clears it, so a touch release can resume polling after a touch
     * stopped it.
     */
    private boolean polling;
    private boolean started;

    public boolean isPolling() {
        return polling;
    }

    PollTask pollTask;
    RestartPollTask restartTask;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        pollTask = new PollTask(this);
        restartTask = new RestartPollTask(this);
    }

    /**
     * Restarting while already polling removes the pending tick first, so only one pollTask is
     * queued from here. The first scroll comes 10 s after the call.
     */
    public void startPolling() {
        if (polling) {
            stopPolling();
        }
        started = true;
        polling = true;
        postDelayed(pollTask, 10000);
    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    removeCallbacks(restartTask);
                    // Skipped if polling was started without setAutoPollCallBack having been
                    // called.
                    if (pollCallBack != null) {
                        pollCallBack.onPollPaused();
                    }
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Resumes only after startPolling has been called at least once. A finger down
                // within the 10 s removes this restart again.
                if (started) {
                    postDelayed(restartTask, 10000);
                }
            default:
                break;
        }
        return super.onTouchEvent(e);
    }


    public interface PollListener {
        void onAutoScroll();
    }

    public void setAutoPollCallBack(AutoPollCallBack pollCallBack) {
        this.pollCallBack = pollCallBack;
    }

    public interface AutoPollCallBack {
        void onPollPaused();

        void play();
    }

    static class RestartPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public RestartPollTask(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view != null) {
                view.startPolling();
            }
        }
    }

    /**
     * Inner class, so it reads pollCallBack of the enclosing instance, which is the same view that
     * viewRef holds.
     */
    class PollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            // If polling has been cleared, the tick neither scrolls nor re-arms, which ends the
            // chain.
            if (view != null && view.polling && view.started) {
                if (pollCallBack != null) {
                    pollCallBack.play();
                }
                if (pollListener != null) {
                    pollListener.onAutoScroll();
                }
                PathInterpolator bezierInterpolator = new PathInterpolator(0.3f, 0, 0.2f, 1);
                view.smoothScrollBy(DisplayUtils.dpToPxByResources(appContext.getResources(), scrollXDp), 0, bezierInterpolator, 500);
                // Re-arming here keeps ticks 10 s apart for as long as polling stays true.
                view.postDelayed(view.pollTask, 10000);
            }
        }
    }
}
