/*
 * A lifecycle-bound source that emits integer progress values and identifies itself with a tag.
 */
package game.contract;

import core.ComponentLifecycle;

import io.reactivex.Observable;

public interface ProgressSource extends ComponentLifecycle{

    Observable<Integer> observeProgress();

    String getSourceTag();
}
