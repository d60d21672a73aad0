package playback;

/**
 * 播放控制接口
 */
public interface PlaybackControl {
    /** 停止播放 */
    void stop();
    /** 开始播放 */
    void start();
    /** 检查是否正在播放 */
    boolean isActive();
    /** 设置静音状态 */
    void setMuted(boolean muted);
    /** 设置循环播放 */
    void setLooping(boolean looping);
}
