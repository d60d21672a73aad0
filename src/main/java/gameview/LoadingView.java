/*
 * Loading indicator contract: visibility, progress visibility, progress value and hide.
 */
package gameview;

public interface LoadingView {

    void setVisible2(boolean visible);

    void setProgressVisible(boolean visible);

    void setLoadingProgress(int progress);

    void hide();
}
