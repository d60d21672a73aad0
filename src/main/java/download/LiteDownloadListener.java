/*
 * Declares a reduced download callback with only the task start and task end events of an
 * okdownload DownloadTask.
 */
package download;

import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

public interface LiteDownloadListener {

    void taskStart(DownloadTask task);

    void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause);
}
