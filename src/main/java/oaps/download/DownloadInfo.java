/*
 * Plain holder for one package's download state, as returned by RequestFactory.parseTasks and kept
 * in DownloadCache; equality is based on its text form.
 */
package oaps.download;

public class DownloadInfo {

    private String packageName;                     //下载的应用的包名
    private int status;                             //下载的状态
    private int errorCode;                          //若下载失败的errorCode
    private float percent;                          //下载的进度
    private long totalLength;                       //下载的应用的总大小
    private long speed;                             //下载的速度

    public DownloadInfo() {
    }

    /**
     * The arguments come in a different order from the field declarations: status, percent, total
     * length, speed, and error code last.
     */
    public DownloadInfo(String pkg, int status, float percent, long totalLen, long speed, int errCode) {
        this.packageName = pkg;
        this.status = status;
        this.percent = percent;
        this.totalLength = totalLen;
        this.speed = speed;
        this.errorCode = errCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public float getPercent() {
        return percent;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Two objects are equal when their toString texts match, so all six fields must agree, with
     * percent compared in its printed float form. A null argument is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            return toString().equals(obj.toString());
        }
        return false;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * This text is what equals compares, so adding, dropping or reformatting a field here changes
     * which objects count as equal.
     */
    @Override
    public String toString() {
        return "DownloadInfo{" +
                "pkgName='" + packageName + '\'' +
                ", status=" + status +
                ", percent=" + percent +
                ", totalLength=" + totalLength +
                ", speed=" + speed +
                ", errorCode=" + errorCode +
                '}';
    }

}
