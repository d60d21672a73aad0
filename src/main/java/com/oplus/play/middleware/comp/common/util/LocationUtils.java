/*
 * Supplies an approximate device address through one shared instance. getAddressList returns an
 * earlier geocoded list if there is one. Otherwise it takes the newer of the last known GPS and
 * network fixes and returns one address with those coordinates plus the locality saved on an
 * earlier run. It also starts background geocoding, which fills the addresses field and saves the
 * new locality, so later calls get the geocoded list.
 */
package com.oplus.play.middleware.comp.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nearme.play.app.BaseApp;

import app.util.ThreadUtils;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    public static LocationUtils instance;
    private final String tag = "cgp-LocationUtils";
    /**
     * Volatile because the background geocoding writes it and getAddressList reads it. It stays
     * null until a geocode call returns.
     */
    public volatile List<Address> addresses = null;
    private LocationManager locationManager;
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Removes every update this listener registered once the first fix arrives, so the
            // update requests made below do not keep running.
            locationManager.removeUpdates(this);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private LocationUtils() {
    }

    @SuppressLint({"MissingPermission"})
    private Location queryLastKnownLocation(Context context, boolean isRequestUpdate) {
        locationManager = (LocationManager) context.getSystemService("location");
        Criteria mCriteria = new Criteria();
        mCriteria.setAccuracy(1);
        mCriteria.setAltitudeRequired(false);
        mCriteria.setBearingRequired(false);
        mCriteria.setCostAllowed(true);
        mCriteria.setPowerRequirement(1);
        Location gpsLocation = null;
        Location networkLocation = null;
        // Providers are queried only on API 23 and above, and only when both location permissions
        // are granted (0 is PERMISSION_GRANTED). Otherwise both fixes stay null and the method
        // returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(BaseApp.getInstance(), "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(BaseApp.getInstance(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            if (isGpsEnabled()) {
                if (isRequestUpdate) {
                    locationManager.requestLocationUpdates("gps", 1000L, 1.0f, this.locationListener);
                }
                gpsLocation = locationManager.getLastKnownLocation("gps");
                if (gpsLocation == null) {
                    // requestLocationUpdates delivers fixes later through the listener, so this
                    // second read can still return null.
                    locationManager.requestLocationUpdates("gps", 1000L, 1.0f, this.locationListener);
                    gpsLocation = locationManager.getLastKnownLocation("gps");
                }
            }
            if (isNetworkEnabled()) {
                if (isRequestUpdate) {
                    locationManager.requestLocationUpdates("network", 1000L, 1.0f, this.locationListener);
                }
                networkLocation = locationManager.getLastKnownLocation("network");
                if (networkLocation == null) {
                    locationManager.requestLocationUpdates("network", 1000L, 1.0f, this.locationListener);
                    networkLocation = locationManager.getLastKnownLocation("network");
                }
            }
        }
        if (gpsLocation == null && networkLocation == null) {
            return null;
        }
        if (gpsLocation != null && networkLocation != null) {
            // Picks the fix with the later timestamp, and a tie goes to GPS. For example, GPS at
            // 5000 ms and network at 8000 ms returns the network fix.
            if (gpsLocation.getTime() < networkLocation.getTime()) {
                return networkLocation;
            }
            return gpsLocation;
        } else if (gpsLocation == null) {
            return networkLocation;
        } else {
            return gpsLocation;
        }
    }

    public static synchronized LocationUtils getInstance() {
        LocationUtils locationUtils;
        synchronized (LocationUtils.class) {
            if (instance == null) {
                instance = new LocationUtils();
            }
            locationUtils = instance;
        }
        return locationUtils;
    }

    private boolean isGpsEnabled() {
        return locationManager.isProviderEnabled("gps");
    }

    private void updateLocality(Context context, Location location) {
        Geocoder gc = new Geocoder(context, Locale.CHINA);
        try {
            // The list is stored before index 0 is read. An empty result is therefore kept, get(0)
            // throws into the catch, and no locality is saved.
            this.addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String locality = this.addresses.get(0).getLocality();
            Logger2.info("cgp-LocationUtils", "get locality success" + locality);
            QuickGamePrefs.setLastLocality(context, locality);
        } catch (Exception e) {
            Logger2.info("cgp-LocationUtils", "get locality fail");
            e.printStackTrace();
        }
    }

    private boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled("network");
    }

    public synchronized List<Address> getAddressList(boolean isRequestUpdate) {
        // Only a non-empty cached list returns early; null or empty falls through to a fresh
        // query.
        if (this.addresses != null) {
            if (this.addresses.size() > 0) {
                return this.addresses;
            }
        }
        final Context context = BaseApp.getInstance();
        if (context == null) {
            return null;
        }
        Location location = queryLastKnownLocation(context, isRequestUpdate);
        Logger2.info("app_user", " location : " + location);
        // A new list is built on each call. With a fix it holds one address with the coordinates
        // and, if one exists, the saved locality. Without a fix it is empty.
        List<Address> addresses2 = new ArrayList<>();
        if (location != null) {
            try {
                final Location finalLocation = location;
                String lastLocality = QuickGamePrefs.getLastLocality(context);
                Address address = new Address(Locale.CHINA);
                address.setLatitude(location.getLatitude());
                address.setLongitude(location.getLongitude());
                if (!TextUtils.isEmpty(lastLocality)) {
                    Logger2.info("cgp-LocationUtils", "has last locality :" + lastLocality);
                    address.setLocality(lastLocality);
                }
                // Geocoding runs on a worker thread, so this call's result never includes the
                // fresh locality. That locality only reaches later calls through this.addresses
                // and preferences.
                ThreadUtils.executeWork(() -> updateLocality(context, finalLocation));
                addresses2.add(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addresses2;
    }
}
