/*
 * Renders one game entry of a battle-record row. createView inflates the item layout, looks up the
 * icon, name and tag views, and builds the placeholder drawable. bindView later fills those views
 * from a ResponseInfo and wires click and long click to the card callback. createView must run
 * before bindView or setImageSize, since both use the views and context it stores.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.card.impl.util.Utils;

import util.DensityUtils;

import rf.ResponseInfo;

import tf.GameInfo;

import callback.CardItemCallback;

public class BattleRecordCardItem extends CardItem {
    TextView mName;
    ImageView ivTag;
    private QgRoundedImageView mProgressGameIcon;
    /**
     * Context kept from createView; bindView uses its resources to convert the 30 dp margin.
     */
    private Context mContext;
    private ColorDrawable defBg;

    /**
     * Converts the requested width and height from dp using the icon's resources, then writes them
     * into the icon's existing layout params.
     */
    @Override
    public void setImageSize(int width, int heigth) {
        ViewGroup.LayoutParams compLayoutParams = mProgressGameIcon.getLayoutParams();
        compLayoutParams.width = DensityUtils.dpToPx(mProgressGameIcon.getContext().getResources(), width);
        compLayoutParams.height = DensityUtils.dpToPx(mProgressGameIcon.getContext().getResources(), heigth);
        mProgressGameIcon.setLayoutParams(compLayoutParams);
    }

    @Override
    public void setImageCorner(int corner) {

    }

    @Override
    public void bindView(View rootView, int position, final ResourceDto resourceDto, final CardItemCallback callback) {
        // The first item sits flush left and every later item gets a 30 dp left margin, which
        // spaces the items in a row by that gap. The params are cast to MarginLayoutParams, so the
        // root's parent must supply that type.
        if (position == 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            mItemRoot.setLayoutParams(marginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            marginLayoutParams.leftMargin = (int) (DensityUtils.dpToPx(mContext.getResources(), 30.0F));
            mItemRoot.setLayoutParams(marginLayoutParams);
        }

        // Any other resource type only gets the margin; the icon, name, tag and listeners stay as
        // an earlier bind left them.
        if (resourceDto instanceof ResponseInfo) {
            final ResponseInfo gameDto = (ResponseInfo) resourceDto;
            GameInfo.loadIcon(mProgressGameIcon, gameDto.getGameInfo().getIconGifUrl(), gameDto.getGameInfo().getIconUrl(), defBg);
            mName.setText(gameDto.getGameInfo().getName());
            // One extra object per bind, shared with the click callback for this game.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();

            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, mProgressGameIcon, gameDto, gameClickExtra);
                    }
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, gameDto);
                    }
                    // Returns false, so the long press is reported as not consumed after the
                    // callback runs.
                    return false;
                }
            });
            Utils.setGameDisplayType(ivTag, gameDto.getGameInfo());
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        mItemRoot = LayoutInflaterUtil.getBattleRecordRootView(context);
        mContext = context;

        mProgressGameIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.game_icon_ly);
        mName = (TextView) mItemRoot.findViewById(R.id.game_name);
        ivTag = (ImageView) mItemRoot.findViewById(R.id.iv_tag);

        ViewHelper.setTouchFeedback(mItemRoot, mItemRoot, false);
        // Opaque light grey placeholder shown while the icon loads or if it fails to load.
        defBg = new ColorDrawable(0xFFF1F1F1);
        return mItemRoot;
    }

}
