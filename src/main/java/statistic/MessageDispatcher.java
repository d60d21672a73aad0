/*
 * Single consumer loop that drains check messages from the shared event queue and turns them into
 * upload work. Type 2 and type 4 messages run a CheckStrategy to get an UploadCount for a label.
 * queueUploadEvents then pulls that many events from the database in batches, marks them uploaded
 * and puts one type-3 message per batch back on the same queue. A type 3 message has its events
 * serialized to JSON strings and placed on the upload queue as one UploadMessage, and UploadTask
 * is notified. dispatchMessage runs only inside run's synchronized block on the event queue, so
 * its notifyAll calls hold the required monitor, and EventSaveTask waits for that lock while a
 * message is handled.
 */
package statistic;

import android.os.Build;
import android.text.TextUtils;

import com.atlas.statistic.bean.EventCheckMessage;
import com.atlas.statistic.bean.StatisticsEventBean;
import com.atlas.statistic.bean.StatisticsUploadBean;
import com.atlas.statistic.bean.StatisticsUploadEntity;
import com.atlas.statistic.bean.UploadCount;
import com.atlas.statistic.bean.UploadMessage;

import check.CheckStrategy;
import check.DefaultCheckStrategy;
import check.SampleCheckStrategy;
import check.ThresholdCheckStrategy;
import callback.EventDbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageDispatcher implements Runnable {

    private ConcurrentLinkedQueue<EventCheckMessage> eventQueue;
    private ConcurrentLinkedQueue<UploadMessage> uploadQueue;
    private StatisticConfig config;
    /**
     * Set true for the length of a type 2 or 4 check and reset afterwards. A check message that
     * arrives while it is true is logged and dropped.
     */
    private boolean checking = false;

    public MessageDispatcher(StatisticConfig config, ConcurrentLinkedQueue<EventCheckMessage> eventQueue, ConcurrentLinkedQueue<UploadMessage> messageQueue) {
        this.eventQueue = eventQueue;
        this.config = config;
        this.uploadQueue = messageQueue;
    }


    /**
     * 添加数据上报任务
     */
    private void queueUploadEvents(String label, UploadCount count) {
        int uploadAmount = count.getUploadAmount();
        int uploadSize = count.getUploadSize();
        // Nothing is queued unless both values are positive. Only the case of a positive amount
        // with a non-positive size is logged as an anomaly.
        if (uploadAmount <= 0 || uploadSize <= 0) {//参数判断
            if (uploadAmount > 0)
                StatisticLog.logInfo("addEventCheckQueue 异常---uploadAmount：" + uploadAmount + "---uploadSize:" + uploadSize);
            return;
        }

        StatisticLog.logInfo("发送上报信息：label:" + label + "---amount:" + count.getUploadAmount() + "---size:" + count.getUploadSize());

        int remainUploadAmount = uploadAmount;	//总共待抽取

        //分批从数据库取出事件
        while (remainUploadAmount > 0) {

            int pickAmount;		//本批次抽取数量
            // Takes full batches of uploadSize while at least that many remain, then the
            // remainder. For example, amount 25 with size 10 gives batches of 10, 10 and 5.
            // uploadSize is known to be positive here, so the division is safe.
            if (remainUploadAmount / uploadSize > 0)
                pickAmount = uploadSize;
            else
                pickAmount = remainUploadAmount;
            remainUploadAmount = remainUploadAmount - pickAmount;

            // The number of loop passes depends only on uploadAmount. markUploaded receives the
            // count of rows actually returned, which can be smaller than pickAmount.
            List<StatisticsEventBean> uploadEvents = EventDbManager.getInstance(config.getContext()).queryEvents(label, pickAmount + "");
            EventDbManager.getInstance(config.getContext()).markUploaded(label, uploadEvents.size());
            // 3: 上传消息
            EventCheckMessage eventCheckMessage = new EventCheckMessage(3, label, uploadEvents);
            // Batches go back onto the event queue and are handled as later iterations of run,
            // after the current message finishes.
            eventQueue.add(eventCheckMessage);
        }

        return;
    }

    private void dispatchMessage(EventCheckMessage message) {
        if (null == message) {
            return;
        }

        //按照不同事件执行不同的逻辑
        int messageType = message.getType();
        switch (messageType) {
            case 2:
                if (!checking) {
                    checking = true;
                    String label = message.getLabel();
                    UploadCount uploadCount = createChecker().check(label);
                    queueUploadEvents(label, uploadCount);
                    // This notifyAll is allowed because the caller holds the event queue's
                    // monitor.
                    eventQueue.notifyAll();
                    checking = false;
                } else {
                    StatisticLog.logInfo("正在检查，稍后再试");
                }
                break;

            case 4:
                if (!checking) {
                    checking = true;
                    String label = message.getLabel();
                    // Type 4 always uses sampling, whatever strategy createChecker would choose.
                    SampleCheckStrategy sampleChecker = new SampleCheckStrategy(config);
                    UploadCount uploadCount = sampleChecker.check(label);
                    queueUploadEvents(label, uploadCount);
                    checking = false;
                } else {
                    StatisticLog.logInfo("正在检查");
                }
                break;

            case 3:
                Object dataInfo = message.getInfo();
                // A payload that is not a List is ignored without logging.
                if (dataInfo instanceof List) {
                    List<StatisticsEventBean> events = (ArrayList<StatisticsEventBean>) (dataInfo);
                    if (null != events) {
                        StatisticLog.logInfo("上传队列添加：" + events.size());
                        List<String> uploadInfo = buildUploadPayloads(events);
                        // The URL comes from config.getParam keyed by the message label, which
                        // holds values stored through addParam. A label with no entry gives null.
                        UploadMessage uploadMessage = new UploadMessage(events.size(), config.getParam(message.getLabel()), uploadInfo);
                        uploadQueue.add(uploadMessage);
                        eventQueue.notifyAll();
                        // The upload queue's own monitor is needed for its notifyAll. It is taken
                        // while the event-queue lock is still held, so the lock order here is
                        // eventQueue, then uploadQueue.
                        synchronized (uploadQueue) {
                            uploadQueue.notifyAll();
                        }
                    }
                }
                break;
            default:
                StatisticLog.logInfo("检查:" + message.getType());
                break;
        }
    }


    /**
     * One device bean and one entity are reused and overwritten for each event. Each event's JSON
     * is captured with toJson before the next event overwrites the fields, and the device lookups
     * run once per batch.
     */
    private List<String> buildUploadPayloads(List<StatisticsEventBean> events) {
        StatisticsUploadBean uploadBean = buildUploadBean();
        StatisticsUploadEntity entity = new StatisticsUploadEntity();
        List<String> uploadMsgList = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            StatisticsEventBean event = events.get(i);
            uploadBean.setEventBean(event);
            uploadBean.setRegion(event.getRegion());
            uploadBean.setSsid("");
            entity.setEvent(event.getSysid());
            uploadBean.setSysid(StatisticUploadManager.getInstance().getAppId());
            Map<String, String> tags = uploadBean.toMap();
            String label = event.getLabel();
            entity.setTags(tags);
            entity.setTimestamp(event.getClttime());
            String detail = entity.toJson();
            StatisticLog.logInfo("埋点事件---label:" + label + "---eventId:" + detail);
            uploadMsgList.add(detail);
        }
        return uploadMsgList;

    }

    /**
     * The MAC is hashed only when non-empty. The IMEI is first set raw, then replaced by its hash
     * when non-null. romver gets the reflected version unconditionally, while osver gets the
     * brand-gated value.
     */
    private StatisticsUploadBean buildUploadBean() {
        StatisticsUploadBean bean = new StatisticsUploadBean();
        String macAddr = DeviceInfoUtil.getMacAddress(config.getContext());
        if (!TextUtils.isEmpty(macAddr)) {
            macAddr = DeviceInfoUtil.sha256(macAddr);
        }
        String carrierName = DeviceInfoUtil.getCarrierName(config.getContext());
        bean.setModel(Build.MODEL);
        bean.setCarrier(carrierName);
        bean.setRomver(DeviceInfoUtil.getRomVersionCode() + "");
        bean.setOsver(DeviceInfoUtil.getRomVersion(config.getContext()) + "");
        bean.setAndroidver(DeviceInfoUtil.getAndroidVersion());
        bean.setIp("");
        bean.setUuid("");
        bean.setOaid(config.getOaid());
        bean.setVaid("");
        bean.setAaid("");
        bean.setApid("");
        bean.setMac(macAddr);
        bean.setSsid("");
        bean.setNet(DeviceInfoUtil.getNetworkType(config.getContext()) + "");
        bean.setPkg(config.getContext().getPackageName());
        bean.setImei(config.getImei());
        if (config.getImei() != null) {

            bean.setImei(DeviceInfoUtil.sha256(config.getImei()));
        }
        return bean;
    }


    public CheckStrategy createChecker() {

        // The strategy number is config.getRetryCount, which defaults to 3. 1 picks sampling, 2
        // picks threshold, and any other value picks the default strategy.
        int strategy = config.getRetryCount();
        switch (strategy) {

            case 1:
                return new SampleCheckStrategy(config);

            case 2:
                return new ThresholdCheckStrategy(config);

            case 3:
                return new DefaultCheckStrategy(config);


            default:
                return new DefaultCheckStrategy(config);
        }

    }

    @Override
    public void run() {

        // Each pass waits while the queue is empty. Otherwise it polls one message, dispatches it
        // and wakes one waiter. An interrupt during wait restores the interrupt flag and ends the
        // thread.
        while (true) {
            synchronized (eventQueue) {

                try {
                    if (eventQueue.isEmpty()) {
                        eventQueue.wait();
                    } else {
                        EventCheckMessage eventCheckMessage = eventQueue.poll();
                        if (eventCheckMessage != null) {
                            dispatchMessage(eventCheckMessage);
                        }
                        eventQueue.notify();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }

        }
    }


}
