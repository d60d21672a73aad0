/*
 * Shows one search suggestion by setting a CharSequenceDto's text on a cached TextView and
 * forwarding taps and long presses to the callback. bindView writes the text to the TextView that
 * createView found, not to the view argument, and only the listeners go on the argument, so
 * createView must run first.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.CharSequenceDto;

import callback.CardItemCallback;

public class SearchSuggestCardItem extends CardItem {

    private TextView textView;

    @Override
    public void bindView(final View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        CharSequenceDto dto = (CharSequenceDto) resourceDto;
        // SPANNABLE keeps any spans carried by the text and lets them be changed later on the
        // TextView.
        textView.setText(dto.getText(), TextView.BufferType.SPANNABLE);
        view.setOnClickListener((View v) -> cardItemClickCallback.onItemClick(view, v, resourceDto, null));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(view, resourceDto);
                }
                // false leaves the long press unconsumed.
                return false;
            }
        });

    }


    @Override
    public View createView(Context context, int parentType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_suggest_card_item, new LinearLayout(context), false);
        this.textView = (TextView) view.findViewById(R.id.item_text_view);
        return view;
    }
}
