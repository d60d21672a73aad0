package pressfeedback;

import android.view.View;
import android.view.animation.ScaleAnimation;

import app.render.PressAnimator;

/**
 * Press feedback of one view, run by its touch listener: the view shrinks a little while pressed
 * and grows back when released (the press scale of {@link PressAnimator}).
 */
public class PressFeedbackHelper {

    private final View view;
    private float pressedScale = 1F;

    /**
     * @param type the feedback type; the cards ask for 0, the press scale, the only one there is
     */
    public PressFeedbackHelper(View view, int type) {
        this.view = view;
    }

    public void executeFeedback(boolean pressed) {
        if (pressed) {
            ScaleAnimation press = PressAnimator.createPressScale(view);
            pressedScale = PressAnimator.computeScale(view);
            view.startAnimation(press);
        } else {
            view.startAnimation(PressAnimator.createScaleAnimation(view, pressedScale));
        }
    }
}
