/*
 * Decides when message red dots and numeric badges show, and keeps the launcher badge in step; all
 * counts come from "/message" paths in the RedPointManager singleton. The message checks combine
 * the friends counts, the assistant-message preference and whether a user session is ready.
 * updateFriendsRedDot applies these checks to views. updateRedPointNumber turns the same checks
 * into a badge count, which it either posts as a RedPointEvent or sets on the app icon.
 * updateEditInfoRedPoints keeps one point per profile field in step with the user data.
 */
package app.redpoint;

import android.text.TextUtils;
import android.view.View;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import payload.RedPointEvent;

import redpoint.RedPointManager;

import app.instant.InstantUtils;

import account.UserSession;

import log.Logger2;

public class RedPointHelper {
   /**
    * True when the old-engine path is hidden, when the new engine is in use and the new-engine
    * path is hidden, or when the app path is hidden. Since && binds tighter than ||,
    * InstantUtils.isNewEngine only gates the middle test.
    */
   public static boolean hasEngineVersionUpdate() {
      return RedPointManager.getInstance().isHidden("/mine/setting/about/old_engine_verrsion") || InstantUtils.isNewEngine() && RedPointManager.getInstance().isHidden("/mine/setting/about/new_engine_verrsion") || RedPointManager.getInstance().isHidden("/mine/setting/about/app_verrsion");
   }

   /**
    * Plain dot, not a number. It needs allRedNum above zero and either a nonzero friends count or
    * the assistant switch on; then "/message" must have a dot or a count of zero or less. Example:
    * 3 friend messages, session ready, no dot and a count of 5 give false, leaving that case to
    * the number badge. Without a ready session, titleTotalRedNum must also be positive.
    */
   public static boolean isMessageRedPointVisible(int titleTotalRedNum, int allRedNum, int friendsRedNum) {
      boolean showMessageRedPoint = false;
      if (allRedNum > 0 && (friendsRedNum != 0 || QuickGamePrefs.isAssistantMessageSwitch(App.getInstance2()))) {
         if (UserSession.isReady()) {
            Logger2.log("TAG", "isShowTitleMessageRedPoint: " + RedPointManager.getInstance().getCount("/message"));
            if (RedPointManager.getInstance().hasDot("/message") || RedPointManager.getInstance().getCount("/message") <= 0) {
               return true;
            }
         } else if (titleTotalRedNum > 0 && (RedPointManager.getInstance().hasDot("/message") || RedPointManager.getInstance().getCount("/message") <= 0)) {
            showMessageRedPoint = true;
         }
      }

      return showMessageRedPoint;
   }

   /**
    * Number badge check, the counterpart of the dot test. It needs titleTotalRedNum above zero, a
    * ready session, no dot and a positive "/message" count, plus friends above zero or, with no
    * friends, the assistant switch on. Without a ready session it is always false.
    */
   private static boolean isMessageRedPointNumVisible(int titleTotalRedNum, int friendsRedNum) {
      boolean showAssistantMessageSwitch = QuickGamePrefs.isAssistantMessageSwitch(App.getInstance2());
      boolean showMessageRedPointNum = false;
      if (titleTotalRedNum > 0) {
         if (UserSession.isReady()) {
            Logger2.log("TAG", "isShowTitleMessageRedPointNum: " + RedPointManager.getInstance().getCount("/message"));
            if (!RedPointManager.getInstance().hasDot("/message") && RedPointManager.getInstance().getCount("/message") > 0) {
               if (friendsRedNum > 0) {
                  showMessageRedPointNum = true;
               } else if (friendsRedNum == 0 && showAssistantMessageSwitch) {
                  showMessageRedPointNum = true;
               }
            }
         }
      }

      return showMessageRedPointNum;
   }

   public static void updateFriendsRedDot(COUIHintRedDot redDotView, View tabRedDot) {
      // friendsRedNum and allRedNum are both the sum of the friends_message and friends_apply
      // counts.
      int friendsRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
      int allRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
      redDotView.setPointMode(1);
      redDotView.setVisibility(isMessageRedPointNumVisible(allRedNum, friendsRedNum) ? View.VISIBLE : View.GONE);
      // Passing 0 as titleTotalRedNum keeps the tab dot hidden whenever the session is not ready.
      tabRedDot.setVisibility(isMessageRedPointVisible(0, allRedNum, friendsRedNum) ? View.VISIBLE : View.GONE);
   }

   public static void updateFriendsMessageCount(int count) {
      // REPLACE sets the count outright. The following call then posts the new badge value through
      // the event bus rather than setting it directly.
      RedPointManager.getInstance().updateCount("/message/friends_message", count, RedPointCalculateType.REPLACE);
      updateRedPointNumber(null, true);
   }

   // Either posts the badge count as an event (sendMsg) or sets the launcher badge directly.
   public static void updateRedPointNumber(DataMessage mDataMessage, boolean sendMsg) {
      Logger2.log("app_push", "updateRedPointNumber 1");
      // total is the whole "/message" count and is what the badge shows; the friends sum only
      // chooses the branch.
      int total = RedPointManager.getInstance().getCount("/message");
      int friendsRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
      int allRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
      Logger2.log("app_push", "updateRedPointNumber 2 allRedNum=" + allRedNum);
      // Example: friends_message 2 and friends_apply 1, with a ready session, no dot and a
      // "/message" count of 5, make the number visible, so the badge gets 5. If the number would
      // be hidden, the badge gets 0. A negative sum matches no branch and changes nothing.
      if (allRedNum > 0 && !isMessageRedPointNumVisible(allRedNum, friendsRedNum)) {
         Logger2.log("app_push", "updateRedPointNumber 2.1");
         if (sendMsg) {
            EventBusHelper.post(new RedPointEvent(0, mDataMessage));
         } else {
            NotificationHelper.setAppBadgeCount(0, App.getInstance2().getApplicationContext());
         }
      } else if (allRedNum > 0 && isMessageRedPointNumVisible(allRedNum, friendsRedNum)) {
         Logger2.log("app_push", "updateRedPointNumber 2.2");
         // Both outcomes of the assistant switch send total in the same way.
         if (!QuickGamePrefs.isAssistantMessageSwitch(App.getInstance2())) {
            if (sendMsg) {
               EventBusHelper.post(new RedPointEvent(total, mDataMessage));
            } else {
               NotificationHelper.setAppBadgeCount(total, App.getInstance2().getApplicationContext());
            }
         } else if (sendMsg) {
            EventBusHelper.post(new RedPointEvent(total, mDataMessage));
         } else {
            NotificationHelper.setAppBadgeCount(total, App.getInstance2().getApplicationContext());
         }
      } else if (allRedNum == 0) {
         Logger2.log("app_push", "updateRedPointNumber 2.3");
         if (sendMsg) {
            EventBusHelper.post(new RedPointEvent(0, mDataMessage));
         } else {
            NotificationHelper.setAppBadgeCount(0, App.getInstance2().getApplicationContext());
         }
      }

   }

   public static void updateEditInfoRedPoints(User user) {
      RedPointManager manager = RedPointManager.getInstance();
      // For each field, an empty value calls clearPoint and a filled one calls removePoint. user
      // must be non-null.
      if (TextUtils.isEmpty(user.getActualNickName())) {
         manager.clearPoint("/mine/edit_info/nickname");
      } else {
         manager.removePoint("/mine/edit_info/nickname");
      }

      if (TextUtils.isEmpty(user.getActualAvatar())) {
         manager.clearPoint("/mine/edit_info/icon");
      } else {
         manager.removePoint("/mine/edit_info/icon");
      }

      if (user.getBirthday() == null) {
         manager.clearPoint("/mine/edit_info/birthday");
      } else {
         manager.removePoint("/mine/edit_info/birthday");
      }

      if (TextUtils.isEmpty(user.getLocation())) {
         manager.clearPoint("/mine/edit_info/location");
      } else {
         manager.removePoint("/mine/edit_info/location");
      }

      // Only the exact values "M" or "F" count as a set sex; null or any other value takes the
      // clearPoint path.
      if (!"M".equals(user.getSex()) && !"F".equals(user.getSex())) {
         manager.clearPoint("/mine/edit_info/sex");
      } else {
         manager.removePoint("/mine/edit_info/sex");
      }

      if (TextUtils.isEmpty(user.getSignature())) {
         manager.clearPoint("/mine/edit_info/sign");
      } else {
         manager.removePoint("/mine/edit_info/sign");
      }

   }
}
