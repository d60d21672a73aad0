package com.oplus.play.feature.im.internel.message.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.oplus.play.feature.im.internel.message.ui.adapter.MessageBoxAdapter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

/**
 * The message box: the operation messages of one message module (its tab), drawn by
 * MessageBoxAdapter. The mine page opens it on the first tab, a home message card on the tab of
 * its module with that message picked out. Nothing in the tree loads the rows yet (the box query
 * has no address), so the list starts empty.
 */
public class MessageBoxActivity extends BaseStatActivity {

    public static final String EXTRA_TAB_ID = "tab_id";
    public static final String EXTRA_MSG_ID = "msg_id";

    public static final Launcher launcher = new Launcher();

    private MessageBoxAdapter adapter;

    /**
     * How the rest of the app opens the message box.
     */
    public static class Launcher {

        public void open(Context context) {
            openTab(context, 0, null);
        }

        public void openTab(Context context, int tabId, Long msgId) {
            Intent intent = new Intent(context, MessageBoxActivity.class);
            intent.putExtra(EXTRA_TAB_ID, tabId);
            if (msgId != null) {
                intent.putExtra(EXTRA_MSG_ID, msgId.longValue());
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        RecyclerView messageList = new RecyclerView(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageBoxAdapter(this, null);
        messageList.setAdapter(adapter);
        setContentView(messageList);
        setTitle(getResources().getString(R.string.title_message));
    }
}
