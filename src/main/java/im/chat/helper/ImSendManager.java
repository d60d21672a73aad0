/*
 * Sends, saves, resends and revokes chat messages for one current conversation, held by a lazily
 * created singleton. setConversation must be called first, because most entry points return
 * silently while the conversation is null. release clears the conversation along with the current
 * activity's view models. Text goes through saveMessage, which builds the local message, and then
 * persistMessage, which sends it. Images are saved first, uploaded by ImageUploader with
 * RetryImageUploadCallback, and sent only once an image URL comes back. Failed messages return
 * through showResendDialog, which picks a dialog by error type or resends at once.
 */
package im.chat.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.im.internel.database.MessageStatus;
import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import app.friend.listener.FriendChatView;
import im.listener.FriendManager;
import app.stat.ImStatReporter;
import game.view.GameInvitationView;
import log.Logger2;
import im.message.MessageDetails;
import com.nearme.play.R;
import message.SearchParams;
import app.utils.ChatMessageMapper;
import app.utils.ImageSizeHelper;
import app.im.ui.MessageDispatcher;
import app.util.ThreadUtils;
import app.viewmodel.ViewModelProviders;

import java.io.File;

public class ImSendManager {

    private static ImSendManager instance;
    /**
     * Looked up once, when the singleton is created, and kept for the singleton's whole life.
     */
    private final FriendChatView chatManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);
    /**
     * The conversation every send targets. In the summary built by ImMessageHelper.sendAutoReply,
     * keyword is stored as the friend id, hint as the avatar, requestId as the friend name, tag as
     * the conversation id and timestamp as the foid.
     */
    protected SearchParams conversation;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static ImSendManager getInstance() {
        if (instance == null) {
            instance = new ImSendManager();
        }
        return instance;
    }

    /**
     * Sends an already saved message through FriendChatView.sendTextMessage with the given
     * conversation type, using the message content as the payload. For images, that content is the
     * uploaded URL set in onSuccess.
     */
    private void persistMessage(MessageDetails messageItem, ConversationTypeEnum type) {
        if (conversation == null) {
            return;
        }
        if (chatManager != null) {
            chatManager.sendTextMessage(messageItem.getMessageId(), conversation.getKeyword(), messageItem.getMessageContent(), type, conversation.getTag(), conversation.getTimestamp(), null);
        }
    }

    /**
     * Builds the local record through FriendChatView.buildMessage, mapping a null conversation
     * timestamp to 0. For an established friend (a friend who is not new), each call also builds a
     * game tip message of type "-1" right after the main message.
     */
    private void saveMessageInternal(MessageDetails chatMessageItem, boolean isSent) {
        if (conversation == null) {
            return;
        }
        if (chatManager == null) {
            return;
        }

        boolean isOldFriend = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class).isFriend(conversation.getKeyword());

        chatManager.buildMessage(chatMessageItem, conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), chatMessageItem.getMessageContent(), isSent, conversation.getTimestamp() == null ? 0 : conversation.getTimestamp(), conversation.getTag());

        FriendManager friendManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class);
        if (isOldFriend && friendManager != null && !friendManager.isNewFriend(conversation.getKeyword())) {
            MessageDetails gameDetails = ChatMessageMapper.createChatMessage(conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_game_tip), "-1");
            chatManager.buildMessage(gameDetails, conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_game_tip), isSent, conversation.getTimestamp() != null ? conversation.getTimestamp() : 0, conversation.getTag());
        }
    }

    /**
     * Replaces the target of all later sends. Uploads already in flight call saveMessage and
     * persistMessage, which read the conversation only when the result arrives.
     */
    public void setConversation(SearchParams SearchParams) {
        this.conversation = SearchParams;
    }

    /**
     * Only asks MessageDispatcher listeners to clear the shown messages; the conversation is kept.
     */
    public void clearMessages() {
        MessageDispatcher.getInstance().dispatch(MessageCmd.CMD_CLEAR_MESSAGE, null);
    }

    public SearchParams getConversation() {
        return conversation;
    }

    /**
     * Clears the view models of whatever activity ActivityTracker reports as current, then drops
     * the conversation. After that, sends are ignored until setConversation is called again.
     */
    public void release() {
        ViewModelProviders.clearViewModels(ActivityTracker.getCurrentActivity());
        if (conversation != null) {
            conversation = null;
        }
    }

    /**
     * Acts only on messages in FAIL status. Error type 1 shows the no-network dialog, 2 the
     * illegal-content toast (no resend), 3 the not-friend dialog, 4 the hater dialog and 5 the
     * hated-by-friend dialog. Any other value, including 0, resends at once without asking.
     */
    public void showResendDialog(final Context context, MessageDetails details) {
        if (details == null || details.getMessageStatus() != MessageStatus.FAIL) {
            return;
        }
        if (details.getMsgErrorType() == 1) {
            ImDialogUtils.showSendFailNoNetworkDialog(context, details);//重发框
        } else if (details.getMsgErrorType() == 2) {
            ImDialogUtils.showContentIllegalToast(context, details); //Toast
        } else if (details.getMsgErrorType() == 3) {
            ImDialogUtils.showSendFailNotFriendDialog(context, details);//重发框
        } else if (details.getMsgErrorType() == 4) {
            ImDialogUtils.showSendFailHaterDialog(context, details);//重发框
        } else if (details.getMsgErrorType() == 5) {
            ImDialogUtils.showSendFailHateByFriendDialog(context, details); //重发框
        } else {
            resendMessage(details);
        }
    }

    /**
     * Marks the message LOADING and re-sends it by message type: 1 goes as a common text send and
     * 2 as an image upload. Other types only get the status change. The same object and id are
     * reused.
     */
    public void resendMessage(MessageDetails details) {
        if (details != null) {
            details.setMessageStatus(MessageStatus.LOADING);
            if (1 == details.getMessageType()) {
                sendCommonMessage(details);
            } else if (2 == details.getMessageType()) {
                uploadAndSendImage(details);
            }
        }
    }

    /**
     * Always saves the message as sent (isSent is true).
     */
    public void saveMessage(MessageDetails chatItem) {
        saveMessageInternal(chatItem, true);
    }

    /**
     * Sends a game invite card, custom type "10", only when FriendChatView.canSend and
     * GameInvitationView.isInviteValid both allow it. Otherwise, the current activity's
     * IMViewModel has the im_game_invite_unavailable string resource id posted to its
     * getUnreadCount() live data.
     */
    public void sendGameInvite(GameInfo gameInfo) {
        final FriendChatView imChatManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);

        if (gameInfo == null || conversation == null) {
            return;
        }
        boolean isFriend = imChatManager.isFriend(conversation.getKeyword());
        GameInvitationView gameInvitationView = AppBusinessFacade.INSTANCE.getDataProvider().getService(GameInvitationView.class);
        if (chatManager.canSend(gameInfo.getPkgName(), "10") && gameInvitationView.isInviteValid(conversation.getKeyword(), gameInfo.getPkgName(), 1)) {
            chatManager.sendCustomMessage(conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), gameInfo, "10");
        } else {
            IMViewModel imViewModel = ViewModelProviders.getActivityViewModel(ActivityTracker.getCurrentActivity(), IMViewModel.class);
            imViewModel.getUnreadCount().postValue(R.string.im_game_invite_unavailable);
        }
        // Runs whether or not the invite was sent, so an established friend also gets a game tip
        // message.
        FriendManager friendManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class);
        if (isFriend && !friendManager.isNewFriend(conversation.getKeyword())) {
            MessageDetails gameDetails = ChatMessageMapper.createChatMessage(conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_game_tip), "-1");
            chatManager.buildMessage(gameDetails, conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_game_tip), true, conversation.getTimestamp(), conversation.getTag());
        }
    }

    /**
     * Marks the details as type 5 and tells MessageDispatcher listeners with CMD_SEND_MESSAGE. It
     * then asks FriendChatView to send the message by id with the conversation fields. saveMessage
     * is not called on this path.
     */
    public void sendMessage(MessageDetails details) {
        if (details == null || chatManager == null || conversation == null) {
            return;
        }
        details.setMessageType(5);
        MessageDispatcher.getInstance().dispatch(MessageCmd.CMD_SEND_MESSAGE, details);
        chatManager.sendMessage(details.getMessageId(), conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), conversation.getTag(), conversation.getTimestamp());
    }

    /**
     * Creates one image message of type "1" for each selected image and uploads each one
     * separately, so each gets its own retry budget. If the conversation becomes null partway
     * through, the remaining images are skipped.
     */
    public void sendPickedImages(PickerResult pickerResult) {
        if (pickerResult == null) {
            return;
        }
        if (pickerResult.getSelectedImage() == null || pickerResult.getSelectedImage().size() <= 0) {
            return;
        }

        for (ImageItem item : pickerResult.getSelectedImage()) {
            if (conversation == null) {
                return;
            }
            MessageDetails messageItem = ChatMessageMapper.createChatMessage(conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), item, "1");

            Logger2.debug("oppo_im", "sendImageMessageInner：" + item.path);
            uploadAndSendImage(messageItem);
        }
    }

    /**
     * Changes the message to type 6 and saves it locally before sending a TIPS_REVOKE. That
     * request carries the local message id in the id slot and getRemoteMessageId() as its content.
     */
    public void revokeMessage(MessageDetails messageItem) {
        if (messageItem == null || chatManager == null || conversation == null) {
            return;
        }
        messageItem.setMessageType(6);
        saveMessage(messageItem);
        chatManager.sendTextMessage(messageItem.getMessageId(), conversation.getKeyword(), messageItem.getRemoteMessageId(),
                ConversationTypeEnum.TIPS_REVOKE, conversation.getTag(), conversation.getTimestamp(), null);
    }

    /**
     * Ignores null or empty text; whitespace-only text is still sent.
     */
    public void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || conversation == null) {
            return;
        }
        MessageDetails messageItem = ChatMessageMapper.createChatMessage(conversation.getKeyword(), conversation.getHint(), conversation.getRequestId(), content, "0");
        sendCommonMessage(messageItem);
    }

    // 图片上传失败后的重试回调，最多重试4次
    private class RetryImageUploadCallback implements ImageUploader.UploadCallback {
        /**
         * retryTimes counts the retries left. After the first failure, the callback re-uploads on
         * a timer with a 2000 delay, four times, and on the following tick marks the message FAIL.
         * Traced: failure, retry (3 left), retry (2), retry (1), retry (0), then fail, save and
         * onImageUploadFailed.
         */
        int retryTimes = 4;
        /**
         * As named, imageFile holds the message details and message holds the image file.
         */
        MessageDetails imageFile;
        File message;
        // 正在上传
        private boolean uploading = false;

        public RetryImageUploadCallback(MessageDetails imageFile, File message) {
            this.message = message;
            this.imageFile = imageFile;
        }

        /**
         * Each tick calls retryUpload, which posts this runnable again while retries remain.
         * onSuccess and the final failure branch remove it to stop the chain.
         */
        Runnable retryRunnable = new Runnable() {

            @Override
            public void run() {
                retryUpload();
            }
        };

        /**
         * The timer paces the retries, not the upload results. Each retry starts a new upload and
         * schedules the next tick without waiting for that upload's outcome.
         */
        private void retryUpload() {
            if (retryTimes > 0) {
                uploading = true;
                Logger2.debug("MyUploader", "retryTimes:" + retryTimes);
                retryTimes--;
                if (message != null) {
                    ImageUploader.uploadImageFile(message, RetryImageUploadCallback.this);
                }
                ThreadUtils.postToMainThreadDelayed(retryRunnable, 2000);
            } else {
                uploading = false;
                ThreadUtils.removeCallbacks(retryRunnable);

                if (imageFile != null) {
                    // The final failure is saved with FAIL status, which is the only status
                    // showResendDialog accepts.
                    imageFile.setMessageStatus(MessageStatus.FAIL);
                    saveMessage(imageFile);
                }

                if (chatManager != null) {
                    chatManager.onImageUploadFailed(imageFile.getMessageId());
                }
            }
        }

        @Override
        public void onSuccess(Bitmap bitmap, String imgUrl) {
            Logger2.debug("MyUploader", "onSuccess:" + "url" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl) && imageFile != null) {
                imageFile.setMessageStatus(MessageStatus.FINISH);
                // The bitmap is recycled below, after its size is appended to the url.
                imgUrl = ImageSizeHelper.appendSizeToUrl(bitmap, imgUrl);
                imageFile.setImageUrl(imgUrl);
                imageFile.setMessageContent(imageFile.getImageUrl());

                saveMessage(imageFile);
                persistMessage(imageFile, ConversationTypeEnum.MSG_IMG);
                ThreadUtils.removeCallbacks(retryRunnable);
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        @Override
        public void onFailure(Bitmap bitmap) {
            if (bitmap != null) {
                bitmap.recycle();;
            }
            // 当前消息发送失败,补偿一些策略(网络请求补偿）
            if (!uploading) {
                retryUpload();
            }
        }
    }

    /**
     * Needs a non-null image path that points at an existing file; otherwise it returns without
     * saving. The message is saved before the upload, so the local record exists before the result
     * arrives. A new callback is made on every call, so a resend starts with four fresh retries.
     */
    private void uploadAndSendImage(MessageDetails messageItem) {
        if (messageItem == null || messageItem.getImagePath() == null) {
            Logger2.debug("oppo_im", "null：");
            return;
        }
        File imageFile = new File(messageItem.getImagePath());
        if (!imageFile.exists()) {
            return;
        }
        ImStatReporter.setStatPending(true);
        saveMessage(messageItem);
        ImageUploader.uploadImageFile(imageFile, new RetryImageUploadCallback(messageItem, imageFile));
    }

    /**
     * Saves locally first, then sends with type COMMON; both steps return early without a
     * conversation.
     */
    private void sendCommonMessage(MessageDetails messageItem) {
        saveMessage(messageItem);
        persistMessage(messageItem, ConversationTypeEnum.COMMON);
    }
}
