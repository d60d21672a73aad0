package search;

import android.app.Activity;
import android.widget.LinearLayout;

import com.nearme.play.model.data.LabelCountDto;
import com.oplus.play.feature.search.internel.util.hint.AutoHintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The rotating hot-word hints of the main screen's search box.
 */
public class SearchHintManager {

    private static SearchHintManager instance;

    private AutoHintLayout hintLayout;
    private final List<String> hints = new ArrayList<>();

    public static synchronized SearchHintManager getInstance() {
        if (instance == null) {
            instance = new SearchHintManager();
        }
        return instance;
    }

    /**
     * The layout is the search box's {@link AutoHintLayout}.
     */
    public void bind(Activity activity, LinearLayout layout) {
        hintLayout = (AutoHintLayout) layout;
    }

    /**
     * Starts rotating the words of the list.
     */
    public void setHints(List<LabelCountDto> words) {
        hints.clear();
        for (LabelCountDto word : words) {
            hints.add(word.getLabel());
        }
        if (hintLayout != null) {
            hintLayout.startAutoHint(hints, true);
        }
    }

    /**
     * The hint shown now, or null before the first one.
     */
    public String getCurrentKeyword() {
        return hintLayout != null ? hintLayout.getCurrentHint() : null;
    }

    public void pause() {
        if (hintLayout != null) {
            hintLayout.stopHintTimer();
        }
    }

    public void resume(Activity activity) {
        if (hintLayout != null) {
            hintLayout.startAutoHint(hints, true);
        }
    }

    /**
     * Stops the hints and lets the search box go.
     */
    public void release() {
        pause();
        hintLayout = null;
    }
}
