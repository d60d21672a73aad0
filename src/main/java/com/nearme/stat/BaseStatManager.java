/*
 * Collects statistics events, buffers them in memory and in an append-only file, and uploads that
 * file through a subclass; a second path uploads single events at once. onEvent queues an event;
 * once the queue reaches StatConfig's limit and no upload is running, it moves the queue into a
 * write message for a private handler thread. That thread appends to the file and starts an upload
 * when the file passes the disk limit. Upload completion clears the uploading flag, deletes the
 * returned file on success and flushes events queued meanwhile. setStatPath must run before any
 * write, since it sets the file path.
 */
package com.nearme.stat;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.nearme.ComponentManager;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.FileUtil;
import com.nearme.log.ILogService;
import com.nearme.log.NearLogger;
import com.nearme.transaction.TransactionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 统计基类
 */
public abstract class BaseStatManager<T> implements ICdoStat {

    public static final String TAG = "bsm";

    public static final int MESSAGE_UPLOAD_FILE = 0x01;
    public static final int MESSAGE_WRITE_FILE = 0x02;

    private String mDivid = "\r\n";
    private ConcurrentLinkedQueue<T> mCacheData = new ConcurrentLinkedQueue<>();
    /**
     * This is set on the handler thread when an upload starts and cleared in
     * FileTransactionListener; while it is true, onEvent keeps events in memory instead of sending
     * them to be written.
     */
    private boolean isUploading = false;
    private Handler mHandler;
    private String mStatPath = "";
    private String mStatFilePath = "";
    private OnOfflineEvent mOfflineEvent;
    private BaseStatEventRecorder mBaseStatEventRecorder;
    private StatCachePolicy mStatCachePolicy;

    private Looper mLooper;
    /**
     * Each in-time listener stays here until its own callback removes it.
     */
    private ArrayList<InTimeTransactionListener> mListeners = new ArrayList<>();
    private FileTransactionListener mFileTransactionListener = new FileTransactionListener();
    /**
     * This starts false and nothing in this class assigns it; when true, events go to the log
     * service instead of the stat file.
     */
    private boolean isXLog = false;
    private ILogService mILogService;

    protected BaseStatManager() {
        if (isXLog) {
            mILogService = (ILogService) ComponentManager.getInstance(AppUtil.getAppContext()).getServiceComponent("log");
        }

        // Each manager owns one handler thread; file writes and upload starts run on it in message
        // order, so writes never overlap.
        HandlerThread ht = new HandlerThread(BaseStatManager.class.getSimpleName());
        ht.start();
        mLooper = ht.getLooper();
        mHandler = new StatHandler(mLooper);
        // With the default policy, failed in-time events are re-queued through onEvent rather than
        // kept by the recorder.
        mStatCachePolicy = StatCachePolicy.Cache_When_Upload_Failed;
    }

    /**
     * 有了该接口才能启用实时上报的缓存功能
     */
    protected void setBaseStatEventRecorder(BaseStatEventRecorder baseStatEventRecorder) {
        // The recorder is used only under Cache_Anyway_Remove_Later; when it is null, in-time
        // events get an empty trace id and nothing is merged from it.
        mBaseStatEventRecorder = baseStatEventRecorder;
    }

    public void setStatCachePolicy(StatCachePolicy statCachePolicy) {
        this.mStatCachePolicy = statCachePolicy;
    }

    public OnOfflineEvent getOfflineEvent() {
        return mOfflineEvent;
    }

    public void setOfflineEvent(OnOfflineEvent offlineEvent) {
        this.mOfflineEvent = offlineEvent;
    }

    /**
     * mStatPath是上层设置的数据
     *
     * @param path
     */
    public void setStatPath(String path) {
        this.mStatPath = path;
        // Missing directories are created with their parents; failures are only printed, not
        // rethrown.
        File file = new File(mStatPath);
        if (!file.exists()) {
            try {
                FileUtil.makeDirs(file.getParent());
                FileUtil.makeDir(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NearLogger.d(TAG, "stat path = " + mStatPath);

        if (isXLog) {
            mILogService.statAppenderOpen(mStatPath);
        } else {
            // This is the only place mStatFilePath is set, so write, checkFileExists and
            // getStatFileLength depend on this method having run.
            mStatFilePath = mStatPath + File.separator + "s_data.stat";
            File statFile = new File(mStatFilePath);
            if (!statFile.exists()) {
                try {
                    statFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onEvent(String category, String eventId, long occurDate, Map<String, String> params) {
        onEvent(category, eventId, "",occurDate, params);
    }

    @Override
    public void onEvent(String category, String eventId, String subId, long occurDate, Map<String, String> params) {
        onEvent(buildData(category, eventId, subId, occurDate, params));
    }

    /**
     * 类型安全哦
     * @param data
     */
    public void onEvent(T data) {
        // With an offline handler set, every event, including in-time retries, goes to it and
        // nothing is cached or written.
        if (mOfflineEvent != null) {
            mOfflineEvent.onFailEvent(data);
            return;
        }

        synchronized (mCacheData) {
            if (isXLog) {
                if (isUploading) {
                    mCacheData.add(data);
                } else {
                    mILogService.statWrite(serialize(data));
                }
            } else {
                mCacheData.add(data);
                //内存缓存的个数达到上限，进行文件缓存
                if (mCacheData.size()>= StatConfig.MAX_CACHE_IN_MEMORYLENGTH && !isUploading) {
                    Message msg = mHandler.obtainMessage(MESSAGE_WRITE_FILE);
                    // Draining into a new list lets the handler thread write its own list while
                    // onEvent keeps adding to the queue.
                    msg.obj = transferCacheData(mCacheData);
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * This is the callback for one in-time upload; it carries the event so it can be re-queued,
     * and the recorder id so the record can be deleted.
     */
    private class InTimeTransactionListener implements TransactionListener<Boolean> {
        T statObject;
        String traceId;

        public InTimeTransactionListener(T statObject) {
            this.statObject = statObject;
        }

        public InTimeTransactionListener(String traceId, T statObject) {
            this.statObject = statObject;
            this.traceId = traceId;
        }

        @Override
        public void onTransactionSucess(int what, int reqId, int version, Boolean result) {
            mListeners.remove(this);
            if (!result) {
                NearLogger.d(TAG, "onTransactionSucess:in time upload on failed response:" + result);
            } else {
                NearLogger.d(TAG, "onTransactionSucess:in time upload on success");
            }

            // Under Cache_Anyway_Remove_Later the event is already in the recorder, so a true
            // result only deletes its record, and both outcomes move the recorder's cached events
            // to the file; otherwise a false result re-queues the event.
            if (mStatCachePolicy == StatCachePolicy.Cache_Anyway_Remove_Later) {
                if (result) {
                    NearLogger.d(TAG, "onTransactionSucess:in time upload on success");
                    if (mBaseStatEventRecorder != null) {
                        mBaseStatEventRecorder.deleteRecord(traceId);
                    }
                }
                mergeInTimeCacheIfExist();
            } else {    //失败重试
                if (!result) {
                    onEvent(statObject);
                }
            }
        }

        @Override
        public void onTransactionFailed(int what, int reqId, int version, Object result) {
            mListeners.remove(this);
            NearLogger.d(TAG, "onTransactionFailed:in time upload on failed");

            if (mStatCachePolicy == StatCachePolicy.Cache_Anyway_Remove_Later) {
                mergeInTimeCacheIfExist();
            } else {
                // Outside Cache_Anyway_Remove_Later, the failed event is re-queued through onEvent
                // and takes the file path.
                onEvent(statObject);
            }
        }
    }

    @Override
    public void onEventInTime(String category, String eventId, long occurDate, Map<String, String> params) {
        onEventInTime(category, eventId,"", occurDate, params);
    }

    @Override
    public void onEventInTime(String category, String eventId, String subId, long occurDate, Map<String, String> params) {
        T statObject = buildData(category, eventId, subId, occurDate, params);

        InTimeTransactionListener listener;
        // Recording before the upload keeps the event in the recorder until a true result deletes
        // it by this trace id.
        if (mStatCachePolicy == StatCachePolicy.Cache_Anyway_Remove_Later) {
            String traceId = "";
            if (mBaseStatEventRecorder != null) {
                traceId = mBaseStatEventRecorder.record(statObject);
            }

            listener = new InTimeTransactionListener(traceId, statObject);
        } else {
            listener = new InTimeTransactionListener(statObject);
        }

        // The listener is added before the upload starts so that it is already present if the
        // callback arrives at once and removes it.
        mListeners.add(listener);
        upload(statObject, listener);
    }

    private void mergeInTimeCacheIfExist() {
        if (mBaseStatEventRecorder != null) {
            List<T> cacheInfos = mBaseStatEventRecorder.pollCache();
            if (cacheInfos != null && cacheInfos.size() > 0) {
                Message msg = mHandler.obtainMessage(MESSAGE_WRITE_FILE);
                msg.obj = cacheInfos;
                msg.sendToTarget();
            }
        }
    }

    public List<T> transferCacheData(ConcurrentLinkedQueue<T> cacheData) {
        List<T> transferCacheData = new ArrayList<>();
        // Only the size read at the start is drained: a queue of 3 yields a list of 3, events
        // added meanwhile stay for the next transfer, and null polls are skipped.
        int size = cacheData.size();
        for (int i = 0; i < size; i++) {
            if (!cacheData.isEmpty()) {
                if (cacheData.size() > 0) {
                    T polledData = cacheData.poll();
                    if (polledData != null) {
                        transferCacheData.add(polledData);
                    }
                }
            } else {
                break;
            }
        }

        return transferCacheData;
    }

    /**
     * Appends to the file, one serialized event per line ending in CRLF. The stream is closed
     * even if a write throws.
     */
    public void write(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // This recreates the file if a successful upload deleted it since setStatPath.
        checkFileExists();
        BufferedOutputStream bos = null;
        try {
            // The file is opened in append mode; getBytes uses the platform default charset.
            bos = new BufferedOutputStream(new FileOutputStream(mStatFilePath, true));
            for (int i = 0; i < list.size(); i++) {
                bos.write(serialize(list.get(i)).getBytes());
                bos.write(mDivid.getBytes());
            }
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getStatFileLength() {
        return new File(mStatFilePath).length();
    }

    public void checkFileExists() {
        File statFile = new File(mStatFilePath);
        if (!statFile.exists()) {
            try {
                statFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报统计文件，正在上报时直接返回
     *
     * @param fileName 上报的文件路径
     */
    public void uploadStatFile(final String fileName) {
        NearLogger.d(TAG, "uploadStatFile isUploading: " + isUploading);

        // The flag turns upload requests into no-ops until FileTransactionListener clears it.
        if (isUploading) {
            return;
        }
        isUploading = true;

        uploadFile(fileName, mFileTransactionListener);
    }

    private void cache2File() {
        synchronized (mCacheData) {
            NearLogger.d(TAG, "cache2File mCacheData: " + mCacheData.toString());

            // In xlog mode, queued events go straight to the log service; otherwise they are
            // drained into a write message for the handler thread.
            if(isXLog) {
                if (mCacheData.size() > 0) {
                    Iterator it = mCacheData.iterator();
                    while (it.hasNext()) {
                        T data = (T) it.next();
                        mILogService.statWrite(serialize(data));
                    }
                    mCacheData.clear();
                }
            } else {
                if (mCacheData.size() > 0) {
                    Message msg = mHandler.obtainMessage(MESSAGE_WRITE_FILE);
                    msg.obj = transferCacheData(mCacheData);
                    msg.sendToTarget();
                }
            }
        }
    }

    private class FileTransactionListener implements TransactionListener<File> {

        public FileTransactionListener() {
        }

        @Override
        public void onTransactionFailed(int what, int reqId, int version, Object result) {
            // Both outcomes clear the flag first so that events queued during the upload can be
            // written again.
            isUploading = false;
            NearLogger.d(TAG, "onTransactionFailed upload failed");
            cache2File();
        }

        @Override
        public void onTransactionSucess(int what, int reqId, int version, File resp) {
            isUploading = false;
            NearLogger.d(TAG, "onTransactionSucess upload Success");
            // 删除文件
            if (resp != null) {
                NearLogger.d(TAG, "onTransactionSucess deleteFile: " + resp.getAbsolutePath());
                // The returned file is deleted on success; the next write recreates it through
                // checkFileExists.
                FileUtil.deleteFile(resp);
            }
            cache2File();
        }
    }

    public void uploadOnStart() {
        NearLogger.d(TAG, "uploadOnStart: upload on start");
        // uploadOnStart and exit post the same message; the handler thread then flushes memory and
        // starts an upload.
        mHandler.obtainMessage(MESSAGE_UPLOAD_FILE).sendToTarget();
    }

    public void exit() {
        NearLogger.d(TAG, "exit: upload on exit");
        mHandler.obtainMessage(MESSAGE_UPLOAD_FILE).sendToTarget();
    }

    public class StatHandler extends Handler {
        public StatHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WRITE_FILE) {
                if (msg.obj != null) {
                    write((List<T>) msg.obj);
                }
                // The size is checked after every write message: if the file grows to 1100 bytes,
                // above the 1024 limit, an upload of the stat directory starts.
                long length = getStatFileLength();
                if (length > StatConfig.MAX_CACHESIZE_IN_DISK) {
                    uploadStatFile(mStatPath);
                }
            } else if (msg.what == MESSAGE_UPLOAD_FILE) {
                //清空缓存数据
                cache2File();
                if (isXLog) {
                    mILogService.statAppenderFlush(true);
                }
                // The write message posted by cache2File is handled after this one, so those
                // events reach the file after this upload has been requested.
                uploadStatFile(mStatPath);
            }
        }
    }

    /**
     * buildData turns the raw fields into an event, and serialize gives its line in the file;
     * uploadFile and upload report through the listener they are given, which is the only thing
     * that clears isUploading or removes an in-time listener.
     */
    protected abstract T buildData(String eventCategory, String eventId, String eventSubId, long occurDate, Map<String, String> params);

    protected abstract String serialize(T statObject);

    protected abstract void uploadFile(String path, TransactionListener<File> listener);

    protected abstract void upload(T statObject, TransactionListener<Boolean> listener);

    public interface OnOfflineEvent<T> {
        void onFailEvent(T event);
    }
}
