/*
 * Binds one page of a horizontally scrolling editor-pick card that shows up to three games in
 * fixed slots. The item is built around a RecyclerHorizontalScrollFocusContainer: its item view
 * becomes the inflation parent, and its adapter count decides which page is last. createView
 * inflates the page and creates one GameDataAdapter per slot. bindView, which must follow it,
 * adjusts the trailing margin and pushes each game from a GenericListDto into its slot. Each
 * GameDataAdapter holds its slot's views plus the latest game and callback, and forwards taps on
 * the slot's overlay view to that callback.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import callback.CardItemCallback;
import app.util.DisplayUtils;

import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.EmptyClickView;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.GenericListDto;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import java.util.List;

public class EditorHandpickCardItem extends CardItem{
    private GameDataAdapter dataAdapter_0;
    private GameDataAdapter dataAdapter_1;
    private GameDataAdapter dataAdapter_2;
    /**
     * Trailing margin in pixels, set to 16 dp by createView. It stays zero until createView runs.
     */
    private int rightMargin;
    private final ViewGroup containerView;

    private final RecyclerHorizontalScrollFocusContainer container;

    public EditorHandpickCardItem(RecyclerHorizontalScrollFocusContainer container) {
        super();
        // The container's item view is cast to ViewGroup and kept as the parent used for
        // inflation.
        containerView = (ViewGroup) container.getItemView();
        this.container = container;
    }

    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
        if(!(resourceDto instanceof GenericListDto)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the last page gets the trailing margin. A non-last page has its margin reset to 0
        // only when it equals rightMargin, which removes the margin from a recycled view that was
        // last before. Any other margin is left as it is. setLayoutParams is called only when the
        // value changes.
        if (position == container.getAdapterItemCount() - 1) {
            if (layoutParams.rightMargin != rightMargin) {
                layoutParams.rightMargin = rightMargin;
                view.setLayoutParams(layoutParams);
            }
        } else if (layoutParams.rightMargin == rightMargin) {
            layoutParams.rightMargin = 0;
            view.setLayoutParams(layoutParams);
        }

        GenericListDto listDto = (GenericListDto)resourceDto;
        List<GameDto> data = listDto.getItems();
        // Slots are filled in list order. With two games the third slot is not touched and keeps
        // what an earlier bind showed. Games past the third are ignored.
        if(data.size() > 0) {
            dataAdapter_0.bindData(data.get(0), cardItemClickCallback);
        }
        if(data.size() > 1) {
            dataAdapter_1.bindData(data.get(1), cardItemClickCallback);
        }
        if(data.size() > 2) {
            dataAdapter_2.bindData(data.get(2), cardItemClickCallback);
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 16.0F);
        // Inflated against the container view with attachToRoot false, so the layout params are
        // built for that parent but the view is not added. bindView later casts these params to
        // MarginLayoutParams.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.item_editor_handpick_content,
                containerView, false);
        // Each adapter takes the ids of one numbered slot (suffix 0, 1 or 2) within the same
        // inflated layout.
        dataAdapter_0 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_0, R.id.iv_progress_0, R.id.tv_game_name_0, R.id.tv_game_desc_0, R.id.fl_game_item_0);
        dataAdapter_1 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_1, R.id.iv_progress_1, R.id.tv_game_name_1, R.id.tv_game_desc_1, R.id.fl_game_item_1);
        dataAdapter_2 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_2, R.id.iv_progress_2, R.id.tv_game_name_2, R.id.tv_game_desc_2, R.id.fl_game_item_2);
        return mItemRoot;
    }

    /**
     * Holds one slot's views. The slot's overlay view is both the click and the long-click target,
     * and it carries the bound game in its tag.
     */
    static class GameDataAdapter implements View.OnClickListener, View.OnLongClickListener {
        private CardItemCallback callback;
        private GameDto gameDto;

        /**
         * Translucent fill passed to the icon loader on each bind. Each slot has its own instance.
         */
        private final ColorDrawable defBg = new ColorDrawable(0x0D000000);

        private final QgRoundedImageView ivGameIcon;
        private final TextView tvGameName;
        private final TextView tvGameDesc;
        private final CircleSweepProgressView progressView;
        private final EmptyClickView emptyClickView;

        public GameDataAdapter(View rootView, @IdRes int ivGameIconId, @IdRes int progressViewId,
                               @IdRes int tvGameNameId, @IdRes  int tvGameDescId, @IdRes int emptyClickViewId) {
            ivGameIcon = (QgRoundedImageView) rootView.findViewById(ivGameIconId);
            tvGameName = (TextView) rootView.findViewById(tvGameNameId);
            tvGameDesc = (TextView) rootView.findViewById(tvGameDescId);
            progressView = (CircleSweepProgressView) rootView.findViewById(progressViewId);
            emptyClickView = (EmptyClickView) rootView.findViewById(emptyClickViewId);

            // Listeners are set once here. bindData only replaces the game and callback they read.
            emptyClickView.setOnClickListener(this);
            emptyClickView.setOnLongClickListener(this);
        }

        public void bindData(GameDto gameDto, CardItemCallback callback) {
            this.callback = callback;
            this.gameDto = gameDto;
            GameInfo gameInfo = gameDto.getGameInfo();
            tvGameName.setText(gameInfo.getDisplayName());
            tvGameDesc.setText(gameDto.getGameShowInfo());
            // TextUtils.isEmpty treats null and "" alike, so the description is hidden in both
            // cases.
            tvGameDesc.setVisibility(TextUtils.isEmpty(gameDto.getGameShowInfo()) ? View.GONE : View.VISIBLE);
            // The game is stored in the tag, so a click reads whichever game is bound at the
            // moment it happens.
            emptyClickView.setTag(R.id.tag_data, gameDto);
            // Both the dynamic icon and the static icon URL are passed, and
            // GameInfo.setGifIconPicUrl chooses between them.
            GameInfo.setGifIconPicUrl(
                    ivGameIcon,
                    gameInfo.getDynamicIcon(),
                    gameInfo.getIconUrl(),
                    defBg
            );
        }

        @Override
        public void onClick(View v) {
            if(callback != null) {
                // A fresh ClickExtra is created for every click.
                CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                Object data = v.getTag(R.id.tag_data);
                if(data instanceof GameDto) {
                    callback.onItemClick(v,progressView,(GameDto)data,clickExtra);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (callback != null) {
                Object data = v.getTag(R.id.tag_data);
                if (data instanceof GameDto) {
                    // The tag is checked only for its type. The game reported is the one stored by
                    // the latest bindData.
                    callback.onItemLongClick(v, gameDto);
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
