// Stand-in for the OnePlus account SDK's OPAccountAgentWrapper: the agent the account SDK is given on OnePlus devices.
package com.heytap.opnearmesdk;

public class OPAccountAgentWrapper {
}
