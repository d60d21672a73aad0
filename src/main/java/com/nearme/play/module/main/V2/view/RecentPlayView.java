/*
 * Hosts a horizontal `RecyclerView` of recently played games in a frame fixed at 96 dp tall, with
 * a header view that logs a click event and opens the rank page. `init` inflates the layout and
 * wires the adapter, the header click and the touch slop. `setClickCallback` forwards game clicks
 * to `RecentPlayAdapter`. The dispatch and touch overrides share the drag state, so a horizontal
 * swipe stays with the list while other drags go to the parent.
 */
package com.nearme.play.module.main.V2.view;

import android.content.Context;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.nearme.play.common.stat.StatConstants;
import com.nearme.play.common.util.PageNavigator;
import util.DensityUtils;
import com.nearme.play.module.main.V2.GameClickCallback;
import com.nearme.play.module.main.V2.adapter.RecentPlayAdapter;

public class RecentPlayView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private RecentPlayAdapter mAdapter;
    /**
     * Only stored and returned through `hasAdded` and `setHasAdded`; nothing in this class reads
     * it.
     */
    private boolean mHasAdded = false;
    private GameClickCallback mClickCallback;
    private int mTouchSlop;
    float mDownX;
    float mDownY;
    private boolean mIntercepted = false;

    public RecentPlayView(Context context) {
        super(context);
        init();
    }

    public RecentPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecentPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView =  inflater.inflate(R.layout.recent_game_list_main_for_homepage, null, false);

        super.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Overrides any layout params given by the caller with full width and a fixed 96 dp
        // height, typed for an `AbsListView` parent.
        super.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getResources(), 96)));

        mRecyclerView = rootView.findViewById(R.id.recent_game_list_main_recyclerview);
        mRecyclerView.setLayoutManager(
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new RecentPlayAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Uploads the click event with type "1" first, then opens the rank page with argument 2
        // and an empty string.
        super.findViewById(R.id.recent_game_list_rank_text_view).setOnClickListener((v) -> {
            StatManager.getInstance()
                .createEvent(StatConstants.EventId.DIALOG_CLICK_RECENT_PLAY, StatManager.getEventType(true))
                .put("type","1")
                .upload();
            PageNavigator.openRankPage(getContext(), 2, "");

        });

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //按下事件表明可以控制activty中的viewpager了，所以不能被拦截
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocks parent interception as soon as a press starts, before the direction of
                // the drag is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the claim when a gesture ends, so the next press starts undecided.
                mIntercepted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mIntercepted) {
                    // A drag counts as horizontal only past the slop and when x movement beats y
                    // movement. After that it stays claimed until UP or CANCEL.
                    if (Math.abs(ev.getX() - mDownX) > mTouchSlop
                            && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                        mIntercepted = true;
                    }
                }

                // Sent on every move, so the parent can intercept until the drag is judged
                // horizontal.
                getParent().requestDisallowInterceptTouchEvent(mIntercepted);
                break;
        }
        // 谨记super的使用
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Consumes the event only after a horizontal drag has been claimed. Otherwise returning false
     * lets it pass to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return mIntercepted;
    }

    /**
     * The callback is kept and also handed to the adapter, which the constructor has already
     * created, so this can be called at any time after construction.
     */
    public void setClickCallback(GameClickCallback clickCallback) {
        mClickCallback = clickCallback;
        mAdapter.setClickCallback(mClickCallback);
    }

    /**
     * Exposes the internal list and its adapter, so callers can load data and control scrolling
     * directly.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecentPlayAdapter getAdapter() {
        return mAdapter;
    }

    public boolean hasAdded() {
        return mHasAdded;
    }

    public void setHasAdded(boolean hasAdded) {
        this.mHasAdded = hasAdded;
    }

}
