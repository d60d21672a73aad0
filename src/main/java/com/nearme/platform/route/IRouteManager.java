package com.nearme.platform.route;

import android.content.Context;

import java.util.Map;

import androidx.annotation.Keep;

/**
 * 路由管理器, 负责方法的注册及方法执行
 *
 */
@Keep
public interface IRouteManager {

    /**
     * 路由domain  0: cdo内api、方法   1: mk los端api、方法  2: gc api、方法
     */
    int DOMAIN_CDO = 0;
    /**
     * Domain values accepted by registerMethod.
     */
    int DOMAIN_MK = 1;
    int DOMAIN_GC = 2;

    boolean containJumpRoute(String fullPath);

    /**
     * 执行跳转
     *
     * @param fullPath       路由路径
     * @param sourceActivity 跳转来源activity，用于获取Context
     * @param data           数据，待定义。
     */
    RouteResponse invokeRouteJump(Context sourceActivity, String fullPath, Map<String, Object> data, 
                    RouteCallbackWrapper wrapper);

    /**
     * 执行方法
     *
     * @param fullPath 路由路径
     * @param args     方法需要参数的列表
     */
    RouteResponse invokeRouteMethod(String fullPath, Object arg, Object[] args,
                                    RouteCallbackWrapper wrapper);

    /**
     * 注册模块跳转，路由path由各方自定义
     *
     * @param fullPath 路由路径
     */
    void registerJump(String fullPath, IJumpRegister register);

    /**
     * Use the overload that takes an explicit fullPath.
     */
    @Deprecated
    void registerJump(IJumpRegister register);


    /**
     * 注册模块方法， path自定义
     * @param domain see {@link #DOMAIN_CDO}
     * @param fullPath 默认: 　类名为首的全路径
     */
    void registerMethod(int domain, String fullPath, IMethodRegister register);

    /**
     * 注册模块方法， path自定义
     *
     * @param domain see {@link #DOMAIN_CDO}
     * @param fullPath 默认: 　类名为首的全路径
     */
    void registerMethod(int domain, String fullPath, Class<? extends IMethodRegister> firstRegister);
}
