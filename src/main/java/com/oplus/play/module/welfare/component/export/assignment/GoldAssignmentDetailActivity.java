/*
 * Shows one user task with its icon, title, award text, HTML description and an action button
 * styled by the task's status. The task comes from the "dto" intent extra; if reading it fails, it
 * is requested from AssignmentDataManager by taskId and bizType. Replies come back as EventBus
 * AssignmentEvents: type 4 rebinds the task and type 5 confirms a reward, then refetches. The
 * button either reports a stat event or jumps into the task, and returning from that jump triggers
 * one refetch. The activity is registered with EventBus in onSafeCreate and unregistered in
 * onDestroy.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.DialogInterface;
import android.content.res.Resources;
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
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.window.QgAlertDialog;
import com.oplus.play.module.welfare.R;

import gf.ImageLoader2;

import kv.AssignmentEvent;

import ld.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

public class GoldAssignmentDetailActivity extends BaseStatActivity implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleText;
    private TextView awardDescText;
    private QgButton actionButton;
    private TextView descText;
    private TextView titleCenterText;
    private View backButton;
    /**
     * The bound task; it is null until bindTask runs, and it drives event filtering and the
     * button's behavior.
     */
    private UserTaskDto userTask;
    private AssignmentDataManager assignmentManager;
    /**
     * These come from the intent and feed refreshTask; a successful reward replaces them with the
     * returned task's values.
     */
    private long taskId;
    private String bizType;
    /**
     * Set when the user jumps into the task, and cleared in onResume after a single refetch.
     */
    private boolean jumpedToTask = false;

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("100","5135");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gold_assignment_detail);
        ViewGroup rootView = findViewById(R.id.rootView);

        if (rootView != null) {
            // Makes the root view pad itself for the system bars.
            rootView.setFitsSystemWindows(true);
            rootView.requestFitSystemWindows();
        }

        iconView = findViewById(R.id.icon);
        titleText = findViewById(R.id.text_main);
        awardDescText = findViewById(R.id.text_sub);
        actionButton = findViewById(R.id.button);
        descText = findViewById(R.id.desc);

        titleCenterText = findViewById(R.id.common_title_center_tv);
        backButton = findViewById(R.id.common_back_btn);
        titleCenterText.setText(R.string.assignment_detail);
        backButton.setOnClickListener(this);


        taskId = getIntent().getLongExtra("taskId", 0);
        bizType = getIntent().getStringExtra("bizType");


        // Registered before refreshTask can send a request, so the reply event can reach
        // onAssignmentEvent.
        EventBusHelper.register(this);
        assignmentManager = AssignmentDataManager.getInstance();

        // If reading or binding the extra throws, for example on a failed cast, the task is
        // requested by id instead.
        try {
            userTask = (UserTaskDto)getIntent().getSerializableExtra("dto");
            bindTask(userTask);
        }catch(Exception e) {
            e.printStackTrace();
            refreshTask();
        }
    }

    private void bindTask(UserTaskDto taskDto) {
        // A null task is ignored, and the screen keeps its previous content.
        if(taskDto == null) return;
        this.userTask = taskDto;
        ImageLoader2.loadImage(iconView, taskDto.getIcon());
        titleText.setText(taskDto.getTitle());
        awardDescText.setText(taskDto.getAwardDesc());
        // The description is parsed as HTML, so its markup is rendered, not shown as text.
        descText.setText(Html.fromHtml(taskDto.getDesc()));
        int status = taskDto.getStatus();
        // Status 2 and 3 have their own styles; any other value, including 1, takes the default
        // branch.
        switch(status) {
            default: {
                actionButton.setText(R.string.assignment_unfinished);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Uninished);

                // In the default state the button is clickable only when the task has a jump
                // target.
                if (!TextUtils.isEmpty(taskDto.getJump())) {
                    actionButton.setOnClickListener(this);
                }
                actionButton.setOnTouchListener(null);
                break;
            }
            case 2: {
                actionButton.setText(R.string.assignment_get);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Get);
                actionButton.setOnClickListener(this);
                actionButton.setOnTouchListener(null);
                break;
            }
            case 3: {
                actionButton.setText(R.string.assignment_finished);
                actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Finish);
                actionButton.setOnClickListener(null);
                // A finished task has no click listener and uses the adapter's shared touch
                // listener.
                actionButton.setOnTouchListener(GoldAssignmentAdapter.consumeTouchListener);
                break;
            }
        }
    }

    /**
     * Used by the reward dialog's button; which is not used.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void refreshTask() {
        // The result arrives later as a type 4 AssignmentEvent.
        assignmentManager.requestUserTask(taskId, bizType);
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent ae) {
        Logger2.debug("@GoldAssignmentDetailActivity", "onAssignmentEvent " + ae.getType());
        switch(ae.getType()) {
            case 4: {
                UserTaskDto dto = null;
                if(ae.getData() instanceof UserTaskDto) {
                    dto = (UserTaskDto) ae.getData();
                }
                // Applies only to the shown task; before a task is bound, that is the requested
                // taskId.
                if(ae.isSuccess() && dto != null && dto.getTaskId().equals(userTask != null ? userTask.getTaskId() : Long.valueOf(taskId))){
                    bindTask(dto);
                }
                break;
            }
            case 5: {
                TaskRewardDto reward = null;
                if(ae.getData() instanceof TaskRewardDto) {
                    reward = (TaskRewardDto) ae.getData();
                }
                // A success is applied only when the reward is for the bound task; any failed type
                // 5 event shows the failure toast, even one for another task.
                if(reward != null && userTask != null && reward.getTaskId().equals(userTask.getTaskId()) && ae.isSuccess()){
                    UserTaskDto task = reward.getUserTaskDto();
                    if(task != null) {
                        // The reward's returned task replaces the current one, so the refetch
                        // below asks for that task; for example, a reward carrying task 12 makes
                        // taskId 12.
                        taskId = task.getTaskId();
                        bizType = task.getBizType();
                        userTask = task;
                    }
                    refreshTask();
                    Resources resources = getResources();
                    String title = resources.getString(R.string.assignment_reward_success);
                    // Built as prefix, space, count, space, name; a count of 50 and a name of
                    // coins gives the prefix followed by " 50 coins".
                    String msg = resources.getString(R.string.assignment_reward_prefix) + " " + reward.getCount() + " " + reward.getName();
                    new QgAlertDialog.Builder(getContext(), R.style.Theme_ColorSupport_Dialog_Alert)
                            .setTitle(title)
                            .setMessage(msg)
                            .setPositiveButton(R.string.assignment_i_got, (dialog, which) -> dismissDialog(dialog, which))
                            .show();
                }else if(!ae.isSuccess()){
                    Toast.makeText(this, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                }
                break;
            }

            // Event types other than 4 and 5 are ignored.
            default: return;
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId == R.id.common_back_btn) {
            finish();
        }else if(resId == R.id.button) {
            // For status 2 this click only uploads a stat event of type "11" and returns.
            if (userTask != null && userTask.getStatus() == 2) {
                StatReporter.getInstance()
                        .createEvent(StatEvent.DIALOG_CLICK_BUTTON, StatReporter.buildCommonParams(true))
                        .put("module_id", "100").put("page_id", "5135")
                        .put("type", "11").put("state", "0")
                        .upload();
                return;
            }
            if (userTask != null && userTask.getStatus() == 1) {
                // The flag makes onResume refetch the task once the user returns from the jump.
                jumpedToTask = true;
                StatReporter.getInstance()
                        .createEvent(StatEvent.DIALOG_CLICK_BUTTON, StatReporter.buildCommonParams(true))
                        .put("page_id", "5135")
                        .put("module_id", "100")
                        .put("type", "14").put("state", "0")
                        .put("opt_obj", "" + taskId)
                        .upload();
                // The task's jump target is handed to checkAppInstalled.
                BaseApp.getInstance().checkAppInstalled(this, userTask.getJump(), "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so only the first resume after a jump refetches, and the
        // button can show the task's new status.
        if(jumpedToTask) {
            jumpedToTask = false;
            refreshTask();
        }
    }
}
