package textstyle;

import android.util.TypedValue;
import android.widget.TextView;

import com.calvofen.support.util.ColorChangeTextUtil;

/**
 * Keeps a text from growing past a level when the user picks a large system font size.
 */
public class TextStyleHelper {

    /**
     * Sizes the text for the current font scale, capped at the scale of the given level (1 to 5).
     */
    public static void applyTextLevel(TextView textView, int level) {
        float fontScale = textView.getResources().getConfiguration().fontScale;
        float textSize = ColorChangeTextUtil.computeFontScale(textView.getTextSize(), fontScale, level);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
