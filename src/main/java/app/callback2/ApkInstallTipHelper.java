/*
 * Shows two kinds of "installed" prompts for APK games: an in-app snackbar tip attached to the
 * current activity, and a system notification that gathers installed game names across calls. The
 * helper holds a TipView weakly. The TipView is built for the activity that ActivityTracker
 * reports, at construction or in createTipView. showTip and showTipWithCancel bind a GameInfo to
 * it and show its snackbar. The notification path keeps a name list in QuickGamePrefs whose first
 * entry is an icon URL and whose later entries are trimmed display names; the list is saved only
 * once the icon load reports back. When the snackbar closes, TipView asks GameDownloadManager to
 * clear the install record and, if autoDismiss is set, to show the next tip, unless dismissNow was
 * used.
 */
package app.callback2;

import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.ApkInstallNotificationClearReceiver;
import com.oplus.play.middleware.comp.common.feature.apkdownload.view.CustomSnackBar;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.stat2.StatManager;

import ability.AbilityUtil;
import app.image.ImageLoader;
import imageload.ImageLoadListener;
import com.google.gson.reflect.TypeToken;
import log.Logger2;
import app.util.DisplayUtils;
import app.util.JsonUtils;

public class ApkInstallTipHelper {
   /**
    * Held weakly, so the TipView and its activity can be collected. Every accessor checks both the
    * reference and its referent for null.
    */
   private WeakReference<TipView> tipViewRef;

   public ApkInstallTipHelper() {
      this.initialize();
   }

   /**
    * Returns the persisted list, or a new empty mutable list when the preference is empty or the
    * JSON parses to null. Callers may append to the result.
    */
   private ArrayList<String> loadNameList(Context context) {
      String cacheName = QuickGamePrefs.getApkGameNameList(context);
      if (TextUtils.isEmpty(cacheName)) {
         return new ArrayList<>();
      } else {
         ArrayList<String> nameList = (ArrayList<String>) JsonUtils.fromJsonType(cacheName, new TypeToken<ArrayList<String>>() {
         }.getType());
         return nameList == null ? new ArrayList<>() : nameList;
      }
   }

   /**
    * Skips index 0 (the icon URL). One remaining name is returned as is. Otherwise up to three
    * names are joined with the ideographic comma U+3001, and the suffix is added when more remain.
    * For example, [url, A, B, C, D] gives "A、B、C" plus the suffix, and [url, A, B] gives "A、B". A
    * list holding only the URL gives "", because count is then 0.
    */
   private String joinNames(ArrayList<String> nameList) {
      if (nameList != null && !nameList.isEmpty()) {
         // Works on a copy so the caller's list, which is persisted later, keeps its URL entry.
         ArrayList<String> list = new ArrayList<>(nameList);
         // the first entry is the icon URL, not a name
         list.remove(0);
         if (list.size() == 1) {
            return list.get(0);
         } else {
            int count = list.size();
            String etc = "";
            // Caps the output at three names.
            if (list.size() > 3) {
               count = 3;
               etc = BaseApp.getInstance().getString(StringIds.namesEtcSuffix);
            }

            StringBuilder nameSb = new StringBuilder();

            for(int i = 0; i < count; ++i) {
               if (i > 0) {
                  nameSb.append("\u3001");
               }

               nameSb.append(list.get(i));
            }

            nameSb.append(etc);
            return nameSb.toString();
         }
      } else {
         return "";
      }
   }

   private void initialize() {
      this.createTipView();
   }

   /**
    * Cuts at the first ASCII "(" if its index is above 0, otherwise at the first full-width "（" if
    * above 0. For example, "Game(Lite)" becomes "Game", while "(Lite)Game" is left whole because
    * its bracket is at index 0.
    */
   private String trimDisplayName(String displayName) {
      if (TextUtils.isEmpty(displayName)) {
         return "";
      } else {
         int left = displayName.indexOf("(");
         int right = displayName.indexOf("\uff08");
         if (left > 0) {
            displayName = displayName.substring(0, left);
         } else if (right > 0) {
            displayName = displayName.substring(0, right);
         }

         return displayName;
      }
   }

   /**
    * Hides the tip without animation and drops the reference, so the next createTipView builds a
    * new view. Unlike cancelTip, it leaves userDismissed unchanged.
    */
   public void dismiss() {
      if (this.tipViewRef != null && this.tipViewRef.get() != null) {
         this.tipViewRef.get().dismiss(false);
         this.tipViewRef = null;
      }

   }

   /**
    * The activity the current TipView was built on, or null when there is none.
    */
   public Context getContext() {
      return this.tipViewRef != null && this.tipViewRef.get() != null ? this.tipViewRef.get().getContext() : null;
   }

   public boolean isShowing() {
      return this.tipViewRef != null && this.tipViewRef.get() != null && this.tipViewRef.get().isShowing();
   }

   /**
    * Sets userDismissed before hiding, so the dismiss callback skips clearing the record and
    * showing the next tip. The reference is kept.
    */
   public void cancelTip() {
      if (this.tipViewRef != null) {
         TipView view = this.tipViewRef.get();
         if (view != null) {
            view.dismissNow();
         }
      }

   }

   public boolean showTip(Object data) {
      return this.showTipWithCancel(data, false);
   }

   /**
    * The result reflects only the null check. It is true even when no live TipView exists, and
    * bind's own return value is not passed on.
    */
   public boolean showTipWithCancel(Object data, boolean autoDismiss) {
      if (data == null) {
         return false;
      } else {
         if (this.tipViewRef != null && this.tipViewRef.get() != null) {
            this.tipViewRef.get().bind(data, autoDismiss);
         }

         return true;
      }
   }

   /**
    * Returns without posting when notifications are disabled (only a log line), when the record
    * JSON does not parse to a GameDto, or when that DTO has no GameInfo.
    */
   public void showInstallNotification(Context context, ApkGameInstallRecordInfo record) {
      if (context != null){
         if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Logger2.info("GamesDownloadStatUtil", "没有apk安装成功的通知权限");
         } else {
            GameDto gameDto = JsonUtils.fromJson(record.getDataJson(), GameDto.class);
            if (gameDto == null) {
               return;
            }

            GameInfo gameInfo = gameDto.getGameInfo();
            if (gameInfo == null) {
               return;
            }

            ArrayList<String> nameList = this.loadNameList(context);
            // An empty list is seeded with this game's icon URL, so the icon of the first game in
            // a batch is kept for later calls.
            if (nameList.size() == 0) {
               nameList.add(gameInfo.getIconUrl());
            }

            String displayName = this.trimDisplayName(gameInfo.getDisplayName());
            // A name already in the list is not added again, so it is not counted twice.
            if (!nameList.contains(displayName)) {
               nameList.add(displayName);
            }

            String content = this.joinNames(nameList);
            // A size above 2 means at least two names besides the URL, which selects the plural
            // action text.
            String actionText = context.getString(nameList.size() > 2 ? StringIds.notificationActionMultiple : StringIds.notificationActionSingle);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            // Channels exist only from Android O. Importance 4 is IMPORTANCE_HIGH, and the
            // channel's sound is turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               NotificationChannel channel = new NotificationChannel("apk_install_tip", context.getString(StringIds.installChannelName), 4);
               channel.setSound(null, null);
               channel.setShowBadge(true);
               notificationManager.createNotificationChannel(channel);
            }

            // Only a single-game notification carries the record as the "data" extra. A multi-game
            // tap opens the activity without it.
            boolean canShowCard = nameList.size() <= 2;
            Intent intent = new Intent(context, AbilityUtil.config.getApkNotificationSiteActivityClass());
            if (canShowCard) {
               intent.putExtra("data", record);
            }

            intent.setAction(AppBusinessFacade.INSTANCE.getDataProvider().getInstallNotificationAction());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // From Android S, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse and update the same
            // PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);
            PendingIntent clearIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ApkInstallNotificationClearReceiver.class), flag);
            // The title count is nameList.size() - 1, which leaves out the URL. For example, [url,
            // A, B] gives 2.
            final NotificationCompat.Builder notificationBuilder = (new NotificationCompat.Builder(context, "apk_install_tip")).setContentTitle(context.getString(StringIds.installNotificationTitle, Integer.valueOf(nameList.size() - 1))).setContentText(content).setSmallIcon(DrawableIds.drawableIcon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.drawableIcon)).setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setDeleteIntent(clearIntent).addAction(new NotificationCompat.Action(DrawableIds.drawableIcon, actionText, pendingIntent));
            int iconSize = 48;
            // Converts 48dp to pixels for the icon request size.
            int dimension = DisplayUtils.dpToPxByResources(context.getResources(), iconSize);
            // Posting and saving the list happen only inside the load callbacks. A failed load
            // still posts, with the default large icon already set on the builder.
            ImageLoader.loadBitmap(context, nameList.get(0), dimension, dimension, new ImageLoadListener() {
               private void updateNotification(Bitmap bitmap) {
                  if (bitmap != null) {
                     notificationBuilder.setLargeIcon(bitmap);
                  }

                  // A fixed id of 100 makes each call replace the earlier notification instead of
                  // adding a new one.
                  notificationManager.notify(100, notificationBuilder.build());
                  String nameListJson = JsonUtils.toJson(nameList);
                  QuickGamePrefs.setApkGameNameList(context, nameListJson);
               }

               public void onLoadingStarted(String imageUri) {
               }

               public boolean onLoadingFailed(String imageUri, Exception e) {
                  this.updateNotification((Bitmap)null);
                  return false;
               }

               public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                  this.updateNotification(bitmap);
                  return false;
               }
            });
            // The exposure event is reported regardless of the icon load outcome.
            StatManager.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE).addParam("page_id", "100").addParam("mod_id", "10").addParam("cont_type", "popup").addParam("cont_desc", "download_completion_notification").report();
         }
      }
   }

   /**
    * Does nothing while a tip is showing. A new TipView is built only when the current activity
    * differs from the one the existing view uses.
    */
   public void createTipView() {
      if (!this.isShowing()) {
         Activity activity = ActivityTracker.getCurrentActivity();
         if (this.getContext() != activity) {
            this.tipViewRef = new WeakReference(new TipView(activity));
         }
      }
   }

   /**
    * Wraps a CustomSnackBar around the inflated layout, which holds an icon, a name, an open
    * button and a close button.
    */
   private static class TipView {
      /**
       * True only after dismissNow; bind resets it. While true, the dismiss callback does nothing.
       */
      private boolean userDismissed;
      private boolean autoDismiss;
      private final ImageView closeView;
      private final RoundedImageView iconView;
      private final QgTextView nameView;
      private final QgButton confirmButton;
      private final CustomSnackBar snackBar;
      private final Context context;
      /**
       * The last bound game. It is kept when bind receives null.
       */
      private GameInfo gameInfo;

      TipView(@NonNull Activity activity) {
         this.context = activity;
         View customSnackBarView = LayoutInflater.from(activity).inflate(LayoutIds.installTipSnackBar, null);
         this.iconView = (RoundedImageView)customSnackBarView.findViewById(ViewIds.tipGameIcon);
         this.nameView = (QgTextView)customSnackBarView.findViewById(ViewIds.tipGameName);
         this.confirmButton = (QgButton)customSnackBarView.findViewById(ViewIds.tipOpenButton);
         this.closeView = (ImageView)customSnackBarView.findViewById(ViewIds.tipCloseButton);
         View anchorView = activity.findViewById(ViewIds.snackBarAnchor);
         // The margin is 67dp over the layout's anchor view, or 73dp over the decor view when that
         // anchor is missing.
         int marginBottom = 67;
         if (anchorView == null) {
            anchorView = activity.getWindow().getDecorView();
            marginBottom = 73;
         }

         marginBottom = DisplayUtils.dpToPxByResources(activity.getResources(), marginBottom);
         this.snackBar = CustomSnackBar.make(anchorView, customSnackBarView, 10000, marginBottom);
         this.snackBar.setOnDismissCallback(new CustomSnackBar.OnDismissListener() {
            public void onDismiss() {
               if (!TipView.this.userDismissed) {
                  if (TipView.this.gameInfo != null) {
                     GameDownloadManager.getInstance().clearCurrentInstallRecord(TipView.this.gameInfo.getPkgName());
                  }

                  if (TipView.this.autoDismiss) {
                     GameDownloadManager.getInstance().showNextInstallTip();
                  }

               }
            }
         });
      }

      /**
       * Looks the package up in GameDownloadManager's DTO map and gives null when it is absent.
       */
      private GameDto getGameDto(String pkgName) {
         return GameDownloadManager.getInstance().getGameDtos().containsKey(pkgName) ? GameDownloadManager.getInstance().getGameDtos().get(pkgName) : null;
      }

      private void dismissAnimated() {
         this.dismiss(true);
      }

      public void dismiss(boolean withAnim) {
         // The animation flag has to be set before dismiss() so that dismiss uses it.
         this.snackBar.setDismissWithAnim(withAnim);
         this.snackBar.dismiss();
      }

      public Context getContext() {
         return this.context;
      }

      public boolean isShowing() {
         return this.snackBar.isShowing();
      }

      public void dismissNow() {
         this.userDismissed = true;
         this.dismiss(false);
      }

      /**
       * data must be a GameInfo, or the cast throws. The method returns false before showing
       * anything if the name, package or icon URL is empty.
       */
      public boolean bind(Object data, boolean autoDismiss) {
         if (data != null) {
            this.gameInfo = (GameInfo)data;
         }

         this.autoDismiss = autoDismiss;
         this.userDismissed = false;
         if (this.gameInfo != null) {
            if (TextUtils.isEmpty(this.gameInfo.getDisplayName()) || TextUtils.isEmpty(this.gameInfo.getPkgName()) || TextUtils.isEmpty(this.gameInfo.getIconUrl())) {
               return false;
            }

            ImageLoader.loadImageWithPlaceholder(this.iconView, this.gameInfo.getIconUrl(), DrawableIds.gameIconPlaceholder);
            String displayName = this.gameInfo.getDisplayName();
            // Names longer than 8 characters keep 6 plus "...". For example, "ABCDEFGHIJ" becomes
            // "ABCDEF...".
            if (displayName.length() > 8) {
               displayName = displayName.substring(0, 6) + "...";
            }

            this.nameView.setText("\"" + displayName + "\"" + this.getContext().getResources().getString(StringIds.installedTipSuffix));
         }

         this.confirmButton.setText(StringIds.openGameButton);
         // The listeners are replaced on every bind, and they read gameInfo through TipView.this,
         // so they act on the latest game.
         this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // Opens the game from the currently tracked activity, not the stored context.
               GameDownloadManager.getInstance().openInstalledGame(ActivityTracker.getCurrentActivity(), TipView.this.gameInfo.getPkgName());
               TipView.this.dismissAnimated();
               GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallFinish("yes");
               GamesDownloadStatUtil.INSTANCE.reportGameClick(TipView.this.getGameDto(TipView.this.gameInfo.getPkgName()), "20000004", "apk_game", "button");
            }
         });
         this.closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               TipView.this.dismissAnimated();
               GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallFinish("no");
            }
         });
         GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallExpose();
         if (this.getContext() != null) {
            // Any exception from show() leads to a dismiss without animation, and bind still
            // returns true.
            try {
               this.snackBar.show();
            } catch (Exception exception) {
               this.dismiss(false);
            }
         }

         return true;
      }
   }
}
