/*
 * Holds the mine screen's shared state and the click handlers bound through data binding:
 * login-state and user LiveData that MineFragment observes, plus plain fields that the fragment or
 * the service dialog write and the click stats read. Most handlers first disable the clicked view
 * briefly through InputMethodUtil, then either open a page or, for gated entries, start login, and
 * report a click stat. The view model registers on EventBus in its constructor and unregisters in
 * onCleared; login and logout events update the LiveData, and the fragment re-renders its header
 * from it.
 */
package com.nearme.play.module.main.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.AlertDialogFactory;
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder;
import com.nearme.play.R;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.setting.ApplicationSettingActivity;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import app.event.CountEvent;

import messagestat.StatEventHelper;

import app.stat2.StatCache;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.convert.TransferUtil;
import app.convert.WidgetStats;

import payload.LogoutEvent;

import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;

import account.UserService;
import account.UserSession;

import im.facade.MessageFacade;

import log.Logger2;

import minestat.MineStatRecorder;

public class MineFragmentViewModel extends ViewModel {
    /**
     * unreadState is 1 while an unread count above zero is shown, and 0 once it drops to zero or
     * after logout. It is passed to message click stats.
     */
    public int unreadState = 0;
    /**
     * Written by the fragment from the friends red dot's visibility; sent with play-history click
     * stats.
     */
    public boolean tabServiceVisible = true;
    private final MutableLiveData<User> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();
    /**
     * Resolved once at construction; the gated handlers call its login method.
     */
    private final UserService accountService = ServiceLocator.getInstance(UserService.class);
    /**
     * Reset to true each time the service dialog opens, updated by the dialog's checkbox callback,
     * and saved only when the user continues.
     */
    public boolean rememberChoice = true;

    public MineFragmentViewModel() {
        super();
        EventBusHelper.register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBusHelper.unregister(this);
    }

    public MutableLiveData<Boolean> getLoginState() {
        return loginStateLiveData;
    }

    public MutableLiveData<User> getUser() {
        return userLiveData;
    }

    public void onMessageClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);
        MessageFacade.openMessageBox(v.getContext());
        // unreadState tells the stat whether an unread count was showing when the message box was
        // opened.
        StatEventHelper.INSTANCE.reportClick(unreadState, "5114");
    }

    public void onOnlineServiceClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        // If downloads are not allowed, login starts only when the user is logged out; in either
        // case nothing opens, so a logged-in user who is not allowed gets no page.
        if(!UserSession.isDownloadAllowed(true)) {
            if(!UserSession.isReady()){
                accountService.login();
            }
            return;
        }

        String url = CommonConfigUtil.getOnlineServiceUrl();

        // An empty configured URL opens nothing, but the click is still reported below.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_online_service", true);
            TransferUtil.openWebPage(v.getContext(), bundle, url,
                            v.getResources().getString(com.nearme.play.module.ucenter.R.string.online_service_local), 0);
        }

        // Boolean.TRUE.equals counts a login state that was never set (null) as logged out in the
        // stat.
        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "42");
    }

    public void onSettingClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);
        Intent intent = new Intent(v.getContext(), ApplicationSettingActivity.class);
        v.getContext().startActivity(intent);

        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "5");
    }

    public void onUserInfoClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        // The choice depends on the user LiveData rather than the session: a null user starts
        // login, and otherwise the profile page opens.
        if (userLiveData.getValue() == null) {
            accountService.login();
        }else {
            UserActivity.start(v.getContext());
        }
        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "3");
    }

    public void onAccountManageClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);
        TransferUtil.openAccountManage(v.getContext(), false);
        MineStatRecorder.INSTANCE.reportAccountManageClick();
    }

    public void onClickOrders(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        // Orders are gated on UserSession.isReady, and the stat is reported in both branches.
        if(!UserSession.isReady()){
            accountService.login();
        }else {
            TransferUtil.openModulePage(v.getContext(),"", StatCache.getInstance().getModule(),"5114");
        }

        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "23");
    }

    public void onCustomerServiceClick(View v) {


        InputMethodUtil.disableClickTemporarily(v);
        Context context = v.getContext();
        // A null context returns before any dialog or preference access.
        if (context == null) {
            return;
        }

        // A remembered choice skips the dialog and jumps straight to the forum route.
        if (QuickGamePrefs.isServiceDialogRemembered()) {
            JumpRouter.jumpWithTrace(v.getContext(),
                    "oaps://gc/forum/board/dt?tp=0&id=3811&goback=1","");
            WidgetStats.reportForumOpen();
        } else {

            // The field is reset before the dialog is shown, because it is passed in as the
            // checkbox's initial state.
            rememberChoice = true;
            AlertDialogFactory.INSTANCE.showSecurityDialog(context,
                    context.getString(R.string.customer_center_service_dialog_title),
                    context.getString(R.string.customer_center_service_dialog_msg),
                    rememberChoice,
                    Boolean.TRUE,
                    new AlertDialogFactory.ButtonSpec(context.getString(R.string.continue_tips), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The choice is saved only on continue; cancel saves nothing, so the
                            // dialog appears again next time.
                            QuickGamePrefs.setServiceDialogRemembered(context, rememberChoice);
                            JumpRouter.jumpWithTrace(v.getContext(),
                                    "oaps://gc/forum/board/dt?tp=0&id=3811&goback=1","");
                            WidgetStats.reportForumOpen();

                        }
                    }, false),
                    new AlertDialogFactory.ButtonSpec(context.getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false), new COUISecurityAlertDialogBuilder.f_2() {
                        @Override
                        public void onSelected(int i, boolean b) {
                            // The checkbox state is kept in the field, where the continue handler
                            // reads it.
                            rememberChoice = b;
                        }
                    });
        }
    }

    public void onDownloadManagerClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        // The download-manager stat is reported only when the page actually opens.
        if(!UserSession.isReady()){
            accountService.login();
        }else {
            Intent intent = new Intent(v.getContext(), GameDownloadManagerActivity.class);
            v.getContext().startActivity(intent);
            GamesDownloadStatUtil.INSTANCE.reportManagerEntryClick("50", "500");
        }
    }

    public void onLocalTransferClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);
        TransferUtil.openTransferPage(v.getContext(), 2, "");
        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "6");
    }

    public void onHelpClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        TransferUtil.openHelp(v.getContext());
        MineStatRecorder.INSTANCE.reportHelpClick();
    }

    public void onPlayHistoryClick(View v) {

        // Uses the same gate as the online service entry; unlike most handlers, this one does not
        // disable the view before acting.
        if(!UserSession.isDownloadAllowed(true)) {
            if(!UserSession.isReady()){
                accountService.login();
            }
            return;
        }

        TransferUtil.openPlayHistory(v.getContext());
        MineStatRecorder.INSTANCE.reportPlayHistoryClick(tabServiceVisible);
    }

    public void onClickAbout(View v){
        InputMethodUtil.disableClickTemporarily(v);
        TransferUtil.openServiceEntry(v.getContext());
        MineStatRecorder.INSTANCE.reportClick(Boolean.TRUE.equals(loginStateLiveData.getValue()), "19");
    }

    public void onMeldaTorTicketClick(View v) {
        InputMethodUtil.disableClickTemporarily(v);

        if(!UserSession.isDownloadAllowed(true)) {
            if(!UserSession.isReady()){
                accountService.login();
            }
            return;
        }

        Intent intent = new Intent(v.getContext(), MeldaTorTicketActivity.class);
        v.getContext().startActivity(intent);
        MineStatRecorder.INSTANCE.reportMeldaTorTicketClick();
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLoginEvent(CountEvent event) {
        Logger2.debug("MineFragmentViewModel","SystemAccountLoginEvent" + event);
        // Only a count of 0 sets the login state to true; other counts leave it unchanged.
        if(event.getCount() == 0){
            loginStateLiveData.setValue(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogoutEvent(LogoutEvent event) {
        Logger2.debug("MineFragmentViewModel","SystemAccountLogoutEvent" + event);
        // Clearing both values makes the fragment's observers draw the logged-out header, and
        // bindUserInfo returns at once on the null user.
        loginStateLiveData.setValue(false);
        userLiveData.setValue(null);
    }

    public boolean hasDownloadRedPoint() {
        // True only while logged in and while queued downloads plus update red points exceed 0;
        // for example, 0 queued and 2 updates while logged in gives true, and any total while
        // logged out gives false.
        int size = GameDownloadManager.getInstance().getDownloadQueue().size() + GameDownloadManager.getInstance().getUpdateRedPointCount(false);
        return Boolean.TRUE.equals(loginStateLiveData.getValue()) && size > 0;
    }
}
