/*
 * Covers a result view with a FightGameLoadingView, added to the same parent with the same layout
 * params. A simulated right-hand bar climbs in random steps until show() is called, and real
 * progress from setProgress is mapped onto the left-hand bar. On show() the cover is removed and
 * the result view made visible. The constructor installs the cover and starts the simulation, so
 * the result view needs a ViewGroup parent by then; without one, only a warning is logged, no
 * simulation starts, and show() just logs as well.
 */
package app.loader2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nearme.play.commonui.component.loader.view.FightGameLoadingView;

import java.util.List;
import java.util.Random;

import info.BaseInfo;
import ui.panel.WidgetFactory;
import app.battle.engine.ResourceIds;

public class FightGameLoader implements
        WidgetFactory.PanelView {
    private Context context;
    private FightGameLoadingView loadingView; // 遮罩资源
    private View resultView; // 替换内容
    private final Random random;
    private int progress = 0;
    private boolean finished = false;
    private boolean cancelled = false;
    private final BaseInfo baseInfo;
    private WidgetFactory.VisibilityListener callback;

    public FightGameLoader(Context context, BaseInfo baseInfo, View resultLayout) {
        this.context = context;
        this.resultView = resultLayout;
        this.baseInfo = baseInfo;
        this.random = new Random();
        setupLoadingView();
    }

    private void setupLoadingView() {
        // 初始化loading界面
        loadingView = new FightGameLoadingView(context);
        loadingView.setId(ResourceIds.loadingViewId);
        loadingView.setBaseInfo(baseInfo);
        // 遮盖loading
        final ViewParent parent = resultView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup.LayoutParams layoutParams = resultView.getLayoutParams();
            ((ViewGroup) parent).addView(loadingView, layoutParams);
            advanceProgress(0);
            if (callback != null) {
                callback.setVisible(true);
            }
        } else {
            Log.w("FightGameLoaderImpl", "autoLoading: resultView does not has a parentView");
        }
    }

    /**
     * Each call shows value and then stops at 100 once show() has set cancelled or value has
     * reached 100. Otherwise it reschedules itself after 50 to 149 ms with value plus 1 to 5.
     * Overshoot is absorbed: 98 + 5 = 103 is shown and at once replaced by 100.
     */
    private void advanceProgress(final int value) {
        loadingView.setRightProgress(value);
        if (cancelled || value >= 100) {
            loadingView.setRightProgress(100);
        } else {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int delta = random.nextInt(5) + 1;
                    advanceProgress(value + delta);
                }
            }, random.nextInt(100) + 50);
        }
    }

    private int computeHalfProgress() {
        return progress / 2;
    }

    @Override
    public void setMode(int value) {
    }

    @Override
    public void setOffset(int value) {
    }

    /**
     * Scales value 0 to 100 into the part of the left bar above computeHalfProgress: with a prefix
     * of 20, value 50 gives 20 + 50 * 80 / 100 = 60, truncated by integer division; the update is
     * posted to the loading view.
     */
    @Override
    public void setProgress(int value) {
        finished = true;
        int prefix = computeHalfProgress();
        int pending = 100 - prefix;
        if (pending == 0) {
            return;
        }
        final int target = prefix + value * pending / 100;
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setLeftProgress(target);
            }
        });
    }

    /**
     * Setting cancelled makes the simulation pin at 100 on its next tick; the removal is posted,
     * so it runs on the UI thread after updates already queued.
     */
    @Override
    public void show() {
        final ViewParent parent = resultView.getParent();
        if (parent instanceof ViewGroup) {
            cancelled = true;
            resultView.post(new Runnable() {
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
            Log.w("FightGameLoaderImpl", "autoLoading: resultView does not has a parentView");
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void setItems(List<String> value) {
        loadingView.setTips(value);
    }

    @Override
    public void setListener(WidgetFactory.VisibilityListener listener) {
        this.callback = listener;
    }
}
