package app.permission2;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;

/**
 * 隐私流程启动器
 * <p>
 * 对外暴露一个极简 API，内部持有 {@link PrivacyPermissionHelper} 引用。
 */
public class PermissionLauncher {

    /** 持有 PrivacyPermissionHelper 引用，管理整个隐私流程 */
    private final PrivacyPermissionHelper helper;

    /**
     * 构造隐私流程启动器
     *
     * @param activity 入口 Activity，用于承载弹窗
     * @param callback 隐私流程全部通过后的回调
     */
    public PermissionLauncher(Activity activity, PrivacyPermissionHelper.PermissionCallback callback) {
        // The activity must be an AppCompatActivity, because PrivacyPermissionHelper casts it and the
        // cast throws ClassCastException otherwise; the helper also registers itself on the event
        // bus here.
        this.helper = new PrivacyPermissionHelper(activity, callback);
    }

    /**
     * 启动隐私流程（入口方法）
     * <p>
     * 关闭会话状态后，
     * 由 {@link PrivacyPermissionHelper} 判断是否需要显示隐私弹窗。
     */
    public void start() {
        // The session stays disabled until startAppFlow turns it back on once the checks pass.
        SessionInfoHolder.INSTANCE.setEnabled(false);

        // 开始隐私协议检查流程
        helper.checkPrivacyAgreement();
    }

    /**
     * 上报启动来源
     */
    public void track(String fromSource) {
        helper.handleLaunchIntent(fromSource);
    }

    /**
     * 关闭隐私弹窗并注销事件订阅
     */
    public void cancel() {
        helper.dismissDialogs();
    }
}
