package widget

import android.view.View

/**
 * 视图尺寸工具类；通过视图的 Context 读取尺寸资源。
 */
object ViewDimensions {
    /**
     * 获取尺寸资源的像素值。
     *
     * @param view 视图对象。
     * @param resId 尺寸资源 ID。
     * @return 像素值。
     */
    @JvmStatic
    fun getDimensionPixelSize2(view: View, resId: Int): Int {
        // Delegates to the private helper; the result is in pixels, not dp.
        return resolveDimensionPixelSize(view, resId)
    }

    /**
     * 解析尺寸资源的像素值。
     *
     * @param view 视图对象。
     * @param resId 尺寸资源 ID。
     * @return 像素值。
     */
    private fun resolveDimensionPixelSize(view: View, resId: Int): Int {
        // Uses the view's own Context, so the value follows that context's configuration.
        return view.context.resources.getDimensionPixelSize(resId)
    }
}
