/*
 * Single-method contract for components that can refresh themselves.
 */
package app.permission2;

/**
 * 可刷新功能定义接口
 */
public interface Refreshable {
    void refresh();
}
