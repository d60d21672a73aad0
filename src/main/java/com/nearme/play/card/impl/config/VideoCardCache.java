/*
 * Keeps one process-wide map from each Resumable to the last SingleVideoCardItem stored for it;
 * callers get the instance through getInstance, then set, read or clear the entry, and all three
 * ignore a null key.
 */
package com.nearme.play.card.impl.config;

import player.callback.Resumable;

import com.nearme.play.card.impl.item.SingleVideoCardItem;

import java.util.concurrent.ConcurrentHashMap;

public class VideoCardCache {
  public static final String TAG = "VideoCardCache";
  
  /**
   * 单例对象
   */
  private static volatile VideoCardCache sInstance = null;
  
  /**
   * 视频卡片 item 对象缓存
   */
  private final ConcurrentHashMap<Resumable, SingleVideoCardItem> mVideoCardItemMap = new ConcurrentHashMap<>();
  
  private VideoCardCache() {
    
  }
  
  /**
   * Double-checked locking: the volatile field stops another thread from seeing a half-built
   * instance.
   */
  public static VideoCardCache getInstance() {
    if (sInstance == null) {
      synchronized (VideoCardCache.class) {
        if (sInstance == null) {
          sInstance = new VideoCardCache();
        }
      }
    }
    
    return sInstance;
  }
  
  public void clearCache(Resumable act) {
    if (act == null) {
      return;
    }
    mVideoCardItemMap.remove(act);
  }
  
  public SingleVideoCardItem getLastVideoCardItem(Resumable act) {
    if (act == null) {
      return null;
    }
    return mVideoCardItemMap.get(act);
  }
  
  public void setLastVideoCardItem(Resumable act, SingleVideoCardItem cardItem) {
    if (act == null) {
      return;
    }
    // ConcurrentHashMap rejects null values, so a null cardItem throws; use clearCache to drop an
    // entry.
    mVideoCardItemMap.put(act, cardItem);
  }
}
