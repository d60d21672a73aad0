/*
 * Builds and fills a card title header: createView inflates the title layout, and bindData reads a
 * CardDto's header fields to choose what is shown, set margins and heights, and attach click
 * handlers. bindData looks up views by id, so it needs a view from createView, or one with the
 * same ids. Layout params are changed in place and then set back on the views. Visibility is set
 * in both branches of each check, so the same view can be bound again to another card.
 */
package com.nearme.play.card.base.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ImageLoader;
import app.util.DisplayUtils;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import callback.CardItemCallback;

public class TitleCardHeader extends BaseCardHeader {
    private final Context mContext;

    public TitleCardHeader(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    @Override
    public void bindData(final View headView, final CardDto cardDto, final CardItemCallback callback) {
        // Each lookup assumes the ids from card_common_title_layout; a missing id returns null and
        // fails on first use.
        final ConstraintLayout mMcardTitleContainer = (ConstraintLayout) headView.findViewById(R.id.card_title_container);
        final QgTextView mMcardTitle = (QgTextView) headView.findViewById(R.id.card_title);
        final QgTextView subTitleView = (QgTextView) headView.findViewById(R.id.card_sub_title);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mMcardTitle.getLayoutParams();
        ConstraintLayout.LayoutParams subTitleLayoutParams = (ConstraintLayout.LayoutParams) subTitleView.getLayoutParams();
        ViewGroup.LayoutParams containerLayoutParams = mMcardTitleContainer.getLayoutParams();
        ImageView leftIconView = (ImageView) headView.findViewById(R.id.left_icon);
        ImageView rightIconView = (ImageView) headView.findViewById(R.id.right_icon);
        TextView otherTitleView = (QgTextView) headView.findViewById(R.id.card_other_title);
        String mainTitle = cardDto.getHeaderMainTitle();
        String subTitle = cardDto.getHeaderSubTitle();
        final String leftIconUrl = cardDto.getHeaderLeftIcon();
        final String rightIconUrl = cardDto.getHeaderRightIcon();
        final String headerAction = cardDto.getHeaderAction();
        // A main title that is null, empty or only spaces hides the whole header, not just the
        // title text.
        if (mainTitle != null && !TextUtils.isEmpty(mainTitle.trim())) {
            headView.setVisibility(View.VISIBLE);
            mMcardTitle.setVisibility(View.VISIBLE);
            mMcardTitle.setText(mainTitle);
        } else {
            headView.setVisibility(View.GONE);
            mMcardTitle.setVisibility(View.GONE);
        }
        // A subtitle raises the container to 68dp; without one it is 48dp.
        if (subTitle != null && !TextUtils.isEmpty(subTitle.trim())) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
            containerLayoutParams.height = DisplayUtils.dpToPxByResources(mMcardTitleContainer.getResources(), 68.0F);
        } else {
            subTitleView.setVisibility(View.GONE);
            containerLayoutParams.height = DisplayUtils.dpToPxByResources(mMcardTitleContainer.getResources(), 48.0F);
        }
        // Unlike the titles, the icon URLs are not trimmed, so a URL of only spaces still counts
        // as present.
        if (!TextUtils.isEmpty(leftIconUrl)) {
            leftIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadWithColorPlaceholder(leftIconView, leftIconUrl);
            // With a left icon both titles start 20dp in; without one, 16dp.
            layoutParams.leftMargin = DisplayUtils.dpToPxByResources(mMcardTitle.getResources(), 20.0F);
            subTitleLayoutParams.leftMargin = DisplayUtils.dpToPxByResources(mMcardTitle.getResources(), 20.0F);
        } else {
            leftIconView.setVisibility(View.GONE);
            layoutParams.leftMargin = DisplayUtils.dpToPxByResources(mMcardTitle.getResources(), 16.0F);
            subTitleLayoutParams.leftMargin = DisplayUtils.dpToPxByResources(mMcardTitle.getResources(), 16.0F);
        }
        // Set back on the views so the changed margins and height take effect.
        mMcardTitle.setLayoutParams(layoutParams);
        subTitleView.setLayoutParams(subTitleLayoutParams);
        mMcardTitleContainer.setLayoutParams(containerLayoutParams);
        // The right icon wins over the other title: the title is hidden here, and the check below
        // keeps it hidden.
        if (!TextUtils.isEmpty(rightIconUrl)) {
            otherTitleView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.VISIBLE);
            ImageLoader.loadWithColorPlaceholder(rightIconView, rightIconUrl);
        } else {
            rightIconView.setVisibility(View.GONE);
        }

        // Shows the other title only when there is an action and no right icon; for example, an
        // action with an empty right icon URL shows it, while an action with a right icon hides
        // it.
        if (!TextUtils.isEmpty(headerAction) && rightIconView.getVisibility() == View.GONE) {
            otherTitleView.setVisibility(View.VISIBLE);
        } else {
            otherTitleView.setVisibility(View.GONE);
        }

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes headerAction even when it is empty; a null callback makes the click do
                // nothing.
                if (callback != null) callback.onHeaderActionClick(v, headerAction, cardDto);

            }
        });
        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) callback.onItemLongClick(v, cardDto);
                // Returning false means the long click is not consumed.
                return false;
            }
        });
    }

    @Override
    public View createView(int type) {
        // With a null root, attachToRoot is ignored and the inflated view is returned unattached.
        return LayoutInflater.from(getContext()).inflate(R.layout.card_common_title_layout, null, true);
    }

    /**
     * Nothing to do after creation; all setup happens in bindData.
     */
    @Override
    public void onCardHeaderCreated(View headView) {
    }
}
