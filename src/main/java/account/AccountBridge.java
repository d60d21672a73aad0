/*
 * Contract for an account component: per-package permission checks, token lookup by client id, a
 * two-argument state callback, and account state set with a version.
 */
package account;

import core.ComponentLifecycle;
import functional.Action2;

public interface AccountBridge extends ComponentLifecycle {
  Integer checkPermission(String permission, String packageName);

  String getTokenFromCode(String clientId);

  void registerCallback(Action2<String, Integer> action);

  void setAccountState(String state, Integer version);
}
