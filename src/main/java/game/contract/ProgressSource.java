package game.contract;

import core.ComponentLifecycle;

import reactive.Observable2;

/**
 * A component with a lifecycle that emits progress as integers.
 */
public interface ProgressSource extends ComponentLifecycle{

    Observable2<Integer> observeProgress();

    /**
     * Tag that names where the progress comes from.
     */
    String getSourceTag();
}
