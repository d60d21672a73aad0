package com.heytap.nearx.theme1.com.color.support.b.a;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

/**
 * Stand-in for the theme1 kit's simple dialog, under the short name its callers use: a theme1
 * alert dialog showing a view, made with {@link a_2}.
 */
public class c_2 extends AlertDialog {

    protected c_2(Context context) {
        super(context);
    }

    /**
     * Builder of the dialog, under the short name its callers use.
     */
    public static class a_2 {
        private final Context context;
        private View view;

        public a_2(Context context) {
            this.context = context;
        }

        /**
         * Sets the view the dialog shows.
         */
        public a_2 b(View view) {
            this.view = view;
            return this;
        }

        /**
         * Builds the dialog.
         */
        public c_2 a() {
            c_2 dialog = new c_2(context);
            dialog.setView(view);
            return dialog;
        }
    }
}
