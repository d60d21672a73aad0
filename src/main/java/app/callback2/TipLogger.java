/*
 * Three reporting hooks, each taking a category or code plus a detail string.
 */
package app.callback2;

public interface TipLogger {
    void onEvent(String cate, String event, String detail);
    void onError(int code, String message, String detail);
    void onStatus(String cate, int code, String detail);
}
