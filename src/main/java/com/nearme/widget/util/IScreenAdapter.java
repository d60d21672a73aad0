package com.nearme.widget.util;

/**
 * Implemented by an Activity context to opt in to the 360dp design-width density in
 * ScreenAdapterUtil.
 */
public interface IScreenAdapter {

    /**
     * 是否需要对Activity进行尺寸适配
     *
     * @return true if need
     */
    boolean isNeedAdaptScreen();

}
