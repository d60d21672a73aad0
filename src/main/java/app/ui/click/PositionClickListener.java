/*
 * View click listener that carries a fixed item position and passes it, with the clicked view, to
 * a shared callback.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    // 当前控件的位置
    final int position;

    /**
     * The position is captured once here, so a recycled view moved to a different position needs a
     * new listener.
     */
    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 发生点击的时候执行回调方法
        callback.onItemClick(position, v);
    }

    /**
     * 为 PositionClickListener 创建回调方法
     */
    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
