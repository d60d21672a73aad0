/*
 * Internet access counts as allowed if AbilityUtil allows it; otherwise the saved flag in
 * PermissionStore decides.
 */
package app.permission;

import ability.AbilityUtil;

/**
 *  权限
 */
public class PermissionChecker {
    public static boolean hasInternetPermission() {
      return AbilityUtil.isInternetAllowed() ? true : PermissionStore.getInstance().getInternetPermission();
    }
}
