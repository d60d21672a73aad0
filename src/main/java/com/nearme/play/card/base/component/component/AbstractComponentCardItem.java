/*
 * Builds a game-list card with a header (title, optional subtitle, right-side action) and a body
 * of ComponentCardView items laid out in rows of a fixed column count. createView must run first:
 * it inflates the layout, stores the context and finds every view the other methods use, so
 * calling them earlier fails on null fields. bindView only keeps the callback, which later carries
 * "more" clicks out of the card. Subclasses build item lists and pass them to the two row-filling
 * methods. These pad the list to a whole number of rows with hidden-button placeholders, then
 * append one horizontal LinearLayout per row to the normal or the "change" container.
 */
package com.nearme.play.card.base.component.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.render.ViewHelper;
import app.ui.PaddingHelper;
import app.util.DisplayUtils;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.COUIUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;
import log.Logger2;
import callback.CardItemCallback;

import java.util.List;

/**
 * Base for component cards; subclasses supply the items, set mShowContainerType and override
 * onClickChange or onTitleRightMoreClick as needed.
 */
public class AbstractComponentCardItem extends CardItem {
    private static final String TAG = "AbstractComponentCardItem";
    /**
     * Values expected in mShowContainerType; getGameListItemBuilder maps them onto the builder's
     * own orientation codes.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    protected Context mContext;
    private View mCardTitleContainer;
    private TextView mTitleOther;
    /**
     * Types accepted by changeTitleRight for the header's right-hand text view.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private LinearLayout mSubTitleContainer;
    protected LinearLayout mContentChangeContainer;
    protected LinearLayout mContentContainer;
    /**
     * Read through getGameListItemOrientation; it stays 0 unless a subclass sets it, and 0 is
     * handled like horizontal.
     */
    protected int mShowContainerType;
    protected CardItemCallback mCallback;


    /**
     * Only stores the callback; binding titles and items is left to subclasses, which should call
     * through so onTitleRightMoreClick can reach the callback.
     */
    @Override
    public void bindView(View itemRoot, int position, ResourceDto resourceDto, CardItemCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Maps LIST_ORIENTATION_VERTICAL to builder code 1 and every other value, including the
     * default 0, to 2; e.g. mShowContainerType 2 gives new Builder(ctx, 1). It uses mContext, so
     * createView must have run.
     */
    protected ComponentCardView.Builder getGameListItemBuilder() {
        return new ComponentCardView.Builder(mContext, getGameListItemOrientation() == LIST_ORIENTATION_VERTICAL ? 1 : 2);
    }

    /**
     * Placeholder for padding short rows; button type 0 keeps its button hidden (see
     * ComponentCardButtonView.setBtnType).
     */
    private ComponentCardView createEmptyItem() {
        return getGameListItemBuilder().setButtonType(0).build();
    }

    /**
     * Placeholder for three-column rows, built with extra icon, root width and title styles.
     */
    private ComponentCardView createThreeSpecialEmptyItem() {
        return getGameListItemBuilder().setIconStyle(2).setRootWidthStyle(2).setTitleStyle(1).setButtonType(0).build();
    }

    /**
     * Hook for the "replace game" action wired in changeTitleRight; does nothing here.
     */
    protected void onClickChange(View view, ResourceDto dto) {
    }

    /**
     * Same padding as addHorizontalGameListItemList, but rendered into the change container. The
     * caller's list is modified in place.
     */
    protected void addHorizontalChangeGameListItemList(List<ComponentCardView> items, int numCol, int rootPaddingStyle) {
        // numCol must be positive: with 0 the modulo below throws ArithmeticException. An empty
        // list still gets numCol placeholders, giving one row of empty slots.
        if (items.size() < numCol) {
            int needItemNum = numCol - items.size();
            for (int i = 0; i < needItemNum; i++) {
                items.add(numCol == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else if (items.size() % numCol != 0) {
            // lastItems equals size % numCol; e.g. 7 items with numCol 3 gives fullLines 2 and
            // lastItems 1, so 2 placeholders are added and the list reaches 9.
            int fullLines = items.size() / numCol;
            int lastItems = items.size() - fullLines * numCol;
            if (lastItems < numCol) {
                for (int i = 0; i < numCol - lastItems; i++) {
                    items.add(numCol == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(mContentChangeContainer, items, numCol, rootPaddingStyle);
    }

    /**
     * Pads items to a multiple of numCol, then lays them out in mContentContainer; the list passed
     * in grows by the placeholders.
     */
    protected void addHorizontalGameListItemList(List<ComponentCardView> items, int numCol, int rootPaddingStyle) {
        if (items.size() < numCol) {
            int needItemNum = numCol - items.size();
            for (int i = 0; i < needItemNum; i++) {
                items.add(numCol == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else if (items.size() % numCol != 0) {
            int fullLines = items.size() / numCol;
            int lastItems = items.size() - fullLines * numCol;
            if (lastItems < numCol) {
                for (int i = 0; i < numCol - lastItems; i++) {
                    items.add(numCol == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(mContentContainer, items, numCol, rootPaddingStyle);
    }

    /**
     * Clears the container and rebuilds it as one horizontal row per numCol items, so a layout
     * from an earlier bind is replaced. A null or empty list returns before anything is cleared.
     */
    private void addHorizontalGameItemList(ViewGroup containerLayout, List<ComponentCardView> items, int numCol, int rootPaddingStyle) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        }
        // This is ceil(size / numCol); after padding, size is a multiple of numCol, e.g. 9 items
        // in 3 columns give 3 rows.
        int fullLines = items.size() % numCol == 0 ? items.size() / numCol : items.size() / numCol + 1;
        // [startSize, endSize) is the index window of the current row; lastEnd records the last
        // index reached without breaking and decides the next window.
        int startSize = 0;
        int endSize = numCol;
        int lastEnd = 0;
        for (int i = 0; i < fullLines; i++) {
            LinearLayout singleLine = new LinearLayout(mContext);
            singleLine.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows other than the last get a bottom gap before the next row; rootPaddingStyle 1
            // uses larger dp margins than the default style.
            if (i != fullLines - 1) {
                if (rootPaddingStyle == 1) {
                    params.setMargins(0, DisplayUtils.dpToPxByResources(mContext.getResources(), 3.3f), 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 12));
                } else {
                    params.setMargins(0, 0, 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 4));
                }
            } else if (i == fullLines - 1) {
                if (rootPaddingStyle == 1) {
                    params.setMargins(0, DisplayUtils.dpToPxByResources(mContext.getResources(), 0.5f), 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 8));
                } else {
                    params.setMargins(0, -4, 0, 8);
                }
            } else if (i == 0) {
                params.setMargins(0, DisplayUtils.dpToPxByResources(mContext.getResources(), 4.5f), 0, 0);
            }
            // Centers the row's children so a row of narrower items stays centered.
            singleLine.setGravity(Gravity.CENTER);
            singleLine.setLayoutParams(params);
            singleLine.removeAllViews();
            Logger2.debug("TAG", "addHorizontalGameItemList  startSize : " + startSize + " endSize = " + endSize);
            // Adds each non-null item's root view; a null entry adds no view for that slot.
            for (int j = startSize; j < endSize; j++) {
                ComponentCardView item = items.get(j);
                if (item != null) {
                    singleLine.addView(item.getRootView());
                    // The last slot of a row gets no end margin, so spacing only falls between
                    // items; the loop breaks here, which is why lastEnd stops one short of it.
                    if (j == endSize - 1) {
                        item.setRootMarginEnd(0);
                        if (rootPaddingStyle != 1) {
                            item.setRootPadding(0, 4, 0, 0);
                        }
                        break;
                    } else {
                        // Gap between neighbours: 28 for three columns, 18 otherwise.
                        if (numCol == 3) {
                            item.setRootMarginEnd(28);
                        } else {
                            item.setRootMarginEnd(18);
                        }
                        if (rootPaddingStyle != 1) {
                            item.setRootPadding(0, 4, 0, 0);
                        }
                    }
                }
                // only updated for items that did not end the row early
                lastEnd = j;
            }
            // Picks the next window. With 9 items and numCol 3: row 0 leaves lastEnd 1 and
            // 9-1-1=7, so the window moves to [3,6); row 1 leaves lastEnd 4 and the result is 4,
            // giving [6,9); row 2 leaves lastEnd 7 and 1 < 3, so the window becomes [9,9) as the
            // loop ends.
            if (items.size() - 1 - lastEnd < numCol) {
                startSize = endSize;
                endSize = items.size();
            } else {
                startSize += numCol;
                endSize += numCol;
            }
            if (containerLayout != null) {
                containerLayout.addView(singleLine);
            }
        }
    }

    /**
     * Inflates the card layout without attaching it to a parent and caches every header and
     * content view; cardHorizontalPadding is not used here.
     */
    @Override
    public View createView(Context context, int cardHorizontalPadding) {
        // Kept for all later dp conversions, resource lookups and LinearLayout creation.
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_component_layout, null, true);
        mCardTitleContainer = mItemRoot.findViewById(R.id.card_title_container);
        mTitleOther = mItemRoot.findViewById(R.id.card_other_title);
        mTitle = mItemRoot.findViewById(R.id.card_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_sub_title);
        mSubTitleContainer = mItemRoot.findViewById(R.id.card_sub_title_container);
        mContentChangeContainer = mItemRoot.findViewById(R.id.card_component_content_change);
        mContentContainer = mItemRoot.findViewById(R.id.card_component_content);
        // Gives the whole card touch feedback; changeTitleRight adds the same feedback to the
        // right-hand text only for the "more" type.
        ViewHelper.setTouchFeedback(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }

    protected int getGameListItemOrientation() {
        return mShowContainerType;
    }

    /**
     * Each case sets only what it needs, so text, listener and icon from an earlier call stay on
     * the view; e.g. going from CHANGE to NONE hides it but keeps its refresh icon and click
     * listener. Unknown types change nothing.
     */
    @SuppressLint("ResourceAsColor")
    protected void changeTitleRight(ResourceDto resourceDto, int type) {
        switch (type) {
            // Shows the view at 12sp in a lighter colour without setting text or a listener, so
            // whatever text it already holds is shown.
            case TITLE_RIGHT_CLICK_TYPE_NORMAL:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setTextSize(12);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_30));
                break;
            case TITLE_RIGHT_CLICK_TYPE_NONE:
                mTitleOther.setVisibility(View.GONE);
                break;
            // "More" link at 14sp; COUIUtils then applies its header resource, and clicks go to
            // onTitleRightMoreClick with this dto.
            case TITLE_RIGHT_CLICK_TYPE_MORE:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(R.string.card_text_more);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(mContext, mTitleOther);
                mTitleOther.setOnClickListener(v -> onTitleRightMoreClick(v, resourceDto));
                ViewHelper.setTouchFeedback(mTitleOther, mItemRoot, true);
                break;
            // "Replace game" link with a 24dp refresh icon at the end; setCompoundDrawables draws
            // only with bounds already set, hence setBounds first.
            case TITLE_RIGHT_CLICK_TYPE_CHANGE:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(R.string.card_text_replace_game);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
                PaddingHelper.setPaddingDp(mTitleOther, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), 12, 4, 4, 4);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.refresh);
                int wh = DisplayUtils.dpToPxByResources(mContext.getResources(), 24);
                drawable.setBounds(0, 0, wh, wh);
                mTitleOther.setCompoundDrawables(null, null, drawable, null);
                // Sets 7dp horizontal and zero vertical padding directly, after the PaddingHelper
                // call above.
                mTitleOther.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 7), 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 7), 0);
                mTitleOther.setOnClickListener(v -> onClickChange(v, resourceDto));
                break;
            default:
                break;
        }

    }

    /**
     * Reports the click through the callback with only the view and dto; without a callback from
     * bindView it does nothing.
     */
    protected void onTitleRightMoreClick(View v, ResourceDto resourceDto) {
        if (mCallback != null) {
            mCallback.onItemClick(v, null, resourceDto, null);
        }
    }

    /**
     * Null or empty text hides the subtitle row, and the title container height follows: 68dp with
     * a subtitle, 48dp without, so no space is kept for a hidden line.
     */
    protected void setSubTitleText(String subTitleText) {
        if (!TextUtils.isEmpty(subTitleText)) {
            mSubTitleContainer.setVisibility(View.VISIBLE);
            mSubTitle.setText(subTitleText);
            ViewGroup.LayoutParams layoutParams = mCardTitleContainer.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 68);
            mCardTitleContainer.setLayoutParams(layoutParams);
        } else {
            mSubTitleContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mCardTitleContainer.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPxByResources(mContext.getResources(), 48);
            mCardTitleContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null or empty text leaves the current title as it is rather than clearing it.
     */
    protected void setTitleText(String value) {
        if (!TextUtils.isEmpty(value)) {
            mTitle.setText(value);
        }
    }
}
