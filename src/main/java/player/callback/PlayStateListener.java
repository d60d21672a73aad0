package player.callback;

import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;

/**
 * 描述： 视频播放状态
 */
public interface PlayStateListener {

    // 播放开始
    void onPlayStart(PlayStartEnum playStart);

    // 播放暂停/中断
    void onPlayInterrupt(int flow, PlayInterruptEnum interrupt,
                         long currentPosition);

    // 恢复播放
    void onPlayResume(long currentPosition);

    // 播放完成
    void onPlayFinish(int flow, long startTime);
}
