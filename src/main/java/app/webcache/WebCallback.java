/*
 * Callback with a success path carrying typed data and an error path carrying a message.
 */
package app.webcache;

public interface WebCallback<T> {
  public void onError(String errorMessage);

  public void onSuccess(T data);
}
