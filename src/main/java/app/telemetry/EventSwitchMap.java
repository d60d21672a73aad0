/*
 * Maps the ordinals of five DNS and connection events to case numbers 1 to 5 so code can switch on
 * an int. Every other event maps to 0.
 */
package app.telemetry;

import com.heytap.common.Event;

public final class EventSwitchMap
{
    public static final int[] eventOrdinals;
    
    static {
        eventOrdinals = new int[Event.values().length];
        EventSwitchMap.eventOrdinals[Event.DNS_END.ordinal()] = 1;
        EventSwitchMap.eventOrdinals[Event.CONNECTION_START.ordinal()] = 2;
        EventSwitchMap.eventOrdinals[Event.DNS_START.ordinal()] = 3;
        EventSwitchMap.eventOrdinals[Event.CONNECTION_ACQUIRED.ordinal()] = 4;
        EventSwitchMap.eventOrdinals[Event.CONNECTION_FAILED.ordinal()] = 5;
    }
}
