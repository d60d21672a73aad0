/*
 * Keeps a process-wide cached view of connectivity. init registers a system network callback that
 * sets an atomic connected flag and records a network type string. The query methods read that
 * cached flag and ask ConnectivityManager directly only when the flag says disconnected. init also
 * sets up the Glide singleton with the stored context. networkTypeOf turns a NetworkInfo into
 * labels such as wifi, 2g, 3g, 4g or unavailable.
 */
package app.imageloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkUtils {

  /**
   * Set once in init. The network callbacks pass this context to updateState, not the context
   * given to the query methods.
   */
  private static Context appContext;
  /**
   * Guards init so that repeated calls neither register a second callback nor replace appContext.
   */
  private static boolean initialized;
  /**
   * Starts as true, so isConnected reports connected until a callback fires. On API levels below
   * 21 no callback is registered at all.
   */
  private static AtomicBoolean connected = new AtomicBoolean(true);

  private static volatile String networkType = "unavailable";

  public static void init(Context context) {
    if (!initialized) {
      appContext = context;
      ConnectivityManager connectivityManager =
	  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // NetworkRequest and NetworkCallback require API 21 or higher.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Listing both transports lets the request match a network that uses either cellular or
        // WiFi.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (connectivityManager != null) {
          // Track connectivity changes to keep the cached state current
          connectivityManager.requestNetwork(builder.build(),
              new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                  updateState(appContext, true);
                }

                @Override
                public void onLost(@NonNull Network network) {
                  updateState(appContext, false);
                }

                @Override
                public void onUnavailable() {
                  updateState(appContext, false);
                }
              });
        }
      }
      // Glide.get builds Glide's singleton with this context on its first call.
      com.bumptech.glide.Glide.get(appContext);
      initialized = true;
    }
  }

  @Deprecated
  public static boolean isConnected(Context context) {
    // The context argument is ignored; the result comes only from the cached flag.
    return connected.get();
  }

  /**
   * A lost or unavailable network clears the flag and the type directly. An available one re-reads
   * the active network to classify it. Any exception is swallowed, so a failure before
   * connected.set(true) leaves the earlier state in place.
   */
  private static void updateState(Context context, boolean newStatus) {
    try {
      if (!newStatus) {
        connected.set(false);
        networkType = "unavailable";
        return;
      }
      ConnectivityManager connectivityManager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      networkType = networkTypeOf(networkInfo);
      connected.set(true);
    } catch (Throwable throwable) {
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    // When the cached flag is true this returns without any system call. Otherwise it asks the
    // system, so a stale false can still be overturned.
    if (isConnected(context)) {
      return true;
    }
    ConnectivityManager connectivityManager =
	(ConnectivityManager) context.getApplicationContext()
	    .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isAvailable();
  }

  /**
   * Returns unavailable for null info, for info that is not connected, and for connected networks
   * that are neither WiFi nor mobile.
   */
  public static String networkTypeOf(NetworkInfo info) {
    String type = "unavailable";
    if (info == null) {
      type = "unavailable";
    } else if (info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        type = "wifi";
      } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        // The mobile case starts from the subtype name, and the switch replaces it for the listed
        // codes, for example LTE gives 4g. An unlisted subtype keeps its own name unless the check
        // below matches it.
        type = info.getSubtypeName();
        switch (info.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN: {
            type = "2g";
            break;
          }
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
          case TelephonyManager.NETWORK_TYPE_HSPAP: {
            type = "3g";
            break;
          }
          case TelephonyManager.NETWORK_TYPE_LTE:
            type = "4g";
            break;
        }
        // Unlisted subtypes keep their name unless it is a known 3G standard
        if (type.equalsIgnoreCase("TD-SCDMA")
            || type.equalsIgnoreCase("WCDMA")
            || type.equalsIgnoreCase("CDMA2000")) {
          type = "3g";
        }
      }
    }
    return type;
  }
}
