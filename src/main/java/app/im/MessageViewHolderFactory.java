/*
 * Maps chat messages to list holder types by packing two codes into one int: a container code that
 * is a multiple of 1000 and picks the middle, left or right layout, plus a small message-kind
 * code. getViewType builds that int from a message. createViewHolder splits it back, inflates the
 * container holder and attaches a content holder for the kind. onBindViewHolder recomputes the
 * split from the item and binds both parts. The adapter given to the constructor and the listener
 * set through setListener reach every holder.
 */
package app.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerLeftViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerMiddleViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerRightViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMContainerViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageGameViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageHealingViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageImageViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageSystemTextViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageSystemTopTipsViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageTextImgViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageTextViewHolder;
import com.oplus.play.feature.im.internel.im.ui.viewholder.IMMessageViewHolder;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBinding;

import app.friend.listener.ViewClickListener;
import im.message.MessageDetails;
import res.LayoutRes;

/**
 * 实时聊天view holder工厂类
 */
public class MessageViewHolderFactory {

    /**
     * One view type split into its container part and message-kind part.
     */
    class ViewType {
        int containerType;
        int messageType;

        public void reset() {
            containerType = 0;
            messageType = 0;
        }
    }

    private final LayoutInflater inflater;
    private final IMMessageAdapter adapter;
    /**
     * Scratch instance that getViewType resets and refills on each call; splitViewType allocates a
     * new one instead, so its result is not overwritten by a later getViewType call.
     */
    private final ViewType viewType = new ViewType();
    private ViewClickListener listener;

    public MessageViewHolderFactory(Context context, IMMessageAdapter adapter) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = adapter;
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }


    /**
     * 获取容器类型
     */
    private int getContainerType(int position, MessageDetails messageDetails) {
        // A game summary type of 20 forces container 0 whatever the owner, and container 0
        // inflates the empty item with no content holder.
        if(messageDetails.getGameSummaryType() == 20){
            return 0;
        }else if (messageDetails.getOwner() == 1000) {
            return 1000;
        } else if (messageDetails.getOwner() == 2000) {
            return 2000;
        } else if (messageDetails.getOwner() == 3000) {
            // 系统消息
            return 3000;
        } else if (messageDetails.getOwner() == 4000){
            // Owner 4000 shares container 1000 with owner 1000, so both use the right-hand
            // container layout.
            return 1000;
        }
        // Any other owner falls to container 0, the empty item.
        return 0;
    }

    private int getMessageType(int position, MessageDetails messageDetails) {
        // System messages (owner 3000) get kind 9 for raw type 11 and kind 2 for anything else.
        // Other owners map raw types through the table below, so raw 2 becomes kind 3 and raw 6
        // becomes kind 2, the same kind as system text.
        if (messageDetails.getOwner() == 3000) {
            if (messageDetails.getMessageType() == 11) {
                return 9;
            }
            return 2;
        } else {
            if (messageDetails.getMessageType() == 1) {
                return 1;
            } else if (messageDetails.getMessageType() == 6) {
                return 2;
            } else if (messageDetails.getMessageType() == 2) {
                return 3;
            } else if (messageDetails.getMessageType() == 3) {
                return 4;
            } else if (messageDetails.getMessageType() == 7) {
                return 5;
            } else if (messageDetails.getMessageType() == 8) {
                return 6;
            }else if (messageDetails.getMessageType() == 9) {
                return 7;
            } else if (messageDetails.getMessageType() == 10) {
                return 8;
            }  else if (messageDetails.getMessageType() == 99) {
                // 99 passes through unchanged; under container 1000 it gives view type 1099, which
                // splitViewType reads back as container 1000 and kind 99.
                return 99;
            }
        }
        // Raw types not listed yield kind 0.
        return 0;
    }

    /**
     * Reverses getViewType by the highest threshold reached. For example, 2003 gives container
     * 2000 and kind 3, while anything below 1000 gives 0 and 0, dropping its kind. The split
     * round-trips only while every kind stays below 1000.
     */
    private ViewType splitViewType(int viewType) {
        ViewType view = new ViewType();
        if (viewType >= 3000) {
            view.containerType = 3000;
            view.messageType = viewType - 3000;
        } else if (viewType >= 2000) {
            view.containerType = 2000;
            view.messageType = viewType - 2000;
        } else if (viewType >= 1000) {
            view.containerType = 1000;
            view.messageType = viewType - 1000;
        } else {
            view.containerType = 0;
            view.messageType = 0;
        }
        return view;
    }

    /**
     * Binds the content holder with the same listener as its container.
     */
    private void bindMessage(@NonNull IMMessageViewHolder holder, int position, MessageDetails item, int messageType) {
        holder.bindData(position, item, listener);
    }

    // 视图类型 = 容器类型 + 消息类型
    public int getViewType(int position, MessageDetails item) {
        viewType.reset();
        viewType.containerType = getContainerType(position, item);
        viewType.messageType = getMessageType(position, item);
        // Example: an owner 2000 image message (raw type 2) yields 2000 + 3 = 2003. A
        // summary-type-20 text message (raw type 1) yields 0 + 1 = 1, which splitViewType reads as
        // container 0, the empty item.
        return viewType.containerType + viewType.messageType;
    }

    public void bindContainer(@NonNull IMContainerViewHolder holder, int position, MessageDetails item, int containerType) {
        holder.bind(position, item, listener);
    }

    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, MessageDetails item) {
        // Recomputes the view type from the item instead of reading it from the holder, so the
        // split matches what createViewHolder used only while the item's owner and types are
        // unchanged.
        ViewType viewType = splitViewType(getViewType(position, item));
        // Container 0 holders are plain BaseViewHolder instances and are left unbound.
        if (holder instanceof IMContainerViewHolder) {
            IMContainerViewHolder base = (IMContainerViewHolder) holder;
            bindContainer(base, position, item, viewType.containerType);
            IMMessageViewHolder msgHolder = base.getContentHolder();
            bindMessage(msgHolder, position, item, viewType.messageType);
        }
    }

    public BaseViewHolder createContainerViewHolder(@NonNull ViewGroup parent, int containerType, int messageType) {
        BaseViewHolder result = null;
        // Container 3000 uses the middle layout, 2000 the left and 1000 the right; any other
        // value, including 0, inflates the empty item as a plain BaseViewHolder.
        if (containerType == 3000) {
            View view = inflater.inflate(LayoutRes.im_item_container_middle, parent, false);
            result = new IMContainerMiddleViewHolder(view, containerType, messageType, adapter);
        } else if (containerType == 2000) {
            View view = inflater.inflate(LayoutRes.im_item_container_left, parent, false);
            result = new IMContainerLeftViewHolder(view, containerType, messageType, adapter);
        } else if (containerType == 1000) {
            View view = inflater.inflate(LayoutRes.im_item_container_right, parent, false);
            result = new IMContainerRightViewHolder(view, containerType, messageType, adapter);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.im_item_empty, parent, false);
            result = new BaseViewHolder(view, containerType);
        }
        return result;
    }

    public IMMessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int messageType) {
        IMMessageViewHolder result = null;
        if (messageType == 1) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_text, parent, false);
            result = new IMMessageTextViewHolder(view, messageType, adapter);
        } else if (messageType == 2) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_system_text, parent, false);
            result = new IMMessageSystemTextViewHolder(view, messageType, adapter);
        } else if (messageType == 9) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_system_top_tips, parent, false);
            result = new IMMessageSystemTopTipsViewHolder(view, messageType, adapter);
        } else if (messageType == 3) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_image, parent, false);
            result = new IMMessageImageViewHolder(view, messageType, adapter);
        } else if (messageType == 4) {
            // The game message is the only kind inflated through data binding, so its holder
            // receives the binding rather than a bare view.
            ImItemMessageViewGameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutRes.im_item_message_view_game, parent, false);
            result = new IMMessageGameViewHolder(binding, messageType, adapter);
        } else if (messageType == 5) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_healing, parent, false);
            result = new IMMessageHealingViewHolder(view, messageType, adapter);
        } else if (messageType == 6) {
            View view = inflater.inflate(LayoutRes.im_item_message_view_text_img, parent, false);
            result = new IMMessageTextImgViewHolder(view, messageType, adapter);
        }
        // Stays null for kinds with no branch above, which are 0, 7, 8 and 99.
        return result;
    }

    public BaseViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewType viewTypeNew = splitViewType(viewType);
        BaseViewHolder holder = createContainerViewHolder(parent, viewTypeNew.containerType, viewTypeNew.messageType);
        if (holder instanceof IMContainerViewHolder) {
            // The content view is inflated against the same parent and attached only when a holder
            // exists for the kind.
            IMMessageViewHolder messageHolder = createMessageViewHolder(parent, viewTypeNew.messageType);
            if (messageHolder != null) {
                ((IMContainerViewHolder) holder).attachContent(messageHolder);
            }
        }
        return holder;

    }
}
