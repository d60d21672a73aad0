/*
 * A RecyclerView header holder that shows two counts, growth experiences and integral, and handles
 * taps on their rows. bindCounts either sets both numbers at once or, for server data, animates
 * each TextView from the value it currently shows to the new one over 500 ms. Tapping the growth
 * row asks BaseApp to show the login dialog; tapping the integral row opens the game detail for
 * the configured gold pid when one is set. getMyIntegralLocation exposes where the integral text
 * sits on screen.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.welfare.R;

import nd.ClickUtils;
import nd.AppConfig;

public class IntegralAndExperiencesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView growthExperiencesTv;
    private TextView myIntegralTv;

    public IntegralAndExperiencesHolder(Context context) {
        // Inflated with no parent; the RecyclerView attaches the item view itself.
        this(LayoutInflater.from(context).inflate(R.layout.header_integral_task_list, null));
    }

    public IntegralAndExperiencesHolder(@NonNull View itemView) {
        super(itemView);
        growthExperiencesTv = itemView.findViewById(R.id.tv_growth_experiences);
        myIntegralTv = itemView.findViewById(R.id.tv_my_integral);
        itemView.findViewById(R.id.rl_growth_experiences).setOnClickListener(this);
        itemView.findViewById(R.id.rl_my_integral).setOnClickListener(this);
    }

    /**
     * If the current text is not a plain int, such as an empty string or "1,200", parsing throws,
     * the trace is printed, and the animation starts from 0.
     */
    private void animateIntegral(TextView target, int newValue) {
        // start from the currently shown value, or 0 if it is not a number
        int start = 0;
        try {
            start = Integer.parseInt(target.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, newValue);
        valueAnimator.addUpdateListener(animation -> setTextFromAnimator(target, animation));
        valueAnimator.setDuration(500).start();
    }

    private static void setTextFromAnimator(TextView target, ValueAnimator animator) {
        target.setText(animator.getAnimatedValue().toString());
    }

    private static void setIntegerFromAnimator(TextView target, ValueAnimator animator) {
        target.setText(String.valueOf((Integer) animator.getAnimatedValue()));
    }

    /**
     * The start value is always read from growthExperiencesTv; bindCounts passes that same view as
     * target, so both refer to one view.
     */
    private void animateGrowth(TextView target, int newValue) {
        // start from the currently shown value, or 0 if it is not a number
        int start = 0;
        try {
            start = Integer.parseInt(growthExperiencesTv.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, newValue);
        valueAnimator.addUpdateListener(animation -> setIntegerFromAnimator(target, animation));
        valueAnimator.setDuration(500).start();
    }


    /**
     * counts needs at least two entries. Example: counts {120, 3400} with fromServer true animates
     * growth to 120 and integral to 3400 from their shown values, while false sets both texts at
     * once; the long values are narrowed to int only on the animated path.
     */
    public void bindCounts(long[] counts, boolean fromServer) {
        // counts[0]: growth experiences, counts[1]: integral
        if (fromServer) {
            animateGrowth(growthExperiencesTv, (int) counts[0]);
            animateIntegral(myIntegralTv, (int) counts[1]);
        } else {
            growthExperiencesTv.setText(String.valueOf(counts[0]));
            myIntegralTv.setText(String.valueOf(counts[1]));
        }
    }

    public int[] getMyIntegralLocation() {
        int[] location = new int[2];
        // Fills location with the view's x and y in screen pixels.
        myIntegralTv.getLocationOnScreen(location);
        return location;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded through ClickUtils before the view id is checked.
        ClickUtils.recordClick(v);
        int i = v.getId();
        if (i == R.id.rl_growth_experiences) {
            BaseApp.getInstance().showLoginDialog(v.getContext());

        } else if (i == R.id.rl_my_integral) {
            String goldPid = AppConfig.getGoldPid();
            // A null or empty gold pid makes the tap do nothing.
            if (!TextUtils.isEmpty(goldPid)) {
                BaseApp.getInstance().openGameDetail(v.getContext(), goldPid,null);
            }

        }
    }
}
