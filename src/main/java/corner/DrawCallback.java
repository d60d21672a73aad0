package corner;

import android.graphics.Canvas;

/**
 * 自定义 View 绘制回调接口
 */
public interface DrawCallback {
    /** 回调触发方法 */
    void draw2(Canvas canvas);
}
