/*
 * Builds a vertical card view from a header part and a body part, then binds card data into them.
 * createView must run before bindData. It creates the header, which is a TitleCardHeader unless
 * one was set, and the subclass body, and it tags their views with card_header_view and
 * card_body_view. bindData later finds the views by those ids, sets the body's top and bottom
 * margins from the data and installs a long-click handler. Pause, resume, destroy, pre-create,
 * exposure and expose-callback calls are forwarded to the body.
 */
package com.nearme.play.card.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.TitleCardHeader;
import com.nearme.play.card.impl.R;

import java.util.Map;

import app.card3.ICardExpose;
import app.util.DisplayUtils;
import callback.CardItemCallback;

public abstract class BaseCard extends CardViewCreator {
    public static final String PART_EXPOSURE_TAG = "CardPartExposure";
    /**
     * 卡片头部：大卡片中的信息
     */
    BaseCardHeader cardHeader;
    /**
     * 卡片主体：小卡片中的信息
     */
    CardBody cardBody;
    /**
     * 卡片数据
     */
    protected CardDto cardDto;

    /**
     * Fixed at false, so isNeedPartExposure always reports false.
     */
    private final boolean needPartExposure = false;

    public BaseCard(Context context) {
        super(context);
    }

    /**
     * 绑定数据
     */
    public void bindData(CardViewHolder holder, final CardDto cardDto, final CardItemCallback callback) {
        // A null holder leaves the card untouched and binds nothing.
        if (holder == null) {
            return;
        }
        View cardView = holder.itemView;
        // These lookups depend on the ids that createView assigned; if the header produced no
        // view, the header lookup returns null.
        View cardHeaderView = cardView.findViewById(R.id.card_header_view);
        View cardBodyView = cardView.findViewById(R.id.card_body_view);

        cardHeader.bindData(cardHeaderView, cardDto, callback);
        cardBody.bindData(holder, cardDto, callback);

        // The cast assumes the body sits in the LinearLayout built by createView; both margins
        // come from the data in dp and are converted to pixels with the body view's resources.
        LinearLayout.LayoutParams bodyViewParam = (LinearLayout.LayoutParams) cardBodyView.getLayoutParams();
        bodyViewParam.topMargin = DisplayUtils.dpToPxByResources(cardBodyView.getResources(), cardDto.getBodyMarginTop());
        bodyViewParam.bottomMargin = DisplayUtils.dpToPxByResources(cardBodyView.getResources(), cardDto.getBodyMarginBottom());
        cardBodyView.setLayoutParams(bodyViewParam);

        // The long click is consumed by returning true even when there is no callback, so the
        // event goes no further.
        cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onItemLongClick(v, cardDto);
                }
                return true;
            }
        });
    }

    @Override
    public View createView(int needTopLineViewType) {
        // The body is created fresh on each call and replaces any earlier one, while the default
        // header factory keeps a header that is already set.
        cardHeader = onCreateCardHeader();
        cardBody = onCreateCardBody();
        LinearLayout cardView = new LinearLayout(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(param);
        cardView.setOrientation(LinearLayout.VERTICAL);

        // Each part receives the parent layout before it creates its own view.
        cardHeader.setLayout(cardView);
        View headerView = cardHeader.createView(needTopLineViewType);
        // A header may return no view; in that case it is neither added to the card nor notified
        // that it was created.
        if (null != headerView) {
            headerView.setId(R.id.card_header_view);
            cardView.addView(headerView);
            cardHeader.onCardHeaderCreated(headerView);
        }
        cardBody.setLayout(cardView);
        View bodyView = cardBody.createView(needTopLineViewType);
        // The body view is assumed to be non-null and is always added below the header.
        bodyView.setId(R.id.card_body_view);
        cardView.addView(bodyView);
        return cardView;
    }

    /**
     * Returns the body, or null before createView has run.
     */
    public CardBody getCardBody() {
        if (cardBody != null) {
            return cardBody;
        } else {
            return null;
        }
    }

    public CardDto getCardDto() {
        return this.cardDto;
    }

    /**
     * 获取当前card的曝光Data
     */
    public ExposureData getExposureData(Map<String, String> map, CardDto cardDto, int pos, int subPos) {
        // Delegates to the body, so createView must have run first.
        return cardBody.getExposureData(map,cardDto,pos,subPos);
    }

    /**
     * 获取卡片头部：大卡片中的信息
     */
    public BaseCardHeader getCardHeader() {
        return cardHeader;
    }

    /**
     * 外部提前创建card内部的item
     */
    public void notifyPreCreateCardItem() {
        if (cardBody != null) {
            cardBody.notifyPreCreateCardItem();
        }
    }

    /**
     * 创建卡片头部：大卡片中的信息
     */
    protected BaseCardHeader onCreateCardHeader() {
        // Keeps a header given through setCardHeader and otherwise defaults to a title header.
        if (cardHeader == null) {
            cardHeader = new TitleCardHeader(getContext());
        }
        return cardHeader;
    }

    /**
     * 创建卡片主体
     */
    protected abstract CardBody onCreateCardBody();

    /**
     * 完全销毁card
     */
    public void onDestroy() {
        if (cardBody != null) {
            cardBody.onDestroy();
        }
    }

    public void onListScrolling() {
    }

    public void onListScrollIdle() {
    }

    /**
     * 暂停card
     */
    public void onPause() {
        if (cardBody != null) {
            cardBody.onPause();
        }
    }

    /**
     * 恢复card
     */
    public void onResume() {
        if (cardBody != null) {
            cardBody.onResume();
        }
    }

    /**
     * 设置卡片数据
     */
    public void setCardDto(CardDto cardData) {
        this.cardDto = cardData;
    }

    public void setCardHeader(BaseCardHeader cardHeader) {
        this.cardHeader = cardHeader;
    }

    /**
     * Needs the body to exist, so call this only after createView.
     */
    public void setICardExpose(ICardExpose cardCallback2) {
        cardBody.setICardExpose(cardCallback2);
    }

    public boolean isNeedPartExposure(){
        return this.needPartExposure;
    }
}
