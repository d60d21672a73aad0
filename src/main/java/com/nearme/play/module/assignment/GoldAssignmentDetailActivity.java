/*
 * Shows the details of one user task and its action button. The task arrives serialized in the
 * launching intent and is bound at once; fresh copies come from AssignmentManager as asynchronous
 * AssignmentEvent posts on the EventBus. Type 4 events carry task detail and type 5 events carry
 * the result of a reward claim. The button follows the task status: 2 claims the reward, 3 is
 * finished and inert, and other values show unfinished. Tapping an unfinished task (status 1)
 * jumps away and sets needsReload, so the task is fetched again when the screen resumes.
 */
package com.nearme.play.module.assignment;

import android.content.Context;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import app.image.ImageLoader;
import log.Logger2;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldAssignmentDetailActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Together with bizType, this identifies the task for requests. Both are replaced when a
     * successful claim returns a next task.
     */
    private long taskId;
    private String bizType;

    private AssignmentManager presenter;
    private UserTaskDto task;

    //UI
    private View backButton;
    private QgButton actionButton;
    private TextView titleCenterText;
    private TextView titleText;
    private TextView descText;
    private TextView awardText;
    private ImageView icon;

    /**
     * Set only when the user jumps off to complete the task, so returning to this screen refreshes
     * its status once.
     */
    private boolean needsReload = false;

    public static void start(Context context, UserTaskDto taskDto) {
        Intent intent = new Intent(context, GoldAssignmentDetailActivity.class);
        intent.putExtra("taskId", taskDto.getTaskId());
        intent.putExtra("bizType", taskDto.getBizType());
        intent.putExtra("dto", taskDto);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            // The flag is cleared before loading, so each jump causes a single reload.
            needsReload = false;
            loadTask();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gold_assignment_detail);
        ViewGroup parentLayout = findViewById(R.id.rootView);
        if (parentLayout != null) {
            parentLayout.setFitsSystemWindows(true);
            parentLayout.requestFitSystemWindows();
        }
        icon = findViewById(R.id.icon);
        titleText = findViewById(R.id.text_main);
        awardText = findViewById(R.id.text_sub);
        actionButton = findViewById(R.id.button);
        descText = findViewById(R.id.desc);

        titleCenterText = findViewById(R.id.common_title_center_tv);
        backButton = findViewById(R.id.common_back_btn);
        titleCenterText.setText(R.string.assignment_detail);
        backButton.setOnClickListener(this);

        //Load Data
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no id.
        taskId = intent.getLongExtra("taskId", 0);
        bizType = intent.getStringExtra("bizType");
        // Registered before any request is made, so the resulting events can reach
        // onAssignmentEvent.
        EventBusHelper.register(this);
        presenter = AssignmentManager.getInstance(this);

        // A failed cast or bind falls back to fetching the task by id. A null extra is simply
        // ignored by bindTask, and no fetch is made.
        try {
            task = (UserTaskDto) getIntent().getSerializableExtra("dto");
            bindTask(task);
        } catch (Exception e) {
            e.printStackTrace();
            loadTask();
        }
    }

    private void loadTask() {
        presenter.requestTaskDetail(taskId, bizType);
    }

    private void bindTask(UserTaskDto dto) {
        if (dto == null) {
            return;
        }
        // The bound task becomes the reference that onClick and the event filters compare against.
        task = dto;
        ImageLoader.load(icon, dto.getIcon());
        titleText.setText(dto.getTitle());
        awardText.setText(dto.getAwardDesc());
        descText.setText(Html.fromHtml(dto.getDesc()));

        // Each branch resets both listeners, because a rebind must undo whatever the previous
        // status installed.
        switch (dto.getStatus()) {
            case 2:
                // 未领取
                actionButton.setText(R.string.assignment_get);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Get);
                actionButton.setOnClickListener(this);
                actionButton.setOnTouchListener(null);
                break;
            case 3:
                // 已领取
                actionButton.setText(R.string.assignment_finished);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Finish);
                actionButton.setOnClickListener(null);
                // Consuming every touch makes the finished button inert while it keeps its look.
                actionButton.setOnTouchListener((v, event) -> true);
                break;
            default:
                //未完成
                actionButton.setText(R.string.assignment_unfinished);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Uninished);
                if (!TextUtils.isEmpty(dto.getJump())) {
                    actionButton.setOnClickListener(this);
                }
                actionButton.setOnTouchListener(null);
                break;
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("100", "5135");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        Logger2.log("@GoldAssignmentDetailActivity", "onAssignmentEvent " + event.getType());
        if (event == null) {
            return;
        }

        // Events go to every subscriber, so each case checks the payload type and task id before
        // acting.
        switch (event.getType()) {
            case 4:
                UserTaskDto dto = null;
                if (event.getData() instanceof UserTaskDto) {
                    dto = (UserTaskDto) event.getData();
                }
                // Results for other tasks are ignored so this screen only updates for its own
                // task; before a task is bound, its own task is the requested taskId.
                if (event.isSuccess() && dto != null && dto.getTaskId().equals(task != null ? task.getTaskId() : Long.valueOf(taskId))) {
                    bindTask(dto);
                }
                break;
            case 5:
                //领取任务
                TaskRewardDto reward = null;
                if (event.getData() instanceof TaskRewardDto) {
                    reward = (TaskRewardDto) event.getData();
                }
                // Results for other tasks are dropped, but any failed claim still shows the
                // failure toast. A successful claim for another task shows nothing.
                if (reward == null || task == null || !reward.getTaskId().equals(task.getTaskId())) {
                    if (!event.isSuccess()) {
                        Toast.makeText(this, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                        break;
                    }
                    break;
                }

                if (event.isSuccess()) {
                    // 领取成功
                    UserTaskDto chainDto = reward.getUserTaskDto();
                    // A claim can return the next task in a chain. Switching the id, biz type and
                    // task makes the following loadTask fetch that next task.
                    if (chainDto != null) {
                        taskId = chainDto.getTaskId();
                        bizType = chainDto.getBizType();
                        task = chainDto;
                    }
                    // This runs even without a chained task, so the claimed task reloads with its
                    // new status.
                    loadTask();
                    String title = getResources().getString(R.string.assignment_reward_success);
                    // Builds the message as the prefix, the count and the reward name, separated
                    // by spaces.
                    String message = getResources().getString(R.string.assignment_reward_prefix)
                                     + " " + reward.getCount() + " " + reward.getName();
                    final com.brivozo.a.c_2.a_2 dialog =
                        new com.brivozo.a.c_2.a_2(getContext(), R.style.Theme_ColorSupport_Dialog_Alert);
                    dialog.a(title).b(message).a(R.string.assignment_i_got,
                                                  (DialogInterface.OnClickListener) (dialog1, which) -> {
                                                      dialog1.dismiss();
                                                  }).c();
                } else {
                    // 领取失败
                    Toast.makeText(this, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                // 未领取
                if (task != null && task.getStatus() == 2) {
                    // The module and page ids in this report match the ones returned by
                    // onCreateStatPageInfo.
                    presenter.requestTaskReward(taskId, bizType);
                    // 领取
                    StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_BUTTON, StatManager.getEventType(true))
                        .put("module_id", "100")
                        .put("page_id", "5135")
                        .put("type", "11")
                        .put("state", "0")
                        .report();
                } else if (task != null && task.getStatus() == 1) {
                    // 未完成去完成
                    needsReload = true;
                    StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_BUTTON, StatManager.getEventType(true))
                        .put("page_id", "5135")
                        .put("module_id", "100")
                        .put("type", "14")
                        .put("state", "0")
                        .put("opt_obj", "" + taskId)
                        .report();
                    JumpRouter.jumpWithTrace(this, task.getJump(), "");
                }
                break;
            }
            case R.id.common_back_btn: {
                finish();
            }

            default:
        }
    }
}
