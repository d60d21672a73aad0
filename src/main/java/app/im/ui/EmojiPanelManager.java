/*
 * Connects a single-page emoji grid to a text input. setupEmojiPanel configures the grid and
 * registers this object as its click listener. onEmojiconClicked then edits the field given to
 * setInputField, or hands that field to the host activity for sending. checkEmojiMessage
 * separately logs and reports a page statistic when a text contains emoji.
 */
package app.im.ui;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.nearme.play.emojicon.EmojiconPage;
import com.nearme.play.emojicon.EmojiconsFragment;
import com.nearme.play.emojicon.EmojiconsView;
import com.nearme.play.emojicon.OnEmojiconClickedListener;
import com.nearme.play.emojicon.emoji.BackEmojicon;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.nearme.play.emojicon.emoji.SendEmojicon;

import app.utils.EmojiDetector;

import app.stat2.StatManager;

import app.stat.ImStatReporter;

import res.IconRes;
import res.IdRes;

import message.SearchParams;

import java.util.Collections;

import log.Logger2;

/**
 * 表情输入面板协调器。
 * 管理表情网格的展示、点击分发以及 emoji 包含检测上报。
 */
public class EmojiPanelManager extends ChatPresenter implements OnEmojiconClickedListener {

    private final EmojiconsFragment.OnEmojiconSendClickedListener activityCallback;
    private EditText inputField;

    public EmojiPanelManager(FragmentActivity activity, SearchParams searchParams) {
        super(activity, searchParams);
        // The host activity must implement the send listener; any other activity throws
        // ClassCastException when the manager is built.
        this.activityCallback = (EmojiconsFragment.OnEmojiconSendClickedListener) activity;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (emojicon == null) return;
        if (emojicon instanceof BackEmojicon) {
            EmojiconsFragment.backspace(inputField);
        } else if (emojicon instanceof SendEmojicon) {
            activityCallback.onEmojiconSendClicked(inputField);
        } else {
            EmojiconsFragment.input(inputField, emojicon);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void setInputField(EditText field) {
        this.inputField = field;
    }

    /**
     * 配置表情网格面板
     */
    public void setupEmojiPanel(View view) {
        EmojiconsView emojiconsView = view.findViewById(IdRes.emojiconsView);
        emojiconsView.disableTabs();
        // Six by four cells on a single page, with tabs disabled.
        emojiconsView.setGridSize(6, 4);
        emojiconsView.setGridVerticalSpacing(50);
        emojiconsView.setOnEmojiconClickedListener(this);
        emojiconsView.setPages(Collections.singletonList(
                new EmojiconPage(1, null, false,
                        IconRes.emojiPanelPlaceholder)));
    }

    /**
     * 检测消息文本中是否包含 emoji 表情符号
     */
    public void checkEmojiMessage(String text) {
        // Only texts containing emoji produce the debug log and the report; other texts do
        // nothing.
        if (EmojiDetector.containsEmoji(text)) {
            Logger2.debug("IMEmojiPanelManager", "本条消息包含emoji表情");
            ImStatReporter.reportPageStat("112",
                    StatManager.getEventType(true));
        }
    }
}
