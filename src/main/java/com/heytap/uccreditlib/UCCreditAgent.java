/*
 * Static entry point for the credit features. initLibConfig sets the log flag, the business
 * region, the runtime environment, night mode, the UWS agent, visit tracking and three JS API
 * executors, so it is meant to run before the other calls. Several navigation methods call
 * onFirstCalled and store the caller's app code in CreditConstants.APP_CODE before handing off to
 * CreditNavigator or to an explicit intent. showTaskRemindView later reads that app code to fetch
 * a token. getSignInfo and showTaskRemindView send requests whose CreditCoreResponse is turned
 * into CreditCallback calls or a custom Snackbar; code 10000 with non-null data is the success
 * case.
 */
package com.heytap.uccreditlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.creditslib.CreditRequestHelper;
import com.creditslib.ResponseCallback;
import com.creditslib.CreditNavigator;
import com.creditslib.SnackbarDismissListener;
import com.creditslib.RemindButtonClickListener;
import com.creditslib.RemindViewClickListener;
import com.creditslib.RemindIconLoader;
import com.creditslib.ResponseObserver;
import com.creditslib.RemindResponseObserver;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.respository.request.GetSignStatusRequest;
import com.heytap.uccreditlib.respository.request.GetTaskRemindRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetSignStatusData;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.heytap.uccreditlib.utils.HeyTapActionProvider;
import com.heytap.uccreditlib.web.uws.CreditAccountServiceIm;
import com.heytap.uccreditlib.web.uws.CreditBasicInfoServiceIm;
import com.heytap.uccreditlib.web.uws.CreditInstantServiceIm;
import com.heytap.uccreditlib.web.uws.CreditStatisticServiceIm;
import com.heytap.uccreditlib.web.uws.executor.GetVisitSessionExecutor;
import com.heytap.uccreditlib.web.uws.executor.OperateVisitChainExecutor;
import com.heytap.uccreditlib.web.uws.executor.OperateVisitNodeExecutor;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.UCIStatisticsDispatcher;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.entity.UcVisitNodeStrategyEnum;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.uws.UwsAgent;
import com.platform.usercenter.uws.util.UwsJSSecurityChecker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分SDK的统一入口
 */
public class UCCreditAgent {

    public static final String EXTRA_LIGHT_TASK = "lightTaskId";
    public static final String EXTRA_KEY_IS_MARKET_FIRST_LOAD = "extra_key_is_market_first_load";
    /**
     * Only CREDITS_TASK_TYPE_FULL is compared against in showTaskRemindView; any other
     * taskViewType value, this one included, inflates the simple layout.
     */
    public static final int CREDITS_TASK_TYPE_SIMPLE = 1;
    public static final int CREDITS_TASK_TYPE_FULL = 2;

    /**
     * These three keys name the extras put on the intent that opens the instructions activity by
     * action.
     */
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";

    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";
    public static final String KEY_APP_CODE = "APP_CODE";
    public static final String TAG = "UCCreditAgent";
    /**
     * Set to true by the first initUws call so the UWS agent is built once per process even when
     * initLibConfig runs more than once.
     */
    public static AtomicBoolean mUwsInited = new AtomicBoolean(false);
    /**
     * Null until initLibConfig or onFirstCalled creates it; initLibConfig replaces it with a fresh
     * false flag on every call, so the one-time work in onFirstCalled can run again after
     * re-initialisation.
     */
    public static AtomicBoolean mMethodCalled;

    /**
     * 初始化库配置
     *
     * @param context 上下文
     * @param flag    是否开启调试日志
     * @param region  业务所在区域
     */
    public static void initLibConfig(Context context, Boolean flag, String region) {
        UCLogUtil.i("CreditSdk", "credit2.0.8.0------initLibConfig region:" + region);
        // The application context is passed so the stored context does not hold on to an Activity.
        BaseApp.init(context.getApplicationContext());//上下文
        CreditConstants.LOG_FLAG = flag;
        // Runs early so the normalised region is in CreditConstants before later steps and intents
        // read it.
        initRegion(region);

        UCRuntimeEnvironment.init(context);
        mMethodCalled = new AtomicBoolean(false);
        // Only when Version.hasQ() reports true does the app follow the system dark mode setting.
        if (Version.hasQ()) {
            //黑暗模式，跟随系统
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        initUws(context);

        initUcVisit(context);

        // Registers executor classes under these JS API names so web pages can call visit node,
        // visit chain and session operations.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitNode", OperateVisitNodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateVisitChain", OperateVisitChainExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getVisitSessionInfo", GetVisitSessionExecutor.class);
    }

    /**
     * Stores the region as given, except that "OC" in any letter case becomes "CN"; for example
     * "oc" gives "CN", "EU" stays "EU", and null stays null because equalsIgnoreCase on the
     * literal returns false for null.
     */
    public static void initRegion(String buzRegion) {
        CreditConstants.buzRegion = buzRegion;
        if ("OC".equalsIgnoreCase(buzRegion)) {
            CreditConstants.buzRegion = "CN";
        }
    }

    public static void initUcVisit(Context context) {
        // The domain checker hands every domain check to UwsJSSecurityChecker, so visit tracking
        // accepts the same domains as the JS security rules.
        new UcVisitAgent.Builder((Application) context.getApplicationContext())
                .setDebug(EnvConstantManager.getInstance().DEBUG())
                .setOpenLog(UCLogUtil.getDecideResult())
                .setNodeStrategy(UcVisitNodeStrategyEnum.EASY)
                .setUcDomainChecker(domain -> UwsJSSecurityChecker.getInstance().isAvailableDomain(domain))
                .create();
    }

    public static void initUws(Context context) {
        // getAndSet returns the previous value and sets true in one atomic step, so only the first
        // caller builds the agent; the flag is set before create runs.
        if (!mUwsInited.getAndSet(true)) {
            new UwsAgent.Builder(context)
                    .setDebug(EnvConstantManager.getInstance().DEBUG())
                    .setAccountService(new CreditAccountServiceIm())
                    .setBasicInfoService(new CreditBasicInfoServiceIm())
                    .setStatisticService(new CreditStatisticServiceIm())
                    .setInstantService(new CreditInstantServiceIm())
                    .setProductId("CREDIT_SDK")
                    .create();
        }
    }

    /**
     * 首次调用时执行一次
     *
     * @param context 上下文
     * @param appCode 业务线appcode
     */
    public static void onFirstCalled(Context context, String appCode) {
        // Created lazily so onFirstCalled works even if initLibConfig was never called.
        if (mMethodCalled == null) {
            mMethodCalled = new AtomicBoolean(false);
        }
        // Only the caller that flips the flag from false to true reaches
        // CreditNavigator.onFirstCall, and its result goes to a callback that ignores it.
        if (!mMethodCalled.getAndSet(true)) {
            UCLogUtil.i("CreditSdk", "------ onFirstCalled");
            CreditNavigator.onFirstCall(context, new CreditCallback.EmptyCallback());
        }
    }

    /**
     * 跳转到积分明细页,webState默认为false
     *
     * @param context 当前activity
     * @param appCode 业务appcode
     * @return 是否成功
     */
    public static boolean startCreditHistoryActivity(Context context, String appCode) {
        // Delegates with webEnabled false.
        return startCreditHistoryActivity(context, appCode, false);
    }

    /**
     * 跳转到积分明细页,支持web状态
     *
     * @param context 当前activity
     * @param appCode 业务appcode
     * @param webEnabled default false
     * @return 是否成功
     */
    public static boolean startCreditHistoryActivity(Context context, String appCode, boolean webEnabled) {
        UCLogUtil.i("CreditSdk", "------ startCreditHistoryActivity");
        // Stored globally; showTaskRemindView later reads it to fetch the token.
        CreditConstants.APP_CODE = appCode;
        // The page key "CREDITS-RECORD" selects the history page. Unlike the other entry points,
        // this path does not call onFirstCalled.
        CreditNavigator.startWebPage(context, "CREDITS-RECORD", webEnabled);
        return true;
    }

    /**
     * 跳到积分规则页面
     *
     * @param context 当前activity
     * @param appCode 业务appcode
     * @return 是否成功
     */
    public static boolean startCreditInstructionsActivity(Context context, String appCode) {
        // Delegates with webEnable false.
        return startCreditInstructionsActivity(context, appCode, false);
    }

    /**
     * 跳到积分规则页面，支持web&native切换
     *
     * @param context   当前activity
     * @param appCode   业务appcode
     * @param webEnable default false
     * @return 是否成功
     */
    public static boolean startCreditInstructionsActivity(Context context, String appCode, boolean webEnable) {
        UCLogUtil.i("CreditSdk", "------startCreditInstructionsActivity");
        // Runs before APP_CODE is set, so the one-time call happens even when the action launch
        // below fails.
        onFirstCalled(context, appCode);
        CreditConstants.APP_CODE = appCode;
        // With webEnable true the SDK's own instructions page opens at once; otherwise an intent
        // action is chosen and tried first.
        if (webEnable) {
            CreditNavigator.startInstructionsPage(context, appCode);
        } else {
            String action;
            // In the HeyTap branch the export flag wins over the orange flag and red is not
            // checked. In the plain branch the order is export, then orange, then red, then green.
            // For example, sIsExp false, isOrange false and isRed true gives the
            // ".instruction.red" action.
            if (CreditRequestHelper.useHeyTapAction(context)) {
                if (UCRuntimeEnvironment.sIsExp) {
                    action = HeyTapActionProvider.getActionExpCreditsInstructionXor8();
                } else if (UCRuntimeEnvironment.isOrange) {
                    action = HeyTapActionProvider.getActionRlmeCreditsInstructionXor8();
                } else {
                    action = HeyTapActionProvider.getActionCreditsInstructionXor8();
                }
            } else if (UCRuntimeEnvironment.sIsExp) {
                if (UCRuntimeEnvironment.isOrange) {
                    action = "com.usercenter.action.activity.credits.instruction.orange.exp";
                } else if (UCRuntimeEnvironment.isRed) {
                    action = "com.usercenter.action.activity.credits.instruction.red.exp";
                } else {
                    action = "com.usercenter.action.activity.credits.instruction.green.exp";
                }
            } else if (UCRuntimeEnvironment.isOrange) {
                action = "com.usercenter.action.activity.credits.instruction.orange";
            } else if (UCRuntimeEnvironment.isRed) {
                action = "com.usercenter.action.activity.credits.instruction.red";
            } else {
                action = "com.usercenter.action.activity.credits.instruction.green";
            }
            UCLogUtil.i("CreditSdk", "------startCreditInstructionsActivityAccordAction");
            // The activity is only started if the action resolves, which avoids an
            // ActivityNotFoundException.
            if (CreditsHelper.isIntentExisting(context, action)) {
                try {
                    Intent intent = new Intent();
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setAction(action);
                    // Limits resolution to the package returned by ApkInfoHelper.getUcPackage.
                    intent.setPackage(ApkInfoHelper.getUcPackage(context));
                    intent.putExtra(KEY_APP_CODE, appCode);
                    intent.putExtra(KEY_FROM_PKG, context.getApplicationContext().getPackageName());
                    intent.putExtra(KEY_BUZ_REGION, CreditConstants.buzRegion);
                    context.startActivity(intent);
                    // Returns at once on success; if startActivity throws, the exception is logged
                    // and control falls through to the SDK page below.
                    return true;
                } catch (Exception e) {
                    UCLogUtil.e("CreditSdk", e);
                }
            }
            // 无法通过action跳转时回退到SDK内页面
            CreditNavigator.startInstructionsPage(context, appCode);
        }
        // Returns true on every path, so the result does not show which page opened.
        return true;
    }

    /**
     * 签到入口
     *
     * @param context 当前activity
     * @param appCode 业务appcode
     * @return 是否成功
     */
    public static boolean startCreditSignActivity(Context context, String appCode) {
        // Delegates with no extra parameters.
        return startCreditSignActivity(context, appCode, null);
    }

    /**
     * 签到入口
     *
     * @param context 当前activity
     * @param appCode 业务appcode
     * @param needSyn 附加参数
     * @return 是否成功
     */
    public static boolean startCreditSignActivity(Context context, String appCode, Map<String, String> needSyn) {
        // Delegates with webState false.
        return startCreditSignActivity(context, appCode, needSyn, false);
    }

    /**
     * 签到入口
     *
     * @param context  当前activity
     * @param appCode  业务appcode
     * @param needSyn  附加参数
     * @param webState default false
     * @return 是否成功
     */
    public static boolean startCreditSignActivity(Context context, String appCode, Map<String, String> needSyn, boolean webState) {
        onFirstCalled(context, appCode);
        // Unlike the other entry points, the result comes from the navigator, and APP_CODE is not
        // updated here.
        return CreditNavigator.startSignPage(context, appCode, needSyn, webState);
    }

    /**
     * 跳转到积分商城首页
     *
     * @param context  前activity
     * @param appCode  appcode
     * @param tabName  指向tab
     * @param ruleType 规则类型
     * @return 是否成功
     */
    public static boolean startCreditMarketActivity(Context context, String appCode, String tabName, int ruleType) {
        // Delegates with webEnable false.
        return startCreditMarketActivity(context, appCode, tabName, ruleType, false);
    }

    /**
     * 跳转到积分商城首页，支持web&native切换
     *
     * @param context   当前activity
     * @param apppCode  业务app
     * @param tabName   指向tab
     * @param ruleType  规则类型
     * @param webEnable default false
     * @return 是否成功
     */
    public static boolean startCreditMarketActivity(Context context, String apppCode, String tabName, int ruleType, boolean webEnable) {
        UCLogUtil.i("CreditSdk", "----- startCreditMarketActivity");
        // onFirstCalled runs first, then the app code is stored, then the navigator picks the web
        // or native page.
        onFirstCalled(context, apppCode);
        CreditConstants.APP_CODE = apppCode;
        return CreditNavigator.startMarketPage(context, apppCode, tabName, ruleType, webEnable);
    }

    /**
     * 设置流水统计监听器
     *
     * @param dispatcher 流水任务监听器
     */
    public static void setStatisticsDispatcher(UCIStatisticsDispatcher dispatcher) {
        // Registers the dispatcher under a null first argument.
        UCDispatcherManager.getInstance().register(null, dispatcher);
    }

    public static void startMemberActivity(Context context, String appCode) {
        // Delegates with webState false.
        startMemberActivity(context, appCode, false);
    }

    public static void startMemberActivity(Context context, String appCode, boolean webState) {
        // Like the history page, this stores APP_CODE, does not call onFirstCalled, and returns
        // nothing.
        UCLogUtil.i("CreditSdk", "------ startMemberActivity");
        CreditConstants.APP_CODE = appCode;
        CreditNavigator.startWebPage(context, "MEMBER-HOME-PAGE", webState);
    }

    /**
     * 获取UC扩展信息的JSON串
     */
    public static String getExtInfo(Context context) {
        // Gson serialises the public fields by name, giving JSON with keys ucPkgName, ucVerCode,
        // ucVerName and ucEnabled.
        UcCreditExtInfo info = CreditsHelper.getExtInfo(context);
        return new Gson().toJson(info);
    }

    /**
     * 获取签到状态信息
     */
    public static void getSignInfo(final Context context, String token, String appCode, final CreditCallback callback) {
        UCLogUtil.i("CreditSdk", "------ getSignInfo");
        // The package name is taken from the application context and sent with the request.
        String pkg = getAppPkg(context);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object object) {
                // A null response is reported as failure code 20004 with the localized
                // connection-failed text.
                CreditCoreResponse baseBean = (CreditCoreResponse) object;
                if (baseBean == null) {
                    callback.onFailed(20004, context.getString(R.string.dialog_net_error_conncet_failed));
                } else {
                    // Success needs both code 10000 and non-null data. The callback then gets
                    // 10000 and a JSON string with todayStatus, amount and expiredAmount.
                    if (baseBean.code == 10000
                            && baseBean.getData() != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("todayStatus", ((GetSignStatusData) baseBean.getData()).todayStatus);
                            jsonObject.put("amount", ((GetSignStatusData) baseBean.getData()).amount);
                            jsonObject.put("expiredAmount", ((GetSignStatusData) baseBean.getData()).expiredAmount);
                            UCLogUtil.i("CreditSdk", "result:" + jsonObject.toString());
                            callback.onSuccess(10000, jsonObject.toString());
                        } catch (JSONException e) {
                            UCLogUtil.e("CreditSdk", e);
                            callback.onFailed(baseBean.code, context.getString(R.string.dialog_net_error_conncet_failed));
                        }
                    } else {
                        // Any other code is passed through, with the server message if it is
                        // non-empty, else the connection-failed text.
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            callback.onFailed(baseBean.code, baseBean.getMessage());
                        } else {
                            callback.onFailed(baseBean.code, context.getString(R.string.dialog_net_error_conncet_failed));
                        }
                    }
                }
            }
        };
        GetSignStatusRequest getSignRequest = new GetSignStatusRequest(token, pkg, appCode);
        // The callback above runs when the ResponseObserver delivers the response.
        CreditRequestHelper.getApi().getSignStatus(getSignRequest).l(new ResponseObserver(responseCallback));
    }

    /**
     * 获取应用包名
     */
    public static String getAppPkg(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * 任务气泡入口
     *
     * @param snackView    snack展示view
     * @param openTaskName 请求参数
     * @param openTaskType 请求参数
     * @param taskList     任务列表
     * @param duration     展示时长，SnackBar.LENGTH_SHORT
     * @param taskViewType 全屏，简化气泡
     */
    public static void showTaskRemindView(View snackView, String openTaskName, String openTaskType, String taskList, int duration, int taskViewType) {
        UCLogUtil.i("CreditSdk", "------showTaskRemindView viewType");
        // A null anchor or an empty task name returns before any request is sent.
        if (null == snackView
                || TextUtils.isEmpty(openTaskName)) {
            return;
        }
        View taskRemindView = null;
        if (UCCreditAgent.CREDITS_TASK_TYPE_FULL == taskViewType) {
            // The layout is inflated without a parent because it is added to the Snackbar's layout
            // later.
            taskRemindView = LayoutInflater.from(snackView.getContext()).inflate(R.layout.credits_widget_snackbar_full, null);
        } else {
            taskRemindView = LayoutInflater.from(snackView.getContext()).inflate(R.layout.credits_widget_snackbar_simple, null);
        }
        showTaskRemindView(snackView, openTaskName, openTaskType, taskList, duration, taskRemindView);
    }

    /**
     * 任务气泡入口
     *
     * @param snackView      snack展示view
     * @param openTaskName   请求参数
     * @param openTaskType   请求参数
     * @param taskList       任务列表
     * @param duration       展示时长，SnackBar.LENGTH_SHORT
     * @param taskRemindView 自定义布局view
     */
    public static void showTaskRemindView(View snackView, String openTaskName, String openTaskType, String taskList, int duration, View taskRemindView) {
        UCLogUtil.i("CreditSdk", "------ showTaskRemindView snackView");
        if (null == snackView
                || TextUtils.isEmpty(openTaskName)) {
            return;
        }
        // The token uses whatever CreditConstants.APP_CODE holds at this moment, which the
        // navigation methods set.
        String token = CreditsHelper.getToken(snackView.getContext(), CreditConstants.APP_CODE);
        String appPkg = snackView.getContext().getPackageName();
        GetTaskRemindRequest getTaskRemindRequest = new GetTaskRemindRequest(token, appPkg, openTaskName, openTaskType, taskList);

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object object) {
                CreditCoreResponse baseBean = (CreditCoreResponse) object;
                // A null response only shows the no-network toast.
                if (baseBean == null) {
                    CustomToast.showToast(snackView.getContext(), snackView.getContext().getString(R.string.dialog_net_error_none_net));
                } else {
                    if (baseBean.code == 10000
                            && baseBean.getData() != null) {
                        View view = snackView;
                        View taskRemindLayout = taskRemindView;
                        GetTaskRemindData baseData = (GetTaskRemindData) baseBean.data;
                        int remindDuration = duration;

                        Snackbar snackbar = null;
                        ViewGroup parent = null;

                        // Walks from the anchor up the view tree to find a host. A
                        // CoordinatorLayout or the FrameLayout with id android.R.id.content ends
                        // the walk. Any other FrameLayout is kept as a fallback, and a higher one
                        // replaces a lower one. For example, an anchor inside a plain FrameLayout
                        // inside the content frame ends on the content frame.
                        if (null != view && null != baseData && null != taskRemindLayout) {
                            // 检查layout中是否包含CoordinatorLayout等父布局
                            View tempView = view;
                            do {
                                if (tempView instanceof CoordinatorLayout) {
                                    // 最外层父布局
                                    parent = (ViewGroup) tempView;
                                    break;
                                } else if (tempView instanceof FrameLayout) {
                                    if (tempView.getId() == android.R.id.content) {
                                        // anchor的内容区布局
                                        parent = (ViewGroup) tempView;
                                        break;
                                    } else {
                                        // 记录一个备选Parent
                                        parent = (ViewGroup) tempView;
                                    }
                                }

                                // The walk stops when the parent is not a View, which happens at
                                // the top of the window's hierarchy.
                                if (tempView.getParent() instanceof View) {
                                    // 向上索引parent
                                    tempView = (View) tempView.getParent();
                                } else {
                                    tempView = null;
                                }
                            } while (tempView != null);
                        }

                        // With no CoordinatorLayout or FrameLayout above the anchor, nothing is
                        // shown.
                        if (parent == null) {

                            return;
                        }

                        ImageView closeView = taskRemindLayout.findViewById(R.id.iv_task_close);
                        ImageView iconView = taskRemindLayout.findViewById(R.id.iv_task_logo);
                        NearButton receiveView = taskRemindLayout.findViewById(R.id.btn_task);

                        Context context = parent.getContext();
                        if (null != context) {
                            // The Snackbar is made with empty text. The default text view is
                            // hidden, and padding and background are cleared so that only the
                            // custom layout inserted at index 0 is visible.
                            snackbar = Snackbar.make(parent, "", remindDuration);
                            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                            layout.setPadding(0, 0, 0, 0);
                            TextView tvTitle = layout.findViewById(R.id.snackbar_text);
                            tvTitle.setVisibility(View.INVISIBLE);
                            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.credits_transparent));
                            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.credits_transparent));
                            layout.addView(taskRemindLayout, 0);
                            // The Snackbar is shown before its contents are filled in; the views
                            // below are filled after it is already on screen.
                            snackbar.show();
                        }


                        ImageView remindImageIv = taskRemindLayout.findViewById(R.id.iv_task_alert);
                        TextView remindTv = taskRemindLayout.findViewById(R.id.tv_task_alert);
                        TextView titleTv = taskRemindLayout.findViewById(R.id.tv_task_progress);
                        TextView descriptionTv = taskRemindLayout.findViewById(R.id.tv_task_desc);

                        // Each child view is looked up by id and may be missing from a custom
                        // layout, so every use is null-checked.
                        if (null != remindImageIv) {
                            if (!TextUtils.isEmpty(baseData.remindUrl)) {
                                ImageLoadManager.getInstance().loadView(parent.getContext().getApplicationContext(), baseData.remindUrl, 0, remindImageIv);
                            } else {
                                // With no remind URL the image is hidden rather than left blank.
                                remindImageIv.setVisibility(View.GONE);
                            }
                        }

                        CreditRequestHelper.setText(remindTv, baseData.taskRemind);
                        CreditRequestHelper.setText(titleTv, baseData.title);
                        CreditRequestHelper.setText(descriptionTv, baseData.description);

                        if (null != closeView) {
                            // The listener receives the Snackbar, which stays null if the parent
                            // context was null.
                            closeView.setOnClickListener(new SnackbarDismissListener(snackbar));
                        }
                        if (null != receiveView) {
                            // The receive button appears only when receiveDes is non-empty, and
                            // its text comes from that field.
                            if (!TextUtils.isEmpty(baseData.receiveDes)) {
                                receiveView.setText(baseData.receiveDes);
                                receiveView.setOnClickListener(new RemindButtonClickListener(parent, baseData, snackbar));
                            } else {
                                receiveView.setVisibility(View.GONE);
                            }
                        }

                        // A tap anywhere on the layout goes to RemindViewClickListener with the
                        // same parent, data and Snackbar.
                        taskRemindLayout.setOnClickListener(new RemindViewClickListener(parent, baseData, snackbar));

                        if (null != iconView) {
                            if (!TextUtils.isEmpty(baseData.iconUrl)) {
                                // Icon loading is posted to the icon view's message queue, so it
                                // runs after the current layout pass.
                                iconView.post(new RemindIconLoader(iconView, baseData));
                            } else {
                                iconView.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // A non-success response shows a toast only when the message is non-empty,
                        // but the code and message are always logged.
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            CustomToast.showToast(snackView.getContext(), baseBean.getMessage());
                        }
                        UCLogUtil.i("CreditSdk", "showTaskRemindView onFinish code:" + baseBean.code + " msg:" + baseBean.message);
                    }
                }
            }
        };
        // The remind request uses RemindResponseObserver, while getSignInfo uses ResponseObserver.
        CreditRequestHelper.getApi().getTaskRemind(getTaskRemindRequest).l(new RemindResponseObserver(responseCallback));
    }

}
