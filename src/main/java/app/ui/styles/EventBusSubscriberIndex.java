package app.ui.styles;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index the default event bus is built with. It lists no class, so the bus finds
 * each subscriber's @Subscribe methods by reflection.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
