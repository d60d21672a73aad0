package com.oplus.play.middleware.comp.common.base.activity;

/**
 * 二级页面（从首页各Tab进入的列表页）的Activity父类
 */
public abstract class BaseSubTabActivity extends BaseStatActivity {
}
