/*
 * Pairs a byte array with an absolute expiry time in epoch milliseconds, which isExpired compares
 * against the current clock.
 */
package bytebuf;

public class ExpiringBytes {
    private long expireTime;
    private byte[] data;

    /**
     * Leaves expireTime at 0, so isExpired is true until setExpireTime is called.
     */
    public ExpiringBytes() {
    }

    public byte[] getData() {
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isExpired() {
        return expireTime < System.currentTimeMillis();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Takes a duration, not a timestamp: passing 5000 stores now plus 5000, so getExpireTime
     * returns an absolute instant.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = System.currentTimeMillis() + expireTime;
    }

    public int getDataLength() {
        return data.length;
    }

    public ExpiringBytes(byte[] data, int expireTime) {
        this.data = data;
        setExpireTime(expireTime);
    }
}
