/*
 * Covers a result view with a SingleGameLoadingView in the same parent and layout slot, and drives
 * one progress bar from three inputs. The cover is removed when show() is called or when a 5000 ms
 * timeout fires. The timeout starts right after the loading view is created; setProgress, setMode,
 * show and hide cancel it, but setOffset does not, so offset updates alone still let it end
 * loading. timerRunning keeps start and cancel paired, so extra cancels do nothing.
 */
package app.loader2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nearme.play.commonui.component.loader.view.SingleGameLoadingView;

import java.util.List;

import ui.panel.WidgetFactory;
import app.battle.engine.ResourceIds;

public class SingleGameLoader implements WidgetFactory.PanelView {
    private Context context;
    private View resultView; // 替换内容
    private SingleGameLoadingView loadingView;// 遮罩资源
    /**
     * True only while timeoutTask is posted on the loading view.
     */
    private boolean timerRunning = false;
    /**
     * Posted by startLoadingTimer; it ends loading through show() if no cancelling call arrives in
     * time.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.d("SingleGameLoaderImpl", "time out");
            show();
        }
    };
    private WidgetFactory.VisibilityListener callback;

    public SingleGameLoader(Context context, View resultView) {
        this.context = context;
        this.resultView = resultView;
        setupLoadingView();
    }

    private void setupLoadingView() {
        Log.d("SingleGameLoaderImpl", "autoLoading");
        loadingView = new SingleGameLoadingView(context);
        loadingView.setId(ResourceIds.loadingViewId);
        // Must come after loadingView is created, since startLoadingTimer returns early while it
        // is null.
        startLoadingTimer(5000);
        // 遮盖loading
        final ViewParent parent = resultView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup.LayoutParams layoutParams = resultView.getLayoutParams();
            ((ViewGroup) parent).addView(loadingView, layoutParams);
            if (callback != null) {
                callback.setVisible(true);
            }
        } else {
            Log.w("SingleGameLoaderImpl", "autoLoading: resultView does not has a parentView");
        }
    }

    private void cancelLoadingTimer() {
        if (loadingView == null) {
            Log.w("SingleGameLoaderImpl", "cancelLoadingTimer: mLoadingView is null");
            return;
        }
        if (!timerRunning) {
            return;
        }
        timerRunning = false;
        loadingView.removeCallbacks(timeoutTask);
        Log.d("SingleGameLoaderImpl", "cancelLoadingTimer");
    }

    /**
     * Restarting removes a pending timeout first, so a second one is never stacked.
     */
    private void startLoadingTimer(Integer timeout) {
        if (loadingView == null) {
            Log.w("SingleGameLoaderImpl", "startLoadingTimer: mLoadingView is null");
            return;
        }
        if (timerRunning) {
            cancelLoadingTimer();
        }
        timerRunning = true;
        loadingView.postDelayed(timeoutTask, timeout.intValue());
        Log.d("SingleGameLoaderImpl", "startLoadingTimer");
    }

    /**
     * Values 1 to 100 are shown unchanged; 0, negatives and values over 100 are ignored, though
     * the timeout is still cancelled.
     */
    @Override
    public void setProgress(int progress) {
        Log.d("SingleGameLoaderImpl", "setSelfLoadingProgress: " + progress);
        cancelLoadingTimer();
        if (progress > 0 && progress <= 100 && loadingView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setProgress(progress);
                }
            });
        }
    }

    @Override
    public void setMode(int progress) {
        Log.d("SingleGameLoaderImpl", "setGameCpProgress: " + progress);
        cancelLoadingTimer();
        if (progress > 0 && progress <= 100 && loadingView != null) {
            // Maps 1 to 100 onto the upper half of the bar as ceil(p / 2) + 50, e.g. 1 gives 51,
            // 37 gives 69, 100 gives 100.
            final int target = (int) Math.ceil(progress / 2.0) + 50;
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setProgress(target);
                }
            });
        }
    }

    @Override
    public void setOffset(int progress) {
        Log.d("SingleGameLoaderImpl", "setQuickEngineProgress: " + progress);
        if (progress > 0 && progress <= 100 && loadingView != null) {
            // Maps 1 to 100 onto the lower half as ceil(p / 2), e.g. 1 gives 1, 37 gives 19, 100
            // gives 50.
            final int target = (int) Math.ceil(progress / 2.0);
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setProgress(target);
                }
            });
        }
    }

    /**
     * Cancelling first keeps a pending timeout from calling show() a second time; the removal is
     * posted to the loading view, so it follows any queued progress updates.
     */
    @Override
    public void show() {
        Log.w("SingleGameLoaderImpl", "endLoading");
        cancelLoadingTimer();
        final ViewParent parent = resultView.getParent();
        if (parent instanceof ViewGroup) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) parent).removeView(loadingView);
                    resultView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.setVisible(false);
                    }
                }
            });
        } else {
            Log.w("SingleGameLoaderImpl", "autoLoading: resultView does not has a parentView");
        }
    }

    /**
     * Only stops the timeout; the cover stays in place.
     */
    @Override
    public void hide() {
        cancelLoadingTimer();
    }

    @Override
    public void setItems(List<String> value) {
    }

    @Override
    public void setListener(WidgetFactory.VisibilityListener listener) {
        this.callback = listener;
    }
}
