/*
 * Shows a list of daily game picks and reports their clicks and exposures. The host list view gets
 * this adapter in the constructor, and setItems or appendItems fill the shared items list. getView
 * builds each row, loads its images and date badge, and wires the icon and cover clicks. It also
 * queues a delayed exposure event while no scroll state change has yet happened. After the first
 * scroll state change, onScrollStateChanged reports only the first visible game on idle, and only
 * if its app id is not recorded yet. resetExposure cancels pending events and clears that record.
 */
package daily.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.recommend.SingleDayRecommendComponentActivity;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.image.ImageLoader;
import app.image.TextColorListener;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.ui2.PlaceholderAdapter;
import app.util.DisplayUtils;
import engine.manager.GameClickRecorder;
import imageload.ImageLoadListener;

public class DailyRecommendAdapter extends PlaceholderAdapter implements AbsListView.OnScrollListener {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own full date-time formatter;
     * it both formats recommend dates and parses them back in parseDate.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * This timer is shared by scheduled exposures, created when null and set to null by resetExposure.
     */
    private Timer timer = new Timer();
    /**
     * Only the most recently scheduled task is kept here; earlier ones still run unless
     * timer.cancel() is called.
     */
    private TimerTask timerTask;
    /**
     * Every game queued for an exposure event, keyed for de-duplication by its app id in the row
     * id.
     */
    private final List<StatPositionData> reportedItems = new ArrayList<StatPositionData>();
    private final Activity activity;
    /**
     * Backing data for every adapter method; positions index straight into it.
     */
    private List<DailyRecommendDto> items = new ArrayList<>();
    /**
     * Copied into the trace_id field of game click events; stays null until setTraceId is called.
     */
    private String traceId;

    /**
     * View references for one row, filled right after inflation in getView.
     */
    private class ViewHolder {
        RoundedImageView coverImage;
        QgTextView tagText;
        QgRoundedImageView gameIcon;
        QgTextView gameName;
        QgTextView summary;
        LinearLayout dateLayout;
        QgTextView dayText;
        QgTextView monthText;
        RelativeLayout coverContainer;
        QgImageView gradientImage;
    }

    /**
     * Registering itself with the switch view here means the caller only has to construct the
     * adapter.
     */
    public DailyRecommendAdapter(Activity activity, RecyclerListSwitchView recyclerListSwitchView) {
        super();
        this.activity = activity;
        recyclerListSwitchView.setAdapter(this);
    }

    /**
     * Single-item list handed to the last scheduled report; each new report replaces it.
     */
    private List<StatPositionData> reportList;

    /**
     * Sends one exposure event for elist after a 1000 ms delay on a timer thread. text_id is read
     * from selectedPosition when the task is scheduled. One Timer is shared by all pending tasks,
     * so resetExposure cancels them all.
     */
    private void scheduleExposureReport(final List<StatPositionData> elist) {
        // Captured now, not when the task runs, so later getView calls that move selectedPosition
        // do not change this event.
        final String textId = String.valueOf(items.get(selectedPosition).getSnippetId());
        timerTask = new TimerTask() {
            @Override
            public void run() {
                String keyName = StatReporter.encodeFull(elist);
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("opt_obj", keyName)
                        .add("text_id", textId)
                        .send();
            }
        };
        // resetExposure nulls the timer, so the next report must create a new one.
        if (timer == null) {
            timer = new Timer();
        }
        // The 1000 ms delay runs the stat call on the Timer's background thread.
        timer.schedule(timerTask, 1000);
    }


    private Boolean scrollActive = false;
    private Boolean scrollDone = false;

    /**
     * Filled from the tapped item on cover click; if items were null the values from the previous
     * tap would be sent.
     */
    private Long snippetId;
    private String imageUrl;

    /**
     * Position most recently bound in getView; exposure reports take their text_id from it.
     */
    private int selectedPosition = 0;

    /**
     * Returns false for unparseable input, because parseDate then yields null.
     */
    public static boolean isToday(String date) {
        Date format = parseDate(date);
        Date now = new Date();
        if (format != null && dateFormat.get().format(now).equals(dateFormat.get().format(format))) {
            return true;
        }
        return false;
    }

    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" pattern; a ParseException becomes null instead of
     * propagating.
     */
    public static Date parseDate(String date) {
        try {
            return dateTimeFormat.get().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    /**
     * convertView is never reused: each call inflates a fresh row and builds a new holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        final ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_daily_play, parent, false);
        holder.coverImage = convertView.findViewById(R.id.daily_recommend_cover_image);
        holder.tagText = convertView.findViewById(R.id.daily_recommend_cover_tag_text);
        holder.gameIcon = convertView.findViewById(R.id.daily_recommend_cover_game_icon);
        holder.gameName = convertView.findViewById(R.id.daily_recommend_cover_game_name);
        holder.summary = convertView.findViewById(R.id.daily_recommend_cover_summary);
        holder.dateLayout = convertView.findViewById(R.id.daily_recommend_date_layout);
        holder.dayText = convertView.findViewById(R.id.daily_recommend_date_text);
        holder.monthText = convertView.findViewById(R.id.daily_recommend_date_month_text);
        holder.coverContainer = convertView.findViewById(R.id.daily_recommend_cover_container);
        holder.gradientImage = convertView.findViewById(R.id.daily_recommend_cover_gradient_image);
        // Side effect read later by scheduleExposureReport.
        selectedPosition = position;
        holder.gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickReporter.report(v);
                // Offline games only show a toast; online ones send a full click event and are
                // recorded.
                if (items.get(position).getGameOnline()) {
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("page_id", StatCache.getInstance().getPage())
                            .add("experiment_id", null)
                            .add("text_id", String.valueOf(items.get(position).getSnippetId()))
                            .add("trace_id", traceId)
                            .add("click_type", "container")
                            .add("ods_id", String.valueOf(items.get(position).getGame().getOdsId()))
                            .add("card_id", String.valueOf(position))
                            .add("card_pos", String.valueOf(position))
                            .add("pos", String.valueOf(0))
                            .add("card_code", String.valueOf(0))
                            .add("opt_obj", String.valueOf(items.get(position).getGame().getvId()))
                            .add("app_id", String.valueOf(items.get(position).getGame().getAppId()))
                            .add("p_k", String.valueOf(items.get(position).getGame().getPkgName()))
                            .add("source_key", String.valueOf(items.get(position).getGame().getSrcKey()))
                            .add("target_id", items.get(position).getGame().getDeliveryId())
                            .reportWithFlag(true);

                    // Converts the game DTO and adds it to GameClickRecorder once the click event
                    // is sent.
                    GameInfo gameInfo = GameDtoMapper.convertGameDtoWithoutCard(items.get(position).getGame()).getGameInfo();
                    GameClickRecorder.INSTANCE.addGame(gameInfo);
                } else {
                    Toast.makeText(activity, R.string.not_online, Toast.LENGTH_LONG).show();
                }

            }
        });
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On tap, opens the single-day detail screen for this item and sends a label click
                // event afterwards.
                if (items != null) {
                    snippetId = items.get(position).getSnippetId();
                    imageUrl = items.get(position).getPicUrl();
                }
                Intent intent = new Intent(activity, SingleDayRecommendComponentActivity.class);
                // The snippet id is sent as a string; a null snippetId becomes "null".
                intent.putExtra("id", String.valueOf(snippetId));
                intent.putExtra("come", "0");
                intent.putExtra("imageUrl", imageUrl);
                String transitionName = holder.coverImage.getContext().getResources().getString(R.string.screen_layout1);
                // The cover image is the shared element, matched in the destination by the
                // screen_layout1 transition name.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, holder.coverImage, transitionName);
                activity.startActivity(intent, activityOptions.toBundle());
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatManager.getEventType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("content_type", "text")
                        .add("content_id", String.valueOf(items.get(position).getSnippetId()))
                        .send();
            }
        });
        ColorDrawable drawable;
        // One of four placeholder colors, picked by position modulo 4; position 5 gives case 1,
        // position 8 gives case 0.
        switch (position % 4) {
            case 0:
                drawable = new ColorDrawable(0x00EDEFF7);
                break;
            case 1:
                drawable = new ColorDrawable(0x00EAF1F5);
                break;
            case 2:
                drawable = new ColorDrawable(0x00EDF1EF);
                break;
            case 3:
                drawable = new ColorDrawable(0x00F5F2ED);
                break;
            default:
                // Reached only for a negative position, where Java's % can be negative.
                throw new IllegalStateException("Unexpected value: " + position % 4);
        }
        // The tag is set to the URL just before the check, so a non-null URL goes straight to the
        // bitmap load.
        holder.coverImage.setTag(items.get(position).getPicUrl());
        if (items.get(position).getPicUrl() != null) {
            if (holder.coverImage.getTag() != null && holder.coverImage.getTag().equals(items.get(position).getPicUrl())) {
                // The bitmap is assigned when loading completes; the placeholder drawable covers
                // the wait and failure cases.
                ImageLoader.loadBitmapWithDrawable(activity, items.get(position).getPicUrl(), holder.coverImage.getWidth(),
                        holder.coverImage.getHeight(), new ImageLoadListener() {
                            @Override
                            public boolean onLoadingFailed(String url, Exception e) {
                                return false;
                            }

                            @Override
                            public boolean onLoadingComplete(String url, Bitmap bitmap) {
                                holder.coverImage.setImageBitmap(bitmap);
                                return false;
                            }

                            @Override
                            public void onLoadingStarted(String url) {

                            }
                        }, drawable);
            } else {
                holder.coverImage.setImageDrawable(drawable);
            }
        } else {
            holder.coverImage.setImageDrawable(drawable);
        }
        // The game icon gets the same row placeholder, with the dynamic icon and the static icon
        // URL both handed to GameInfo.
        GameInfo.setGifIconPicUrl(holder.gameIcon,
                items.get(position).getGame().getDynamicIcon(), items.get(position).getGame().getIconUrl(), drawable);
        // Null names or descriptions leave the layout's default text in place. The summary view
        // shows the item's desc.
        if (items.get(position).getGame().getName() != null) {
            holder.gameName.setText(items.get(position).getGame().getName());
        }
        if (items.get(position).getDesc() != null) {
            holder.summary.setText(items.get(position).getDesc());
        }

        // Samples a color from the cover picture and paints the gradient overlay with it when
        // onColor fires.
        ImageLoader.loadColorOrCategory(activity, items.get(position).getPicUrl(), "", holder.gradientImage.getWidth(),
                holder.gradientImage.getHeight(), 1, new TextColorListener() {

                    @Override
                    @SuppressLint("WrongConstant")
                    public void onColor(int color) {
                        // Runs top to bottom from 0 (fully transparent) to the sampled color,
                        // fading the cover into the color at the bottom.
                        int[] colors = {0, color};
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        float radius = DisplayUtils.dpToPxByResources(activity.getResources(), 24);
                        // Pairs go top-left, top-right, bottom-right, bottom-left, so only the two
                        // bottom corners get the 24dp radius.
                        gd.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        holder.gradientImage.setBackground(gd);
                    }
                });
        // Only the year of "now" is used, to decide whether the pick's year must be shown.
        Calendar nowCalendar = Calendar.getInstance();
        int currentYear = nowCalendar.get(Calendar.YEAR);
        Date dateTime = items.get(position).getRecommendDate();
        // A pick without a recommend date leaves the date views as they are.
        if (dateTime != null) {
            Calendar cd = Calendar.getInstance();
            cd.setTime(dateTime);
            int yearDay = cd.get(Calendar.YEAR);
            // year holds the zero-based month and month holds the day of month, hence the +1 when
            // formatting year below.
            int year = cd.get(Calendar.MONTH);
            int month = cd.get(Calendar.DAY_OF_MONTH);

            // Pads to two digits: day 5 gives "05", zero-based month 2 gives "03".
            DecimalFormat decimalFormat = new DecimalFormat("00");
            String formatDay = decimalFormat.format(month);
            String formatMonth = decimalFormat.format(year + 1);
            if (currentYear == yearDay) {//未超过一年不显示年份，显示月日
                // Formats the date and parses it again, so a pick dated today shows the text tag
                // instead of day and month.
                if (isToday(dateTimeFormat.get().format(items.get(position).getRecommendDate()))) {//显示今天标识
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.dateLayout.setVisibility(View.GONE);
                    holder.tagText.setText("今天");
                } else {
                    holder.tagText.setVisibility(View.GONE);
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    holder.dayText.setText(formatDay);
                    holder.monthText.setText(formatMonth + "月");
                }
            } else {//超过一年的显示年份
                // For another year both views show: dayText gets the year, monthText the month,
                // and tagText keeps its layout text.
                holder.tagText.setVisibility(View.VISIBLE);
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(String.valueOf(yearDay));
                holder.monthText.setText(formatMonth + "月");
            }
        }

        // Sent each time a row is bound, including re-binds of the same position while scrolling.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("content_type", "text")
                .add("content_id", String.valueOf(items.get(position).getSnippetId()))
                .send();

        // Until the first scroll state change, every bound row queues its own exposure report,
        // with no check for duplicates.
        if (!scrollDone) {
            reportList = new ArrayList<>();
            {
                StatPositionData data = new StatPositionData();
                data.setItemId(String.valueOf(items.get(position).getGame().getvId()));
                data.setRowId(String.valueOf(items.get(position).getGame().getAppId()));
                // Recorded so the idle handler will not report this app id again.
                reportedItems.add(data);
                reportList.add(data);
            }
            scheduleExposureReport(reportList);
        }
        return convertView;
    }

    /**
     * Adds to the existing data without calling notifyDataSetChanged, so the caller must refresh
     * the view.
     */
    public synchronized void appendItems(List<DailyRecommendDto> items) {
        if (this.items == null) {
            this.items = new ArrayList<DailyRecommendDto>();
        }
        this.items.addAll(items);
    }

    /**
     * Replaces the contents in place and then refreshes the list.
     */
    public synchronized void setItems(List<DailyRecommendDto> items) {
        if (this.items == null) {
            this.items = new ArrayList<DailyRecommendDto>();
        }
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle and both scrolling states set scrollDone, which turns off the per-row reporting
            // in getView.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrollDone = true;
                scrollActive = false;
                if (reportedItems != null || reportedItems.size() > 0) {
                    boolean reported = false;
                    for (int i = 0; i < reportedItems.size(); i++) {
                        final StatPositionData data = reportedItems.get(i);
                        // Compares each recorded app id with the first visible item's; a match
                        // anywhere marks it as already reported.
                        if (data.getRowId().equals(String.valueOf(items.get(view.getFirstVisiblePosition()).getGame().getAppId()))) {
                            reported = true;
                        }
                    }
                    // Only the first visible row is considered, so other rows that came into view
                    // during the scroll get no report here.
                    if (!reported) {
                        reportList = new ArrayList<>();
                        {
                            StatPositionData data = new StatPositionData();
                            data.setItemId(String.valueOf(items.get(view.getFirstVisiblePosition()).getGame().getvId()));
                            data.setRowId(String.valueOf(items.get(view.getFirstVisiblePosition()).getGame().getAppId()));
                            reportedItems.add(data);
                            reportList.add(data);
                        }
                        scheduleExposureReport(reportList);
                    }
                }
                break;
            // Fling and touch scroll only flip the flags; no report is sent until the list is
            // idle.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrollDone = true;
                scrollActive = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrollDone = true;
                scrollActive = true;
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnScrollListener; exposure work happens only in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Cancels every pending exposure and forgets every recorded game, so the next idle
     * scroll can report again. After this, timer is null until scheduleExposureReport creates a
     * new one.
     */
    public void resetExposure() {
        // Cancelling the Timer discards every queued task, not just the one in timerTask.
        if (timerTask != null && timer != null) {
            timer.cancel();
            timerTask.cancel();
            timerTask = null;
            timer = null;
        }
        // Runs even when no timer was active, so the record is cleared in every case.
        if (reportedItems != null || reportedItems.size() > 0) {
            reportedItems.clear();
        }
    }
}
