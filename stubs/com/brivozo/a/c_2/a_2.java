// Stand-in for the Near kit's alert dialog builder (minified com.brivozo.a.c.a): androidx's AlertDialog.Builder under the kit's short method names.
package com.brivozo.a.c_2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class a_2 extends AlertDialog.Builder {

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets the title.
     */
    public a_2 a(int titleId) {
        setTitle(titleId);
        return this;
    }

    /**
     * Sets the title.
     */
    public a_2 a(CharSequence title) {
        setTitle(title);
        return this;
    }

    /**
     * Sets the positive button.
     */
    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /**
     * Sets the message.
     */
    public a_2 b(CharSequence message) {
        setMessage(message);
        return this;
    }

    /**
     * Sets the negative button.
     */
    public a_2 b(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /**
     * Builds the dialog and shows it.
     */
    public AlertDialog c() {
        return show();
    }
}
