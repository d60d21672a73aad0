/*
 * Shows one event-list card: a background picture, an optional brief tag coloured from the dto, a
 * second status tag, an optional icon, a title, and a time line kept up by a per-item
 * AutoRefreshHandler. createView inflates the layout, records tag1's default left margin, and
 * creates the handler along with a weak reference to the time view; bindView must follow it. Each
 * bind feeds the dto to the handler, writes the time text at once, cancels any pending tick and
 * schedules a new one a second later. The handler then moves through three states (not started, in
 * progress, ended) and rewrites the text on each tick while the time view is visible.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import callback.CardItemCallback;
import app.image.ImageLoader;
import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.ResourceItemDto;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventListCardItem extends CardItem {

    /**
     * Tick period in milliseconds, used both by bindView and by the handler's rescheduling.
     */
    public static final int DELAY_ONE_SECOND = 1000;

    private ImageView mBg;
    private COUITagView mTag;
    private COUITagView mTag1;

    /**
     * The left margin tag1 has in the inflated layout. It is read once in createView and restored
     * whenever the brief tag is shown.
     */
    private int mTag1DefaultLeftMargin;

    private Context mContext;

    private TextView mTitle;
    private QgRoundedImageView mIcon;
    private TextView mTimeTextView;

    private AutoRefreshHandler mHandler;

    /**
     * Weak handle on the time view, passed to the handler on each bind, so that queued messages
     * never hold the view strongly.
     */
    private WeakReference<TextView> mWeakReference;

    private static final String TAG = "EventListCardItem";

    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
        if(!(resourceDto instanceof ResourceItemDto)) {
            return;
        }
        final ResourceItemDto dto = (ResourceItemDto)resourceDto;

        // Must run before refreshTimeCountDown below, since it sets the timestamps and the state
        // that method reads.
        mHandler.update(mWeakReference, dto);

        ImageLoader.loadWithColorPlaceholder(mBg, dto.getPicUrl());
        if (TextUtils.isEmpty(dto.getBrief())){
            //没有标签文字时，设置tag不可见
            mTag.setVisibility(View.GONE);
            //调整mTag1的左边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTag1.getLayoutParams();
            // With the brief tag gone, tag1 moves to a 12 dp left margin. The visible branch
            // restores the layout's original margin.
            params.leftMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 12.0F);
            mTag1.setLayoutParams(params);
        }else {
            mTag.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTag1.getLayoutParams();
            params.leftMargin = mTag1DefaultLeftMargin;
            mTag1.setLayoutParams(params);
            mTag.setTagText(dto.getBrief());
            try {
                // The tag colour is parsed from the dto's tag text. Any exception from that parse
                // falls back to the red colour resource.
                mTag.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(dto.getTagText())));
            } catch (Exception e) {
                e.printStackTrace();
                mTag.setColorStateList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.coui_color_red, null)));
            }
        }

        // The icon is shown only when the subtitle is non-empty. The subtitle serves as the static
        // icon URL next to the dynamic icon.
        if (!TextUtils.isEmpty(dto.getSubtitle())) {
            GameInfo.setGifIconPicUrl(
                    mIcon,
                    dto.getDynamicIcon(),
                    dto.getSubtitle(),
                    new ColorDrawable(Color.TRANSPARENT)
            );
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        mTitle.setText(dto.getTitle());

        // Writes the text now. It then removes any tick left from an earlier bind of this reused
        // item, so only one chain of delayed messages runs, and starts a new chain one second out.
        mHandler.refreshTimeCountDown();
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
        CharSequence descriptiveData = QgCardUtils.descriptiveData(dto.getEndTime());
        // The description that QgCardUtils builds from the end-time field is compared with the
        // literal "today" to choose tag1's label.
        boolean isToday = TextUtils.equals(descriptiveData, "today");
        // Tag1 is hidden under the same comparison that update treats as ended: start-time field
        // greater than rank field. Otherwise it shows either the new label or the in-progress
        // label.
        if (dto.getStartTime()>dto.getRank()){
            mTag1.setVisibility(View.GONE);
        }else {
            mTag1.setVisibility(View.VISIBLE);
            if (isToday){
                // The new label clears the compound drawables, because a reused tag may still hold
                // the in-progress icon.
                mTag1.setTagText(mContext.getResources().getString(R.string.event_list_card_new_label));
                ((TextView)mTag1.findViewById(R.id.tagTextView)).setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else {
                //进行中
                mTag1.setTagText(mContext.getResources().getString(R.string.event_list_card_in_progress));
                ((TextView)mTag1.findViewById(R.id.tagTextView)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.event_list_in_progress),null,null,null);
                ((TextView)mTag1.findViewById(R.id.tagTextView)).setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(mContext.getResources(), 2.0F));
            }
        }

        ViewHelper.applyItemStyle(view, view, true);
        CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
        // Both listeners pass the bound view and dto, and the click passes no progress view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cardItemClickCallback != null) {
                    cardItemClickCallback.onItemClick(view, null,
                            dto, gameClickExtra);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(view, dto);
                }
                return false;
            }
        });

    }

    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        // Inflated with no parent and not attached.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.event_list_card_item,null,false);
        mBg = mItemRoot.findViewById(R.id.bg);
        mTag = mItemRoot.findViewById(R.id.tag);
        mTag1 = mItemRoot.findViewById(R.id.tag1);
        // Read right after inflation, before any bind changes it.
        mTag1DefaultLeftMargin = ((RelativeLayout.LayoutParams) mTag1.getLayoutParams()).leftMargin;
        mIcon = mItemRoot.findViewById(R.id.icon);
        mTitle = mItemRoot.findViewById(R.id.title);
        mTimeTextView = mItemRoot.findViewById(R.id.time);
        // Created on the thread running createView; the no-argument Handler constructor binds to
        // that thread's Looper.
        mHandler = new AutoRefreshHandler();
        mWeakReference = new WeakReference<>(mTimeTextView);
        return mItemRoot;
    }

    /**
     * Static, so it keeps no reference to the outer item. It holds the dto, timestamps copied from
     * it, and mState: 0 is not started, 1 is in progress, 2 is ended.
     */
    private static class AutoRefreshHandler extends Handler {

        ResourceItemDto eventListDto;

        WeakReference<TextView> mTextViewRef;
        long lastReceiveTime = -1;
        /**
         * Unit sizes in milliseconds, used to split a remaining duration.
         */
        private final long SECOND = 1000;
        private final long MIN = 60 * SECOND;
        private final long HOUR = 60 * MIN;
        private final long DAY = 24 * HOUR;

        long currentTimeStamp;
        long startTimeStamp;
        long endTimeStamp;
        boolean needShowCountDown;

        int mState;

        private AutoRefreshHandler() {

        }

        /**
         * Splits a duration into days, hours, minutes and seconds, skipping zero days, hours and
         * minutes but always adding seconds. Trace: 90061000 ms is 1 day (86400000) leaving
         * 3661000, then 1 hour leaving 61000, then 1 minute leaving 1000, then 1 second, giving
         * "1天1小时1分1秒". 0 ms gives "0秒".
         */
        private String getRemainTimeString(long mills) {
            StringBuilder builder = new StringBuilder();
            long day = mills / DAY;
            if (day != 0) {
                builder.append(day).append("天");
                mills = mills - day * DAY;
            }
            long hour = mills / HOUR;
            if (hour != 0) {
                builder.append(hour).append("小时");
                mills = mills - hour * HOUR;
            }
            long min = mills / MIN;
            if (min != 0) {
                builder.append(min).append("分");
                mills = mills - min * MIN;
            }
            builder.append(mills / SECOND).append("秒");

            return builder.toString();
        }

        private String getTimeString(long millis) {
            Date date = new Date(millis);
            // A new formatter is built per call, using the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            return sdf.format(date);

        }

        private String getTimeStringTest(long millis) {
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss");
            return sdf.format(date);

        }

        /**
         * 刷新时间文案：未开始时显示距离开始的倒计时或开始日期；
         * 进行中显示截止日期；已结束时显示已结束。
         */
        private void refreshTimeCountDown() {

            // Starts empty, so a state outside 0 to 2 writes an empty string.
            String RemainStr = "";

            switch (mState) {
                case 0:
                    if (needShowCountDown) {
                        RemainStr = "距离开始：" + getRemainTimeString(startTimeStamp - currentTimeStamp);
                    }else {
                        RemainStr = "开始日期：" + getTimeString(startTimeStamp);
                    }
                    break;
                case 1:
                    RemainStr = "截止日期：" + getTimeString(endTimeStamp);
                    break;
                case 2:
                    RemainStr = "已结束";
                    break;
            }

            // Text is written only while the view is still reachable and visible.
            if (mTextViewRef.get() != null && mTextViewRef.get().getVisibility() == View.VISIBLE) {
                mTextViewRef.get().setText(RemainStr);
            }
        }

        private void update(WeakReference<TextView> mTextViewRef, ResourceItemDto eventListDto) {
            this.mTextViewRef = mTextViewRef;
            this.eventListDto = eventListDto;
            // current comes from the start-time field, start from the end-time field, and end from
            // the rank field. The countdown flag comes from getVisible.
            currentTimeStamp = eventListDto.getStartTime();
            startTimeStamp = eventListDto.getEndTime();
            endTimeStamp = eventListDto.getRank();
            needShowCountDown = eventListDto.getVisible();
            // Reset on every bind, so the first tick after a bind does not measure an interval.
            lastReceiveTime = -1;

            // A value before start is state 0 and a value after end is state 2. Anything between,
            // including a value equal to either bound, is state 1.
            if (currentTimeStamp < startTimeStamp) {//未开始
                mState = 0;
            } else if (currentTimeStamp > endTimeStamp) {//已结束
                mState = 2;
            } else {//进行中
                mState = 1;
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The current timestamp is re-read from the dto on every tick before the state checks.
            currentTimeStamp = eventListDto.getStartTime();
            removeMessages(0);
            // State 0 before start and state 1 before end fall through to the refresh below. State
            // 0 at or past start moves to 1 and also falls through. State 1 at or past end moves
            // to 2; that case and state 2 write the text once and return without rescheduling,
            // which ends the ticking.
            if (mState == 0 && currentTimeStamp < startTimeStamp) {

            } else if (mState == 0 && currentTimeStamp >= startTimeStamp) {
                mState = 1;
            } else if (mState == 1 && currentTimeStamp < endTimeStamp) {

            } else if (mState == 1 && currentTimeStamp >= endTimeStamp) {
                mState = 2;
                refreshTimeCountDown();
                return;
            } else if (mState == 2) {
                refreshTimeCountDown();
                return;
            }

            // If the view is gone or not visible, no new message is sent, so ticking stops until
            // the next bind schedules one.
            if (mTextViewRef.get() != null && mTextViewRef.get().getVisibility() == View.VISIBLE) {
                refreshTimeCountDown();

                if (lastReceiveTime > 0) {
                    long interval = System.currentTimeMillis() - lastReceiveTime;
                }
                // Wall-clock time of this tick.
                lastReceiveTime = System.currentTimeMillis();


                sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
            }

        }
    }
}
