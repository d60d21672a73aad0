/*
 * Shows the official assistant messages as a paged QgListView with a footer, loaded through
 * AssignmentDataManager. onSafeCreate builds the views, sets the title, requests the first page,
 * reports stats, clears the assistant red dot and starts a sync. Later pages are requested by the
 * Paginator through pageListener. Each response returns through onMessagesReceived or
 * onRequestFailed, which either fill the adapter or show an empty panel stamped with the current
 * time. endOfList is copied from each response just before the page is applied, and marks the
 * paginator as having no more pages.
 */
package com.oplus.play.module.im.component.message;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import util.DensityUtils;
import util.NetworkUtils2;

import com.heytap.game.instant.platform.proto.response.OperationMessageList;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.emojicon.EmojiconTextView;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.module.im.R;

import paging.PageListener;
import paging.Paginator;

import sync.MessageSyncManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import pagestat.StatPageInfo;

import helper.AssignmentPrefs;

import status.StatusHelper;

import log.Logger2;

import reddot.RedDotManager;

import timeformat.MessageUtils;

import chat.MessageAssistantAdapter;

public class MessageAssistantActivity extends BaseStatActivity implements AssignmentDataManager.MessageCallback {

    private LinearLayout timeLayout;
    private QgTextView timeView;

    private AssignmentDataManager loader;
    /**
     * The reload flag is ignored, so refresh and further pages both go through loadPage with the
     * paginator's offset and limit.
     */
    private PageListener pageListener = new PageListener() {
        @Override
        public void onPageRequested(int offset, int limit, boolean reload) {
            loadPage(offset, limit);
        }
    };

    private TextView titleView;
    private Paginator paginator;
    private QgListView messageList;
    private MessageAssistantAdapter adapter;
    /**
     * Boxed and set only in onMessagesReceived, just before onMessagesLoaded unboxes it at the end
     * check.
     */
    private Boolean endOfList;
    private LinearLayout contentLayout;
    private EmojiconTextView messageContent;

    private void initData() {
        titleView.setText(getResources().getString(R.string.friend_official_title));
    }

    @Override
    public void onMessagesReceived(OperationMessageList msgList) {
        Logger2.debug("IMActivity",
                "onMessageEvent : OperationMessageList====  " + msgList.getMsgList());
        endOfList = msgList.getEnd();
        onMessagesLoaded(msgList.getMsgList());
    }

    @Override
    public void onRequestFailed() {
        showEmptyState();
    }

    private void onMessagesLoaded(List<OperationMessage> data) {
        if (null != data) {
            // Both branches reset the paginator first; isRefresh then chooses between replacing
            // the adapter data and appending to it.
            paginator.reset();
            // The response is reversed in place before display, e.g. a list [a, b, c] is shown as
            // c, b, a.
            Collections.reverse(data);
            if (paginator.isRefresh()) {
                adapter.setData(data);
            } else {
                adapter.addData(data);
                // Selection is posted so it runs after the list has taken the new items; with 10
                // new items it selects position 11. An empty page skips it.
                messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.size() == 0) {
                            return;
                        }
                        messageList.setSelection(data.size() + 1);
                    }
                });
            }
            // Only a response flagged as the end completes loading and disables further pages.
            if (endOfList) {
                paginator.setLoadComplete();
                paginator.setNoMore();
            }
        } else {
            // A null list shows the empty panel only on refresh, always stops loading, and blanks
            // the footer text to a single space.
            paginator.reset();
            if (paginator.isRefresh()) {
                showEmptyState();

            }
            paginator.setLoadComplete();
            paginator.setFooterText(" ");
        }
    }

    private void initViews() {
        TextView tvTmpStatus = (TextView) findViewById(R.id.tv_online_status);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.im_activity_iv);
        titleView = (TextView) findViewById(R.id.im_activity_username);
        messageList = (QgListView) findViewById(R.id.assistant_list);
        contentLayout = (LinearLayout) findViewById(R.id.assistant_content);
        messageContent = (EmojiconTextView) findViewById(R.id.assistant_msg_content);
        timeLayout = (LinearLayout) findViewById(R.id.assistant_time_layout);
        timeView = (QgTextView) findViewById(R.id.assistant_time);
        ImageView backBtn = (ImageView) findViewById(R.id.im_btn_back);
        // The online status text and the image frame are hidden on this screen.
        tvTmpStatus.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);

        // In compact mode the title has no icon; otherwise message_screen_icon is drawn to its
        // right.
        if (AssignmentPrefs.isCompact(this)) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.message_screen_icon);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MessageAssistantAdapter(this);
        messageList.setAdapter(adapter);
        // Paging starts at page 0 and index 0, so loadFirstPage asks for page 0 with the
        // paginator's page size.
        paginator = new Paginator.Builder(messageList, pageListener).setStartPage(0)
                .setStartIndex(0).build();

        View footerView = LayoutInflater.from(this).inflate(R.layout.add_message_assistant_foot_view
                , null);
        messageList.addFooterView(footerView);
    }

    private void loadFirstPage() {
        loadPage(paginator.getPage(), paginator.getPageSize());
    }

    /**
     * Used when offline at start, on a failed request and on an empty refresh; the time shown is
     * the current time, not a message time.
     */
    private void showEmptyState() {
        messageList.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        messageContent.setText(R.string.im_assistant_no_content);
        timeLayout.setVisibility(View.VISIBLE);
        Date date = new Date(System.currentTimeMillis());
        timeView.setText(MessageUtils.formatTime(date));
    }

    protected void loadPage(int offset, int limit) {
        // The activity itself is the MessageCallback, so every result comes back to
        // onMessagesReceived or onRequestFailed.
        loader.requestPage(offset, limit, this);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("2024", "1005");
    }

    private void sendStatistics() {
        StatManager.get().reportPage("2024");
        StatManager.get().reportExtra(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.im_message);
        // loader has to be set, and initViews has to create the paginator, before loadFirstPage
        // runs.
        loader = AssignmentDataManager.get();
        initViews();
        initData();

        loadFirstPage();

        sendStatistics();

        RedDotManager.get().clearRedDot("/message/assistant");

        // Sync is started after the first page request, so that request does not wait for it.
        MessageSyncManager.sync(0, null, true);
        StatusHelper.init(this.getApplicationContext());
        BaseApp.getInstance().getPreferencesStore().clearCache();
        // The online check runs after the page request; when offline, the empty panel replaces the
        // list at once.
        if (NetworkUtils2.isOnline(this)) {
            messageList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }

        // Stores false through AssignmentPrefs.saveFlag; refreshRedDots runs last, after the
        // assistant red dot was cleared above.
        AssignmentPrefs.saveFlag(this.getApplicationContext(), false);
        DensityUtils.applyDensityScale(this);
        RedDotManager.get().refreshRedDots();
    }

}
