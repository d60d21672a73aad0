/*
 * Draws a row of seven day cells for a sign-in cycle and restyles them from the server's
 * current-turn data. Each cell is inflated by the holder class and placed in this FrameLayout by
 * its left margin. updateSignIn first asks computeSignInState which day index counts as today and
 * whether today is already signed. It then sets each cell's award amount, background, tick and
 * icon opacity from two facts: whether the cell's index falls within the count of sign-in records,
 * and whether it is today's index.
 */
package com.nearme.play.module.assignment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.nearme.play.R;
import util.DensityUtils;
import app.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssignmentSignInView extends FrameLayout {
    private SignInItemHolder[] items;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public AssignmentSignInView(Context context) {
        super(context);
        setupItems();
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupItems();
    }

    public AssignmentSignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupItems();
    }

    private void setupItems() {
        items = new SignInItemHolder[7];//7天
        int padding = DisplayUtils.dpToPx(getResources(), 24.0F);
        int w = DisplayUtils.dpToPx(getResources(), 36.0F);
        // The gaps share out whatever display width is left after the side padding and the seven
        // cells. At density 3 on a 1080px-wide screen, padding is 72 and w is 108, so spacing is
        // (1080 - 144 - 756) / 6 = 30. The fourth cell (i = 3) then sits at (30 + 108) * 3 + 72 =
        // 486.
        int spacing = (int) ((getResources().getDisplayMetrics().widthPixels - padding * 2 - w * 7) / 6f);
        for (int i = 0; i < 7; i++) {
            items[i] = new SignInItemHolder(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (spacing + w) * i + padding;
            addView(items[i].root, params);
            items[i].setDay(i);
        }
    }

    /**
     * 更新签到状态
     *
     * @return 当天是否已经签到
     */
    public boolean updateSignIn(CurrentTurnSignInDto dto) {
        List<SignInDto> signInDto = dto.getSignIns(); //已签到的数据
        List<SignInAwardConfigItemDto> configs = dto.getAwardConfigs();
        // With no award configs, the method returns before touching any cell, so the cells keep
        // whatever they showed before.
        if (configs == null) {
            return false;
        }
        // A null record list is treated as no sign-ins yet, so today becomes index 0.
        if (signInDto == null) {
            signInDto = new ArrayList<>(0);
        }

        Pair<Integer, Boolean> dayAndSignedToday = computeSignInState(signInDto);
        int day = dayAndSignedToday.first;
        boolean signedToday = dayAndSignedToday.second;

        // The loop is bounded both by the config count and by the seven cells. Extra configs are
        // ignored, and cells with no config, or with a null config, keep their previous look.
        for (int i = 0; i < configs.size() && i < 7; i++) {
            SignInAwardConfigItemDto config = configs.get(i);
            if (config == null) {
                continue;
            }
            SignInItemHolder signInDay = items[i];
            signInDay.textTop.setText("+" + config.getAmount());
            // Records are taken to fill days 0..n-1 in order. With 3 records and today signed, day
            // is 2: cells 0 and 1 get the faded orange-tick look, and cell 2 gets the highlighted
            // yellow-tick look. With 3 records and today not signed, day is 3: cells 0 to 2 are
            // faded and cell 3 is highlighted with no tick.
            boolean signed = i < signInDto.size(); //i为当前天的index

            if (signed) {
                if (day == i) {//已签到 当天的数据今天
                    signInDay.topLayout.setBackgroundResource(R.drawable.bg_assignment_item);
                    signInDay.iconBottom.setImageResource(R.drawable.tick_yellow);
                    signInDay.iconTop.setAlpha(1.f);
                    signInDay.textTop.setTextColor(Color.WHITE);
                } else {
                    signInDay.topLayout.setBackgroundResource(R.drawable.bg_assignment_item_signed);
                    signInDay.iconBottom.setImageResource(R.drawable.tick_orange);
                    signInDay.iconTop.setAlpha(0.5f);
                }
            } else {
                if (day == i) { // 未签到 今天
                    signInDay.topLayout.setBackgroundResource(R.drawable.bg_assignment_item);
                    signInDay.iconBottom.setImageDrawable(null);
                    signInDay.iconTop.setAlpha(1.f);
                    signInDay.textTop.setTextColor(Color.WHITE);
                } else {//未签到
                    signInDay.topLayout.setBackgroundResource(R.drawable.bg_assignment_item_signed);
                    signInDay.iconBottom.setImageDrawable(null);
                    signInDay.iconTop.setAlpha(1.f);
                }
            }
        }
        return signedToday;
    }

    /**
     * 计算当前签到的天数和是否是今天
     *
     * @return 当前天数（今天时为已签到，非今天时为签到未签到信息的第一条即今天应该签到的）
     */
    private Pair<Integer, Boolean> computeSignInState(List<SignInDto> signInDto) {
        int day = 0;
        boolean signedToday = false;
        if (signInDto == null || signInDto.size() == 0) {
            return new Pair<>(day, signedToday);
        }
        // Today is matched by local calendar year, month and day through the Date getters, not by
        // a 24-hour window. The first matching record ends the scan.
        Date date = new Date(System.currentTimeMillis());
        for (SignInDto dto : signInDto) {
            Date current = new Date(dto.getSigninTime());
            if (date.getYear() == current.getYear()
                && date.getMonth() == current.getMonth()
                && date.getDate() == current.getDate()) {
                signedToday = true;
                break;
            }

        }

        //今天
        if (signedToday) {
            // If today is already signed, today is the last recorded day, so its index is one less
            // than the count.
            day = signInDto.size() - 1;
            return new Pair<>(day, true);
        }

        //非今天
        day = signInDto.size();

        // If today is not yet signed, today is the next day after the last record, so its index
        // equals the count.
        return new Pair<>(day, false);
    }


    /**
     * Holds the views of one inflated day cell, so that updateSignIn can restyle it without
     * repeated lookups.
     */
    private static class SignInItemHolder {
        private View root;
        private ImageView iconTop;
        private TextView textTop;
        private ImageView iconBottom;
        private TextView textBottom;
        private View topLayout;

        public SignInItemHolder(Context context) {
            // The cell is inflated without a parent, so its size and position come only from the
            // params that setupItems passes to addView.
            root = LayoutInflater.from(context).inflate(R.layout.assigment_sign_in_item, null, false);
            iconTop = root.findViewById(R.id.icon_top);
            textTop = root.findViewById(R.id.text_top);
            iconBottom = root.findViewById(R.id.icon_bottom);
            textBottom = root.findViewById(R.id.text_bottom);
            topLayout = root.findViewById(R.id.top_layout);
        }

        public void setDay(int day) {
            if (day < 0 || day > 7) {
                return;
            }
            // Index 0 maps to the string resource named assignment_day_1, which is looked up by
            // name against R.string.
            String key = "assignment_day_" + (day + 1);
            textBottom.setText(DensityUtils.getResourceId(key, R.string.class));
        }
    }
}
