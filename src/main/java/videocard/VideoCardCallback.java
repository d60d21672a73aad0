package videocard;

import android.view.View;

/**
 * What a video card does for the player view that plays its video: binds and loads the game info
 * shown over the video, handles clicks, reports the game info's exposure and plays again.
 */
public interface VideoCardCallback {

    void onBind(View videoLayout);

    void onClick(View video);

    void onLoadGameIcon(View videoLayout);

    void videoCardGameExpose(boolean visible);

    void rePlay();
}
