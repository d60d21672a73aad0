// Stand-in for the old quick-game SDK's request builder to the instant platform app: there is no platform app to take a request, so each request is answered as unreachable.
package event;

import android.content.Context;

import callback.GameResponseCallback;
import stat.config.StatManager;

/**
 * Builds a request to the platform app; only its tag and callback matter here, since the answer is
 * always that the platform is unreachable.
 */
public class StatEventBuilder extends StatManager.EventBuilder {

    /**
     * The code the SDK answers with when the platform app's provider is not there.
     */
    private static final int CODE_NO_PLATFORM = -16;

    private GameResponseCallback callback;
    private String tag;

    public StatEventBuilder(String eventKey, String eventId) {
    }

    @Override
    public StatManager.EventBuilder addParam(String key, String value) {
        return this;
    }

    @Override
    public StatManager.EventBuilder addHeader(String key, String value) {
        return this;
    }

    @Override
    public StatManager.EventBuilder setListener(GameResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public StatManager.EventBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public StatManager.EventBuilder setDefaults() {
        return this;
    }

    @Override
    public StatManager.Lifecycle build() {
        return new StatManager.Lifecycle() {
            @Override
            public void launch(Context context) {
                answerNoPlatform();
            }

            @Override
            public void prepare(Context context) {
                answerNoPlatform();
            }

            @Override
            public void send(Context context) {
                answerNoPlatform();
            }
        };
    }

    private void answerNoPlatform() {
        if (callback == null) {
            return;
        }
        GameResponseCallback.Response response = new GameResponseCallback.Response();
        response.setCode(CODE_NO_PLATFORM);
        response.setMessage("Failed to find provider for " + tag);
        callback.onResponse(response);
    }
}
