/*
 * Consumer loop for the upload queue. It takes one UploadMessage at a time under the queue's
 * monitor and passes its size, URL and JSON strings to the ListCallback stored in StatisticConfig.
 * When the queue is empty it waits on that monitor until MessageDispatcher adds a message and
 * calls notifyAll. The status callback given to each upload has empty bodies, so success and
 * failure results change nothing here.
 */
package statistic;

import com.atlas.statistic.bean.UploadMessage;

import callback2.ListCallback;
import callback2.StatusCallback;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadTask implements Runnable {

    private ConcurrentLinkedQueue<UploadMessage> uploadQueue;
    private StatisticConfig config;
    private StatusCallback callback;

    public UploadTask(StatisticConfig config, ConcurrentLinkedQueue<UploadMessage> queue) {
        this.config = config;
        this.uploadQueue = queue;

        this.callback = new StatusCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int eCode, String eMsg) {

            }
        };
    }


    @Override
    public void run() {
        //1.queue为空的时候，线程等待;
        //2.queue有值的时候，获取到值，执行上报操作
        while(true) {
            synchronized(uploadQueue) {
                if(!uploadQueue.isEmpty()) {
                    UploadMessage uploadMessage = uploadQueue.poll();
                    if(uploadMessage != null) {
                        // The uploader is read from config for every message; when it is null, the
                        // polled message is discarded without an upload.
                        ListCallback listener = config.getUploader();
                        if(listener != null) {
                            StatisticLog.logAll(uploadMessage.getUploadInfo());
                            // The upload call runs while holding the queue's monitor, so the
                            // dispatcher's synchronized notifyAll on this queue blocks until the
                            // call returns.
                            listener.upload(uploadMessage.getMessageSize(),uploadMessage.getUrl(),uploadMessage.getUploadInfo(),callback);
                        }
                    }
                    uploadQueue.notifyAll();
                } else {
                    try {
                        // The wait is in a loop, so spurious wakeups just re-check emptiness. An
                        // interrupt ends this thread.
                        uploadQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }

    }
}
