package playback;

/**
 * 视频播放回调接口
 */
public interface PlaybackCallback {
    /** 准备播放视频 */
    void prepare(String videoUrl, String videoTitle, int startTime, int progress, String resourceId, long flag, String extraPath);
    /** 释放播放资源 */
    void release();
    /** 设置音量 */
    void setVolume(String videoPath, int volume);
    /** 获取当前视频标题 */
    String getTitle();
    /** 获取当前视频子标题/来源 */
    String getSubtitle();
    /** 更新视频元数据 */
    void updateMetadata(String videoId, String videoTitle, String coverUrl, String extraPath, long duration, String resourceId);
    /** 检查播放器是否可用 */
    boolean isEnabled();
}
