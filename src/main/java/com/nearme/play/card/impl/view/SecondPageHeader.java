package com.nearme.play.card.impl.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;

import callback.CardItemCallback;

/**
 * A card header that shows the card's main title and a "more" control. createView inflates the
 * header layout. bindData fills in the title and shows the control only when the card has a header
 * action, passing clicks to the callback together with the header view, the action and the card.
 */
public class SecondPageHeader extends BaseCardHeader {
    public SecondPageHeader(Context context) {
        super(context);
    }

    @Override
    public void onCardHeaderCreated(View headerView) {

    }

    @Override
    public void bindData(View headerView, CardDto cardDto, CardItemCallback callback) {
        TextView title = headerView.findViewById(R.id.header_title);
        title.setText(cardDto.getHeaderMainTitle());
        View more = headerView.findViewById(R.id.header_more);
        // An empty or null action hides the control and returns before any listener is set.
        if (TextUtils.isEmpty(cardDto.getHeaderAction())) {
            more.setVisibility(View.GONE);
            return;
        }
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(v -> {
            if (callback != null) {
                callback.onHeaderActionClick(headerView, cardDto.getHeaderAction(), cardDto);
            }
        });
    }

    @Override
    public View createView(int viewType) {
        // The temporary LinearLayout lets the inflated root receive LinearLayout params without
        // being attached, because attachToRoot is false.
        return LayoutInflater.from(getContext()).inflate(R.layout.scroll_page_header,
                new LinearLayout(getContext()), false);
    }
}
