// Stand-in for the account SDK's HostListener: the host app's listener for the SDK's events.
package com.platform.usercenter.common.listener;

public interface HostListener {
}
