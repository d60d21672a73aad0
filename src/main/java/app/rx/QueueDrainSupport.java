package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Adds the wip counter that ObservableQueueSubscriber.drain uses to admit one drainer.
 */
class QueueDrainSupport extends ResourceBase {
    final AtomicInteger wip;

    QueueDrainSupport() {
        this.wip = new AtomicInteger();
    }
}
