package signin2;

import android.app.Activity;
import android.content.Context;

import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.oplus.play.feature.welfare.internel.welfare.WelfareFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.welfare.WelfareStatReporter;
import log.Logger2;
import welfare.api.WelfareManager;

/**
 * What the rest of the program asks of the welfare module (sign-in, tasks, welfare cards and
 * their statistics), handed on to the module's manager and stat reporter.
 */
public class SignInNotifier {

    private static final String TAG = "SignInNotifier";

    public static Class getWelfareFragmentClass() {
        return WelfareFragment.class;
    }

    /**
     * Asks the server for the user's expired vouchers; the manager asks at most once a day.
     */
    public static void check(Activity activity) {
        WelfareManager.getInstance().requestExpiredCoupons();
    }

    /**
     * The app came back to the foreground: the sign-in records are read again.
     */
    public static void notifyAppForeground(Activity activity) {
        WelfareManager.getInstance().loadSignInRecords();
    }

    /**
     * The expired voucher the home screen tells the user about, if any.
     */
    public static KebiVoucherInfoDto getVoucherInfo() {
        return WelfareManager.getInstance().popExpiredVoucher();
    }

    /**
     * Where the welfare page is opened from: "tab" when its tab is picked, null when another tab is.
     */
    public static void notifyTab(Activity activity, String tag) {
        WelfareManager.getInstance().setSourceTag(tag);
    }

    public static boolean isSignInPending() {
        return WelfareManager.getInstance().isSignInPending();
    }

    /**
     * Opens the welfare link: a sign-in link marks the sign-in as pending, with where it came from.
     */
    public static void openUrl(String url, String from) {
        WelfareManager.getInstance().parseSignInUri(url, from);
    }

    /**
     * Shows the sign-in tip a push message carries: its content holds the title and the text.
     */
    public static void showTip(Context context, String content) {
        try {
            JSONObject tip = new JSONObject(content);
            app.notify.SignInNotifier.getInstance().showNotification(context, tip.getString("title"),
                    tip.getString("desc"), "push");
        } catch (JSONException e) {
            Logger2.e(TAG, "showTip " + e.getMessage());
        }
    }

    /**
     * The home-screen widget task was reported done: its card is queried again when the welfare
     * page shows.
     */
    public static void onTaskReported() {
        UserTaskDto2 task = WelfareManager.getInstance().getCurrentItem();
        if (task != null) {
            WelfareManager.getInstance().addPendingReward(task.getPageId(), task.getCardId());
        }
    }

    /**
     * Remembers the task that sends the user to add the home-screen widget.
     */
    public static void markWidgetGuideTask(UserTaskDto2 task) {
        WelfareManager.getInstance().setCurrentItem(task);
    }

    /**
     * Claims the reward of a finished task.
     */
    public static void reportTaskState(UserTaskDto2 task, String fromTag) {
        WelfareManager.getInstance().requestTaskReward(task, fromTag);
    }

    /**
     * A welfare task card was shown: the welfare page queries it again for its latest state.
     */
    public static void notifyWelfareCard(Long cardId, Long pageId) {
        WelfareManager.getInstance().addPendingReward(valueOf(pageId), valueOf(cardId));
    }

    /**
     * A member welfare card was shown: the welfare page queries it again for its latest state.
     */
    public static void notifyAmberCard(Long cardId, Long pageId) {
        WelfareManager.getInstance().addPendingReward(valueOf(pageId), valueOf(cardId));
    }

    /**
     * The mall card the mall wares are loaded for.
     */
    public static void notifyMallCardId(Long cardId) {
        WelfareManager.getInstance().setCardId(valueOf(cardId));
    }

    public static void notifyMallPageId(Long pageId) {
        WelfareManager.getInstance().setPageId(valueOf(pageId));
    }

    public static void reportItemExposure(String pageId, String cardId, String tabId, String optValue) {
        WelfareStatReporter.reportCardWelfareWarsExpose(pageId, cardId, tabId, optValue);
    }

    public static void reportItemEvent(String moduleId, String pageId, String cardId, String contDesc) {
        WelfareStatReporter.reportNormalConfirmExpose(moduleId, pageId, cardId, contDesc);
    }

    public static void reportVoucherResult(String moduleId, String pageId, String cardId, String contDesc,
            String result) {
        WelfareStatReporter.reportNormalConfirmClick(moduleId, pageId, cardId, contDesc, result);
    }

    public static void reportLoginCardClick(String moduleId, String pageId, String cardId, String contDesc,
            String result) {
        WelfareStatReporter.reportNormalConfirmClick(moduleId, pageId, cardId, contDesc, result);
    }

    public static void reportTaskListClick(String pageId, String cardId, String cardCode, String cardPos) {
        WelfareStatReporter.reportMoreTaskClick(pageId, cardId, cardCode, cardPos);
    }

    public static void reportTaskClick(String pageId, String cardId, String cardCode, String cardPos,
            String reserved, String taskId, String getCoin, String result) {
        WelfareStatReporter.reportDailyTaskClick(pageId, cardId, cardCode, cardPos, reserved, taskId, getCoin,
                result, null, null);
    }

    private static long valueOf(Long id) {
        return id == null ? 0 : id;
    }
}
