/*
 * Backs the user editing page. Field edits go to the user service when the network is up, and
 * their results come back from the event bus as UpdateUserFieldInfo into updateResultLiveData.
 * With no network, a default result is posted right away instead. An avatar change first uploads
 * the bitmap, then saves the returned URL as the avatar field; an upload failure enters the same
 * result path with code 4. The instance registers on the bus when built and unregisters in
 * onCleared.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.nearme.play.app.App;
import com.nearme.play.common.model.data.entity.UpdateUserFieldInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.net.request.ResponseHandler;

import app.util.NetworkMonitor;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.convert.ImageUploader;

import log.Logger2;

import account.UserService;

/**
 * 用户编辑对象
 */

public class EditUserViewModel extends AndroidViewModel {

    private final UserService userService;
    private final MediatorLiveData<User> userLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<UpdateUserFieldInfo> updateResultLiveData = new MediatorLiveData<>();

    public EditUserViewModel(@NonNull Application application) {
        super(application);
        userService = ServiceLocator.getInstance(UserService.class);
        registerEventBus();
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    private void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }

    /**
     * Shared by every named field setter. postValue may be called from any thread, so the offline
     * result can be produced wherever the caller runs.
     */
    private void updateUserField(String field, String value) {
        if (!NetworkMonitor.isNetworkAvailable(App.getInstance())) {
            updateResultLiveData.postValue(UpdateUserFieldInfo.createDefault());
        } else {
            userService.updateUserField(field, value);
        }
    }

    public MediatorLiveData<UpdateUserFieldInfo> getUpdateResultLiveData() {
        return updateResultLiveData;
    }

    public MediatorLiveData<User> getUserLiveData() {
        return userLiveData;
    }

    public void refreshUser() {
        // Reads the service's current user at call time and posts it; observers receive it on the
        // main thread.
        userLiveData.postValue(userService.getUser());
    }

    public void updateUserInfo(String key, String value) {
        // Goes to the service directly, without the network check that updateUserField makes.
        userService.updateUserInfo(key, value);
    }

    public void updateBirthday(long birthday) {
        // The long is sent as its decimal string, so 1234 becomes "1234".
        updateUserField("birthday", String.valueOf(birthday));
    }

    @SuppressLint("CheckResult")
    public void uploadAvatar(Bitmap bitmap) {
        ImageUploader.uploadImage(bitmap, new ResponseHandler<String>() {
            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("app_update_user", "上传图片失败:" + responseError.message);
                // Calls the subscriber method directly instead of going through the bus, so the
                // failure reaches updateResultLiveData exactly like a bus result.
                onFieldUpdate(UpdateUserFieldInfo.create(4));
            }

            @Override
            public void onSuccess(String url) {
                Logger2.info("app_update_user", "上传图片成功得到url，开始把url保存到LS："+url);
                // The URL is saved through updateUserField, so it passes the same network check;
                // offline, the upload succeeds but a default result is posted.
                updateUserField("avatar", url);
            }
        });

    }

    public void updateLocation(String location) {
        updateUserField("location", location);
    }

    public void updateNickName(String nickName) {
        updateUserField("nickName", nickName);
    }

    public void updateSex(String sex){
        updateUserField("sex",sex);
    }

    public void updateSign(String sign){
        updateUserField("sign",sign);
    }

    @Override
    protected void onCleared() {
        unregisterEventBus();
        super.onCleared();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFieldUpdate(UpdateUserFieldInfo result) {
        Logger2.info("app_update_user","ViewModel收到EventBus的得到修改保存结果 : "+result);
        if (result == null) {
            return;
        }
        updateResultLiveData.setValue(result);
    }
}
