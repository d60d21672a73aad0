/*
 * Turns the device location into geocoded addresses, one request at a time, and reports them
 * through an AddressCallback. requestLocation checks permissions, subscribes to network-provider
 * updates and starts two timers. After 3 seconds the last known fix is used if it is under a day
 * old; after 15 seconds the request fails with code 2. The locating flag allows at most one result
 * per request: onLocation and notifyError clear it, and each of them also cancels both timers and
 * removes the listener. An Activity must be set through the constructor or isLocationAvailable
 * before a request is made.
 */
package location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.nearme.play.card.impl.R;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.LocationUtils;
import com.nearme.play.window.QgAlertDialog;

import app.util.AndroidVersionUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import log.Logger2;

import app.convert.LocationSettings;

import io.reactivex.Observable;

public final class LocationHelper {
    /**
     * Created lazily by getInstance, with no Activity set.
     */
    public static LocationHelper instance;
    private AddressCallback callback;
    /**
     * True from requestLocation until a result or error is delivered. It rejects overlapping
     * requests and late fixes.
     */
    private boolean locating = false;
    private Activity activity;
    /**
     * This timer disposable and the next one are null whenever no timer is pending, which is what
     * the schedule and cancel methods check.
     */
    private Disposable timeoutTask;
    private Disposable quickTimeoutTask;
    /**
     * The manager and listener are kept together so removeLocationUpdates can unregister the
     * listener.
     */
    private LocationManager updatesManager;
    private LocationListener updatesListener;

    public LocationHelper() {

    }

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Schedules one 3-second timer and does nothing if one is already pending. It waits on the io
     * scheduler and delivers on the main thread.
     */
    private void scheduleQuickLocation(final LocationManager locationManager, final AddressCallback callback) {
        if (quickTimeoutTask == null) {
            quickTimeoutTask = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> handleQuickLocation(locationManager, callback, aLong));
        }
    }

    private void scheduleTimeout(final AddressCallback callback) {
        // A second call while the 15-second timer is pending keeps the first timer.
        if (timeoutTask == null)
            timeoutTask = Observable.timer(15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> handleTimeout(callback, aLong));
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    // Replaces the geocoder result for a few fixed coordinates
    private Address fixKnownAddress(Address address, double latitude, double longitude) {
        // A match needs exact double equality, so a fix such as 89.1461321 keeps the geocoder's
        // values. The Address is changed in place and then returned.
        if (longitude == 89.146132 && latitude == 27.60334) {
            address.setLocality("日喀则市");
            address.setAddressLine(0, "中国");
            address.setAddressLine(1, "西藏自治区日喀则市亚东县");
            address.setAddressLine(2, "基伍地区");
            address.setAdminArea("西藏自治区");
            address.setCountryName("中国");
        } else if (longitude == 125.113519 && latitude == 34.071577) {
            address.setLocality("日向礁");
            address.setAddressLine(0, "中国");
            address.setAddressLine(1, "黄海");
            address.setAddressLine(2, "日向礁");
            address.setAdminArea("黄海");
            address.setCountryName("中国");
        } else if (longitude == 130.634995 && latitude == 42.421155) {
            address.setLocality("图们江口");
            address.setAddressLine(0, "中国");
            address.setAddressLine(1, "图们江口");
            address.setAddressLine(2, "");
            address.setAdminArea("图们江口");
            address.setCountryName("中国");
        } else if (longitude == 135.079128 && latitude == 48.439563) {
            address.setLocality("抚远三角洲");
            address.setAddressLine(0, "中国");
            address.setAddressLine(1, "抚远三角洲");
            address.setAddressLine(2, "");
            address.setAdminArea("抚远三角洲");
            address.setCountryName("中国");
        }
        return address;
    }

    /**
     * Runs on the main thread when the 3-second timer fires. It can end the request early with a
     * cached fix.
     */
    private void handleQuickLocation(LocationManager locationManager, AddressCallback callback, Long aLong) throws Exception {
        cancelQuickTimeout();
        Location location = getLastBestLocation(locationManager);

        if (location != null) {
            long time;
            // Both timestamps must come from the same clock: elapsed-realtime nanoseconds divided
            // by 1,000,000 to give milliseconds, or wall-clock milliseconds.
            if (AndroidVersionUtil.useElapsedRealtime()) {
                time = location.getElapsedRealtimeNanos() / 1000000;
                Logger2.d("app_update_user", "LastBestLocation getLastBestLocation,elapsedTime: " + time);
            } else {
                time = location.getTime();
                Logger2.d("app_update_user", "LastBestLocation getLastBestLocation,time: " + time);
            }

            long currentTime;
            if (AndroidVersionUtil.useElapsedRealtime()) {
                currentTime = SystemClock.elapsedRealtimeNanos() / 1000000;
                Logger2.d("app_update_user", "LastBestLocation currentTime,elapsedTime:" + currentTime);
            } else {
                currentTime = System.currentTimeMillis();
                Logger2.d("app_update_user", "LastBestLocation currentTime,time:" + currentTime);
            }
            // For example, a fix at 1,000 ms with the current time at 5,000 ms gives a gap of
            // 4,000 ms.
            long gapTime = currentTime - time;
            Logger2.d("app_update_user", "LastBestLocation gapTime: " + gapTime);
            // Only fixes younger than 86,400,000 ms are accepted. A fix that is 90,000,000 ms old
            // is logged and ignored.
            if (gapTime < 24 * 60 * 60 * 1000) {
                Logger2.d("app_update_user", "LastBestLocation gapTime: " + gapTime);
                onLocation(location, callback);
            } else {
                Logger2.w("app_update_user", "LastBestLocation location信息超过了一天，不予采纳.");
            }
        }
        // The flag stays set for a stale or missing fix, so a later fix or the 15-second timeout
        // still ends the request.
    }

    /**
     * Clears its own disposable first, then reports code 2. notifyError stays silent if a result
     * was already delivered.
     */
    private void handleTimeout(AddressCallback callback, Long aLong) throws Exception {
        cancelTimeout();
        notifyError(callback, 2);
    }


    /**
     * Positive button: opens the system location settings from the current Activity, then closes
     * the dialog.
     */
    private void onSettingsConfirmed(DialogInterface dialog, int which) {
        LocationSettings.openLocationSettings(activity);
        dialog.dismiss();
    }

    private static void onSettingsCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Called by the update listener and by the quick timer. Timers and updates are torn down
     * before the flag check, so even a rejected fix stops any further callbacks.
     */
    private void onLocation(Location location, AddressCallback callback) {
        Logger2.d("app_update_user", "onGetLocation: " + location);
        cancelQuickTimeout();
        cancelTimeout();
        removeLocationUpdates();
        // A fix that arrives after a result was delivered is dropped.
        if (!locating) {
            Logger2.d("app_update_user", "上面这个地址不予采纳：已经返回了一个地址");
            return;
        }
        // Cleared before geocoding, so any later fix or timeout is ignored for this request.
        locating = false;
        cancelTimeout();
        if (activity == null) return;
        try {
            Geocoder coder = new Geocoder(activity);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Asks for up to 3 addresses. Each one is wrapped with the same Location and kept in
            // the geocoder's order.
            List<Address> addresses = coder.getFromLocation(latitude, longitude, 3);
            List<AddressLocation> list = new ArrayList<>();
            for (Address address : addresses) {
                address = fixKnownAddress(address, latitude, longitude);
                AddressLocation addressLocation = new AddressLocation(address, location);
                Logger2.e("app_update_user", " 位置信息----------> = " + addressLocation);
                list.add(addressLocation);
            }
            callback.onAddressesLoaded(list);
        } catch (IOException e) {
            e.printStackTrace();
            Logger2.e("app_update_user", " exception = " + e);
            if (callback != null) callback.onError(9);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e("app_update_user", " exception = " + e);
            if (callback != null) callback.onError(10);
        }
    }

    /**
     * Always tears down the timers and updates, but reports only while a request is active, then
     * clears the flag. So a timeout after a delivered fix stays silent.
     */
    private void notifyError(AddressCallback callback, int errorCode) {
        cancelQuickTimeout();
        cancelTimeout();
        removeLocationUpdates();
        if (locating && callback != null) {
            callback.onError(errorCode);
            locating = false;
        }
    }


    private void cancelQuickTimeout() {
        if (quickTimeoutTask != null) {
            quickTimeoutTask.dispose();
            quickTimeoutTask = null;
        }
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.dispose();
            timeoutTask = null;
        }
    }

    /**
     * Unregisters only when both are set, and clears both either way, so repeated calls have no
     * further effect.
     */
    private void removeLocationUpdates() {
        if (updatesManager != null && updatesListener != null) {
            updatesManager.removeUpdates(updatesListener);
        }
        updatesListener = null;
        updatesManager = null;
    }

    /**
     * Also stores the Activity for later requests. Returns true when either the network or the GPS
     * provider is enabled.
     */
    public boolean isLocationAvailable(Activity activity) {
        if (activity == null) return false;
        this.activity = activity;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void requestLocation(AddressCallback callback) {
        if (callback == null || activity == null) return;
        // A request made while another is running gets code 1 and leaves the active one alone.
        if (locating) {
            callback.onError(1);
            return;
        }
        this.callback = callback;

        // Set before the checks below, because notifyError reports only while locating is true.
        // Without this, codes 10 and 3 would never reach the callback.
        locating = true;

        final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            notifyError(this.callback, 10);
            return;
        }

        // Either fine or coarse permission is enough. With neither, the request fails with code 3.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            notifyError(this.callback, 3);
            return;
        }
        // Timers start before the provider check. If no provider is registered, notifyError below
        // cancels them.
        scheduleQuickLocation(locationManager, this.callback);
        scheduleTimeout(this.callback);
        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                // Called when a new location is found by the network location provider.
                if (AndroidVersionUtil.useElapsedRealtime()) {
                    Logger2.d("app_update_user", "onLocationChanged currentTime,elapsedTime:" + location.getElapsedRealtimeNanos() / 1000000);
                }
                Logger2.d("app_update_user", "onLocationChanged currentTime,time:" + location.getTime());
                onLocation(location, LocationHelper.this.callback);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                Logger2.d("app_update_user", "onStatusChanged: " + provider + "," + status + "," + extras);
            }

            public void onProviderEnabled(String provider) {
                Logger2.d("app_update_user", "onProviderEnabled: " + provider);
            }

            public void onProviderDisabled(String provider) {
                Logger2.d("app_update_user", "onProviderDisabled: " + provider);
            }
        };
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
            Logger2.d("app_update_user", "LocationManager.NETWORK_PROVIDER ProviderEnabled: " + LocationManager.NETWORK_PROVIDER);

            updatesManager = locationManager;
            updatesListener = locationListener;
            // Uses Integer.MAX_VALUE as the minimum time between updates and 0 metres as the
            // minimum distance. onLocation removes the listener on the first fix it handles.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Integer.MAX_VALUE, 0, locationListener);
        }

        // Only the network provider is tried. If it is disabled, the request fails with code 4.
        if (provider == null) {
            notifyError(this.callback, 4);
            cancelTimeout();
        }
    }


    /**
     * Returns null when there is no Activity or neither location permission is granted. Otherwise
     * it returns the network provider's cached fix, which may itself be null.
     */
    public Location getLastBestLocation(LocationManager locationManager) {
        if (activity == null) return null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Returns null when the app reports a restricted state. Otherwise it delegates to the shared
     * location utility, passing force through.
     */
    public List<Address> getAddresses(boolean force) {
        if (BaseApp.getInstance().isRestricted()) {
            return null;
        }

        return LocationUtils.getInstance().getAddressList(force);
    }


    /**
     * Drops the callback and the Activity and unregisters updates. The timers and the locating
     * flag are not touched here.
     */
    public void release() {
        if (callback != null) callback = null;
        removeLocationUpdates();
        activity = null;
    }

    /**
     * Does nothing without an Activity. The dialog cannot be cancelled, so the user must choose
     * settings or cancel.
     */
    public void showLocationDialog() {
        if (activity == null) return;
        new QgAlertDialog.Builder(this.activity, R.style.COUIAlertDialog_BottomAssignment)
                .setCancelable(false)
                .setTitle(R.string.card_need_open_gps)
                .setPositiveButton(R.string.card_setting, this::onSettingsConfirmed)
                .setNegativeButton(R.string.card_cancel, LocationHelper::onSettingsCancelled).create().show();
    }
}
