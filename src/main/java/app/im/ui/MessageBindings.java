/*
 * Static helpers and data-binding adapters for chat message items. They turn timestamps into
 * labels, format an invite countdown, and map numeric game and invite status codes to visibility,
 * text, backgrounds and greyscale. Most methods depend only on their arguments. formatCountdown
 * also reads and writes the static countdownArmed flag and may notify the game invitation service.
 * Adapters run on each rebind, so several of them also reset a view for codes they do not
 * highlight.
 */
package app.im.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import app.image.ImageLoader;
import app.util.DisplayUtils;
import app.utils.DateUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import game.view.GameInvitationView;

import im.message.MessageDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import res.ColorRes;
import res.IconRes;
import res.StringRes;

import log.Logger2;

public class MessageBindings {
    /**
     * These formatters are shared by every caller, and each takes the device default locale when
     * the class loads.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/M/d E HH:mm", Locale.getDefault());
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    private static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    /**
     * Set when a countdown reaches zero seconds and cleared in the same call, before the
     * notification check.
     */
    private static Boolean countdownArmed = Boolean.FALSE;

    public static String getStatusText(MessageDetails message) {
        // An owner value of 1000 selects the sender label; any other value selects the receiver
        // label.
        if (message.getOwner() == 1000)
            return BaseApp.getInstance().getString(StringRes.inviteSenderLabel);
        return BaseApp.getInstance().getString(StringRes.inviteReceiverLabel);
    }

    public static String formatCountdown(MessageDetails message) {
        int countDown = message.getCountDown();
        int isOwner = message.getOwner() == 1000 ? 1 : 0;
        // A countdown of -1 gives an empty string. Other values are milliseconds truncated to
        // whole seconds: 2500 gives "2s" and 999 gives "0s".
        if (countDown == -1) return "";
        int seconds = countDown / 1000;
        // At zero seconds the flag is armed and then consumed at once. Only in that case, and only
        // when the owner value is 1000 and the summary type is 4, onInviteAccepted is called with
        // the action id and "2004".
        if (seconds == 0) countdownArmed = Boolean.TRUE;
        if (countdownArmed) {
            countdownArmed = Boolean.FALSE;
            int gameSummaryType = message.getGameSummaryType();
            if ((int) Math.ceil(seconds) == 0 && isOwner != 0 && gameSummaryType == 4) {
                AppBusinessFacade.INSTANCE.getDataProvider().getService(GameInvitationView.class)
                        .onInviteAccepted(message.getActionId(), "2004");
            }
        }
        return (int) Math.ceil(seconds) + "s";
    }

    public static String formatRelativeDate(Date date) {
        return formatSmartDate(date, monthDayFormat, yearMonthDayFormat);
    }

    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    public static String formatMonthDayTime(Date date) {
        return monthDayTimeFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static boolean isGapOverMinute(long start, long end) {
        // Integer division gives whole minutes, so "more than one" means at least two. A gap of
        // 119999 ms gives 1 and returns false; 120000 ms gives 2 and returns true. Negative gaps
        // return false.
        long diff = (end - start) / (60 * 1000);
        return diff > 1;
    }

    public static final boolean isSpecialType(MessageDetails message) {
        // Null sex is checked first, so equals is never called on null. The result is true only
        // for message type 4 with sex "5" or "7".
        return message.getMessageType() == 4
                && message.getSex() != null
                && (message.getSex().equals("5") || message.getSex().equals("7"));
    }

    @BindingAdapter("onlineStatusOfTag")
    public static void bindOnlineStatusOfTag(LinearLayout container, OnlineStatusEnum status) {
    }

    @BindingAdapter("containerBackground")
    public static void bindContainerBackground(ViewGroup view, int code) {
        Logger2.debug("IMCONVERTer", "type----" + code);
        // The cast requires ConstraintLayout layout params; any other kind throws
        // ClassCastException. Every code gets a size of 176 by 174 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 176);
        layoutParams.height = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 174);
        view.setLayoutParams(layoutParams);
        // Codes 1 to 11 and 13 all get the default background. Any other code, such as 0 or 12,
        // keeps its current background.
        if (code == 2 || code == 1 || code == 3) {
            view.setBackgroundResource(IconRes.defaultBg);
            return;
        }
        if (visibilityForStatus4Or8(code) == View.VISIBLE) {
            view.setBackgroundResource(IconRes.defaultBg);
        } else if (code == 11 || code == 7) {
            view.setBackgroundResource(IconRes.defaultBg);
        } else if (code == 10 || code == 6 || code == 9 || code == 5) {
            view.setBackgroundResource(IconRes.defaultBg);
        } else if (code == 13) {
            view.setBackgroundResource(IconRes.defaultBg);
        }
    }

    @BindingAdapter("playGameCountDown")
    public static void bindPlayGameCountDown(LinearLayout view, int code) {
        // Only codes 4 and 8 show the countdown row; every other code hides it with GONE.
        if (code == 4 || code == 8) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("imGameIconUrl")
    public static void bindGameIconUrl(ImageView view, String pkg) {
        // A null or empty package leaves the image untouched, with no placeholder.
        if (!TextUtils.isEmpty(pkg)) {
            ImageLoader.loadImageWithPlaceholder(view, pkg, IconRes.gameIconPlaceholder);
        }
    }

    @BindingAdapter("imGameResultText")
    public static void bindGameResultText(TextView view, int result) {
        // 2 gives win text and background, 3 gives lose, and every other value, including 0, falls
        // through to draw.
        if (result == 2) {
            view.setText(BaseApp.getInstance().getString(StringRes.resultWin));
            view.setBackgroundResource(IconRes.winResultBg);
        } else if (result == 3) {
            view.setText(BaseApp.getInstance().getString(StringRes.resultLose));
            view.setBackgroundResource(IconRes.loseResultBg);
        } else {
            view.setText(BaseApp.getInstance().getString(StringRes.resultDraw));
            view.setBackgroundResource(IconRes.drawResultBg);
        }
    }

    @BindingAdapter("imInviteResultText")
    public static void bindInviteResultText(TextView view, MessageDetails message) {
        int code = message.getGameSummaryType();
        int isSelf = message.getOwner() == 1000 ? 1 : 0;
        // Codes 7 or 11, 6 or 10, and 5 or 9 each pick between a self and an other string, based
        // on an owner value of 1000. Code 13 shows one text for both cases, and any other code
        // hides the view.
        if (code == 11 || code == 7) {
            view.setVisibility(View.VISIBLE);
            view.setText(isSelf != 0 ? StringRes.expiredSelfText : StringRes.expiredOtherText);
        } else if (code == 10 || code == 6) {
            view.setVisibility(View.VISIBLE);
            view.setText(isSelf != 0 ? StringRes.declinedSelfText : StringRes.declinedOtherText);
        } else if (code == 9 || code == 5) {
            view.setVisibility(View.VISIBLE);
            view.setText(isSelf != 0 ? StringRes.acceptedSelfText : StringRes.acceptedOtherText);
        } else if (code == 13) {
            view.setVisibility(View.VISIBLE);
            view.setText(StringRes.replacedText);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("imageViewGameState")
    public static void bindImageViewGameState(ImageView view, int code) {
        ColorMatrix matrix = new ColorMatrix();
        // These six codes are drawn in greyscale through zero saturation. Other codes get an
        // identity matrix, so a rebound view loses any earlier greyscale.
        if (code == 11 || code == 7 || code == 5 || code == 9 || code == 6 || code == 10) {
            matrix.setSaturation(0);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            matrix.reset();
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    private static String formatSmartDate(Date date, SimpleDateFormat fmtMonthDay, SimpleDateFormat fmtFull) {
        // Checks run in order: today uses formatTodayTime, then yesterday gives "昨天", then dates
        // from the week start get a weekday, then dates from the year start get month and day, and
        // everything else gets the full date. Dates from tomorrow onward fail the first two checks
        // and can land in the weekday branch.
        if (date.getTime() < DateUtils.getTomorrowStart().getTime() && date.getTime() >= DateUtils.getTodayStart().getTime()) {
            return DateUtils.formatTodayTime(date);
        } else if (date.getTime() < DateUtils.getTodayStart().getTime() && date.getTime() >= DateUtils.getYesterdayStart().getTime()) {
            return "昨天";
        } else if (date.getTime() >= DateUtils.getWeekStart().getTime()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday is handled separately,
            // and Monday, value 2, passes 1 to getWeekdayName.
            if (cal.get(Calendar.DAY_OF_WEEK) == 1) return "星期日";
            return "星期" + DateUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK) - 1);
        } else if (date.getTime() >= DateUtils.getYearStart().getTime()) {
            return fmtMonthDay.format(date);
        } else {
            return fmtFull.format(date);
        }
    }

    @BindingAdapter("messageToppingBg")
    public static void bindMessageToppingBg(ViewGroup view, String action) {
        // Null, empty and "cancel" give the normal background, and "topping" gives the topping
        // one. Any other string leaves the background unchanged.
        if (TextUtils.isEmpty(action)) view.setBackgroundResource(ColorRes.normalBg);
        if ("topping".equals(action)) view.setBackgroundResource(ColorRes.toppingBg);
        else if ("cancel".equals(action)) view.setBackgroundResource(ColorRes.normalBg);
    }

    @BindingAdapter("messageToppingViewGone")
    public static void bindMessageToppingViewGone(View view, String action) {
        // Mirrors the background adapter: the view is hidden only for "topping", shown for empty
        // or "cancel", and left unchanged otherwise.
        if (TextUtils.isEmpty(action)) view.setVisibility(View.VISIBLE);
        if ("topping".equals(action)) view.setVisibility(View.GONE);
        else if ("cancel".equals(action)) view.setVisibility(View.VISIBLE);
    }

    @BindingAdapter("userIconPicUrl")
    public static void bindUserIconPicUrl(ImageView view, String url) {
        ImageLoader.loadUserIcon(view, url);
    }

    public static int visibilityForStatus4(int status) {
        return status == 4 ? View.VISIBLE : View.GONE;
    }

    public static int visibilityForStatus8(int status) {
        return status == 8 ? View.VISIBLE : View.GONE;
    }

    public static int visibilityForCode4(int code) {
        return code == 4 ? View.VISIBLE : View.GONE;
    }

    /**
     * Works the opposite way to the other helpers: zero hides the view and any non-zero value
     * shows it.
     */
    public static int goneIfZero(int value) {
        return value == 0 ? View.GONE : View.VISIBLE;
    }

    /**
     * Used by bindContainerBackground, and matches the codes 4 and 8 that show the countdown row.
     */
    public static int visibilityForStatus4Or8(int status) {
        return (status == 4 || status == 8) ? View.VISIBLE : View.GONE;
    }

    public static int visibilityForStatus123(int status) {
        return (status == 2 || status == 3 || status == 1) ? View.VISIBLE : View.GONE;
    }
}
