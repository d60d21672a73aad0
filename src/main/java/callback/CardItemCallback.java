package callback;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a card and its items tell the page that shows them: clicks on a resource, long clicks,
 * download button states, stat events and taps on the card's own actions.
 */
public interface CardItemCallback {

    /**
     * A resource of the card was tapped.
     *
     * @param view         the tapped view
     * @param progressView the view that shows download progress, or null
     * @param resourceDto  the resource behind the view
     * @param clickExtra   how the click should be handled, or null for the usual way
     */
    void onItemClick(View view, View progressView, ResourceDto resourceDto, ClickExtra clickExtra);

    void onItemLongClick(View view, Object model);

    /**
     * A download button changed; the params carry the button and the package's details.
     */
    void onDownloadAction(Context context, int state, ResourceDto resourceDto, ConcurrentHashMap<String, Object> params);

    void reportEvent(int eventType, ResourceDto resourceDto, Map<String, String> params);

    /**
     * An action of the card itself (its header, "more", a jump target) was tapped.
     */
    void onHeaderActionClick(View view, String action, CardDto cardDto);

    /**
     * How a click should be handled: the position in the card, and a code such as "9000" (open the
     * game straight away) or "8001" (a video).
     */
    class ClickExtra {
        private int position;
        private String code = "";
        private boolean extra;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Whether the game opened for code "9000" starts playing at once.
         */
        public boolean getExtra() {
            return extra;
        }

        public void setExtra(boolean extra) {
            this.extra = extra;
        }
    }

    /**
     * A callback that ignores everything.
     */
    class DefaultCallback implements CardItemCallback {
        @Override
        public void onItemClick(View view, View progressView, ResourceDto resourceDto, ClickExtra clickExtra) {
        }

        @Override
        public void onItemLongClick(View view, Object model) {
        }

        @Override
        public void onDownloadAction(Context context, int state, ResourceDto resourceDto, ConcurrentHashMap<String, Object> params) {
        }

        @Override
        public void reportEvent(int eventType, ResourceDto resourceDto, Map<String, String> params) {
        }

        @Override
        public void onHeaderActionClick(View view, String action, CardDto cardDto) {
        }
    }
}
