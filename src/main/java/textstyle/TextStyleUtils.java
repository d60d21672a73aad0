package textstyle;

import android.widget.TextView;

/**
 * Text looks that the real-name dialogs give their buttons.
 */
public class TextStyleUtils {

    /**
     * Draws the text in bold, or back in the regular weight.
     */
    public static void setBoldText(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }
}
