/*
 * Base layout for a view that shows recommended games. Its constructors only forward to
 * FrameLayout, and each subclass must render a list of GameDto entries, a formatted end-time text
 * and a click callback in bindData.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.model.data.GameDto;

import java.util.List;

import callback.CardItemCallback;

public abstract class AbstractRecommendGameView extends FrameLayout {

    public AbstractRecommendGameView(@NonNull Context context) {
        super(context);
    }

    public AbstractRecommendGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractRecommendGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindData(List<GameDto> data, SpannableString maxEndTime, CardItemCallback callback);
}
