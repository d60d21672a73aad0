/*
 * Shows a bottom-sheet dialog that cannot be cancelled by an outside tap. It holds a full-page
 * statement whose body text carries two clickable phrases, and each phrase opens
 * PrivacyWebActivity with its own mode number and phrase. onCreate builds everything in order:
 * styling, resource lookups, span placement, then the button and key listeners. Agreeing sets
 * result 1 and finishes. The exit button and the back key both set result 10, finish, dismiss the
 * sheet and kill the process 300 ms later.
 */
package com.nearme.play.app;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.internal.widget.x_2;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.nearme.play.app_common.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.garberex.appcompat.theme.b_2;

import util.DensityUtils;

import resource.ResourceStrings;
import resource.TextColorHelper;

import log.Logger2;

@Deprecated
public class StatementDialogActivity extends AppCompatActivity {
    private NearBottomSheetDialog bottomSheetDialog;

    /**
     * Every getResources() call in this activity, including the string and color lookups in
     * onCreate, goes to the application's Resources rather than the activity's own.
     */
    @Override
    public Resources getResources() {
        return App.getInstance().getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in this call is only printed; onCreate still goes on to build the dialog.
        try {
            b_2.i().b(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_statement_dialog);

        bottomSheetDialog = new NearBottomSheetDialog(StatementDialogActivity.this, R.style.NXDefaultBottomSheetDialog);
        // Taps outside the sheet are ignored, so the two buttons and the back key are the only
        // ways to leave.
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        NearFullPageStatement nearFullPageStatement = new NearFullPageStatement(this);
        nearFullPageStatement.setExitButtonText(getResources().getString(R.string.dialog_statement_exit));
        nearFullPageStatement.setExitTextColor(TextColorHelper.getTextColor(this, false));
        nearFullPageStatement.setTitleText(getResources().getString(R.string.dialog_statement_title));
        nearFullPageStatement.setButtonText(getResources().getString(R.string.dialog_statement_agree));
        nearFullPageStatement.setAppStatement(getResources().getString(R.string.common_statement_dialog_content_new));
        // The night or light body color is chosen once, here, from DensityUtils.isNightMode.
        nearFullPageStatement.getAppStatement().setTextColor(DensityUtils.isNightMode(this) ?
                getResources().getColor(R.color.stat_notice_to_users_text_night_color) :
                getResources().getColor(R.color.stat_notice_to_users_text_light_color));
        nearFullPageStatement.getAppStatementView().setTextSize(14);
        String bootomInfo = ResourceStrings.getString(R.string.common_statement_dialog_content_new);
        String jumpUserProtocol = ResourceStrings.getLinkText(R.string.common_statement_text_privacy_statement);
        String jumpStatement = ResourceStrings.getLinkText(R.string.common_statement_text_user_protocol);
        // The text set just above is read back and cast to String, so the link phrases are
        // searched for in the same text the view shows.
        String content = (String) nearFullPageStatement.getAppStatement().getText();
        int index1 = content.indexOf(jumpUserProtocol);
        // If the phrase from resources is not in the text, a hard-coded literal is tried instead;
        // if that also misses, the index stays -1.
        if (index1 == -1) {
            jumpUserProtocol = "小游戏个人信息保护政策";
            index1 = content.indexOf(jumpUserProtocol);
        }
        int index2 = content.indexOf(jumpStatement);
        if (index2 == -1) {
            jumpStatement = "小游戏用户协议";
            index2 = content.indexOf(jumpStatement);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        x_2 span1 = new x_2(this);
        try {
            // The span covers [index1, index1 + phrase length): a phrase of 8 chars found at 20
            // covers 20 to 28. With index1 still -1 the start is negative, setSpan throws, and the
            // catch leaves that phrase as plain text.
            spannableString.setSpan(span1, index1, index1 + jumpUserProtocol.toCharArray().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy lets the anonymous listener capture the phrase chosen after the fallback.
        final String label1 = jumpUserProtocol;
        span1.b(new x_2.a_2() {

            @Override
            public void onClick() {
                PrivacyWebActivity.start(StatementDialogActivity.this,
                        1, label1);
            }
        });
        x_2 span2 = new x_2(this);
        // Only this second span gets an explicit link color.
        span2.a(ColorStateList.valueOf(getResources().getColor(R.color.stat_notice_to_users_link_text_color)));
        try {
            spannableString.setSpan(span2, index2, index2 + jumpStatement.toCharArray().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalJumpStatement = jumpStatement;
        span2.b(new x_2.a_2() {

            @Override
            public void onClick() {
                PrivacyWebActivity.start(StatementDialogActivity.this,
                        0, finalJumpStatement);
            }
        });
        Logger2.debug("StatementDialogActivity", "bootomInfo " + bootomInfo);
        Logger2.debug("StatementDialogActivity", "jumpUserProtocol " + jumpUserProtocol + ", index1 " + index1);
        Logger2.debug("StatementDialogActivity", "jumpStatement " + jumpStatement + ", index2 " + index2);
        nearFullPageStatement.setAppStatement(spannableString);

        // Clickable spans only receive taps when the TextView has a LinkMovementMethod; without it
        // the links would draw but never fire.
        nearFullPageStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());

        nearFullPageStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onExitButtonClick() {
                setResult(10);
                finish();
                bottomSheetDialog.dismiss();
                // The kill is posted 300 ms later on the main looper, after finish and dismiss
                // have already been called.
                new Handler(getMainLooper()).postDelayed(() -> App.getInstance().killProcess(), 300);
            }

            @Override
            public void onBottomButtonClick() {
                setResult(1);
                finish();
                bottomSheetDialog.dismiss();
            }
        });

        // The sheet cannot be dragged down and its drag handle is hidden, so the statement stays
        // fixed on screen.
        bottomSheetDialog.getBehavior().setDraggable(false);
        bottomSheetDialog.setContentView(nearFullPageStatement);
        bottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);
        bottomSheetDialog.show();
        // Back mirrors the exit button: result 10, finish, dismiss and a delayed kill, and
        // returning true consumes the event. Any other key returns false and gets the dialog's
        // default handling.
        bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setResult(10);
                    finish();
                    bottomSheetDialog.dismiss();
                    new Handler(getMainLooper()).postDelayed(() -> App.getInstance().killProcess(), 300);
                    return true;
                }
                return false;
            }
        });
    }
}
