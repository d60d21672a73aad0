/*
 * Renders a daily welfare task card. createView inflates the card and caches its views, then
 * bindView fills the title, the sub-title and one inflated row per task from a TaskListDto. Each
 * row gets an icon, a title, a reward line from setTaskReward and a status button from setButton,
 * and clicks go to the CardItemCallback from the latest bind. setTaskDTOS caches a card and a
 * login flag so that setButtonState can later rebuild the rows through setTaskList without a new
 * bind. All these methods use the views cached in createView, so createView must run first.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui.PaddingHelper;

import callback.CardItemCallback;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.TaskListDto;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

import app.image.ImageLoader;

import log.Logger2;

public class WelfareEverydayTaskItem extends CardItem {
    /**
     * 任务状态，未开始
     */
    public static final int TASK_STATUS_NOT_START = 0;
    /**
     * 任务状态，未完成
     */
    public static final int TASK_STATUS_UNFINISHED = 1;
    /**
     * 任务状态，等待领取
     */
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    /**
     * 任务状态，已经完成
     */
    public static final int TASK_STATUS_FINISHED = 3;
    /**
     * 消费券
     */
    private static final int TICKET_EXPEND = 1;
    /**
     * Reward type that setTaskReward renders exactly like TICKET_EXPEND: a formatted min count
     * plus the ke-coin yuan unit.
     */
    private static final int TICKET_HOCK = 2;
    /**
     * 折扣券
     */
    private static final int TICKET_DISCOUNT = 5;
    /**
     * 消费折扣券
     */
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    /**
     * 红包
     */
    private static final int TICKET_RED_PACKET = 8;
    private View mComponentTitleContainer;
    /**
     * Card cached by setTaskDTOS and read only by setButtonState; bindView does not store its dto
     * here.
     */
    private TaskListDto everydayTaskCardDto;
    /**
     * Replaced on every bindView and read at click time by the listeners from setButton, so rows
     * rebuilt by setButtonState report to the callback of the latest bind.
     */
    private CardItemCallback mCallback;
    private Context mContext;
    private QgTextView mCardTitle;
    private LinearLayout mTaskContent;
    private LinearLayout mSubTitleContainer;
    private View mTitleRedPoint;
    private QgTextView mMoreTitle;
    private View mTitleArrow;
    /**
     * Fresh copy of the tasks of the latest bindView.
     */
    private List<TaskItemDto> taskItemDTOList;
    /**
     * Login flag from setTaskDTOS, passed to setButton by setTaskList; bindView passes the card's
     * getFinished() value instead.
     */
    private boolean mIsLogin;

    @Override
    public void bindView(View view, int position, ResourceDto dto, CardItemCallback callback) {
        // Stored first so that the button listeners created in setButton during this bind read
        // this callback.
        mCallback = callback;
        TaskListDto everydayTaskCardData = (TaskListDto) dto;
        // Everything below, including the task rows, is skipped for a null dto, which leaves the
        // previous content on screen.
        if (everydayTaskCardData != null) {
            if (everydayTaskCardData.getTitle() != null) {
                mCardTitle.setText(everydayTaskCardData.getTitle());
                mComponentTitleContainer.setVisibility(View.VISIBLE);
            } else {
                mComponentTitleContainer.setVisibility(View.GONE);
            }
            // getActionParam acts as the sub-title jump and getCount as its status code.
            refreshSubTitle(everydayTaskCardData.getActionParam(), everydayTaskCardData.getCount(), everydayTaskCardData.getDesc());
            mSubTitleContainer.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(v, null, everydayTaskCardData, new CardItemCallback.ClickExtra());
                }
            });
            mItemRoot.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(v, null, everydayTaskCardData, new CardItemCallback.ClickExtra());
                }
        });
        // Old rows are removed first so that rebinding a recycled view does not append to a
        // previous card's rows.
        mTaskContent.removeAllViews();
        taskItemDTOList = new ArrayList<>();
        taskItemDTOList.addAll(everydayTaskCardData.getTasks());
        if(taskItemDTOList != null && taskItemDTOList.size() > 0){
            for(int i = 0; i < taskItemDTOList.size(); i++){
                // Inflated with a null parent, so the root's layout_ attributes are not turned
                // into layout params; lookups only go through the inner task_view_group.
                View task_item_view_layout = LayoutInflater.from(mContext).inflate(R.layout.welfare_daily_task_card_item, null, false);
                RelativeLayout taskViewGroup = task_item_view_layout.findViewById(R.id.task_view_group);

                // Only the last row gets a 7dp bottom margin; with 3 tasks that is i == 2.
                if (i == taskItemDTOList.size() - 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskViewGroup.getLayoutParams();
                    params.bottomMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 7);
                    taskViewGroup.setLayoutParams(params);
                }
                TaskItemDto taskItem = taskItemDTOList.get(i);
                UserTaskDto2 mUserTask = taskItem.getUserTask();
                // Copies the award amount onto the UserTaskDto2 so that the object handed to the
                // click callback carries it.
                mUserTask.setAwardDesc(taskItem.getAwardAmount());
                ImageView imageView = task_item_view_layout.findViewById(R.id.task_icon);
                ImageLoader.loadWithColorPlaceholder(imageView, mUserTask.getIcon());

                TextView title = task_item_view_layout.findViewById(R.id.task_title);
                title.setText(mUserTask.getTitle());

                setTaskReward(task_item_view_layout, taskItem);
                QgButton btn = task_item_view_layout.findViewById(R.id.task_btn);
                // The card's getFinished() value is passed as setButton's isLogin argument, so
                // when it is false every row shows the un_receive text.
                setButton(mUserTask, btn, everydayTaskCardData.getFinished(), taskViewGroup);
                mTaskContent.addView(task_item_view_layout);
            }

        }
        }

    }

    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        // With a null root, inflate returns the layout's own root view, which becomes mItemRoot
        // for all later lookups.
        View cardItem = LayoutInflater.from(context).inflate(R.layout.welfare_everyday_task_item, null, true);
        mItemRoot = cardItem;
        mCardTitle = mItemRoot.findViewById(R.id.card_title);
        mMoreTitle = mItemRoot.findViewById(R.id.card_other_title);
        mTaskContent = mItemRoot.findViewById(R.id.card_task_content);
        mSubTitleContainer = mItemRoot.findViewById(R.id.sub_title_container);
        mTitleRedPoint = mItemRoot.findViewById(R.id.task_red_point);
        mTitleArrow = mItemRoot.findViewById(R.id.task_card_sub_title_arrow);
        mComponentTitleContainer = mItemRoot.findViewById(R.id.component_title);

        ViewHelper.applyFeedback(mItemRoot, mItemRoot, true);
        return cardItem;
    }

    /**
     * Drives the sub-title text, red point and arrow from jump, status and desc. An empty jump
     * hides all three whatever the status. Any other jump ends with desc set as the text.
     */
    public void refreshSubTitle(String jump, int status, String desc) {
        if (TextUtils.isEmpty(jump)) {
            subTitleGone();
        } else {
            // 按副标题状态切换副标题、红点和箭头的显示
            switch (status) {
                // Statuses 0 and 2 show the text and arrow without the red point.
                case 0:
                    titleShowContent();
                    ViewHelper.applyFeedback(mSubTitleContainer, mItemRoot, true);
                    break;
                // Statuses 1 and 3 hide all three yet still adjust mMoreTitle's padding using a
                // 16dp value.
                case 1:
                    subTitleGone();
                    PaddingHelper.adjustPadding(mMoreTitle, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), 12, 4, 4, 4);
                    break;
                case 2:
                    titleShowContent();
                    ViewHelper.applyFeedback(mSubTitleContainer, mItemRoot, true);
                    break;
                case 3:
                    subTitleGone();
                    PaddingHelper.adjustPadding(mMoreTitle, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), 12, 4, 4, 4);
                    break;
                case 4:
                    subTitleGone();
                    break;
                // Status 5 is the only case that shows the red point, and only when desc is
                // non-empty.
                case 5:
                    if (TextUtils.isEmpty(desc)) {
                        subTitleGone();
                    } else {
                        ViewHelper.applyFeedback(mSubTitleContainer, mItemRoot, true);
                        mMoreTitle.setVisibility(View.VISIBLE);
                        mTitleRedPoint.setVisibility(View.VISIBLE);
                        mTitleArrow.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unknown statuses change no visibility, keeping whatever a previous call set.
                default:
                    break;

            }
            // Set even when the text is hidden, so a later call that only changes visibility shows
            // the current desc.
            mMoreTitle.setText(desc);
        }

    }

    private void subTitleGone() {
        mMoreTitle.setVisibility(View.GONE);
        mTitleRedPoint.setVisibility(View.GONE);
        mTitleArrow.setVisibility(View.GONE);
    }

    private void titleShowContent() {
        mMoreTitle.setVisibility(View.VISIBLE);
        mTitleRedPoint.setVisibility(View.GONE);
        mTitleArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the button's text, size and colors from the login flag and task status, and attaches
     * listeners only when enabled. Example: logged in with status 2 gives the get text at 14 in
     * white on the theme main color, enabled. Status 3 gives the finished colors, disabled.
     * Statuses such as 0 or 1 give the unfinished text, enabled only if the task has a jump.
     */
    public void setButton(UserTaskDto2 mUserTask, QgButton btn, boolean isLogin, RelativeLayout taskViewGroup) {
        boolean btnEnabled = false;
        int taskStatus = mUserTask.getStatus();
        int mainColor = QgCardUtils.getThemeColor(btn.getContext(), false);
        int tintColor = QgCardUtils.getThemeColor(btn.getContext(), true);
        if(isLogin){
            if (taskStatus == TASK_STATUS_WAITING_FOR_REWARD) {
                btn.setText(R.string.welfare_task_card_assignment_get);
                btn.setTextSize(14);
                btn.setTextColor(mContext.getResources().getColor(R.color.qgWhite));
                btn.setDrawableColor(mainColor);
                btnEnabled = true;
            } else if (taskStatus == TASK_STATUS_FINISHED) {
                btn.setText(R.string.welfare_task_card_assignment_finished);
                btn.setTextSize(12);
                btn.setTextColor(mContext.getResources().getColor(R.color.welfare_color_button_text_finish));
                btn.setDrawableColor(mContext.getResources().getColor(R.color.welfare_color_button_bg_complete));
            }else {
                btn.setText(R.string.welfare_task_card_assignment_unfinished);
                btn.setTextSize(12);
                btn.setTextColor(mainColor);
                btn.setDrawableColor(tintColor);
                btnEnabled = !TextUtils.isEmpty(mUserTask.getJump());
            }
        }else {
            btn.setText(R.string.welfare_task_card_assignment_un_receive);
            btn.setTextSize(12);
            btn.setTextColor(mainColor);
            btn.setDrawableColor(tintColor);
            btnEnabled = !TextUtils.isEmpty(mUserTask.getJump());
        }


        // A disabled row gets no listener. Each row view is freshly inflated by its caller, so no
        // listener from an earlier state stays attached.
        if (btnEnabled) {
            // The button and the whole row both report the UserTaskDto2 to mCallback as it is at
            // click time.
            btn.setOnClickListener(v -> {
                if (mCallback != null) {
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    mCallback.onItemClick(v, null, mUserTask, extra);
                }
            });
            taskViewGroup.setOnClickListener(v -> {
                if (mCallback != null) {
                    CardItemCallback.ClickExtra extra = new CardItemCallback.ClickExtra();
                    mCallback.onItemClick(v, null, mUserTask, extra);
                }
            });
        }
    }

    /**
     * Converts an amount in hundredths to display text: 0 gives "0"; 300 gives "3" by integer
     * division; 150 gives "1.5" and 5 gives "0.05" by double division.
     */
    private String formatKebi(int kebi) {
        if (kebi == 0) {
            return String.valueOf(0);
        }
        if (kebi % 100 == 0) {
            return String.valueOf(kebi/100);
        } else {
            return String.valueOf(kebi / 100.00);
        }
    }

    /**
     * Rebuilds the rows and the sub-title from the card cached by setTaskDTOS, using the cached
     * login flag. Does nothing until a non-null card has been cached, or when that card has no
     * tasks.
     */
    public void setButtonState() {
        if (everydayTaskCardDto != null) {
            if (everydayTaskCardDto.getTasks().size() > 0) {
                setTaskList(everydayTaskCardDto.getTasks());
                refreshSubTitle(everydayTaskCardDto.getActionParam(), everydayTaskCardDto.getCount(), everydayTaskCardDto.getDesc());

            }
        }
    }

    /**
     * 按缓存的登录状态重新生成每日任务列表
     * @param everydayTasks
     */
    private void setTaskList(List<TaskItemDto> everydayTasks) {
        // Clears rows from bindView or an earlier call before adding the rebuilt ones.
        mTaskContent.removeAllViews();
        if (everydayTasks != null && everydayTasks.size() > 0) {
            for (int i = 0; i < everydayTasks.size(); i++) {
                // Passing a throwaway RelativeLayout as parent with attachToRoot false lets the
                // inflater build layout params from the root's layout_ attributes without
                // attaching the view.
                View task_item_view_layout = LayoutInflater.from(mContext).inflate(R.layout.welfare_daily_task_card_item,
                        new RelativeLayout(mContext), false);
                RelativeLayout taskViewGroup = task_item_view_layout.findViewById(R.id.task_view_group);
                if (i == everydayTasks.size() - 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskViewGroup.getLayoutParams();
                    params.bottomMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 7);
                    taskViewGroup.setLayoutParams(params);
                }
                TaskItemDto taskItem = everydayTasks.get(i);
                UserTaskDto2 mUserTask = taskItem.getUserTask();
                mUserTask.setAwardDesc(taskItem.getAwardAmount());
                ImageView imageView = task_item_view_layout.findViewById(R.id.task_icon);
                ImageLoader.loadWithColorPlaceholder(imageView, mUserTask.getIcon());

                TextView title = task_item_view_layout.findViewById(R.id.task_title);
                title.setText(mUserTask.getTitle());

                setTaskReward(task_item_view_layout, taskItem);
                QgButton btn = task_item_view_layout.findViewById(R.id.task_btn);
                // Uses the cached mIsLogin, unlike bindView, which passes the card's finished
                // flag.
                setButton(mUserTask, btn, mIsLogin, taskViewGroup);
                mTaskContent.addView(task_item_view_layout);
            }

        }

    }
    /**
     * Fills a row's reward text and its left icon. It falls back to the award amount, formatted
     * into a string resource, with the coin icon when tip is empty, parses to zero or less, or max
     * count is null. Otherwise max count is read as a reward type and the ke-coin icon is used.
     */
    private void setTaskReward(View task_item_view_layout, TaskItemDto taskItem) {
        TextView gold = task_item_view_layout.findViewById(R.id.task_gold);
        try {
            // parseInt runs only for a non-empty tip; a non-numeric tip throws here, before any
            // text is set.
            if (TextUtils.isEmpty(taskItem.getTip()) || Integer.parseInt(taskItem.getTip()) <= 0 || taskItem.getMaxCount() == null) {
                gold.setText(String.format(mContext.getResources()
                        .getString(R.string.card_welfare_everyday_task_reward_species_text), taskItem.getAwardAmount()));
            } else {
                // The amount comes from min count for types 1 and 2, for example 250 giving "+2.5
                // " plus unit and suffix, and from ratio times ten for types 5 and 7.
                int ticketType = taskItem.getMaxCount();
                StringBuilder tipContent = new StringBuilder();
                switch (ticketType) {
                    case TICKET_EXPEND:
                        tipContent.append("+");
                        tipContent.append(formatKebi(taskItem.getMinCount()));
                        tipContent.append(" ");
                        tipContent.append(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        tipContent.append(mContext.getResources().getText(R.string.
                                card_welfare_everyday_task_ke_coin_text));
                        break;
                    case TICKET_HOCK:
                        tipContent.append("+");
                        tipContent.append(formatKebi(taskItem.getMinCount()));
                        tipContent.append(" ");
                        tipContent.append(mContext.getResources().getText(R.string.card_ke_coin_welfare_yuan_unit_text));
                        tipContent.append(mContext.getResources().getText(R.string.
                                card_welfare_everyday_task_ke_coin_text));
                        break;
                    case TICKET_DISCOUNT:
                        tipContent.append("+");
                        tipContent.append(taskItem.getRatio() * 10);
                        tipContent.append(" ");
                        tipContent.append(mContext.getResources().getText
                                (R.string.card_ke_coin_welfare_rebate_unit_text));
                        tipContent.append(mContext.getResources().getText(R.string.
                                card_welfare_everyday_task_ke_coin_text));
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        tipContent.append("+");
                        tipContent.append(taskItem.getRatio() * 10);
                        tipContent.append(" ");
                        tipContent.append(mContext.getResources().getText(R.string.
                                card_ke_coin_welfare_rebate_unit_text));
                        tipContent.append(mContext.getResources().getText(R.string.
                                card_welfare_everyday_task_ke_coin_text));
                        break;
                    // Any other type, TICKET_RED_PACKET included, yields empty text, which hides
                    // the view below.
                    default:
                        tipContent.setLength(0);
                        break;
                }

                gold.setText(tipContent.toString());
                if (TextUtils.isEmpty(tipContent.toString())) {
                    gold.setVisibility(View.GONE);
                } else {
                    gold.setVisibility(View.VISIBLE);
                }
                // The ke-coin icon is 16dp square with 4dp padding; the return keeps the coin icon
                // below from replacing it.
                Drawable icon = AppCompatResources.getDrawable(mContext, R.drawable.welfare_everyday_task_card_ke_coin_icon);
                icon.setBounds(0, 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), DisplayUtils.dpToPxByResources(mContext.getResources(), 16));
                gold.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(gold.getResources(), 4));
                gold.setCompoundDrawables(icon,null,null,null);
                return;
            }
            Drawable icon = AppCompatResources.getDrawable(mContext, R.drawable.welfare_everyday_task_card_coin_icon);
            icon.setBounds(0, 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), DisplayUtils.dpToPxByResources(mContext.getResources(), 16));
            gold.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(gold.getResources(), 4));
            gold.setCompoundDrawables(icon,null,null,null);
        } catch (NumberFormatException | Resources.NotFoundException e) {
            Logger2.log(WelfareEverydayTaskItem.class.getName(), "NumberFormatException");
        }
    }

    /**
     * 暂存任务数据和登录状态
     * @param everydayTaskCardDto
     * @param isLogin
     */

    public void setTaskDTOS(TaskListDto everydayTaskCardDto,boolean isLogin) {
        // Only stores the values; nothing is drawn until setButtonState is called.
        this.everydayTaskCardDto = everydayTaskCardDto;
        this.mIsLogin = isLogin;
    }
}
