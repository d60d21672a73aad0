/*
 * Shows a ranked list's games as a horizontal `RecyclerView` of cards, sized so that four and a
 * half cards fit across the screen. `init` inflates the layout, computes the static card width
 * once and hands it to `GameCardAdapter`. `bindData` passes the callback, the list and its items
 * to the adapter, then refreshes it. `dispatchTouchEvent` and `onTouchEvent` share the drag state,
 * so a horizontal drag stays with this view and other drags go to the parent.
 */
package com.nearme.play.module.main.V2.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import app.util.DisplayUtils;
import com.nearme.play.module.main.V2.GameClickCallback;
import gamecard.GameCardAdapter;
import com.nearme.play.module.main.V2.data.GameRankList;
import com.nearme.play.view.card.rank.item.GameRankItem;

import java.util.List;

public class GameCardHorizontalScollView extends FrameLayout {


    /**
     * The half card lets the next card peek in at the edge.
     */
    public static final float ITEM_COUNT = 4.5f;
    private static int sPaddingLeft = -1;
    private static int sPaddingRight = -1;
    private static int sPaddingTop = -1;
    private static int sSpacing = -1;
    private static int sItemWidth = -1;
    private RecyclerView mRecyclerView;
    private GameCardAdapter mAdapter;
    private int mTouchSlop;
    float mDownX;
    float mDownY;
    private boolean mIntercepted = false;

    public GameCardHorizontalScollView(@NonNull Context context) {
        super(context);
        init();
    }

    public GameCardHorizontalScollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameCardHorizontalScollView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {

        // All the sizes are computed together the first time any instance is built, and every
        // later instance reuses them.
        if (sPaddingTop < 0) {
            sPaddingLeft = DisplayUtils.dpToPx(getResources(), 16);
            sPaddingRight = sPaddingLeft;
            sPaddingTop = DisplayUtils.dpToPx(getResources(), 8);

            float spacing = getResources().getDisplayMetrics().density * 8;
            sSpacing = (int) spacing;

            // Same rounding as in a fixed row, but divided by 4.5 with 3.5 gaps. Example: 1080 px,
            // 48 px paddings and 24 px spacing give 1080 - 96 - 84 = 900, and 900 / 4.5 = 200.
            sItemWidth = (int) (((float) (DisplayUtils.getScreenWidth(getResources())
                - sPaddingRight - sPaddingLeft -
                spacing * (ITEM_COUNT - 1f)) / ITEM_COUNT) + 0.5f);

        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView =  inflater.inflate(R.layout.vh_game_card_horizontal_scroll_view,
            null, false);
        super.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Replaces whatever layout params the view had with full width and wrapped height, typed
        // for an `AbsListView` parent.
        super.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        mRecyclerView = rootView.findViewById(R.id.vh_recyclerview);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        //添加自定义分割线
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(sSpacing));

        // The adapter receives the precomputed card width, so the cards match the 4.5-per-screen
        // sizing.
        mAdapter = new GameCardAdapter(getContext(), sItemWidth);
        mRecyclerView.setAdapter(mAdapter);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Returns early when the list, its card or its items are null, so the adapter keeps its
     * previous contents. The adapter is refreshed only after all three setters have run.
     */
    public void bindData(GameRankList rankList, GameClickCallback gameClickCallback){

        if(rankList == null || rankList.getCard() == null){
            return;
        }
        List<GameRankItem> gameRankItemList = rankList.getCard().getGameRankItems();
        if(gameRankItemList == null){
            return;
        }
        mAdapter.setClickCallback(gameClickCallback);
        mAdapter.setRankList(rankList);
        mAdapter.setItems(gameRankItemList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //按下事件表明可以控制activty中的viewpager了，所以不能被拦截
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Before any movement is known, the parent is blocked from stealing the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            // UP and CANCEL both reset the flag.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIntercepted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mIntercepted) {
                    //水平方向滑动超过touchSlop，判断为左右滑动，gallery控制，activity中的viewpager不能拦截
                    if (Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                        mIntercepted = true;
                    }
                }
                // Runs on every move. Once the drag is judged horizontal it stays claimed. Until
                // then, passing false gives the parent its chance to intercept a vertical drag.
                getParent().requestDisallowInterceptTouchEvent(mIntercepted);
                break;
        }
        // 谨记super的使用
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports the event as consumed only after the drag has been judged horizontal.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return mIntercepted;
    }

    /**
     * Adds the spacing to the right of every item, including the last one.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {

            outRect.right = space;

        }
    }

}
