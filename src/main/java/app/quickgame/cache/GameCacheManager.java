/*
 * Sends game-cache requests (clear caches, query cache size, list game packages) either to a
 * content provider under providerAuthority or to an SDK, and adapts game responses. Each request
 * method is synchronized only while it makes sure the shared background handler exists and posts a
 * Runnable; the work itself runs on that handler's thread. The provider path fills ContentValues
 * with req_url, origin, an encrypt flag and an action name. It then registers a
 * CacheChangeObserver holding the caller's RouterCallback and inserts into the request URI.
 * Failures reach the callback through notifyError.
 */
package app.quickgame.cache;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.instant.InstantUtils;
import app.router.RouterCallback;

import com.oplus.quickgame.sdk.engine.utils.QuickGameUtils;

import callback.GameResponseCallback;

import observer.CacheChangeObserver;

import sdk.SdkFacade;

import java.util.Map;

public class GameCacheManager {
   public static String providerAuthority = "hap_game_cache_manage";
   public static String actionKey = "action_game_cache";
   public static String actionQueryCache = "action_query_game_cache";
   public static String actionDeleteCache = "action_delete_game_cache";
   public static String actionQueryPkgList = "action_query_game_pkg_list";
   /**
    * Shared by all request methods. Only ensureHandler assigns it, and nothing clears it.
    */
   private static Handler handler;

   /**
    * The result is never null, and its delegate is never null. A null callback is replaced by one
    * that only logs, which is visible only after DebugLog.enableDebug. requestUri later becomes
    * the req_uri extra of the launched activity.
    */
   public static GameResponseCallback wrapCallback(Context context, String requestUri, GameResponseCallback callback) {
      GameResponseCallback target;
      if (callback == null) {
         target = new GameResponseCallback() {
            @Override
            public void onResponse(GameResponseCallback.Response response) {
               DebugLog.logDebug("GameUtil", "wrapCallback onResponse=" + response);
            }
         };
      } else {
         target = callback;
      }

      return new GameCacheManager.DelegatingCallback(context, requestUri, target);
   }

   /**
    * Creates the handler when it is missing or has no looper, starting a HandlerThread named
    * gameInstant-req whose looper runs the posted requests. Being synchronized, concurrent callers
    * cannot start two threads.
    */
   private static synchronized void ensureHandler() {
      if (handler == null || handler.getLooper() == null) {
         HandlerThread thread = new HandlerThread("gameInstant-req");
         thread.start();
         if (thread.getLooper() != null) {
            handler = new Handler(thread.getLooper());
         } else {
            // If the new thread has no looper, this falls back to a Handler on the calling
            // thread's looper, so requests then run on that thread.
            handler = new Handler();
         }
      }

   }

   /**
    * Returns at once after posting. The callback is handed to the observer or to the SDK builder;
    * on failure, notifyError calls it directly from the handler thread.
    */
   public static synchronized void cleanGameCache(final Context context, final RouterCallback callback, final String origin, final String request) {
      ensureHandler();
      handler.post(new Runnable() {
         @Override
         public void run() {
            ContentProviderClient client = null;

            try {
               // The content provider is used when QuickGameUtils.isSupported returns false;
               // otherwise the request goes to the SDK below.
               if (!QuickGameUtils.isSupported(context)) {
                  ContentValues values = new ContentValues();
                  Uri uri = Uri.parse("content://" + providerAuthority + "/delete_caches");
                  // req_url is built against this URI string. For example, version 40099 sends the
                  // plain form with encrypt 0, while 40100 sends the encrypted form with encrypt
                  // 1.
                  values.put("req_url", EncryptedParamBuilder.buildParam(context, request, uri.toString()));
                  values.put("origin", origin);
                  int encrypt;
                  if (InstantUtils.getVersionCode(context) >= 40100) {
                     encrypt = 1;
                  } else {
                     encrypt = 0;
                  }

                  values.put("encrypt", Integer.valueOf(encrypt));
                  values.put(actionKey, actionDeleteCache);
                  // The observer watches only this exact URI (no descendants) and is registered
                  // before the insert, so a change the provider reports while handling the insert
                  // is not missed.
                  CacheChangeObserver observer = new CacheChangeObserver(context, (Handler) null, callback, uri);
                  ContentResolver resolver = context.getContentResolver();
                  resolver.registerContentObserver(uri, false, observer);
                  // From API 16 an unstable client is used, so a provider crash shows up as an
                  // exception caught below instead of taking this process down. Older releases
                  // insert through the resolver.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     ContentProviderClient acquired = resolver.acquireUnstableContentProviderClient(uri);
                     // client tracks acquired only until insert returns. Clearing it afterwards
                     // means the catch block closes the client only when insert itself threw.
                     client = acquired;
                     if (acquired != null) {
                        acquired.insert(uri, values);
                        client = null;
                        // close() is used from API 24 and release() before it; either frees the
                        // provider reference.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                           acquired.close();
                        } else {
                           acquired.release();
                        }
                     }
                  } else {
                     resolver.insert(uri, values);
                  }
                  // The provider request is sent, so the SDK call below is skipped.
                  return;
               }

               // SDK path: the builder carries origin, request and callback, and runs the cache
               // clear.
               SdkFacade.createBuilder(origin, request).setCallback(callback).build().cleanCache(context);
            } catch (Throwable e) {
               // Every failure, SDK path included, is reported. The code is -16 when the message
               // mentions a missing provider and -4 otherwise; a null message also logs the stack
               // trace.
               int code = -4;

               if (client != null) {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     client.close();
                  } else {
                     client.release();
                  }
               }

               String message = e.getMessage();
               if (message != null && message.contains("Failed to find provider")) {
                  code = -16;
               } else if (message == null) {
                  DebugLog.logError("reqCleanGameCache,  Throwable e---->", Log.getStackTraceString(e));
               }

               GameCacheManager.notifyError(callback, e, code);
            }
         }
      });
   }

   public static boolean isInOneTask(Context context, String url, Map<String, String> params) {
      boolean inOneTask = false;
      if (url != null && url.startsWith("hap://game")) {
         if (InstantUtils.getVersionCode(context) < 3100) {
            return false;
         } else {
            boolean fromUrl;
            try {
               // A parse failure is logged and treated as not set, so the check falls through to
               // params. A null params map gives false.
               fromUrl = "1".equals(Uri.parse(url).getQueryParameter("in_one_task"));
            } catch (Exception e) {
               DebugLog.logThrowable("GameUtil", e);
               fromUrl = false;
            }

            if (fromUrl) {
               return true;
            } else {
               if (params != null) {
                  String value = params.get("in_one_task");
                  if ("1".equals(value)) {
                     inOneTask = true;
                  }
               }

               return inOneTask;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Unlike the other two requests, this one has no SDK branch and always goes to the content
    * provider.
    */
   public static synchronized void queryGamePkgList(final Context context, final RouterCallback callback, final String origin, final String request) {
      ensureHandler();
      handler.post(new Runnable() {
         @Override
         public void run() {
            ContentProviderClient client = null;

            Uri uri;
            try {
               ContentValues values = new ContentValues();
               // Uses path /query_pkg_list and action actionQueryPkgList; encryption, the observer
               // and client handling follow cleanGameCache.
               uri = Uri.parse("content://" + providerAuthority + "/query_pkg_list");
               values.put("req_url", EncryptedParamBuilder.buildParam(context, request, uri.toString()));
               values.put("origin", origin);
               int encrypt;
               if (InstantUtils.getVersionCode(context) >= 40100) {
                  encrypt = 1;
               } else {
                  encrypt = 0;
               }

               values.put("encrypt", Integer.valueOf(encrypt));
               values.put(actionKey, actionQueryPkgList);
               CacheChangeObserver observer = new CacheChangeObserver(context, (Handler) null, callback, uri);
               ContentResolver resolver = context.getContentResolver();
               resolver.registerContentObserver(uri, false, observer);
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  ContentProviderClient acquired = resolver.acquireUnstableContentProviderClient(uri);
                  client = acquired;
                  if (acquired != null) {
                     acquired.insert(uri, values);
                     client = null;
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        acquired.close();
                     } else {
                        acquired.release();
                     }
                  }
               } else {
                  resolver.insert(uri, values);
                  return;
               }
            } catch (Throwable e) {
               int code = -4;
               if (client != null) {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     client.close();
                  } else {
                     client.release();
                  }
               }

               String message = e.getMessage();
               if (message != null && message.contains("Failed to find provider")) {
                  code = -16;
               } else if (message == null) {
                  DebugLog.logError("reqGamePkgList,  Throwable e---->", Log.getStackTraceString(e));
               }

               GameCacheManager.notifyError(callback, e, code);
               return;
            }

         }
      });
   }

   /**
    * Wraps the code and the throwable's message, which can be null, in a RouterResponse and
    * delivers it on the current handler thread.
    */
   private static void notifyError(RouterCallback callback, Throwable error, int code) {
      RouterCallback.RouterResponse response = new RouterCallback.RouterResponse();
      response.setCode(code);
      response.setMessage(error.getMessage());
      callback.onResponse(response);
   }

   /**
    * Follows cleanGameCache with path /query_cache_size and action actionQueryCache; the SDK path
    * calls queryCacheSize instead.
    */
   public static synchronized void queryGameStorageSize(final Context context, final RouterCallback callback, final String origin, final String request) {
      ensureHandler();
      handler.post(new Runnable() {
         @Override
         public void run() {
            ContentProviderClient client = null;

            try {
               if (!QuickGameUtils.isSupported(context)) {
                  ContentValues values = new ContentValues();
                  Uri uri = Uri.parse("content://" + providerAuthority + "/query_cache_size");
                  values.put("req_url", EncryptedParamBuilder.buildParam(context, request, uri.toString()));
                  values.put("origin", origin);
                  int encrypt;
                  if (InstantUtils.getVersionCode(context) >= 40100) {
                     encrypt = 1;
                  } else {
                     encrypt = 0;
                  }

                  values.put("encrypt", Integer.valueOf(encrypt));
                  values.put(actionKey, actionQueryCache);
                  CacheChangeObserver observer = new CacheChangeObserver(context, (Handler) null, callback, uri);
                  ContentResolver resolver = context.getContentResolver();
                  resolver.registerContentObserver(uri, false, observer);
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     ContentProviderClient acquired = resolver.acquireUnstableContentProviderClient(uri);
                     client = acquired;
                     if (acquired != null) {
                        acquired.insert(uri, values);
                        client = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                           acquired.close();
                        } else {
                           acquired.release();
                        }
                     }
                  } else {
                     resolver.insert(uri, values);
                  }
                  return;
               }

               SdkFacade.createBuilder(origin, request).setCallback(callback).build().queryCacheSize(context);
            } catch (Throwable e) {
               int code = -4;
               if (client != null) {
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     client.close();
                  } else {
                     client.release();
                  }
               }

               String message = e.getMessage();
               if (message != null && message.contains("Failed to find provider")) {
                  code = -16;
               } else if (message == null) {
                  DebugLog.logError("reqGameStorageSize,  Throwable e---->", Log.getStackTraceString(e));
               }

               GameCacheManager.notifyError(callback, e, code);
            }
         }
      });
   }

   /**
    * Before forwarding a response, one with code 1 first launches an activity carrying the request
    * URI, and a failed launch is forwarded as code -4 instead.
    */
   private static class DelegatingCallback extends GameResponseCallback {
      private GameResponseCallback delegate;
      private Context context;
      private String requestUri;

      public DelegatingCallback(Context context, String requestUri, GameResponseCallback delegate) {
         this.delegate = delegate;
         this.context = context;
         this.requestUri = requestUri;
      }

      @Override
      public void onResponse(GameResponseCallback.Response response) {
         // Starts as the original response; a null response, or any code other than 1, is
         // forwarded unchanged.
         GameResponseCallback.Response result = response;
         if (response != null) {
            if (response.getCode() == 1) {
               try {
                  Intent intent = new Intent();
                  // Explicit component: the package comes from InstantUtils.getPackageName(), and
                  // the class name is decoded at run time from the Base64 constant.
                  intent.setComponent(new ComponentName(InstantUtils.getPackageName(), Base64Decoder.decodeBase64("Y29tLm5lYXJtZS5pbnN0YW50LnF1aWNrZ2FtZS5hY3Rpdml0eS5HYW1lVHJhbnNmZXJBY3Rpdml0eQ==")));
                  intent.putExtra("req_uri", this.requestUri);
                  this.context.startActivity(intent);
               } catch (Exception e) {
                  // A failed launch replaces the response, so the delegate sees -4 and a fixed
                  // message instead of code 1.
                  result = new GameResponseCallback.Response();
                  result.setCode(-4);
                  result.setMessage("start transform page failed");
               }
            }
         }

         // Runs after any launch attempt, so the delegate always receives the final outcome.
         GameResponseCallback target = this.delegate;
         if (target != null) {
            target.onResponse(result);
         }

      }
   }
}
