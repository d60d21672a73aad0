/*
 * Shows a dialog with no title around a caller-supplied layout that holds two TextView buttons,
 * looked up by id on first use. The setters give each button its label and click listener. show
 * swallows any exception from the base show and then makes the window background transparent.
 */
package corner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nearme.play.R;

public class TwoButtonDialog extends Dialog {

    private TextView firstButton;
    private TextView secondButton;
    private boolean initialized;

    public TwoButtonDialog(Context context, View layout) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }

    /**
     * 首次使用时查找按钮视图
     */
    private void ensureViews() {
        // The lookup runs only once. If the layout lacks either id, that field stays null and is
        // never looked up again.
        if (!initialized) {
          firstButton = (TextView) this.findViewById(R.id.first_button);
          secondButton = (TextView) this.findViewById(R.id.second_button);
          initialized = true;
        }
    }

    public void setSecondButton(String name, View.OnClickListener listener) {
        ensureViews();
        this.secondButton.setText(name);
        this.secondButton.setOnClickListener(listener);
    }


    public void setFirstButton(String name, View.OnClickListener listener) {
        ensureViews();
        this.firstButton.setText(name);
        this.firstButton.setOnClickListener(listener);
    }


    @Override
    public void show() {
        Window window = getWindow();
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transparent background is applied after show, even if show threw, so the layout's
        // own shape shows instead of the default window frame.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
