/*
 * Item holder that shows one points value, binding it either instantly or by counting from the
 * number already displayed. Its detail button opens a configured web page through the app's
 * router. getValueLocation gives the value text's screen position.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;

import app.download.MapBuilder;

import java.util.HashMap;

import com.nearme.play.R;

public class IntegralAndExperiencesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView valueView;

    public IntegralAndExperiencesHolder(@NonNull View itemView) {
        super(itemView);
        valueView = itemView.findViewById(R.id.value_text);
        itemView.findViewById(R.id.detail_button).setOnClickListener(this);
    }

    public IntegralAndExperiencesHolder(Context context){
        // Inflated with no parent, so the item's XML layout params are dropped.
        this(LayoutInflater.from(context).inflate(R.layout.integral_and_experiences_item,null));
    }

    private void animateNumber(TextView view, int target) {
        // Counts from the displayed number. Text that is not an integer, such as an empty view,
        // starts the count at 0. For example, showing "120" with a target of 150 animates from 120
        // to 150 over 500 ms.
        int from = 0;
        try {
            from = Integer.parseInt(view.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator va = ValueAnimator.ofInt(from, target);
        va.addUpdateListener(valueAnimator -> updateAnimatedText(view, valueAnimator));
        va.setDuration(500).start();
    }

    private static void updateAnimatedText(TextView textView, ValueAnimator animation) {
        textView.setText(animation.getAnimatedValue().toString());
    }

    /**
     * Only points[1] is read, so the array needs at least two entries; a shorter array throws.
     */
    public void bindPoints(long[] points, boolean needAnim) {
        if (needAnim) {
            animateNumber(valueView, (int) points[1]);
        } else {
            valueView.setText(String.valueOf(points[1]));
        }
    }

    public int[] getValueLocation() {
        // Filled by getLocationOnScreen as x then y, in screen pixels.
        int[] arr = new int[2];
        valueView.getLocationOnScreen(arr);
        return arr;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click, before the button check.
        InputMethodUtil.hideSoftInput(v);
        if (v.getId() == R.id.detail_button) {
            String url = CommonConfigUtil.getLittleGameCoinDetailedUrl();

            // With no URL configured, the click does nothing beyond hiding the keyboard.
            if (!TextUtils.isEmpty(url) && v.getContext() != null) {
                HashMap<String, Object> params = new HashMap<>();
                MapBuilder.wrap(params).put("weburl", url);
                JumpRouter.jumpWithTrace(v.getContext(), JumpContants.buildJumpUrl(JumpContants.ActionEnum.WEB.path(), params), "");
            }

        }
    }
}
