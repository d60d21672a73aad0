/*
 * Checks and requests Android runtime permissions through a headless retained fragment added to
 * the host activity under a fixed tag. PermissionHelper finds or adds that fragment when
 * constructed and forwards checks and requests to it. On API 28+ the constructor also sets the
 * window's cutout mode to short edges. When AndroidVersionUtil.isNewOs() is false, every check and
 * request counts as granted. The fragment keeps the caller's PermissionResultListener and asks the
 * system. In onRequestPermissionsResult it reports granted, denied or rationale, using the time
 * since the request to choose between the last two.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;
import app.util.AndroidVersionUtil;

/**
 * Description: 权限研究、请求帮助类
 *
 */
public class PermissionHelper {

    /**
     * After release() this is null: checks then return false, and requests on new systems do
     * nothing and never call the callback.
     */
    private PermissionFragment fragment;

    public PermissionHelper(FragmentActivity activity, boolean flag) {
        fragment = findOrAddFragment(activity, flag);
        // The cutout mode is set on the current attributes object and written back; below API 28
        // the attributes are written back unchanged.
        WindowManager.LayoutParams lpt = activity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lpt.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        activity.getWindow().setAttributes(lpt);
    }

    private synchronized PermissionFragment findOrAddFragment(FragmentActivity activity, boolean block) {
        PermissionFragment fragment;
        FragmentManager front;
        final String TAG = "PermissionHelper";

        // Because the tag is fixed, several helpers on one activity share one fragment, and with
        // it whichever callback was set last by any of them.
        fragment = (PermissionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TAG);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new PermissionFragment();
            front = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets the add go through even after the state is saved, but
            // the add stays pending until the transaction queue runs unless it is executed below.
            front.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();

            // With block set, pending transactions run now, so the fragment is attached and has an
            // activity before the constructor returns. Without block, an immediate check or
            // request may run on a fragment that has no activity yet.
            if (block) {
                try {
                    // Execution is skipped for a fragment that is or was detached, and any
                    // exception from it is only logged.
                    if (!(fragment.isDetached() || fragment.wasDetached())) {
                        front.executePendingTransactions();
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
        return fragment;
    }

    /**
     * 权限是否获取到
     */
    public boolean checkPermissions(@NonNull String[] permissions) {
        if (AndroidVersionUtil.isNewOs()) {
            if (this.fragment == null) {
                return false;
            }
            // A fragment with no activity yet skips every permission and returns an empty list, so
            // this method then returns true.
            List<String> denied = this.fragment.getDeniedPermissions(permissions);
            return denied.size() == 0;
        }
        return true;
    }

    /**
     * 请求权限;
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Used for every request and matched in onRequestPermissionsResult; results with any other
         * code are ignored.
         */
        private final static int CODE_REQUEST_SYSTEM_ALERT = 1;

        private PermissionResultListener callback;
        /**
         * Set just before a request in which some permission has no rationale to show. Otherwise
         * it keeps its previous value, 0 at first, and a 0 makes the 400 ms test below fail.
         */
        private long lastRequestTime = 0;

        private boolean detached = false;

        public boolean wasDetached() {
            return detached;
        }

        @Override public void onAttach(Activity activity) {
            super.onAttach(activity);
            detached = false;
        }

        @Override public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so the instance, with its callback and lastRequestTime, survives a
            // configuration change while the system dialog is open.
            setRetainInstance(true);
        }

        @Override public void onDetach() {
            super.onDetach();
            detached = true;
        }

        private void notifyGranted() {
            if (callback != null) {
                callback.onGranted();
            }
        }

        private void notifyDenied(List<String> denied) {
            if (callback != null) {
                callback.onDenied(denied);
            }
        }

        private void notifyRationale(List<String> rationale) {
            if (callback != null) {
                callback.onRationale(rationale);
            }
        }

        /**
         * 检测请求权限；
         */
        @RequiresApi(api = 23)
        private void request(@NonNull String[] permissions, PermissionResultListener callback) {
            // Each request replaces the callback, so only the latest caller hears the result of a
            // request that is still pending.
            this.callback = callback;

            List<String> goRequest = new ArrayList<>();
            for (String permission : permissions) {
                // Granted permissions are filtered out: asking for camera and storage with camera
                // already granted requests only storage. With no activity nothing is collected,
                // and the caller is told the permissions are granted.
                if (getActivity() != null && getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    goRequest.add(permission);
                }
            }

            if (!goRequest.isEmpty()) {
                // The timestamp is taken as soon as any missing permission has no rationale to
                // show, and the loop stops at that first permission.
                for (String permission : goRequest) {
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);
                    if (!shouldShowRequestPermissionRationale) {
                        lastRequestTime = System.currentTimeMillis();
                        Logger2.info("app_permission", "请求权限前:权限不通过，标记需要提示");
                        break;
                    }
                }
                Logger2.info("app_permission", "请求权限前:权限不通过，开始申请权限");
                // Only the missing permissions are requested, so the result arrays match
                // goRequest, not the caller's original list.
                requestPermissions(goRequest.toArray(new String[goRequest.size()]),
                        CODE_REQUEST_SYSTEM_ALERT);
            } else {
                Logger2.info("app_permission", "请求权限前:权限通过。");
                notifyGranted();
            }
        }

        /**
         * 被拒绝的权限
         */
        @RequiresApi(api = 23)
        public List<String> getDeniedPermissions(@NonNull String[] permissions) {
            List<String> denied = new ArrayList<>();
            Activity activity = getActivity();
            for (String permission : permissions) {
                if (activity != null && activity.checkSelfPermission(permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        @Override public void onRequestPermissionsResult(int requestCode,
                @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            switch (requestCode) {
                case CODE_REQUEST_SYSTEM_ALERT: {
                    // Empty result arrays, which the system sends for an interrupted request,
                    // produce no callback at all.
                    if (grantResults.length > 0) {
                        List<String> denied = new ArrayList<>();
                        // permissions and grantResults are parallel arrays, so index i names the
                        // permission for result i.
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                denied.add(permissions[i]);
                            }
                        }

                        if (denied.isEmpty()) {
                            Logger2.info("app_permission", "请求权限结果:获得了权限 ");
                            notifyGranted();
                        } else {
                            for (String permission : denied) {
                                // A denial with no rationale that returns quickly (for example 150
                                // ms) sends the whole denied list to onRationale and ends the
                                // method. One that returns after 400 ms or more (for example 3000
                                // ms) is taken as the user just choosing not to be asked again,
                                // and the loop continues.
                                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);
                                if (!shouldShowRequestPermissionRationale) {
                                    long time = System.currentTimeMillis() - lastRequestTime;
                                    Logger2.info("app_permission", "gap time:" + time);
                                    if (time < 400) {
                                        notifyRationale(denied);
                                        Logger2.info("app_permission", "请求权限结果:需要提示 ");
                                        return;
                                    } else {
                                        Logger2.info("app_permission", "请求权限结果:需要提示，但是请求了很久，判断是第一次勾选不再提示，取消提示 ");
                                    }
                                }
                            }
                            Logger2.info("app_permission", "请求权限结果:权限拒绝");
                            // Reached when each denied permission still has a rationale or came
                            // back after 400 ms or more.
                            notifyDenied(denied);
                        }
                    }
                    break;

                }
            }
        }
    }


    /**
     * 释放对activity的持有
     */
    public void release(FragmentActivity activity) {
        //1. 释放对activity的持有
        removeFragment(activity);
        //2. 释放对fragment的持有
        fragment = null;
    }

    /**
     * 移除fragment
     */
    public void removeFragment(FragmentActivity activity) {
        // A null activity or a null fragment reference does nothing. The removal commits with
        // state loss allowed and runs when the queue is next executed, not immediately.
        if (activity != null) {
            FragmentManager front = activity.getSupportFragmentManager();
            if (fragment != null) {
                front.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void requestPermission(PermissionResultListener callback, String... permissions) {
        requestPermissions(callback, permissions);
    }

    public void requestPermissions(PermissionResultListener callback, String... permissions) {
        // On older systems the callback gets onGranted at once, so it must be non-null on that
        // path. On new systems with no fragment the callback is never called.
        if (AndroidVersionUtil.isNewOs()) {
            if(fragment != null) {
                this.fragment.request(permissions, callback);
            }
        } else {
            callback.onGranted();
        }
    }

}
