/*
 * Builds a titled card shell for subclasses, whose body holds rows of game download items.
 * createView inflates the layout and caches the title, subtitle, right-hand title action and two
 * content containers. Every other method reads those fields, so createView must run first;
 * bindView only keeps the click callback. Subclasses set the title texts and pick a right-hand
 * action, which sends clicks to the callback or to the onClickChange hook. They also hand over
 * item lists, which the grid methods pad with blank items and split into horizontal LinearLayout
 * rows with a fixed column count, inside either the main or the change container.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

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

import androidx.core.content.res.ResourcesCompat;

import app.ui.PaddingHelper;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import app.util.DisplayUtils;
import log.Logger2;
import callback.CardItemCallback;

public class NewAbstractComponentCardItem extends CardItem {

    /**
     * Values for the rightType argument of changeTitleRight; any other value leaves the right-hand
     * title view as it was.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;

    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    // 列表的方向 横向
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    // 列表的方向 纵向
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    // 副标题展示的类型.不显示
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_NULL = 0;
    // 副标题展示的类型.标签
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_TAG = 1;
    // 副标题展示的类型. 游玩人数
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM = 2;
    // 副标题展示的类型.飙升人数
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_SOAR_NUM = 3;
    // 副标题展示的类型.游戏短评
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_EXPLAIN = 4;
    // 副标题展示的类型. 游戏标签+游玩人数
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_PLAY_NUM = 5;
    //副标题展示的类型，大小
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_PACKAGE_SIZE = 11;

    private static final String TAG = "AbstractComponentCardItem";
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private LinearLayout mSubTitleContainer;
    /**
     * Target of addGameListItemList and both addHorizontalGameListItemList overloads; the Change
     * variants fill mContentChangeContainer instead, so a subclass can keep two item sets apart.
     */
    protected LinearLayout mContentContainer;
    protected LinearLayout mContentChangeContainer;
    protected ViewGroup mCommonContainer;
    private TextView mTitleOther;
    protected Context mContext;
    protected CardItemCallback mCallback;
    /**
     * Read only through getGameListItemOrientation and never assigned here, so it stays 0 unless a
     * subclass sets it.
     */
    protected int mShowContainerType;
    /**
     * Its height is switched between 68dp and 48dp by setSubTitleText, depending on whether a
     * subtitle is shown.
     */
    private View mCardTitleContainer;



    protected void addGameListItemList(List<ComponentGameDownloadListItem> gameDownloadListItemList) {
        addGameListItemList(mContentContainer, gameDownloadListItemList);
    }

    protected void addChangeGameListItemList(List<ComponentGameDownloadListItem> gameDownloadListItemList) {
        addGameListItemList(mContentChangeContainer, gameDownloadListItemList);
    }

    /**
     * Replaces the container's children with the content view of each non-null item, in list
     * order. A null or empty list returns before removeAllViews, so whatever the container held
     * stays. Unlike the horizontal variants, nothing is padded here.
     */
    private void addGameListItemList(ViewGroup listItemContainer,List<ComponentGameDownloadListItem> gameDownloadListItemList) {
        if (gameDownloadListItemList != null && gameDownloadListItemList.size() > 0) {
            listItemContainer.removeAllViews();
            for (int i = 0; i < gameDownloadListItemList.size(); i++) {
                ComponentGameDownloadListItem item = gameDownloadListItemList.get(i);
                if (item != null) {
                    listItemContainer.addView(item.getContent());
                }
            }
        }
    }
    /**
     * Pads the caller's list in place, so it must accept add, until its size is a whole multiple
     * of listOrientation, which serves as the column count and must be positive because it is a
     * divisor. For example, 5 items with 3 columns give a remainder of 2 and one blank, for 6 in
     * all. An empty list becomes one full row of blanks. Blanks come from
     * createThreeSpecialEmptyItem when there are 3 columns and from createEmptyItem otherwise;
     * style only affects row margins and padding in the layout pass.
     */
    protected void addHorizontalChangeGameListItemList(List<ComponentGameDownloadListItem> componentGameListItemList,int listOrientation,int style){
        if(componentGameListItemList.size()<listOrientation) {
            int missing = listOrientation - componentGameListItemList.size();
            for (int i = 0; i < missing; i++) {
                componentGameListItemList.add(listOrientation == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        }else if(componentGameListItemList.size()%listOrientation != 0) {
            int verticalSize = componentGameListItemList.size() / listOrientation;
            int mod = componentGameListItemList.size() - listOrientation * verticalSize;
            if(mod < listOrientation) {
                for (int i = 0; i < listOrientation - mod; i++) {
                    componentGameListItemList.add(listOrientation == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(mContentChangeContainer,componentGameListItemList,listOrientation,style);
    }
    /**
     * Same padding with the column count fixed at 4 and plain blanks: 6 items gain 2 blanks to
     * make two rows. The result goes to the change container through the four-column layout.
     */
    protected void addHorizontalChangeGameListItemList(List<ComponentGameDownloadListItem> componentGameListItemList){

        if(componentGameListItemList.size()<4) {
            int missing = 4 - componentGameListItemList.size();
            for (int i = 0; i < missing; i++) {
                componentGameListItemList.add(createEmptyItem());
            }
        }else if(componentGameListItemList.size()%4 != 0) {
            int verticalSize = componentGameListItemList.size() / 4;
            int mod = componentGameListItemList.size() - 4 * verticalSize;
            if(mod < 4) {
                for (int i = 0; i < 4 - mod; i++) {
                    componentGameListItemList.add(createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(mContentChangeContainer,componentGameListItemList);
    }
    /**
     * Identical to the change-container version above, except that the rows are placed in
     * mContentContainer.
     */
    protected void addHorizontalGameListItemList(List<ComponentGameDownloadListItem> componentGameListItemList){

        if(componentGameListItemList.size()<4) {
            int missing = 4 - componentGameListItemList.size();
            for (int i = 0; i < missing; i++) {
                componentGameListItemList.add(createEmptyItem());
            }
        }else if(componentGameListItemList.size()%4 != 0) {
            int verticalSize = componentGameListItemList.size() / 4;
            int mod = componentGameListItemList.size() - 4 * verticalSize;
            if(mod < 4) {
                for (int i = 0; i < 4 - mod; i++) {
                    componentGameListItemList.add(createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(mContentContainer,componentGameListItemList);
    }
    /**
     * Same as the three-argument change variant but renders into mContentContainer; 7 items with 4
     * columns gain 1 blank, giving 8.
     */
    protected void addHorizontalGameListItemList(List<ComponentGameDownloadListItem> gameDownloadListItemList,int listOrientation,int style) {
        if(gameDownloadListItemList.size()< listOrientation) {
            int missing = listOrientation - gameDownloadListItemList.size();
            for (int i = 0; i < missing; i++) {
                gameDownloadListItemList.add(listOrientation == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        }else if(gameDownloadListItemList.size()%listOrientation != 0) {
            int verticalSize = gameDownloadListItemList.size() / listOrientation;
            int mod = gameDownloadListItemList.size() - listOrientation * verticalSize;
            if(mod < listOrientation) {
                for (int i = 0; i < listOrientation - mod; i++) {
                    gameDownloadListItemList.add(listOrientation == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }

        addHorizontalGameItemList(mContentContainer,gameDownloadListItemList,listOrientation,style);
    }

    /**
     * Filler that completes a partial row; only the button type is set on the builder.
     */
    private ComponentGameDownloadListItem createEmptyItem() {
        return getGameListItemBuilder()
                //式样类型
                .setBtnType(0)
                .getComponentGameListItem();
    }

    /**
     * Filler used only when the column count is 3; besides button type 0 it sets icon type 2,
     * layout type 2 and title type 1.
     */
    private ComponentGameDownloadListItem createThreeSpecialEmptyItem() {
        return getGameListItemBuilder()
                //式样类型
                .setIconType(2)
                .setLayoutType(2)
                .setTitleType(1)
                .setBtnType(0)
                .getComponentGameListItem();
    }

    /**
     * A null or empty title keeps the text the view already shows.
     */
    protected void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
    }

    /**
     * The second builder argument is 1 when the orientation equals LIST_ORIENTATION_VERTICAL (2)
     * and 2 otherwise, including the default 0.
     */
    protected ComponentGameDownloadListItem.Builder getGameListItemBuilder() {
        return new ComponentGameDownloadListItem.Builder(mContext,getGameListItemOrientation() == LIST_ORIENTATION_VERTICAL ? 1 : 2);
    }

    protected int getGameListItemOrientation() {
        return mShowContainerType;
    }

    /**
     * Besides toggling the subtitle row, it resizes the title header so the card height follows:
     * 68dp with a subtitle, 48dp without. Null and empty strings both count as no subtitle.
     */
    protected void setSubTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mSubTitleContainer.setVisibility(View.VISIBLE);
            mSubTitle.setText(title);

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
     * 改变标题右边标签
     */

    @SuppressLint("ResourceAsColor")
    protected void changeTitleRight(final ResourceDto dto, int rightType) {
        // Each case only sets the properties it lists, so text, listeners, drawables and padding
        // left over from an earlier call with another type remain on the reused view.
        switch (rightType) {
            case TITLE_RIGHT_CLICK_TYPE_NONE:
                mTitleOther.setVisibility(View.GONE);
                break;
            // The click listener captures this call's dto, so later clicks report the dto from the
            // most recent binding.
            case TITLE_RIGHT_CLICK_TYPE_MORE:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(R.string.card_text_more);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));

                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(mContext,mTitleOther);

                mTitleOther.setOnClickListener(v -> onTitleRightMoreClick(v, dto));
                ViewHelper.expandTouchArea(mTitleOther, mCommonContainer, true);
                break;
            // Only visibility, text size and color change here; the text and any earlier click
            // listener are left untouched.
            case TITLE_RIGHT_CLICK_TYPE_NORMAL:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setTextSize(12);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_30));
                break;
            case TITLE_RIGHT_CLICK_TYPE_CHANGE:
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(R.string.card_text_replace_game);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.refresh, mContext.getTheme());
                // setCompoundDrawables draws the drawable with its current bounds, so the 24dp
                // square must be set first or the icon would have no size.
                int b = DisplayUtils.dpToPxByResources(mContext.getResources(), 24);
                drawable.setBounds(0, 0, b, b);
                mTitleOther.setCompoundDrawables(null, null, drawable, null);
                mTitleOther.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 7), 0, DisplayUtils.dpToPxByResources(mContext.getResources(), 7), 0);
                PaddingHelper.applyPadding(mTitleOther, DisplayUtils.dpToPxByResources(mContext.getResources(), 16), 12, 4, 4, 4);
                // The view is passed to FastClickProofUtil.proof before the onClickChange hook
                // runs.
                mTitleOther.setOnClickListener(v -> {
                    FastClickProofUtil.proof(v);
                    onClickChange(v, dto);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the tap to the card callback with this dto and null for the other arguments; before
     * bindView has stored a callback, it does nothing.
     */
    protected void onTitleRightMoreClick(View view, ResourceDto dto) {
        if (mCallback != null) {
            mCallback.onItemClick(view, null, dto, null);
        }
    }

    /**
     * Empty hook for subclasses, reached only through the CHANGE right-hand action.
     */
    protected void onClickChange(View view, ResourceDto dto) {

    }

    /**
     * Stores only the callback; position and dto are ignored at this level, and subclasses fill
     * content through the helpers.
     */
    @Override
    public void bindView(View itemRoot, int position, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
        mCallback = cardItemClickCallback;
    }


    /**
     * Caches every view the helpers use and stores the context that the builder and the dp
     * conversions need, so it has to run before any other method.
     */
    @Override
    public View createView(Context context, int viewType) {

        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_component_layout, null, true);
        mCardTitleContainer = mItemRoot.findViewById(R.id.card_title_container);
        mTitleOther = mItemRoot.findViewById(R.id.card_other_title);
        mTitle = mItemRoot.findViewById(R.id.card_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_sub_title);
        mSubTitleContainer = mItemRoot.findViewById(R.id.card_sub_title_container);
        mContentChangeContainer = mItemRoot.findViewById(R.id.card_component_content_change);
        mContentContainer = mItemRoot.findViewById(R.id.card_component_content);
        mCommonContainer = mItemRoot.findViewById(R.id.common_container);
        ViewHelper.expandTouchArea(mCommonContainer, mCommonContainer, true);

        return mItemRoot;
    }

    /**
     * Lays the padded list out as rows of orientation items each. verticalSize is the row count,
     * rounded up: 8 items in 4 columns give 2 rows, 9 would give 3. Because every caller pads to a
     * whole multiple, each row takes exactly orientation items.
     */
    private void addHorizontalGameItemList(ViewGroup listItemContainer, List<ComponentGameDownloadListItem> gameDownloadListItemList,int orientation,int style ) {
        if (gameDownloadListItemList != null && gameDownloadListItemList.size() > 0) {
            if (listItemContainer != null) {
                listItemContainer.removeAllViews();
            }
            int verticalSize = gameDownloadListItemList.size() % orientation == 0 ? gameDownloadListItemList.size() / orientation : gameDownloadListItemList.size() / orientation + 1;
            int startIndex = 0;
            int endIndex = orientation;
            int maxItems = gameDownloadListItemList.size() - 1;
            // kept across rows: index of the last item that was laid out without breaking
            int currentIndex = 0;
            for (int row = 0; row < verticalSize; row++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row except the last gets the first pair of margins; the last row gets the
                // second pair. Style 1 uses larger dp spacing, and other styles use smaller gaps.
                if (row != verticalSize - 1) {
                    if(style ==1 ) {
                        layoutParams.setMargins(0,
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 3.3f),
                                0,
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 12.0f));
                    }else{
                        layoutParams.setMargins(0,
                                0,
                                0,
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 4f));
                    }
                } else if (row == verticalSize - 1) {
                    if(style ==1 ) {
                        layoutParams.setMargins(0,
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 0.5f),
                                0,
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 8.0f));
                    }else{
                        // These two values are raw pixels, not dp, so their on-screen size depends
                        // on the screen density.
                        layoutParams.setMargins(0,
                                -4,
                                0,
                                8);
                    }


                } else if (row == 0) {
                    layoutParams.setMargins(0,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 4.5f),
                            0,
                            0);
                }
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.removeAllViews();
                Logger2.log("TAG", "addHorizontalGameItemList  startSize : " +startIndex + " endSize = " + endIndex);
                for (int i = startIndex; i < endIndex; i++) {

                    ComponentGameDownloadListItem item = gameDownloadListItemList.get(i);

                    if (item != null) {
                        linearLayout.addView(item.getContent());
                        // The last cell of a row gets no right margin, and the break skips the
                        // currentIndex update. Trace with 8 items in 4 columns: row 0 ends with
                        // currentIndex 2.
                        if (i == endIndex - 1) {
                            item.setMarginRight(0);
                            break;
                        } else {
                            // Cells in three-column rows get a right margin of 28 instead of 18.
                            // For any style other than 1, they also get 4 of top padding, but only
                            // non-last cells.
                            if(orientation==3) {
                                item.setMarginRight(28);
                            }else{
                                item.setMarginRight(18);
                            }
                            if(style !=1) {
                                item.addPadding(0, 4.0f, 0, 0);
                            }
                        }
                    }
                    currentIndex = i;
                }
                // Continuing the trace, 7 - 2 = 5 is not below 4, so the window moves to 4..8.
                // After row 1, currentIndex is 6 and 7 - 6 = 1 < 4, which sets start and end to 8,
                // and the loop stops at 2 rows.
                if (maxItems - currentIndex < orientation) {
                    startIndex = endIndex;
                    endIndex = maxItems + 1;
                } else {
                    startIndex = startIndex + orientation;
                    endIndex = endIndex + orientation;
                }
                if (listItemContainer != null) {
                    listItemContainer.addView(linearLayout);
                }
            }

        }
    }
    /**
     * Four-column version of the layout pass, with no style parameter. It uses a uniform 18 right
     * margin and adds no padding.
     */
    private void addHorizontalGameItemList(ViewGroup listItemContainer, List<ComponentGameDownloadListItem> gameDownloadListItemList ) {
        if (gameDownloadListItemList != null && gameDownloadListItemList.size() > 0) {
            if (listItemContainer != null) {
                listItemContainer.removeAllViews();
            }
            int verticalSize = gameDownloadListItemList.size() % 4 == 0 ? gameDownloadListItemList.size() / 4 : gameDownloadListItemList.size() / 4 + 1;
            int startSize = 0;
            int endSize = 4;
            int maxSize = gameDownloadListItemList.size() - 1;
            // kept across rows: index of the last item that was laid out without breaking
            int currentMax = 0;
            for (int row = 0; row < verticalSize; row++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows other than the last keep a 16dp gap below; the last row keeps 8dp.
                if (row != verticalSize - 1) {
                    layoutParams.setMargins(0,
                            0,
                            0,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 16));
                } else if(row == verticalSize - 1){

                    layoutParams.setMargins(0,


                            0,
                            0,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 8.0f));
                }else if(row == 0){
                    layoutParams.setMargins(0,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 4.5f),
                            0,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 16));
                }
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.removeAllViews();
                Logger2.log("TAG", "addHorizontalGameItemList  startSize : " +startSize + " endSize = " + endSize);
                for (int i = startSize; i < endSize; i++) {

                    ComponentGameDownloadListItem item = gameDownloadListItemList.get(i);

                    if (item != null) {
                        linearLayout.addView(item.getContent());
                        if (i == endSize - 1) {
                            item.setMarginRight(0);
                            break;
                        } else {
                            item.setMarginRight(18);
                        }
                    }
                    currentMax = i;
                }
                // Same window stepping as the general version. For 12 items the windows are 0..4,
                // 4..8 and 8..12, because the remainders 9 and 5 after the first two rows are at
                // least 4.
                if (maxSize - currentMax < 4) {
                    startSize = endSize;
                    endSize = maxSize + 1;
                } else {
                    startSize = startSize + 4;
                    endSize = endSize + 4;
                }
                if (listItemContainer != null) {
                    listItemContainer.addView(linearLayout);
                }
            }

        }
    }
}
