/*
 * Implements the okdownload listener by passing each callback to a DispatchListener, which this
 * object registers with as its own callback. taskEnd, fetchEnd, resumeFailed and
 * downloadFromBeginning are final, so those paths always reach the dispatcher. fetchStart and the
 * connect-trial hooks are empty but overridable. Registration happens inside the constructor,
 * before any subclass fields are initialised.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import download.DownloadListener2;
import download.block.BlockInfo;
import download.dispatch.DispatchListener;

import java.util.List;
import java.util.Map;

/**
 * 将下载回调转交给 DispatchListener 分发的基类
 */
public abstract class AbstractDownloadListener
    implements DownloadListener2, DispatchListener.DispatchCallback {

  /**
   * Set once per instance. The no-argument constructor gives each listener its own dispatcher.
   */
  final DispatchListener dispatcher;

  AbstractDownloadListener(DispatchListener dispatcher) {
    this.dispatcher = dispatcher;

    // noinspection ThisEscapedInObjectConstruction
    dispatcher.register(this);
  }

  public AbstractDownloadListener() {
    this(new DispatchListener());
  }

  /**
   * resumeFailed and downloadFromBeginning both end here, with fromBeginning false and true
   * respectively. The resume failure cause is not forwarded.
   */
  private void notifyResult(@NonNull DownloadTask task, @NonNull BlockInfo info,
      boolean fromBeginning) {
    dispatcher.dispatchResult(task, info, fromBeginning);
  }

  @Override
  public final void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
      @Nullable Exception e) {
    dispatcher.dispatchTaskEnd(task, cause, e);
  }

  @Override
  public void fetchStart(@NonNull DownloadTask task, int blockIndex, long easyContentLength) {

  }

  /**
   * Only the task and block index reach the dispatcher; the increaseBytes count is dropped.
   */
  @Override
  public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
    dispatcher.dispatchFetchProgress(task, blockIndex);
  }

  @Override
  public final void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    dispatcher.dispatchFetchEnd(task, blockIndex, contentLength);
  }

  @Override
  public void connectTrialStart(@NonNull DownloadTask task,
      @NonNull Map<String, List<String>> requestHeaderFields) {
  }

  @Override
  public void connectTrialEnd(@NonNull DownloadTask task, int responseCode,
      @NonNull Map<String, List<String>> responseHeaderFields) {
  }

  @Override
  public final void resumeFailed(@NonNull DownloadTask task, @NonNull BlockInfo info,
      @NonNull ResumeFailedCause cause) {
    notifyResult(task, info, false);
  }

  @Override
  public final void downloadFromBeginning(@NonNull DownloadTask task,
      @NonNull BlockInfo info) {
    notifyResult(task, info, true);
  }

  /**
   * Hands the holder to the dispatcher; the block subclass uses this to chain its
   * DispatchBlockListener behind this dispatcher.
   */
  public void bindListener(@NonNull DispatchListener.ListenerHolder holder) {
    dispatcher.bindListener(holder);
  }
}
