package com.oppo.cdo.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Kept by the annotation so that tab implementations can be found by name at runtime.
 */
@Keep
public interface IDetailTabView {

    /**
     * 创建tab布局，返回视图
     *
     * @param context        :当前上下文
     * @param tabContainer  :ListView
     * @param params :Map获取业务层参数key=>KEY DetailResult.packageName,value=>PKG,key=>EXCEPTION
     *               DetailResult,key=>callback 回调
     * @return tab容器布局View，返回Null，则不显示此tab布局
     */
    public View onCreateView(Context context, ITabContainer tabContainer, Map<String, Object> params);

    /**
     * 首次选中页面执行一次，之后不执行
     */
    public void initLoadData(Context context, Map<String, Object> params);

    /**
     * setColor
     *
     * @param mode 主题
     */
    public void applyTheme(Context context,Map<String, Object> mode);

    /**
     * 主要针对第一次加载的情况，其他情况由initLoadData完成；
     */
    public void beforeOnMeasure(final int parentWidth, final int parentHeight);

    /**
     * fragment 暂停的时候调用,处理业务逻辑
     */
    public void onActivityPause(Map<String, Object> params, boolean isFix);

    /**
     * fragment 恢复的时候调用,处理业务逻辑
     */
    public void onActivityResume(Map<String, Object> params, boolean isFix);

    /**
     * fragment 被销毁的时候调用,处理业务逻辑
     */
    public void onActivityDestroy(Map<String, Object> params, boolean isFix);

    /**
     * 网络切换的时候会调用这个接口
     *
     * @return 返回true 自动call onRetry, false 则什么也不干
     */
    public boolean autoLoadOnNetRecovery();

    /**
     * 当前的tab页面是否消耗ViewPager主动去拦截处理onOverScrollDown
     *
     * @return 是否消耗向下滑动
     */
    public boolean contentCanOverScrollDown();

    /**
     * Returns whether this tab handled the activity result.
     */
    public boolean onActivityResult(int Result_request_code, int result_code, Intent data);

    /**
     * 当前容器 选中当前tab的时候回调
     *
     * @param params
     */
    void onTabPageSelect(Map<String, Object> params);


    /**
     * 当前容器 取消选中当前tab的时候回调
     */
    void onTabPageUnSelect(Map<String, Object> params);


    /**
     * 提供给tab ui层的容器,方便ui回调容器方法
     */
    @Keep
    public interface ITabContainer {
        /**
         * 显示内容布局
         */
        void showContentView();

        /**
         * Shows the loading state while the tab fetches its data.
         */
        void showLoading();

        /**
         * 显示默认无数据布局
         */
        void showNoData(String msg);

        /**
         * 显示默认错误布局
         * @param msg
         * @param cleanList 当前是否在显示缓存的列表
         */
        void showError(String msg, boolean cleanList);


        /**
         * Returns the ListView that holds the tab's content.
         */
        ListView getTabContainer();

        /**
         * 默认错误界面点击重试后的监听
         */
        void setRetryListener(android.view.View.OnClickListener onclickListener);

    }
}
