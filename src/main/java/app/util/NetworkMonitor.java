/*
 * Tracks process-wide network state in static fields and tells registered listeners when it
 * changes. A ConnectivityManager callback feeds a status of 0, 1 or 2 into refreshStatus; init
 * registers that callback, or the first query does. refreshStatus sets the availability flag, the
 * public type code and the type name, and queues listener dispatch on a ThreadUtils worker.
 * Queries such as getNetType and isNetworkAvailable can also force a refresh without notifying.
 * Internal statuses 0, 1 and 2 become public codes -1, 1 and 0, so callers must not mix the two
 * numberings.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import log.Logger2;

/**
 * Network state monitor.
 */
public final class NetworkMonitor {

    public interface NetworkListener {
        void onNetworkChanged(boolean available, int netType);
    }


    /**
     * Cached results of the last refreshStatus; before any refresh they report unavailable, code
     * -1 and name "unavailable". Atomics and volatile let the callback thread and query threads
     * read them without locks.
     */
    private static final AtomicBoolean available = new AtomicBoolean(false);
    private static final AtomicInteger netTypeCode = new AtomicInteger(-1);
    private static volatile String netTypeName = "unavailable";

    /**
     * Non-null once register has run. init and refreshNetwork treat it as the marker that a
     * callback is already registered.
     */
    private static ConnectivityManager connectivityManager = null;
    /**
     * Application context kept for the pre-API-24 callback, whose handlers refresh through it.
     */
    private static Context appContext;
    private static ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Created on the first addListener; while it is null, notifyAvailable does nothing. The
     * copy-on-write list lets dispatch iterate on a worker thread while listeners are added or
     * removed.
     */
    private static CopyOnWriteArrayList<NetworkListener> listeners;


    public static void addListener(NetworkListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }


    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one, which may be an IPv6 address. Returns null when there is none or listing the interfaces
     * fails.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used below API 24. Both handlers ignore the Network argument, re-read the active network
     * through refreshNetwork and notify listeners.
     */
    private static ConnectivityManager.NetworkCallback createLegacyCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Logger2.log("QgNetworkManager", "getLowVersionNetworkCallback: onAvailable");
                refreshNetwork(appContext, true);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Logger2.log("QgNetworkManager", "getLowVersionNetworkCallback: onLost");
                // The active network is read again, since another network may still be connected.
                refreshNetwork(appContext, true);
            }
        };
    }




    /**
     * Classifies the active connection by string. A type name "WIFI" gives 0; otherwise the
     * NetworkInfo extra info is matched exactly and case-sensitively, e.g. "cmnet" gives 1 but
     * "CMNET" gives -1. No usable active network, a null or unmatched string, or any exception
     * gives -1.
     */
    public static int currentOperator(Context context) {
        String operator = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                String typeName = networkInfo.getTypeName();
                if (typeName.equals("WIFI")) {
                    operator = networkInfo.getTypeName();
                } else {
                    operator = networkInfo.getExtraInfo();
                }

            }
        } catch (Exception e) {
            Logger2.logError("QgNetworkManager", "NetTypeForOperator" + e.getMessage());
        }
        if (operator != null) {
            if (operator.equalsIgnoreCase("WIFI")) {
                return 0;
            } else if (operator.equals("3gwap") || operator.equals("uniwap")) {
                return 2;
            } else if (operator.equals("3gnet") || operator.equals("uninet")) {
                return 2;
            } else if (operator.equals("cmnet") || operator.equals("cmwap")) {
                return 1;
            } else if (operator.equals("ctnet") || operator.equals("ctwap")) {
                return 3;
            }
        }
        return -1;
    }


    /**
     * Returns the cached name without refreshing, so it stays "unavailable" until some refresh has
     * run.
     */
    public static String getNetTypeName() {
        Logger2.log("QgNetworkManager", "getNetTypeName: " + netTypeName);
        return netTypeName;
    }


    /**
     * Used on API 24 and later as the default network callback. Each capability change is
     * classified directly from the new capabilities, and losing the default network sets status 0
     * without re-reading anything.
     */
    private static ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                Logger2.log("QgNetworkManager", "getNetworkCallback: onCapabilitiesChanged");
                refreshStatus(netTypeFromCapabilities(networkCapabilities), true);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Logger2.log("QgNetworkManager", "getNetworkCallback: onLost");
                refreshStatus(0, true);
            }
        };
    }


    /**
     * Registers first when no callback exists, because currentNetType reads connectivityManager;
     * the context is needed only in that case.
     */
    private static void refreshNetwork(Context context, boolean notify) {
        if (connectivityManager == null) {
            register(context);
        }
        refreshStatus(currentNetType(), notify);
    }


    /**
     * Status is 0 when there is no active network. Below API 24 the older NetworkInfo path is
     * used.
     */
    private static int currentNetType() {
        int netType = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                netType = netTypeFromCapabilities(networkCapabilities);
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            netType = netTypeFromInfo(networkInfo);
        }
        return netType;
    }

    /**
     * Refreshes without notifying listeners and returns the public code: -1 when nothing usable is
     * connected, 1 for status 1 and 0 for status 2.
     */
    public static int getNetType(Context context) {
        refreshNetwork(context, false);
        return netTypeCode.get();
    }


    /**
     * Returns 0 unless both capabilities 12 and 16 are present. Transport 1 is checked before
     * transport 0, so a network with both transports yields 1; null capabilities yield 0.
     */
    private static int netTypeFromCapabilities(NetworkCapabilities capabilities) {
        if (capabilities == null
                || !capabilities.hasCapability(12)
                || !capabilities.hasCapability(16)) {
            return 0;
        }
        if (capabilities.hasTransport(1)) {
            return 1;
        }
        if (capabilities.hasTransport(0)) {
            return 2;
        }
        return 0;
    }


    /**
     * Gives the same three-way result from NetworkInfo: null or not connected gives 0, type 1
     * gives 1, type 0 gives 2 and any other type 0.
     */
    private static int netTypeFromInfo(NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        switch (networkInfo.getType()) {
            case 1:
                return 1;
            case 0:
                return 2;
            default:
                return 0;
        }
    }


    /**
     * Each register call adds another network callback, so init registers only when none is
     * registered yet.
     */
    public static void init(Context context) {
        // A null context is ignored without registering.
        if (context == null || connectivityManager != null) return;
        register(context);
    }


    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not
     * retained. API 24 and later follow the system default network. Older devices get a request
     * listing cellular and Wi-Fi transports, and a NetworkRequest with several transports matches
     * any of them.
     */
    private static void register(Context context) {
        appContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager)
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = createNetworkCallback();
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            networkCallback = createLegacyCallback();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }


    /**
     * Compares the cached name only, so it reports false until a refresh has set "wifi".
     */
    public static boolean isWifi() {
        Logger2.log("QgNetworkManager", "isInWifi: " + netTypeName);
        return "wifi".equals(netTypeName);
    }


    /**
     * Only a cached false triggers a refresh; a cached true is returned as is until a callback
     * clears it. This refresh does not notify listeners.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        if (available.get()) {
            return true;
        }

        refreshNetwork(context, false);
        return available.get();
    }

    /**
     * 分发网络状态
     */
    private static void dispatch(boolean isAvailable, int netType) {
        // Runs on the worker thread; the copy-on-write list iterates over a snapshot taken when
        // the loop starts.
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged(isAvailable, netType);
        }
    }


    /**
     * Queues dispatch instead of calling listeners directly, so listener code runs off the
     * callback thread.
     */
    public static void notifyAvailable(final boolean isAvailable, final int netType) {
        if (listeners == null) {
            return;
        }
        Logger2.log("QgNetworkManager",
                "notifyNetworkAvailable isAvailable " + isAvailable + " netType " + netType);
        ThreadUtils.executeWork(() -> dispatch(isAvailable, netType));
    }


    /**
     * Each status updates the cached flag and code, optionally queues a notification, and finally
     * sets the name. Status 2 with active subtype 13, for example, ends as name "4G", available
     * true and code 0, and listeners receive (true, 0). A subtype not listed leaves the name
     * "unavailable" although available is true. Any other status changes only the name, to
     * "other".
     */
    private static void refreshStatus(int status, boolean notify) {
        String networkType;
        switch (status) {
            case 0:
                available.set(false);
                netTypeCode.set(-1);
                if (notify) {
                    notifyAvailable(false, -1);
                }
                Logger2.log("QgNetworkManager", "refreshNetworkStatus None");
                networkType = "unavailable";
                break;
            case 1:
                available.set(true);
                netTypeCode.set(1);
                if (notify) {
                    notifyAvailable(true, 1);
                }
                Logger2.log("QgNetworkManager", "refreshNetworkStatus Wifi");
                networkType = "wifi";
                break;
            case 2:
                networkType = "unavailable";
                // Status 2 reads the subtype from the active NetworkInfo even on API 24 and later;
                // with no active info the name stays "unavailable".
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    switch (networkInfo.getSubtype()) {
                        case 20: // 5G
                            networkType = "5G";
                            break;
                        case 1: // 2G
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            networkType = "2G";
                            break;
                        case 3: // 3G
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            networkType = "3G";
                            break;
                        case 13:  // 4G
                            networkType = "4G";
                            break;
                    }
                }

                available.set(true);
                netTypeCode.set(0);
                if (notify) {
                    notifyAvailable(true, 0);
                }
                break;
            default:
                Logger2.log("QgNetworkManager", "refreshNetworkStatus Other");
                networkType = "other";
                break;
        }
        netTypeName = networkType;
    }


    /**
     * Null listeners, and calls made before any addListener, are ignored.
     */
    public static void removeListener(NetworkListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }
}
