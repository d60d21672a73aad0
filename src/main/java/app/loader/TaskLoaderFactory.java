/*
 * TaskLoaderFactoryApi implementation that does no work: cancel returns at once and load returns
 * null for every request.
 */
package app.loader;

import android.content.Context;

import task.HttpRequest;
import task.HttpResponse;
import task.TaskLoaderFactoryApi;

public class TaskLoaderFactory implements TaskLoaderFactoryApi {
    public TaskLoaderFactory() {
        super();
    }

    @Override
    public void cancel(long taskId) throws Exception {

    }

    @Override
    public HttpResponse load(Context context, long taskId, HttpRequest request) throws Exception {
        // Callers receive null, not an HttpResponse.
        return null;
    }
}
