/*
 * Lazily builds one shared Dispatcher whose network and background checks query NetworkMonitor and
 * the App instance afresh on every call, so their answers are never cached.
 */
package app.convert;

import app.util.NetworkMonitor;

import com.nearme.play.app.App;

import app.websocket.api.Dispatcher;

public final class ProviderHolder {

  private static Dispatcher instance = null;

  public static Dispatcher getInstance() {
    if (instance == null) {
      instance = new Dispatcher() {
        @Override
        public boolean isNetworkAvailable() {
          return NetworkMonitor.isNetworkAvailable(App.getInstance2());
        }

        @Override
        public boolean isInBackground() {
          return App.getInstance2().isInBackground();
        }
      };
    }
    return instance;
  }
}
