// Stand-in for the color support library's ColorSystemUpdateDialog: a dialog with a title, a message and a column of choice buttons, built by its Builder under the kit's short method names.
package color.support;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public class ColorSystemUpdateDialog extends AppCompatDialog {

    private static final int PADDING_DP = 16;

    ColorSystemUpdateDialog(Context context) {
        super(context);
    }

    /**
     * How one choice button looks: its text colour (null for the default) and whether its text is
     * bold.
     */
    public static class ListItemAttr {

        private final Integer mTextColor;

        private final boolean mBold;

        public ListItemAttr(Integer textColor, boolean bold) {
            mTextColor = textColor;
            mBold = bold;
        }

        public Integer getTextColor() {
            return mTextColor;
        }

        public Boolean getBoldText() {
            return mBold;
        }
    }

    public static class Builder {

        private final Context mContext;

        private CharSequence mTitle;

        private CharSequence mMessage;

        private CharSequence[] mItems;

        private DialogInterface.OnClickListener mOnItemClick;

        private ListItemAttr[] mItemAttrs;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Builds the dialog; a click on a choice tells the listener its index, then dismisses.
         */
        public ColorSystemUpdateDialog a() {
            final ColorSystemUpdateDialog dialog = new ColorSystemUpdateDialog(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                    mContext.getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                content.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setPadding(0, padding, 0, padding);
                content.addView(message);
            }
            if (mItems != null) {
                for (int i = 0; i < mItems.length; i++) {
                    TextView item = new TextView(mContext);
                    item.setText(mItems[i]);
                    item.setGravity(Gravity.CENTER);
                    item.setPadding(0, padding, 0, padding);
                    ListItemAttr attr = mItemAttrs != null && i < mItemAttrs.length ? mItemAttrs[i] : null;
                    if (attr != null) {
                        if (attr.mTextColor != null) {
                            item.setTextColor(attr.mTextColor);
                        }
                        item.setTypeface(attr.mBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    }
                    final int which = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClick != null) {
                                mOnItemClick.onClick(dialog, which);
                            }
                            dialog.dismiss();
                        }
                    });
                    content.addView(item);
                }
            }
            dialog.setContentView(content);
            return dialog;
        }

        /**
         * Sets the choices and the listener told of a click on one.
         */
        public Builder b(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mOnItemClick = listener;
            return this;
        }

        /**
         * Sets how the choices look, by index; a null entry keeps the default look.
         */
        public Builder c(ListItemAttr[] itemAttrs) {
            mItemAttrs = itemAttrs;
            return this;
        }

        public Builder d(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder e(CharSequence title) {
            mTitle = title;
            return this;
        }
    }
}
