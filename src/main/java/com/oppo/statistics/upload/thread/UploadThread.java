/*
 * Uploads stored statistics by data type on one background thread that quits after two idle
 * minutes. addTask queues a type code, and the queue drops equal Integers, so repeated requests
 * for one type merge while it is still waiting. onTask calls uploadData, which dispatches to the
 * matching UploadModel method. The returned count is then subtracted from the pending counter in
 * UploadManager that RecordThread raises. When the thread quits it clears the shared instance and,
 * if flagged as running inside the upload service, starts that service with the kill task type.
 */
package com.oppo.statistics.upload.thread;

import android.content.Context;

import com.oppo.statistics.upload.UploadManager;
import com.oppo.statistics.upload.UploadModel;
import com.oppo.statistics.util.LogUtil;
import com.oppo.statistics.util.NetInfoUtil;

public class UploadThread extends TaskThread<Integer> {

    private static final String TAG = "UploadThread";

    private static Object mInstanceLock = new Object();
    private volatile static UploadThread mUploadThread;
    private UploadModel mUploadModel = new UploadModel();
    private Context mContext;
    /**
     * Idle timeout: 2 × 60 × 1000 = 120,000 ms.
     */
    private static final long IDEL_MILLIS = 2 * 60 * 1000;

    /**
     * Set by setIsUploadService and read only when the thread quits.
     */
    private static boolean isUploadService = false;

    private UploadThread(Context context) {
        super("HttpThread");
        this.mContext = context;
    }

    public static void setIsUploadService(boolean isService) {
        isUploadService = isService;
    }

    public static void addTask(Context context, Integer dataType, long delay) {
        try {
            // Retried once because a thread that quit between getInstance and addTask throws. The
            // second getInstance sees it finished and replaces it.
            UploadThread.getInstance(context).addTask(dataType, delay);
        } catch (IllegalThreadStateException e) {
            // This is a non-normal case
            UploadThread.getInstance(context).addTask(dataType, delay);
        }
    }

    private static UploadThread getInstance(Context context) {
        synchronized (mInstanceLock) {
            if (mUploadThread == null || mUploadThread.isFinished()) {
                context = context.getApplicationContext();
                mUploadThread = new UploadThread(context);
                mUploadThread.start();
            }
            return mUploadThread;
        }
    }

    @Override
    protected void onTask(Integer dataType) {
        if (dataType != null) {
            // uploadData returns 0 when there is no network, the type is unknown or the upload
            // fails, which leaves the counter unchanged. For example, sending 12 rows lowers the
            // counter by 12.
            int changeData = uploadData(dataType);
            UploadManager.changeCount(-changeData);
        }
    }

    @Override
    protected long getIdelMillis() {
        return IDEL_MILLIS;
    }

    public int uploadData(Integer dataType) {
        LogUtil.d(TAG, "uploadData type: " + dataType);
        // When offline, nothing is uploaded and the type is not requeued here.
        if (!NetInfoUtil.isConnectNet(mContext)) {
            LogUtil.d(TAG, "uploadData net not connected");
            return 0;
        }
        try {
            switch (dataType) {
            case 1:
                return mUploadModel.uploadAppStart(mContext);
            case 7:
                return mUploadModel.uploadSpecialAppStart(mContext);
            case 2:
                return mUploadModel.uploadUserAction(mContext);
            case 3:
                return mUploadModel.uploadPageVisit(mContext);
            case 4:
                return mUploadModel.uploadAppLog(mContext);
            case 8:
                return mUploadModel.uploadDownloadAction(mContext);
            case 9:
                return mUploadModel.uploadBaseEvent(mContext);
            case 5:
                return mUploadModel.uploadException(mContext);
            case 10:
                return mUploadModel.uploadCommonInfo(mContext, false);
            case 11:
                return mUploadModel.uploadCommonInfo(mContext, true);
            // Any type not listed, such as 6, uploads nothing.
            default:
                return 0;
            }
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
            return 0;
        }
    }

    @Override
    protected void onFinishThread() {
        super.onFinishThread();
        LogUtil.d(TAG, "onFinishThread--isUploadService:" + isUploadService);
        if (isUploadService) {
            UploadManager.startUploadService(mContext, "taskTypeKill");
        }
        // Clears the singleton only if it is still this instance, so a newer thread started by
        // getInstance survives.
        synchronized (mInstanceLock) {
            mContext = null;
            if (mUploadThread == this) {
                mUploadThread = null;
            }
        }
    }
}
