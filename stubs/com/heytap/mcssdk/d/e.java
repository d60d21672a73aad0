// Stand-in for one of the older push SDK's message types (minified name), handed to AppPushService and PushService.
package com.heytap.mcssdk.d;

public class e {
}
