/*
 * Relays the message id carried in a Handler message to a game message view holder's countDown.
 * The view holder is held only weakly, so a queued message never keeps it alive, and once it has
 * been collected the message is dropped.
 */
package im.chat.helper;

import android.os.Handler;
import android.os.Message;

import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageGameViewHolder;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用把消息中携带的字符串交给游戏消息 ViewHolder 处理
 */
public class IMMessageGameHandler extends Handler {

    private final WeakReference<IMMessageGameViewHolder> holderRef;

    public IMMessageGameHandler(IMMessageGameViewHolder holder) {
        this.holderRef = new WeakReference<>(holder);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String messageId = (String) msg.obj;
        IMMessageGameViewHolder holder = holderRef.get();
        if (holder != null) {
            holder.countDown(messageId);
        }
    }
}
