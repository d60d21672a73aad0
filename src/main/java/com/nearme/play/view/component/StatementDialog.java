/*
 * Shows a non-cancelable agreement dialog with a scrollable statement and a line of text with two
 * clickable phrases. The constructor builds the whole dialog through initView, so show, dismiss
 * and getDialog work on one Dialog made once. Agreeing calls back through onAgreeClick;
 * disagreeing closes the host activity and ends the process. Each phrase found in the bottom text
 * becomes a link that opens PrivacyWebActivity with its own type code.
 */
package com.nearme.play.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nearme.play.app_common.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.window.QgAlertDialog;

import util.StringResources;

import log.Logger2;

public class StatementDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * May be null; the positive button checks it before calling onAgree.
     */
    private StatementDialog.onAgreeClick mOnClick;

    public StatementDialog(Context context, StatementDialog.onAgreeClick onClick) {
        this.mContext = context;
        this.mOnClick = onClick;
        // The dialog is built here rather than in show, so getDialog returns it straight after
        // construction.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_statement, null);
        TextView messageTv = view.findViewById(R.id.message_tv);
        // Lets the long statement scroll inside its TextView instead of growing the dialog.
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // setCancelable(false) means back and outside taps do nothing, so the user must press one
        // of the two buttons.
        mDialog = new QgAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setView(view)
                .setTitle(StringResources.getString(R.string.common_statement_title))
                .setCancelable(false)
                .setPositiveTextColor(mContext.getResources().getColor(R.color.NXcolorYellowTintControlNormal))
                .setNegativeTextColor(mContext.getResources().getColor(R.color.NXcolorYellowTintControlNormal))
                .setPositiveButton(R.string.common_btn_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnClick != null) {
                            mOnClick.onAgree();
                        }
                    }
                })
                .setNegativeButton(R.string.common_btn_disagree, new DialogInterface.OnClickListener() {
                    // Casts mContext to Activity, so the dialog must be built with an Activity
                    // context or this throws ClassCastException; it then finishes that activity
                    // and exits the process.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                        System.exit(0);
                    }
                })
                .create();
        // Devices on Android Q (API 29) or newer get a separate statement text resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            messageTv.setText(StringResources.getHtmlString(R.string.common_statement_dialog_content_Q));
        } else {
            messageTv.setText(StringResources.getHtmlString(R.string.common_statement_dialog_content));
        }

        TextView alertTv = view.findViewById(R.id.alert_tv);
        String bootomInfo = StringResources.getHtmlString(R.string.common_statement_tips_agree_info);
        String jumpUserProtocol = StringResources.getString(R.string.common_statement_text_user_protocol);
        String jumpStatement = StringResources.getString(R.string.common_statement_text_privacy_statement);
        // indexOf gives -1 when the phrase is absent and otherwise its first match only. For
        // example, in "Read A and B" with phrases "A" and "B", index1 is 5 and index2 is 11, so
        // the spans cover 5..6 and 11..12.
        int index1 = bootomInfo.indexOf(jumpUserProtocol);
        int index2 = bootomInfo.indexOf(jumpStatement);
        Logger2.log("StatementDialog", "bootomInfo " + bootomInfo);
        Logger2.log("StatementDialog", "jumpUserProtocol " + jumpUserProtocol + ", index1 " + index1);
        Logger2.log("StatementDialog", "jumpStatement " + jumpStatement + ", index2 " + index2);

        SpannableString spannableString = new SpannableString(bootomInfo);
        // Links are added only when both phrases are found. A phrase at index 0 counts as found.
        if (index1 >= 0 && index2 >= 0) {
            // Opens PrivacyWebActivity with type 0 and the phrase text; the user-protocol span
            // covers exactly that phrase.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PrivacyWebActivity.start(mContext, 0, jumpUserProtocol);
                }
            }, index1, index1 + jumpUserProtocol.length(), 0);

            // Set over the same range as the click span; it recolors the text to C22 and turns the
            // underline off, so the link is colored but not underlined.
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                }
            }, index1, index1 + jumpUserProtocol.length(), 0);
            // Same as the first link, but passes type 1 for the privacy-statement phrase.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PrivacyWebActivity.start(mContext, 1, jumpStatement);
                }
            }, index2, index2 + jumpStatement.length(), 0);

            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                }
            }, index2, index2 + jumpStatement.length(), 0);
        }

        alertTv.setText(spannableString);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        alertTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Callback for the agree button; there is no callback for disagree, since that path ends the
     * process.
     */
    public interface onAgreeClick {
        void onAgree();
    }
}
