/*
 * Static entry point for the stat module. createEvent hands out a StatEventBuilder. The device
 * getters delegate to DeviceInfoUtil, and registerListener passes a result callback to the
 * RouterStatManager singleton. The nested abstract EventBuilder defines a fluent API: params,
 * headers, a response callback, a tag and default settings are added, then build returns a
 * Lifecycle. Its launch, prepare and send methods each take a Context.
 */
package stat.config;

import android.content.Context;

import java.util.Map;

import callback.GameResponseCallback;

import app.quickgame.cache.DebugLog;
import common.DeviceInfoUtil;
import common.KeyUtil;

import event.StatEventBuilder;

import app.router.stat.RouterStatManager;

public class StatManager {

  /**
   * 创建日志实体
   */
  public static EventBuilder createEvent(String eventKey, String eventId) {
    // Each call returns a new builder, so events built from separate calls share no state.
    return new StatEventBuilder(eventKey, eventId);
  }

  /**
   * 初始化Stat模块
   */
  public static void init() {
    // Initialisation consists only of calling DebugLog.enableDebug.
    DebugLog.enableDebug();
  }

  @Deprecated
  public static String getDeviceIdLegacy(Context context) {
    // The legacy and current getters call the same DeviceInfoUtil methods, so each pair returns
    // the same value.
    return DeviceInfoUtil.getDeviceId(context);
  }

  /**
   * 获取apk versionCode
   */
  @Deprecated
  public static int getVersionCodeLegacy(Context context) {
    return DeviceInfoUtil.getVersionCode(context);
  }

  /**
   * 获取apk versionCode
   */
  public static int getVersionCode(Context context) {
    return DeviceInfoUtil.getVersionCode(context);
  }

  public static String getDeviceId(Context context) {
    return DeviceInfoUtil.getDeviceId(context);
  }

  public static String getRegion(Context context) {
    return DeviceInfoUtil.getRegion(context);
  }

  @Deprecated
  public static boolean isValidKey(String key) {
    return KeyUtil.checkKey(key);
  }

  public static boolean isOverseas(Context context) {
    return DeviceInfoUtil.isOverseas(context);
  }

  public static void registerListener(ResultCallback listener) {
    // The callback is stored on the shared RouterStatManager instance, not on this class.
    RouterStatManager.getInstance().setStatCallback(listener);
  }

  /**
   * Results are delivered as a map of string keys to string values.
   */
  public interface ResultCallback {

    void onResult(Map<String, String> result);
  }

  /**
   * 日志内容构建类
   */
  public static abstract class EventBuilder {

    /**
     * 添加日志 param
     */
    public abstract EventBuilder addParam(String key, String value);

    /**
     * Returns the builder so calls can be chained, like the other setters.
     */
    public abstract EventBuilder addHeader(String key, String value);

    /**
     * 添加回调函数
     */
    public abstract EventBuilder setListener(GameResponseCallback callback);

    /**
     * 设置日志 TAG
     */
    public abstract EventBuilder setTag(String tag);

    /**
     * 使用 Stat 默认配置
     */
    public abstract EventBuilder setDefaults();

    /**
     * 构建日志实体
     */
    public abstract Lifecycle build();
  }

  /**
   * 生命周期管理
   */
  public static abstract class Lifecycle {

    /**
     * All three steps take a Context and return nothing; results reach callers only through the
     * callback set on the builder.
     */
    public abstract void launch(Context context);

    public abstract void prepare(Context context);

    public abstract void send(Context context);
  }
}
