/*
 * Adds block-level callbacks on top of the base download listener. The implicit super call first
 * creates and registers a plain DispatchListener. The constructor then registers this object with
 * a DispatchBlockListener and binds that block dispatcher to the parent's dispatcher as its
 * listener holder. All five block callbacks are final and empty, so subclasses cannot hook them.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import download.block.BlockInfo;
import download.block.BlockSnapshot;
import download.dispatch.DispatchBlockListener;
import download.dispatch.DispatchListener;

public abstract class AbstractBlockDownloadListener extends AbstractDownloadListener
    implements DispatchBlockListener.BlockCallback {

  /**
   * Registration must precede binding so the block dispatcher already knows its callback when the
   * parent dispatcher starts forwarding to it.
   */
  AbstractBlockDownloadListener(DispatchBlockListener dispatcher) {
    // noinspection ThisEscapedInObjectConstruction
    dispatcher.register(this);
    bindListener(dispatcher);
  }

  public AbstractBlockDownloadListener() {
    this(new DispatchBlockListener());
  }

  @Override
  public final void onTaskInfoReady(DownloadTask task, @NonNull BlockInfo info,
      boolean outputStreamSupport, @NonNull DispatchListener.TaskInfo listener) {
  }

  @Override
  public final void onTaskEndWithInfo(DownloadTask task, EndCause cause, @Nullable Exception error,
      @NonNull DispatchListener.TaskInfo listener) {
  }

  @Override
  public final void onBlockInfoReady(DownloadTask task, int blockIndex, BlockSnapshot snapshot) {
  }

  @Override
  public final void onTotalLength(DownloadTask task, long totalLength) {
  }

  @Override
  public final void onBlockEndSize(DownloadTask task, int blockIndex, long sizeFetch) {
  }
}
