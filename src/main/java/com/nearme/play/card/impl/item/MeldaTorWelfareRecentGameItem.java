/*
 * Shows a horizontal list of recently played games and, below it, the task panel of the selected
 * game. bindView installs a new adapter, keeps the selected position in mIndex and builds the
 * panel through createTaskPanel. Tapping an icon scrolls that icon near the left edge, stores its
 * position and rebuilds the panel. Each task row shows a voucher value chosen by its count type or
 * a loaded icon, plus progress or a completed note, a time range and an award button from
 * TaskAwardButtonManager. getExposureData reports the visible games, and a scroll-stop listener is
 * told each time the list settles.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.MeldaTorWelfareRecentGameAdapter;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.RankListDto;
import com.nearme.play.model.data.TaskItemDto;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.DisplayUtils;
import app.image.ImageLoader;
import callback.CardItemCallback;
import callback.CardItemCallback.ClickExtra;

public class MeldaTorWelfareRecentGameItem extends CardItem {
    /**
     * Voucher kinds, matched against the task's maxCount when its hint is the kebi_quan award.
     */
    private static final int TICKET_EXPEND = 1;
    private static final int TICKET_HOCK = 2;
    private static final int TICKET_DISCOUNT = 5;
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    private static final int TICKET_RED_PACKET = 8;
    private CardItemCallback mCallBack;
    private Context mContext;
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d",
            Locale.CHINA);
    private RankListDto mDto;
    /**
     * Position of the selected game; it is kept across binds, so a rebind with a long enough list
     * reopens the same game's tasks.
     */
    private int mIndex = 0;
    private LinearLayout mTaskContainer;
    private static final String TASK_AWARD_KE_COIN_QUAN = "kebi_quan";
    private static final String TASK_AWARD_GOLD = "gold";
    private static final String TASK_AWARD_MARKET_VOUCHER = "market_voucher";
    private static final String TASK_AWARD_EXP = "exp";
    private COUIRecyclerView mRecyclerView;
    private OnScrollStopListener mOnScrollStopListener;
    /**
     * Filled by getExposureData with each visible position and its game.
     */
    private Map<Integer, GameDto> mExposureStatMap = new HashMap<>();
    /**
     * A single instance is held so that bindView can remove it before adding it again; a new
     * instance on each bind would stack the spacing.
     */
    private final SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(2);
    /**
     * Held so the next bind can detach the old listener before attaching a new one.
     */
    private RecyclerView.OnScrollListener mScrollStopNotifier;

    @Override
    public void bindView(View view, int position, ResourceDto data, CardItemCallback callback) {
        // Relies on createView having set mContext and mRecyclerView; data must be a RankListDto
        // with a non-null rank list.
        mCallBack = callback;
        mDto = (RankListDto) data;
        // A new adapter, layout manager and listeners are created on every bind. The previous
        // spacing decoration and scroll listener are replaced rather than added again.
        MeldaTorWelfareRecentGameAdapter meldaTorWelfareRecentGameAdapter =
                new MeldaTorWelfareRecentGameAdapter(mContext);
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(meldaTorWelfareRecentGameAdapter);
        mRecyclerView.removeItemDecoration(mSpacesItemDecoration);
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);
        meldaTorWelfareRecentGameAdapter.setDataList(mDto.getRankLists());
        // An index past the end of a shorter rank list falls back to the first entry. An empty
        // list leaves the task panel empty.
        if (mIndex >= mDto.getRankLists().size()) {
            mIndex = 0;
        }
        if (mDto.getRankLists().isEmpty()) {
            mTaskContainer.removeAllViews();
        } else {
            createTaskPanel(mDto.getRankLists().get(mIndex));
        }
        // Receives the tapped game and its adapter position. A layout manager is required to
        // change the panel. The scroll also needs the icon view to be laid out, so an off-screen
        // position changes the panel without scrolling.
        meldaTorWelfareRecentGameAdapter.setOnClickIconListener((rankDto, index) -> {
            if (mRecyclerView.getLayoutManager() != null) {
                View iconView = mRecyclerView.getLayoutManager().findViewByPosition(index);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (iconView != null) {
                    // The offset scrolls the tapped icon to 16dp from the list's left padding. For
                    // example, a decorated left of 300px with 0 padding and 16dp = 48px gives a
                    // scroll of 252px to the right.
                    int scrollX =
                            layoutManager.getDecoratedLeft(iconView) - layoutManager.getPaddingLeft()
                                    - DisplayUtils.dpToPxByResources(mContext.getResources(), 16);
                    mRecyclerView.smoothScrollBy(scrollX, 0,
                            new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
                }
                mIndex = index;
                createTaskPanel(rankDto);
            }
        });
        if (mScrollStopNotifier != null) {
            mRecyclerView.removeOnScrollListener(mScrollStopNotifier);
        }
        // Calls onStop on each change to the idle state, including after the smooth scroll from an
        // icon tap. The listener field is read at that moment, so setOnScrollStopListener works
        // before or after bind.
        mScrollStopNotifier = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mOnScrollStopListener != null) {
                    mOnScrollStopListener.onStop();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mScrollStopNotifier);
    }

    @Override
    public View createView(Context context, int layoutId) {
        mContext = context;
        // With a null root, the attach flag has no effect and the inflated layout itself is
        // returned.
        mItemRoot = LayoutInflater.from(context)
                .inflate(R.layout.card_ke_coin_welfare_recent_game_item, null, true);
        mRecyclerView = mItemRoot.findViewById(R.id.ke_coin_welfare_game_container);
        mTaskContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_task_container);
        return mItemRoot;
    }

    /**
     * Rebuilds the panel for one game: a header with the game name, its show info and a play
     * button, then one row per task. The play button reports the game to the callback with a null
     * second argument and one ClickExtra shared by that header.
     */
    private void createTaskPanel(GameRankDto gameRankDto) {
        List<TaskItemDto> resourceDtoList = gameRankDto.getItems();
        GameDto gameDto = gameRankDto.getGame();
        // The previous panel is cleared first, so a game with no tasks or no game info shows an
        // empty panel.
        mTaskContainer.removeAllViews();
        if (mContext == null ||
                resourceDtoList == null || resourceDtoList.isEmpty() ||
                gameDto == null || gameDto.getGameInfo() == null) {
            return;
        }
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.ke_coin_welfare_recent_game_task_title, mTaskContainer, false);
        TextView title = itemView.findViewById(R.id.title);
        TextView desc = itemView.findViewById(R.id.description);
        Button play = itemView.findViewById(R.id.play);
        title.setText(gameDto.getGameInfo().getDisplayName());
        desc.setText(gameDto.getGameShowInfo());
        ClickExtra clickExtra = new ClickExtra();
        play.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(view, null, gameDto,
                        clickExtra);
            }
        });
        mTaskContainer.addView(itemView);
        for (int i = 0; i < resourceDtoList.size(); i++) {
            TaskItemDto taskItemDto = resourceDtoList.get(i);
            // Inflating with the container as parent, without attaching, gives each row
            // LinearLayout.LayoutParams, which the height changes below cast to.
            View view = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_task_item, mTaskContainer, false);
            QgRoundedImageView iconView = view.findViewById(R.id.task_icon);
            TextView taskTitle = view.findViewById(R.id.task_title);
            TextView taskDesc = view.findViewById(R.id.description);
            TextView taskTime = view.findViewById(R.id.task_time);
            TextView taskNumber = view.findViewById(R.id.task_number);
            TextView taskUnit = view.findViewById(R.id.task_unit);
            TextView taskTicketUnit = view.findViewById(R.id.task_ticket_unit);
            QgButton button = view.findViewById(R.id.btn);
            button.setVisibility(View.VISIBLE);
            if (i == resourceDtoList.size() - 1) {
                // 最后一个item没有下分割线
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // Voucher tasks get a fixed background icon with 12dp corners and a number with units.
            // Other tasks load the user task's icon over a translucent color placeholder and keep
            // the layout's number and unit texts.
            if (TextUtils.equals(taskItemDto.getHint(), TASK_AWARD_KE_COIN_QUAN)) {
                int maxCount = taskItemDto.getMaxCount();
                iconView.setImageResource(R.drawable.ke_coin_welfare_task_icon_bg);
                iconView.setCornerRadius(DisplayUtils.dpToPxByResources(mContext.getResources(), 12));
                // Kinds 1, 2 and 8 show minCount through formatKebi with the yuan unit. Kinds 5
                // and 7 show ratio through QgCardUtils.formatVouDiscount with the rebate unit. Any
                // other maxCount leaves the layout's default texts.
                switch (maxCount) {
                    case TICKET_EXPEND:
                        taskUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        taskTicketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_expend_text));
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                    case TICKET_HOCK:
                        taskUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        taskTicketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_deduct_text));
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                    case TICKET_DISCOUNT:
                        taskUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text));
                        taskTicketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_text));
                        taskNumber.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        taskUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_rebate_unit_text));
                        taskTicketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_expend_and_rebate_text));
                        taskNumber.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_RED_PACKET:
                        taskUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        taskTicketUnit.setText(mContext.getResources().getText(R.string.card_ke_coin_welfare_red_packet_text));
                        taskNumber.setText(formatKebi(taskItemDto.getMinCount()));
                        break;
                    default:
                        break;
                }
            } else {
                ImageLoader.loadImageWithDrawable(iconView,
                        taskItemDto.getUserTask().getIcon(),
                        new ColorDrawable(0x0D000000));
            }
            taskTitle.setText(taskItemDto.getUserTask().getTitle());
            taskDesc.setVisibility(View.GONE);
            // Statuses 2 and 3 show the completed text; otherwise a non-empty progress string is
            // shown. Either way the row grows to 76dp to fit the extra line. With neither, the
            // description stays hidden and the layout height is kept.
            if (taskItemDto.getUserTask().getStatus() == MeldaTorWelfareAccrueItem.TASK_STATUS_WAITING_FOR_REWARD ||
                    taskItemDto.getUserTask().getStatus() == MeldaTorWelfareAccrueItem.TASK_STATUS_FINISHED) {
                taskDesc.setText(mContext.getResources().getString(R.string.card_ke_coin_welfare_task_completed));
                taskDesc.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 76);
                view.setLayoutParams(layoutParams);
            } else if (!TextUtils.isEmpty(taskItemDto.getProgress())) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 76);
                view.setLayoutParams(layoutParams);
                taskDesc.setText(taskItemDto.getProgress());
                taskDesc.setVisibility(View.VISIBLE);
            }
            // The range runs from expireTime to deadline, both in the shared year/month/day
            // format.
            taskTime.setText(simpleDateFormat.format(taskItemDto.getExpireTime()) + " - " + simpleDateFormat.format(taskItemDto.getDeadline()));
            TaskAwardButtonManager taskAwardButtonManager = new TaskAwardButtonManager();
            // Unlike the accrue item, this passes the whole game DTO and the task's position i.
            taskAwardButtonManager.refreshBtn(mContext, button, taskItemDto.getUserTask().getStatus(), gameRankDto, mCallBack, i);
            mTaskContainer.addView(view);
        }
    }

    /**
     * Divides by 100, dropping the decimal point when the result is whole: 1500 gives "15", 1550
     * gives "15.5" and 5 gives "0.05".
     */
    private String formatKebi(int kebi) {
        String result;
        if (kebi == 0) {
            result = String.valueOf(0);
        } else {
            if (kebi % 100 == 0) {
                result = String.valueOf(kebi / 100);
            } else {
                result = String.valueOf((kebi / 100.0));
            }
        }
        return result;
    }

    /**
     * Puts the configured dp space to the right of every item, the last one included, and converts
     * it to pixels with the item view's resources on each call.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int spaceDp;

        public SpacesItemDecoration(int spaceDp) {
            this.spaceDp = spaceDp;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), spaceDp);
        }
    }

    /**
     * Returns each non-null game entry in the visible range with its adapter position. It reads
     * mDto, so it depends on bindView having run.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int cardPosInPage,
                                              int pageIndex, int posKey) {
        List<ExposureInfo> list = new ArrayList<>();
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Positions come from the layout manager and index straight into the rank list.
                // When nothing is visible, both positions are -1 and the loop does not run.
                for (int i = Math.max(0, layoutManager.findFirstVisibleItemPosition());
                     i <= lastVisiblePosition;
                     i++) {
                    GameRankDto gameRankDto = mDto.getRankLists().get(i);
                    if (gameRankDto != null) {
                        mExposureStatMap.put(i, gameRankDto.getGame());
                        list.add(new ExposureInfo(i, gameRankDto.getGame()));
                    }
                }
            }
        }
        return list;
    }

    public void setOnScrollStopListener(
            OnScrollStopListener onScrollStopListener) {
        mOnScrollStopListener = onScrollStopListener;
    }

    /**
     * Told when the game list comes to rest after any scroll.
     */
    public interface OnScrollStopListener {
        void onStop();
    }
}
