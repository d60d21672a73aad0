/*
 * Holds a log trace task's settings in plain fields with getters and setters; getOpenid reads the
 * field that setEncryClientId writes, and isEffort is true only while the current wall-clock time
 * lies from beginTime through endTime, both ends included.
 */
package com.heytap.log.dto;

// Stand-in for the log SDK's trace task: which logs to collect, when, and how.
public class TraceConfigDto {

    private int traceId;
    private long beginTime;
    private long endTime;
    private int force;
    private String business;
    private int console;
    private String imei;
    private int isUploaded;
    private String keyWords;
    private int level;
    private int maxLogSize;
    private int queueSize;
    private int sample;
    private int src;
    private int timesPerDay;
    private String tracePkg;
    private String encryClientId;

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public int getConsole() {
        return console;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    /**
     * The encrypted client id the task was sent for.
     */
    public String getOpenid() {
        return encryClientId;
    }

    public void setEncryClientId(String encryClientId) {
        this.encryClientId = encryClientId;
    }

    /**
     * Whether the task's time window holds the current time.
     */
    public boolean isEffort() {
        long now = System.currentTimeMillis();
        return now >= beginTime && now <= endTime;
    }
}
