/*
 * Base chat screen that wires a message list, a text input and three switchable bottom panels
 * (voice, emoji, more) to presenters sharing a single SearchParams conversation state.
 * onSafeCreate builds the view model, that state and the presenters, and registers the state with
 * the ImSendManager singleton; onSafeCreateBase must then run after the layout is set, since it
 * binds views, hands them to the presenters and installs every touch, key and layout listener.
 * Text goes out through ImSendManager from the IME send action or the emoji send button. Picked
 * images come back through onActivityResult and are compressed off the main thread before sending.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.emojicon.EmojiconsFragment;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.PermissionResultListener;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePickerActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.standalone.keyboard.widget.KPSwitchPanelLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.im.ui.MediaPresenter;
import app.im.ui.EmojiPanelManager;
import app.im.ui.GridListPanel;
import wellanix.InputPresenter;

import com.nearme.play.R;

import app.util.AndroidVersionUtil;
import app.util.DisplayUtils;

import im.chat.helper.ImageCompressor;
import im.chat.helper.ImSendManager;

import app.stat2.StatManager;
import app.stat2.TaggedValue;

import app.viewmodel.ViewModelProviders;

import app.stat.ImStatReporter;

import keyboard.KeyboardHelper;
import keyboard.PanelSwitchUtil;

import log.Logger2;

import ability.AbilityUtil;

import message.SearchParams;
import message.SearchTag;

public abstract class BaseIMActivity extends BaseStatActivity implements GridListPanel.ItemClickListener, EmojiconsFragment.OnEmojiconClickedListener {
    /**
     * Shared by the message list and the content layout: a finger lift on either clears the voice
     * selection and hides the switch panel, and returning false leaves the event unconsumed so the
     * list still scrolls.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                BaseIMActivity.this.voiceButton.setSelected(false);
                PanelSwitchUtil.hidePanel(BaseIMActivity.this.switchPanel);
            }
            return false;
        }
    };

    private void pickImage(View view) {
        if (this.permissionHelper == null) {
            this.permissionHelper = new PermissionHelper(this, true);
        }
        // API 33 and later use the media-images permission; older releases ask for external
        // storage read access instead.
        String permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_MEDIA_IMAGES";
        } else {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        }
        this.permissionHelper.requestPermission(new PermissionResultListener() {
            @Override
            public void onDenied(List<String> list) {
                // On denial a separate screen is opened under request code 1002; onActivityResult
                // opens the picker if that screen finishes with RESULT_OK.
                Intent intent = new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class);
                BaseIMActivity.this.startActivityForResult(intent, 1002);
            }

            @Override
            public void onGranted() {
                // Request code 1001 routes the picker result to the compress-and-send branch of
                // onActivityResult.
                ImagePickerActivity.start(BaseIMActivity.this, 1001, 9);
            }

            @Override
            public void onRationale(List<String> list) {
            }
        }, permission);
    }

    /**
     * Marks only the voice button as selected and asks the adapter to scroll to the newest
     * message; returning false lets the view's other touch handling still run.
     */
    private boolean onVoiceTouch(View view, MotionEvent event) {
        this.voiceButton.setSelected(true);
        this.emojiButton.setSelected(false);
        this.moreButton.setSelected(false);
        // The messageAdapter field is never assigned in this class, so a subclass must set it before any
        // of these touch handlers run.
        this.messageAdapter.scheduleScrollToBottom();
        return false;
    }

    private boolean onEmojiTouch(View view, MotionEvent event) {
        // Open panels are closed first when a press starts with the panel hidden, or when this
        // button was not already selected.
        // Selection is then moved to the emoji button.
        if ((event.getAction() == MotionEvent.ACTION_DOWN && this.switchPanel.getVisibility() == View.GONE) || !this.emojiButton.isSelected()) {
            InputPresenter inputPresenter = this.inputPresenter;
            if (inputPresenter != null) {
                inputPresenter.closePanels();
            }
        }
        // Exactly one of the three panel buttons stays selected after this handler, which the next
        // touch relies on to decide whether panels must be closed.
        this.voiceButton.setSelected(false);
        this.emojiButton.setSelected(true);
        this.moreButton.setSelected(false);
        this.messageAdapter.scheduleScrollToBottom();
        return false;
    }

    private boolean onMoreTouch(View view, MotionEvent event) {
        // Same rule as the emoji handler: panels are closed when a press starts with the panel
        // hidden or when the more button was not already selected.
        if ((event.getAction() == MotionEvent.ACTION_DOWN && this.switchPanel.getVisibility() == View.GONE) || !this.moreButton.isSelected()) {
            InputPresenter inputPresenter = this.inputPresenter;
            if (inputPresenter != null) {
                inputPresenter.closePanels();
            }
        }
        this.voiceButton.setSelected(false);
        this.emojiButton.setSelected(false);
        this.moreButton.setSelected(true);
        this.messageAdapter.scheduleScrollToBottom();
        return false;
    }

    /**
     * Returns true only for action id 4 (IME_ACTION_SEND), consuming it; every other action
     * returns false so the default editor handling runs.
     */
    private boolean onInputEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean flag = true;
        if (actionId == 4) {
            // debug command that clears the local message list
            if (AbilityUtil.isDebugCommandEnabled() && this.inputEditText.getText().toString().equals("cmd::clearmessage")) {
                ImSendManager.getInstance().clearMessages();
            } else {
                // Whitespace-only text such as "  " is not sent, yet the field is still cleared
                // below; text that is sent keeps its original untrimmed form.
                if (this.inputEditText.getText().toString() != null && !TextUtils.isEmpty(this.inputEditText.getText().toString().trim()) && this.messagePresenter != null) {
                    ImSendManager.getInstance().sendTextMessage(this.inputEditText.getText().toString());
                    this.messagePresenter.checkEmojiMessage(this.inputEditText.getText().toString());
                    // Nothing is sent when messagePresenter is null, which happens after onDestroy
                    // has cleared it.
                    ImStatReporter.setStatPending(true);
                }
                // Runs for sent and unsent text alike, but not for the debug command, which stays
                // in the field.
                this.inputEditText.setText("");
            }
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * Gaining focus clears the voice and emoji selection but leaves the more button's state as it
     * is; losing focus changes nothing.
     */
    private void onInputFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Only on releases after Android 10 is the panel refreshed and laid out again when the
            // input gains focus.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                this.switchPanel.refreshPanel();
                this.switchPanel.requestLayout();
            }
            this.voiceButton.setSelected(false);
            this.emojiButton.setSelected(false);
        }
    }

    /**
     * Only the visibility flag is used here: each layout pass that finds the keyboard shown
     * schedules a scroll to the last message.
     */
    private void onKeyboardVisibilityChanged(boolean visible, int keyboardHeight) {
        if (visible) {
            this.messageAdapter.scheduleScrollToBottom();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void applyNavigationBarStyle(boolean enabled) {
        // Called with true from onSafeCreateBase; the root view then fits system windows, and from
        // Lollipop on the navigation bar takes the app color.
        if (enabled) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                this.findViewById(R.id.root_layout).setFitsSystemWindows(true);
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.navigation_bar_color));
                }
            }
        }
    }

    /**
     * Needs the content view to be set and the presenters from onSafeCreate to exist, otherwise
     * the lookups or presenter calls fail with a null reference.
     */
    private void bindViews() {
        this.rootView = this.findViewById(R.id.root_layout);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        this.messageList = (RecyclerView) this.findViewById(R.id.im_activity_recyclerview);
        this.inputEditText = (EditText) this.findViewById(R.id.input_edit_text);
        this.switchPanel = (KPSwitchPanelLinearLayout) this.findViewById(R.id.switch_panel);
        this.voiceButton = (ImageView) this.findViewById(R.id.voice_button);
        this.emojiButton = (ImageView) this.findViewById(R.id.emoji_button);
        this.moreButton = (ImageView) this.findViewById(R.id.more_button);
        this.imageButton = (ImageView) this.findViewById(R.id.image_button);
        // The three panels are looked up inside the switch panel, so they must be its descendants
        // in the layout.
        this.voicePanel = this.switchPanel.findViewById(R.id.voice_panel);
        this.emojiPanel = this.switchPanel.findViewById(R.id.emoji_panel);
        this.morePanel = this.switchPanel.findViewById(R.id.more_panel);
        this.messagePresenter.setupEmojiPanel(this.rootView);
        this.inputPresenter.setupView(this.rootView);
        this.sessionPresenter.bindViews(this.rootView);
        this.sessionPresenter.setItemClickListener(this);
        this.messagePresenter.setInputField(this.inputEditText);
        // Runs last because it loads items into sessionPresenter, which must already be bound to
        // the root view and have this activity as its click listener.
        this.sendInitialMessage();
    }

    /**
     * Passed to PanelSwitchUtil.bindPanels as its focus callback; the logic is inverted, so a
     * reported focus gain clears the input's focus and a loss requests it back.
     */
    private void updateInputFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            this.inputEditText.clearFocus();
        } else {
            this.inputEditText.requestFocus();
        }
    }

    @Override
    public void onItemSelected(SearchTag tag) {
        // Matches by label against the same string resource sendInitialMessage uses for its one
        // tag, so only that picture entry starts the image flow; a null tag is ignored.
        if (tag != null && tag.getLabel().equals(this.getResources().getString(R.string.picture))) {
            if (this.permissionHelper == null) {
                this.permissionHelper = new PermissionHelper(this, true);
            }

            String permission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = "android.permission.READ_MEDIA_IMAGES";
            } else {
                permission = "android.permission.READ_EXTERNAL_STORAGE";
            }

            this.permissionHelper.requestPermission(new PermissionResultListener() {
                @Override
                public void onDenied(List<String> list) {
                    Intent intent = new Intent(BaseIMActivity.this, ImagePickerNoPermissionActivity.class);
                    BaseIMActivity.this.startActivityForResult(intent, 1002);
                }

                @Override
                public void onGranted() {
                    ImagePickerActivity.start(BaseIMActivity.this, 1001, 9);
                }

                @Override
                public void onRationale(List<String> list) {
                }
            }, permission);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // MotionEvent.ACTION_UP has the same value as KeyEvent.ACTION_UP. Only the key release is
        // consumed, and only while the switch panel is visible, so back closes the panel instead of
        // leaving the screen.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && AndroidVersionUtil.shouldInterceptBack()) {
            if (this.switchPanel != null && this.switchPanel.getVisibility() == View.VISIBLE) {
                PanelSwitchUtil.hidePanel(this.switchPanel);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * RESULT_OK is -1, the value both branches compare against.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002 && resultCode == -1) {
            ImagePickerActivity.start(this, 1001, 9);
        }

        // Parsing and compressing run on a new plain thread so the UI thread is not blocked; data
        // is captured by the anonymous class as an effectively final parameter.
        if (requestCode == 1001 && resultCode == -1 && data != null) {
            (new Thread() {
                @Override
                public void run() {
                    final PickerResult result = PickerResult.parseFromIntent(data);
                    final long startTime = System.currentTimeMillis();
                    Logger2.debug("oppo_im", "进去图片压缩流程：T1" + startTime);
                    // The send and the page stat happen only once compression reports back, and
                    // they take the compressed result rather than the original picks.
                    ImageCompressor.compressAll(result, new ImageCompressor.PickerListener() {
                        @Override
                        public void onFinished(PickerResult compressed) {

                            long endTime = System.currentTimeMillis();
                            Logger2.debug("oppo_im", "完成图片压缩流程：T2" + endTime + compressed);
                            Logger2.debug("oppo_im", "图片压缩流程总耗时：" + (endTime - startTime));
                            ImSendManager.getInstance().sendPickedImages(compressed);
                            ImStatReporter.reportPageStat("114", StatManager.getEventType(true));
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * The media, message and session presenters are released before their references are dropped;
     * the input presenter, chat state and view model are only set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A static cleanup, so it acts on state held by PanelSwitchUtil itself rather than on this
        // instance's fields.
        PanelSwitchUtil.cleanup();
        if (this.mediaPresenter != null) {
            this.mediaPresenter.release();
            this.mediaPresenter = null;
        }

        if (this.chatState != null) {
            this.chatState = null;
        }

        if (this.viewModel != null) {
            this.viewModel = null;
        }

        if (this.messagePresenter != null) {
            this.messagePresenter.release();
            this.messagePresenter = null;
        }

        if (this.inputPresenter != null) {
            this.inputPresenter = null;
        }

        if (this.sessionPresenter != null) {
            this.sessionPresenter.release();
            this.sessionPresenter = null;
        }

    }

    /**
     * Same send rule as the IME send action: the debug command clears the message list, non-blank
     * text is sent and checked for emoji, and the field is cleared unless the debug command
     * matched.
     */
    @Override
    public void onEmojiconSendClicked(View view) {
        if (this.inputEditText != null) {
            if (AbilityUtil.isDebugCommandEnabled() && this.inputEditText.getText().toString().equals("cmd::clearmessage")) {
                ImSendManager.getInstance().clearMessages();
            } else {
                if (this.inputEditText.getText().toString() != null && !TextUtils.isEmpty(this.inputEditText.getText().toString().trim())) {
                    ImSendManager.getInstance().sendTextMessage(this.inputEditText.getText().toString());
                    // Unlike the editor-action path, messagePresenter is not checked for null
                    // here.
                    this.messagePresenter.checkEmojiMessage(this.inputEditText.getText().toString());
                    ImStatReporter.setStatPending(true);
                }

                this.inputEditText.setText("");
            }
        }

    }

    /**
     * Creates one SearchParams and gives the same object to ImSendManager and to all four
     * presenters, so they all share one conversation state.
     */
    @Override
    protected void onSafeCreate(Bundle bundle) {
        this.viewModel = ViewModelProviders.getActivityViewModel(this, IMViewModel.class);
        this.chatState = new SearchParams();
        ImSendManager.getInstance().setConversation(this.chatState);
        this.messagePresenter = new EmojiPanelManager(this, this.chatState);
        this.inputPresenter = new InputPresenter(this, this.chatState);
        this.sessionPresenter = new GridListPanel(this, this.chatState);
        this.mediaPresenter = new MediaPresenter(this, this.chatState);
    }

    /**
     * Builds a one-entry grid list holding the picture label and icon, wraps it with the key "id"
     * and loads it into the session panel, whose clicks reach onItemSelected.
     */
    public void sendInitialMessage() {
        String title = this.getResources().getString(R.string.picture);
        SearchTag tag = new SearchTag( title, R.drawable.ic_picture );
        Logger2.debug("IMActivity", "name = " + tag.getLabel() );
        List<SearchTag> tags = new ArrayList<>();
        tags.add(tag);
        TaggedValue value = TaggedValue.of(tags, "id");
        this.sessionPresenter.loadItems(value);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    protected void onSafeCreateBase(Bundle bundle) {
        this.bindViews();
        this.applyNavigationBarStyle(true);
        KeyboardHelper.KeyboardCallback keyboardCallback = (KeyboardHelper.KeyboardCallback) KeyboardHelper.register(this, this.switchPanel, new KeyboardHelper.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean showing) {
                Logger2.debug("BaseIMActivity", String.format("Keyboard is %s", showing ? "showing" : "hiding"));
            }
        });
        // Registers the three panels with their buttons and heights of 280, 210 and 123 dp, each
        // converted through the resources, plus the focus callback and the keyboard callback from
        // KeyboardHelper.
        PanelSwitchUtil.bindPanels(this.switchPanel, this.inputEditText, (view, hasFocus) -> {
            this.updateInputFocus(view, hasFocus);
        }, keyboardCallback, new PanelSwitchUtil.PanelConfig(this.voicePanel, this.voiceButton, DisplayUtils.dpToPxByResources(this.getResources(), 280.0F)), new PanelSwitchUtil.PanelConfig(this.emojiPanel, this.emojiButton, DisplayUtils.dpToPxByResources(this.getResources(), 210.0F)), new PanelSwitchUtil.PanelConfig(this.morePanel, this.moreButton, DisplayUtils.dpToPxByResources(this.getResources(), 123.0F)));
        this.imageButton.setOnClickListener((view) -> {
            this.pickImage(view);
        });
        this.messageList.setLayoutManager(new LinearLayoutManager(this));
        // Both areas share the single touchListener field, so tapping the chat area behaves the
        // same whether it lands on the list or the surrounding layout.
        this.messageList.setOnTouchListener(this.touchListener);
        this.contentLayout.setOnTouchListener(this.touchListener);
        // Touch listeners rather than click listeners are used on the buttons so selection changes
        // on the press itself, before any click the panel binding may react to.
        this.voiceButton.setOnTouchListener((view, event) -> this.onVoiceTouch(view, event));
        this.emojiButton.setOnTouchListener((view, event) -> this.onEmojiTouch(view, event));
        this.moreButton.setOnTouchListener((view, event) -> this.onMoreTouch(view, event));
        this.inputEditText.setOnEditorActionListener((view, actionId, event) -> this.onInputEditorAction(view, actionId, event));
        this.inputEditText.setOnTouchListener((view, event) -> onInputTouch(view, event));
        this.inputEditText.setOnFocusChangeListener((view, hasFocus) -> this.onInputFocusChange(view, hasFocus));
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The decor view's global layout callback runs on every layout pass and serves as the
        // keyboard detector that feeds onKeyboardVisibilityChanged.
        final View decorView = this.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Example: a 2000 px window with a 1200 px visible frame gives 0.6, so the
                // keyboard counts as shown; with an 80 px status bar the keyboard height is 2000 -
                // 1200 - 80 = 720.
                int visibleHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                int statusBarHeight = 0;
                // the keyboard counts as shown when less than 80% of the window is visible
                boolean keyboardShown = (double) visibleHeight / (double) height < 0.8D;

                try {
                    statusBarHeight = SystemBarUtil.getStatusBarHeight(BaseApp.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int keyboardHeight = height - visibleHeight - statusBarHeight;
                BaseIMActivity.this.onKeyboardVisibilityChanged(keyboardShown, keyboardHeight);
            }
        });
    }

    /**
     * Returns false so touches on the input still reach the EditText's own handling for cursor
     * placement and focus.
     */
    private static boolean onInputTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected boolean isStatusBarWhiteFont() {
        return false;
    }

    private PermissionHelper permissionHelper;
    private RecyclerView messageList;
    private EditText inputEditText;
    private KPSwitchPanelLinearLayout switchPanel;
    private ImageView voiceButton;
    private ImageView emojiButton;
    private ImageView imageButton;
    private ImageView moreButton;
    private View voicePanel;
    private View emojiPanel;
    private View morePanel;
    private LinearLayout contentLayout;
    protected EmojiPanelManager messagePresenter;
    protected InputPresenter inputPresenter;
    protected GridListPanel sessionPresenter;
    protected MediaPresenter mediaPresenter;
    protected SearchParams chatState;
    protected IMViewModel viewModel;

    protected IMMessageAdapter messageAdapter;
    protected View rootView;

    /**
     * Same value as the literal request code the image picker is started with and that
     * onActivityResult checks.
     */
    private final int pickImageRequestCode = 1001;
    /**
     * Same value as the literal request code for the no-permission screen.
     */
    private final int permissionRequestCode = 1002;
    final boolean keyboardEnabled = true;
}
