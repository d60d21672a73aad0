/*
 * Renders a card with two parts: a task area with a row of progress slots and a fill bar driven by
 * a list of timed tasks, and a game area that shows two games. createView inflates the layout and
 * caches the Context and views. bindView reads a GameListCardDto, fills the titles and the two
 * game entries, then passes the task list to addTaskBos. addTaskBos picks one of three task-area
 * states (not finished, zero progress, progress), rebuilds the slot row for two, three or four
 * slots, and sets each slot's icons and the fill width from the task statuses. It then calls
 * updateTaskDes and updateTaskTime to set the two task texts; progressWidth and progressLastWidth
 * are written at the start of the slot rebuild and read later in the same call.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.GifImageView;
import com.nearme.play.model.data.GameListCardDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;
import app.util.DisplayUtils;
import callback.CardItemCallback;

/**
 * createView must run before bindView, because bindView and the helpers it calls read mContext and
 * the view fields that only createView assigns.
 */
public class GameTimeCardItem extends CardItem {
    /**
     * Assigned in createView and used for resources, dp conversions and inflating slot views;
     * marginBottom does nothing while it is null.
     */
    private Context mContext;
    private QgTextView mTaskTile;
    /**
     * Fill bar whose width is recomputed on each bind in the progress state; its layout params are
     * cast to RelativeLayout.LayoutParams, so its parent in the layout must be a RelativeLayout.
     */
    private View mTaskProgress;
    /**
     * Shown and hidden together with the fill bar and the slot row; nothing else in this class
     * changes it.
     */
    private View mTaskNotProgress;
    /**
     * Row that receives two, three or four inflated slot views, each with a top_box and a box
     * image; children are looked up by index, so slot order is insertion order.
     */
    private LinearLayout mTaskStatusContainer;
    private QgTextView mTaskDescribe;
    private QgTextView mTaskTimeDescribe;
    /**
     * Animated image shown in place of the slot row in the not-finished and zero-progress states,
     * and hidden once progress exists.
     */
    private GifImageView mGifImageView;
    private QgTextView mGameTile;

    private QgRoundedImageView mIcon;
    private QgTextView mGameName;
    private QgTextView mGameDescribe;

    private QgRoundedImageView mIconTwo;
    private QgTextView mGameNameTwo;
    private QgTextView mGameDescribeTwo;

    /**
     * Whole task area; a click reports the entire card DTO to the callback rather than a single
     * game.
     */
    private RelativeLayout mGameTimeTaskContainer;

    /**
     * Width of one slot in pixels for the current slot count: 33 dp for four, 44 dp for three, 66
     * dp for two, so each layout spans 4 × 33 = 3 × 44 = 2 × 66 = 132 dp. Only the window branch
     * reads it; the other branches repeat the same dp literals.
     */
    private int progressWidth;
    /**
     * Amount in pixels taken off a slot's right edge when the bar should stop short of that slot:
     * 8.5, 14.5 or 25.5 dp for four, three or two slots.
     */
    private int progressLastWidth;

    /**
     * Sizes a slot's bottom icon for one of two looks. With unCompleteStatus true, used when the
     * slot shows the logo with the top icon above it, the icon is 33 × 15 dp with no bottom
     * margin; with false it is 33 × 20 dp with a 1 dp bottom margin.
     */
    private void marginBottom(View view, boolean unCompleteStatus) {
        if (mContext == null || view == null) {
            return;
        }
        // The cast requires the icon's parent in the slot layout to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams active1LayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        active1LayoutParams.bottomMargin = unCompleteStatus ? 0 : DisplayUtils.dpToPxByResources(mContext.getResources(), 1);
        active1LayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33);
        active1LayoutParams.height = unCompleteStatus ?
                DisplayUtils.dpToPxByResources(mContext.getResources(), 15) :
                DisplayUtils.dpToPxByResources(mContext.getResources(), 20);
        // Setting the params again is what makes the view lay itself out with the new size and
        // margin.
        view.setLayoutParams(active1LayoutParams);
    }

    /**
     * Sets the description to the actionUrl text of the first task that is current (status 1), or
     * that has status 2 and is either last or followed by a task with status 1 or 0. Items with no
     * user task are skipped. If nothing matches, the description keeps the text set earlier, such
     * as the subTitle chosen in addTaskBos.
     */
    private void updateTaskDes(List<TaskItemDto> taskItemDtoList) {
        for (int i = 0; i < taskItemDtoList.size(); i++) {
            UserTaskDto2 userTask = taskItemDtoList.get(i).getUserTask();
            if (userTask == null) {
                continue;
            }
            // Trace for statuses [2, 2, 1]: index 0 is followed by status 2, so the loop moves on;
            // index 1 is followed by status 1, so its actionUrl is shown. For [3, 3, 2] index 2
            // has status 2 and is last, so its text is shown.
            if (userTask.getStatus() == 2) {
                if (taskItemDtoList.size() - 1 >= i + 1) {
                    UserTaskDto2 nextTaskItemDto = taskItemDtoList.get(i + 1).getUserTask();
                    if (nextTaskItemDto != null && (nextTaskItemDto.getStatus() == 1
                        || nextTaskItemDto.getStatus() == 0)) {
                        mTaskDescribe.setText(userTask.getActionUrl());
                        break;
                    }
                } else {
                    if (taskItemDtoList.size() - 1 == i) {
                        mTaskDescribe.setText(userTask.getActionUrl());
                        break;
                    }
                }
            } else if (userTask.getStatus() == 1) {
                mTaskDescribe.setText(userTask.getActionUrl());
                break;
            }
        }
    }

    /**
     * Sets the time text: when the last task has status 2 or 3 its statusText is used, otherwise
     * the statusText of the first task with status 1. With no status 1 task the text is left as it
     * was. The last item must carry a user task.
     */
    @SuppressLint("StringFormatMatches")
    private void updateTaskTime(List<TaskItemDto> taskItemDtoList) {
        UserTaskDto2 userTask = taskItemDtoList.get(taskItemDtoList.size() - 1).getUserTask();
        if (userTask.getStatus() == 2 || userTask.getStatus() == 3) {
            // The last item's own statusText is used here, not that of an earlier finished task.
            mTaskTimeDescribe.setText(taskItemDtoList.get(taskItemDtoList.size() - 1).getStatusText());
        } else {
            // Example: statuses [3, 1, 0] have a last status of 0, so the loop runs and picks the
            // statusText of index 1.
            for (int i = 0; i < taskItemDtoList.size(); i++) {
                UserTaskDto2 userHomeGameTaskVO = taskItemDtoList.get(i).getUserTask();
                if (userHomeGameTaskVO != null && userHomeGameTaskVO.getStatus() == 1) {
                    mTaskTimeDescribe.setText(taskItemDtoList.get(i).getStatusText());
                    break;
                }
            }
        }

    }

    /**
     * Fills the task area for one bind. The list is read in order, and currentProgress of the
     * first item chooses between the zero-progress and progress states. A missing slot row or a
     * null or empty list returns early and leaves earlier content; a one-task list shows the
     * progress state and texts but builds no slots, since none of the slot branches handle size 1.
     */
    public void addTaskBos(List<TaskItemDto> taskItemDtoList, String summary, String footer, String subTitle, boolean isFinished) {
        // The not-finished state is handled before the null and empty checks, so it needs no task
        // list; the description falls back to a string resource when footer is null or empty.
        if (!isFinished) {
            mTaskNotProgress.setVisibility(View.GONE);
            mTaskProgress.setVisibility(View.GONE);
            mTaskStatusContainer.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.VISIBLE);
            mGifImageView.setGifResource(R.drawable.game_time_task_gif, null);
            mTaskDescribe.setText(TextUtils.isEmpty(footer) ? mContext.getResources().getString(R.string.game_time_task_card_un_login) : footer);//未登录时游戏任务区域显示
            // In this state the time text is a fixed resource string, and updateTaskDes and
            // updateTaskTime never run.
            mTaskTimeDescribe.setText(mContext.getResources().getString(R.string.game_time_task_card_game_not_started));
            return;
        }

        // Everything below adds children to the slot row, so a layout without it stops here.
        if (mTaskStatusContainer == null) {
            return;
        }

        // After this check the reads of index 0 and size − 1 below always have an element.
        if (taskItemDtoList == null || taskItemDtoList.size() == 0) {
            return;
        }

        // Zero progress on the first task shows the same animated state as not finished, but with
        // summary, or its default resource, as the description.
        if (taskItemDtoList.get(0).getCurrentProgress() == 0) {//未登录和登录当未开始时游戏任务区域显示
            mTaskNotProgress.setVisibility(View.GONE);
            mTaskProgress.setVisibility(View.GONE);
            mTaskStatusContainer.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.VISIBLE);
            mGifImageView.setGifResource(R.drawable.game_time_task_gif, null);
            mTaskDescribe.setText(TextUtils.isEmpty(summary) ? mContext.getResources().getString(R.string.game_time_task_card_not_have_game_duration_default) : summary);
            mTaskTimeDescribe.setText(mContext.getResources().getString(R.string.game_time_task_card_game_not_started));
            // Returning here leaves the slot row and fill width from an earlier bind in place,
            // only hidden.
            return;
        } else {
            // Visibility is set explicitly on this path too, because the item may have been bound
            // in one of the animated states before.
            mTaskNotProgress.setVisibility(View.VISIBLE);
            mTaskProgress.setVisibility(View.VISIBLE);
            mTaskStatusContainer.setVisibility(View.VISIBLE);
            mGifImageView.setVisibility(View.GONE);
        }
        // When the last task has status 3 the description falls back to subTitle or its default;
        // updateTaskDes at the end may replace it if some task still matches its rules. The last
        // item must carry a user task here.
        if (taskItemDtoList.get(taskItemDtoList.size() - 1).getUserTask().getStatus() == 3) {
            mTaskDescribe.setText(TextUtils.isEmpty(subTitle) ? mContext.getResources().getString(R.string.game_time_task_card_receive_all_rewards) : subTitle);
        }

        // Clears the slots of an earlier bind; without it each bind would append another set of
        // slot views to the row.
        mTaskStatusContainer.removeAllViews();
        // Five or more tasks still get four slots; in window mode below the later tasks are moved
        // through slots 2 and 3.
        if (taskItemDtoList.size() >= 4) {
            // These pixel values are used by the window branch; the dp literals in the slot loop
            // match them.
            progressWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 33);
            progressLastWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 8.5f);
            for (int i = 0; i < 4; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                mTaskStatusContainer.addView(view);
            }
        } else if (taskItemDtoList.size() == 3) {
            // Three slots: 5.5 dp of padding on each side adds 11 dp, and 33 + 11 = 44 dp,
            // matching progressWidth.
            progressWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 44);
            progressLastWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 14.5f);
            for (int i = 0; i < 3; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                view.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 5.5f),
                    0,
                    DisplayUtils.dpToPxByResources(mContext.getResources(), 5.5f),
                    0);
                mTaskStatusContainer.addView(view);
            }
        } else if (taskItemDtoList.size() == 2) {
            // Two slots: 16.5 dp of padding on each side adds 33 dp, and 33 + 33 = 66 dp, matching
            // progressWidth.
            progressWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 66);
            progressLastWidth = DisplayUtils.dpToPxByResources(mContext.getResources(), 25.5f);
            for (int i = 0; i < 2; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                view.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 16.5f),
                    0,
                    DisplayUtils.dpToPxByResources(mContext.getResources(), 16.5f),
                    0);
                mTaskStatusContainer.addView(view);
            }
        }

        // The fill starts at zero on each bind so an earlier width does not survive when no task
        // below sets one, for example when the first task has status 1.
        RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) mTaskProgress.getLayoutParams();
        progressLayoutParams.width = 0;
        mTaskProgress.setLayoutParams(progressLayoutParams);
        // task status: 1 = current task, 2 = reward not yet received, 3 = reward received
        boolean isSetFifth = false;
        // Walks the tasks in order; width assignments overwrite each other, so the bar ends at the
        // width set by the last task that sets one. With four tasks [3, 2, 1, 0]: task 0 sets 33
        // dp, task 1, followed by a current task, sets 2 × 33 − 8.5 = 57.5 dp, task 2 only draws
        // its icon, and task 3 matches no status, so the bar ends at 57.5 dp.
        for (int j = 0; j < taskItemDtoList.size(); j++) {
            UserTaskDto2 userTask = taskItemDtoList.get(j).getUserTask();
            if (userTask != null) {
                if (taskItemDtoList.size() >= 4) {
                    UserTaskDto2 fourthUserTask = taskItemDtoList.get(3).getUserTask();
                    // Window mode applies when there are more than four tasks and the fourth
                    // already has status 2 or 3; the fourth item must carry a user task. The test
                    // runs on every pass but gives the same answer each time.
                    boolean isOverFive = (fourthUserTask.getStatus() == 2
                        || fourthUserTask.getStatus() == 3) && taskItemDtoList.size() > 4;
                    if (isOverFive) {
                        // In window mode tasks 0 to 3 draw nothing; only tasks from index 4 on
                        // paint the row. Example with six tasks [3, 3, 3, 3, 2, 1]: the four slots
                        // end up showing tasks 2, 3, 4 and 5.
                        if (j > 3) {
                            if (!isSetFifth) {
                                // Fill covering the first slot and stopping short of the second: 2
                                // × 33 − 8.5 = 57.5 dp. Later passes overwrite it.
                                progressLayoutParams.width = progressWidth * 2 - progressLastWidth;
                                mTaskProgress.setLayoutParams(progressLayoutParams);
                                // Only slots 0 and 1 are painted here; slots 2 and 3 are painted
                                // by the per-task code below.
                                for (int i = 0; i < 2; i++) {
                                    View view = mTaskStatusContainer.getChildAt(i);
                                    // Each slot layout must contain top_box and box views of type
                                    // QgImageView for these casts to succeed.
                                    ImageView top_icon = (QgImageView) view.findViewById(R.id.top_box);
                                    ImageView bottom_icon = (QgImageView) view.findViewById(R.id.box);
                                    // Slot 0 stands for the task two before j (index 2 when j is
                                    // 4) and shows the unreceived or received icon by that task's
                                    // status.
                                    if (i == 0) {
                                        marginBottom(bottom_icon, false);
                                        top_icon.setVisibility(View.INVISIBLE);
                                        UserTaskDto2 oldFirstUserTask = taskItemDtoList.get(j - 2).getUserTask();
                                        if (oldFirstUserTask.getStatus() == 2) {
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                        } else if (oldFirstUserTask.getStatus() == 3) {
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                        }
                                    } else {
                                        // Slot 1 stands for task j − 1 and is painted only when j
                                        // is not the last task. If task j has status 2 or 3 the
                                        // bottom icon shows task j − 1's status; otherwise the
                                        // logo takes the bottom and task j − 1's status moves to
                                        // the top icon.
                                        if ((taskItemDtoList.size() - 1) > j) {
                                            UserTaskDto2 userTask2 = taskItemDtoList.get(j).getUserTask();
                                            if (userTask2.getStatus() == 2 || userTask2.getStatus() == 3) {
                                                top_icon.setVisibility(View.INVISIBLE);
                                                marginBottom(bottom_icon, false);
                                                bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                UserTaskDto2 userTask1 = taskItemDtoList.get(j - 1).getUserTask();
                                                if (userTask1.getStatus() == 2) {
                                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                } else if (userTask1.getStatus() == 3) {
                                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                }
                                            } else {
                                                marginBottom(bottom_icon, true);
                                                top_icon.setVisibility(View.VISIBLE);
                                                bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                UserTaskDto2 userTask1 = taskItemDtoList.get(j - 1).getUserTask();
                                                if (userTask1.getStatus() == 2) {
                                                    top_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                } else if (userTask1.getStatus() == 3) {
                                                    top_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                }
                                            }
                                        }
                                    }

                                }
                                // Set once, so later tasks only touch slots 2 and 3.
                                isSetFifth = true;
                            }
                            // Puts tasks past index 3 into slots 2 and 3 in turn (even j to slot
                            // 2, odd j to slot 3), with the last task forced into slot 3. With
                            // seven tasks: j = 4 goes to slot 2, j = 5 to slot 3, and j = 6,
                            // though even, to slot 3 as the last.
                            int index = (j % 2) + 2;
                            if (j == taskItemDtoList.size() - 1) {
                                index = 3;
                            }
                            // getChildAt gives null for an index outside the row, and the pass is
                            // then skipped.
                            View view = mTaskStatusContainer.getChildAt(index);
                            if (view != null) {
                                ImageView top_icon = (QgImageView) view.findViewById(R.id.top_box);
                                ImageView bottom_icon = (QgImageView) view.findViewById(R.id.box);
                                // The painting below follows the same rules as the four-slot
                                // branch without window mode, but widths come from the slot index
                                // instead of the task index.
                                if (userTask.getStatus() == 2) {
                                    if (taskItemDtoList.size() - 1 >= j + 1) {
                                        UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                        if (userTask3.getStatus() != 1) {
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            marginBottom(bottom_icon, false);
                                            // A task with status 2 followed by a task that is not
                                            // current fills up to this slot's right edge, for
                                            // example 33 × 3 = 99 dp for slot 2.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (index + 1);
                                        } else {
                                            top_icon.setVisibility(View.VISIBLE);
                                            marginBottom(bottom_icon, true);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            top_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            // When the next task is current, the logo goes to the
                                            // bottom icon, this task's status to the top icon, and
                                            // the bar stops 8.5 dp short: 33 × 3 − 8.5 = 90.5 dp
                                            // for slot 2. In the six-task example this is the
                                            // final width.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (index + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 8.5f);
                                        }
                                    } else {
                                        if (taskItemDtoList.size() - 1 == j) {
                                            // The last task with status 2 and no next task fills
                                            // the full 132 dp track.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            marginBottom(bottom_icon, false);
                                        }
                                    }
                                } else if (userTask.getStatus() == 1) {
                                    // A current task only draws its bottom icon and never sets the
                                    // width, so the bar keeps the value set by the task before it.
                                    top_icon.setVisibility(View.INVISIBLE);
                                    marginBottom(bottom_icon, false);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                } else if (userTask.getStatus() == 3) {
                                    // Status 3 follows the same width rules as status 2, with the
                                    // received icon instead of the unreceived one.
                                    if (taskItemDtoList.size() - 1 >= j + 1) {
                                        UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                        if (userTask3.getStatus() != 1) {
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (index + 1);
                                            marginBottom(bottom_icon, false);
                                        } else {
                                            top_icon.setVisibility(View.VISIBLE);
                                            top_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (index + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 8.5f);
                                            marginBottom(bottom_icon, true);
                                        }
                                    } else {
                                        if (taskItemDtoList.size() - 1 == j) {
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            top_icon.setVisibility(View.INVISIBLE);
                                            marginBottom(bottom_icon, false);
                                        }
                                    }
                                }
                                // Applied after each pass so layout sees the latest width.
                                mTaskProgress.setLayoutParams(progressLayoutParams);
                            }
                        }
                    } else {
                        // Without window mode only four slots exist, so a task past index 3 ends
                        // the loop.
                        if (j > 3) {
                            break;
                        } else {
                            // Slot j stands for task j here.
                            View view = mTaskStatusContainer.getChildAt(j);
                            if (view != null) {
                                ImageView top_icon = (QgImageView) view.findViewById(R.id.top_box);
                                ImageView bottom_icon = (QgImageView) view.findViewById(R.id.box);
                                if (userTask.getStatus() == 2) {
                                    if (taskItemDtoList.size() - 1 >= j + 1) {
                                        UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                        if (userTask3.getStatus() != 1) {
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            marginBottom(bottom_icon, false);
                                            // Width counts the slots up to and including this one:
                                            // task 1 gives 33 × 2 = 66 dp.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (j + 1);
                                        } else {
                                            top_icon.setVisibility(View.VISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            top_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            // Stops 8.5 dp short of this slot's right edge because
                                            // the next task is current: task 1 gives 66 − 8.5 =
                                            // 57.5 dp.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 8.5f);
                                            marginBottom(bottom_icon, true);
                                        }
                                    } else {
                                        if (taskItemDtoList.size() - 1 == j) {
                                            // The last task with status 2 fills the full 132 dp,
                                            // as in window mode.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            marginBottom(bottom_icon, false);
                                        }
                                    }
                                } else if (userTask.getStatus() == 1) {
                                    top_icon.setVisibility(View.INVISIBLE);
                                    marginBottom(bottom_icon, false);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                } else if (userTask.getStatus() == 3) {
                                    if (taskItemDtoList.size() - 1 >= j + 1) {
                                        UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                        if (userTask3.getStatus() != 1) {
                                            top_icon.setVisibility(View.INVISIBLE);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            // Same width rule as for status 2, so a status 3 task
                                            // at index 2 followed by status 2 gives 33 × 3 = 99
                                            // dp.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (j + 1);
                                            marginBottom(bottom_icon, false);
                                        } else {
                                            top_icon.setVisibility(View.VISIBLE);
                                            top_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 33) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 8.5f);
                                            marginBottom(bottom_icon, true);
                                        }
                                    } else {
                                        if (taskItemDtoList.size() - 1 == j) {
                                            // The last task with status 3 also fills the full
                                            // track.
                                            progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            top_icon.setVisibility(View.INVISIBLE);
                                            marginBottom(bottom_icon, false);
                                        }
                                    }
                                }

                                mTaskProgress.setLayoutParams(progressLayoutParams);
                            }
                        }
                    }
                } else if (taskItemDtoList.size() == 3) {
                    // Three slots use 44 dp units and a 14.5 dp offset instead of 33 and 8.5.
                    // Example [3, 2, 1]: task 0 gives 44 dp, task 1, followed by a current task,
                    // gives 2 × 44 − 14.5 = 73.5 dp, and task 2 leaves it there.
                    View view = mTaskStatusContainer.getChildAt(j);
                    if (view != null) {
                        ImageView top_icon = (QgImageView) view.findViewById(R.id.top_box);
                        ImageView bottom_icon = (QgImageView) view.findViewById(R.id.box);
                        if (userTask.getStatus() == 2) {
                            if (taskItemDtoList.size() - 1 >= j + 1) {
                                UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                if (userTask3.getStatus() != 1) {
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    marginBottom(bottom_icon, false);
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 44) * (j + 1);
                                } else {
                                    top_icon.setVisibility(View.VISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                    top_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 44) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 14.5f);
                                    marginBottom(bottom_icon, true);
                                }
                            } else {
                                if (taskItemDtoList.size() - 1 == j) {
                                    // Three 44 dp slots also span 132 dp, so the full width is the
                                    // same literal as with four slots.
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    marginBottom(bottom_icon, false);
                                }
                            }
                        } else if (userTask.getStatus() == 1) {
                            top_icon.setVisibility(View.INVISIBLE);
                            marginBottom(bottom_icon, false);
                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                        } else if (userTask.getStatus() == 3) {
                            if (taskItemDtoList.size() - 1 >= j + 1) {
                                UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                if (userTask3.getStatus() != 1) {
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    if (taskItemDtoList.size() - 1 == j) {
                                        progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 44) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 14.5f);
                                    } else {
                                        progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 44) * (j + 1);
                                    }
                                    marginBottom(bottom_icon, false);
                                } else {
                                    top_icon.setVisibility(View.VISIBLE);
                                    top_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                    // Stops 14.5 dp short of this slot's right edge when the next
                                    // task is current: task 0 gives 44 − 14.5 = 29.5 dp.
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 44) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 14.5f);
                                    marginBottom(bottom_icon, true);
                                }
                            } else {
                                if (taskItemDtoList.size() - 1 == j) {
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    top_icon.setVisibility(View.INVISIBLE);
                                    marginBottom(bottom_icon, false);
                                }
                            }
                        }
                        // Applied after each pass, as in the four-slot branches.
                        mTaskProgress.setLayoutParams(progressLayoutParams);
                    }
                } else if (taskItemDtoList.size() == 2) {
                    // Two slots use 66 dp units and a 25.5 dp offset. Example [2, 1]: task 0 is
                    // followed by a current task, so the bar is 66 − 25.5 = 40.5 dp, and task 1
                    // leaves it. With [3, 3], task 0 gives 66 dp and task 1, being last, the full
                    // 132 dp.
                    View view = mTaskStatusContainer.getChildAt(j);
                    if (view != null) {
                        ImageView top_icon = (QgImageView) view.findViewById(R.id.top_box);
                        ImageView bottom_icon = (QgImageView) view.findViewById(R.id.box);
                        if (userTask.getStatus() == 2) {
                            if (taskItemDtoList.size() - 1 >= j + 1) {
                                UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                if (userTask3.getStatus() != 1) {
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    marginBottom(bottom_icon, false);
                                    // A task with status 2 at index 0 followed by a task that is
                                    // not current covers one slot: 66 dp.
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 66) * (j + 1);
                                } else {
                                    top_icon.setVisibility(View.VISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                    top_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 66) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 25.5f);
                                    marginBottom(bottom_icon, true);
                                }
                            } else {
                                if (taskItemDtoList.size() - 1 == j) {
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                    marginBottom(bottom_icon, false);
                                }
                            }
                        } else if (userTask.getStatus() == 1) {
                            top_icon.setVisibility(View.INVISIBLE);
                            marginBottom(bottom_icon, false);
                            bottom_icon.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                        } else if (userTask.getStatus() == 3) {
                            if (taskItemDtoList.size() - 1 >= j + 1) {
                                UserTaskDto2 userTask3 = taskItemDtoList.get(j + 1).getUserTask();
                                if (userTask3.getStatus() != 1) {
                                    top_icon.setVisibility(View.INVISIBLE);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    // Same one-slot width of 66 dp for a finished task at index 0
                                    // whose next task is not current.
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 66) * (j + 1);
                                    marginBottom(bottom_icon, false);
                                } else {
                                    top_icon.setVisibility(View.VISIBLE);
                                    top_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 66) * (j + 1) - DisplayUtils.dpToPxByResources(mContext.getResources(), 25.5f);
                                    marginBottom(bottom_icon, true);
                                }
                            } else {
                                if (taskItemDtoList.size() - 1 == j) {
                                    progressLayoutParams.width = DisplayUtils.dpToPxByResources(mContext.getResources(), 132);//33*4
                                    bottom_icon.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                    top_icon.setVisibility(View.INVISIBLE);
                                    marginBottom(bottom_icon, false);
                                }
                            }
                        }
                        // Applied after each pass, as in the other branches.
                        mTaskProgress.setLayoutParams(progressLayoutParams);
                    }
                }
            }
        }
        // The texts are set after the slot loop and read only the task list; the description
        // written here may replace the subTitle chosen above when the last task has status 3.
        updateTaskDes(taskItemDtoList);
        updateTaskTime(taskItemDtoList);
    }

    /**
     * Binds one card; a null data leaves the item unchanged. Titles come from coverUrl and
     * imageUrl with resource fallbacks, the game area needs at least two games, and whenever data
     * is present addTaskBos runs, whatever the game count.
     */
    @Override
    public void bindView(View itemRoot, int position, ResourceDto data, CardItemCallback callback) {
        if (data != null) {
            // The resource must be a GameListCardDto; any other type throws ClassCastException
            // here.
            GameListCardDto cardDto = (GameListCardDto) data;
            String summary = cardDto.getSummary();
            String footer = cardDto.getFooter();
            boolean isFinished = cardDto.isFinished();
            String coverUrl = cardDto.getCoverUrl();
            String imageUrl = cardDto.getImageUrl();
            String subTitle = cardDto.getSubtitle();
            // The task and game titles show the coverUrl and imageUrl values as text, falling back
            // to resource strings when those are null or empty.
            mTaskTile.setText(TextUtils.isEmpty(coverUrl) ? mContext.getResources().getString(R.string.game_time_task_card_title) : coverUrl);
            mGameTile.setText(TextUtils.isEmpty(imageUrl) ? mContext.getResources().getString(R.string.game_time_game_card_title) : imageUrl);
            // With fewer than two games the icons, names, descriptions and icon click listeners
            // keep what an earlier bind left; with more than two only the first two are shown.
            if (cardDto.getGames() != null && cardDto.getGames().size() >= 2) {
                // One placeholder ColorDrawable is passed to both icon loads.
                ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
                // Icons load only when both games have info; each load gets the dynamic icon and
                // the static icon URL of its game.
                if (cardDto.getGames().get(0).getGameInfo() != null
                    && cardDto.getGames().get(1).getGameInfo() != null)
                {
                    GameInfo.setGifIconPicUrl(mIcon, cardDto.getGames().get(0).getGameInfo().getDynamicIcon(),
                        cardDto.getGames().get(0).getGameInfo().getIconUrl(),
                        colorDrawable);
                    GameInfo.setGifIconPicUrl(mIconTwo, cardDto.getGames().get(1).getGameInfo().getDynamicIcon(),
                        cardDto.getGames().get(1).getGameInfo().getIconUrl(),
                        colorDrawable);
                }

                // The description is the tag names joined with no separator, so tags "A" and "B"
                // become "AB". With no tags it falls back to the formatted player count, a null
                // count being treated as 0; with no game info nothing is set.
                if (cardDto.getGames().get(0).getGameInfo() != null && cardDto.getGames().get(0).getGameInfo().getGameTags() != null && cardDto.getGames().get(0).getGameInfo().getGameTags().size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < cardDto.getGames().get(0).getGameInfo().getGameTags().size(); i++) {
                        stringBuilder.append(cardDto.getGames().get(0).getGameInfo().getGameTags().get(i).name);
                    }
                    mGameDescribe.setText(stringBuilder.toString());
                } else if (cardDto.getGames().get(0).getGameInfo() != null) {
                    mGameDescribe.setText(QgCardUtils.getPlayerCount(cardDto.getGames().get(0).getGameInfo().getPlayerCount() == null ? 0 : cardDto.getGames().get(0).getGameInfo().getPlayerCount()));
                }
                // Same rule for the second game.
                if (cardDto.getGames().get(1).getGameInfo() != null && cardDto.getGames().get(1).getGameInfo().getGameTags() != null && cardDto.getGames().get(1).getGameInfo().getGameTags().size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < cardDto.getGames().get(1).getGameInfo().getGameTags().size(); i++) {
                        stringBuilder.append(cardDto.getGames().get(1).getGameInfo().getGameTags().get(i).name);
                    }
                    mGameDescribeTwo.setText(stringBuilder.toString());
                } else if (cardDto.getGames().get(1).getGameInfo() != null) {
                    mGameDescribeTwo.setText(QgCardUtils.getPlayerCount(cardDto.getGames().get(1).getGameInfo().getPlayerCount() == null ? 0 : cardDto.getGames().get(1).getGameInfo().getPlayerCount()));
                }

                // Like the icons, the names are set only when both games have info.
                if (cardDto.getGames().get(0).getGameInfo() != null && cardDto.getGames().get(1).getGameInfo() != null) {
                    mGameName.setText(cardDto.getGames().get(0).getGameInfo().getDisplayName());
                    mGameNameTwo.setText(cardDto.getGames().get(1).getGameInfo().getDisplayName());
                }
                // The handler reads the first game from cardDto and checks the callback at click
                // time, so a null callback makes taps do nothing.
                mIcon.setOnClickListener((view) -> {
                    if (callback != null) {
                        callback.onItemClick(view, null, cardDto.getGames().get(0), null);
                    }
                });
                // Same handler for the second icon, reporting the second game.
                mIconTwo.setOnClickListener((view) -> {
                    if (callback != null) {
                        callback.onItemClick(view, null, cardDto.getGames().get(1), null);
                    }
                });
            }
            // The isFinished flag decides whether addTaskBos looks at the task list at all.
            addTaskBos(cardDto.getItems(), summary, footer, subTitle, isFinished);
            // Replaced on each bind, so a click reports the card bound last.
            mGameTimeTaskContainer.setOnClickListener((view) -> {
                if (callback != null) {
                    callback.onItemClick(view, null, cardDto, null);
                }
            });
        }
    }

    /**
     * Inflates the card layout with no parent, stores the context for later binds and caches each
     * view that binds touch; it returns the root and does no binding itself.
     */
    @Override
    public View createView(Context context, int viewType) {
        this.mContext = context;
        // mItemRoot is assigned here and returned; the lookups below all search inside it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_time_item, null);
        mTaskTile = mItemRoot.findViewById(R.id.game_time_card_task_tile);
        mTaskProgress = mItemRoot.findViewById(R.id.game_time_card_task_progress);
        mTaskNotProgress = mItemRoot.findViewById(R.id.game_time_card_task_not_progress);
        mTaskStatusContainer = mItemRoot.findViewById(R.id.game_time_card_task_status_container);
        mTaskDescribe = mItemRoot.findViewById(R.id.game_time_card_task_describe);
        mTaskTimeDescribe = mItemRoot.findViewById(R.id.game_time_card_task_time_describe);
        mGifImageView = mItemRoot.findViewById(R.id.game_time_card_ip);
        mGameTile = mItemRoot.findViewById(R.id.game_time_card_game_tile);
        mIcon = mItemRoot.findViewById(R.id.iv_icon);
        mGameName = mItemRoot.findViewById(R.id.game_name);
        mGameDescribe = mItemRoot.findViewById(R.id.game_describe);
        mIconTwo = mItemRoot.findViewById(R.id.iv_icon_two);
        mGameNameTwo = mItemRoot.findViewById(R.id.game_name_two);
        mGameDescribeTwo = mItemRoot.findViewById(R.id.game_describe_two);
        mGameTimeTaskContainer = mItemRoot.findViewById(R.id.game_time_Card_task_container);
        return mItemRoot;
    }

}
