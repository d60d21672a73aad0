/*
 * Privacy statement screen. After inflating its layout it sets the back button, the title and the
 * statement heading, then turns two substrings of the statement text into tappable links. The
 * statement link opens PrivacyWebActivity with 1 and the protocol link opens it with 0, each
 * passing its own link text. Callers start it through the static start helper.
 */
package com.nearme.play.module.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.R;
import app.webcache.key.CacheEntryKey;
import util.StringResources;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;

public class PrivacyActivity extends BaseStatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        // The given context is used as is; no intent flags are added here.
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.privacy_activity);
        initStatementText();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "900");
    }

    private void initStatementText() {
        setBackBtn();
        setTitle(R.string.setting_privacy);
        TextView messageView = (TextView) findViewById(R.id.message_tv);
        TextView statementTitleView = (TextView) findViewById(R.id.tv_statement_title);

        final String messageStr = StringResources.getPlainString(R.string.statement_content);
        final String jumpStatement = StringResources.getString(R.string.statement_jump_statement);
        final String userProtocol  =  StringResources.getString(R.string.statement_jump_user_protocol);
        statementTitleView.setText(StringResources.getString(R.string.statement_title));
        // Both link texts must occur inside statement_content. A missing one gives -1 from
        // indexOf, and setSpan then gets a range outside the text.
        int statementStart = messageStr.indexOf(jumpStatement);
        int protocolStart = messageStr.indexOf(userProtocol);
        SpannableString spannableString = new SpannableString(messageStr);
        // Each link gets two spans over the same range: a ClickableSpan for the tap, and an
        // UnderlineSpan whose updateDrawState paints colour C22 and turns the underline off, so
        // the link shows as coloured text only.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyWebActivity.start(PrivacyActivity.this, 1, jumpStatement);
            }
        }, statementStart, statementStart + jumpStatement.length(), 0);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PrivacyActivity.this.getResources().getColor(R.color.C22));
                ds.setUnderlineText(false);
            }
        }, statementStart, statementStart + jumpStatement.length(), 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes 0 where the statement link passes 1; the link text itself goes as the
                // second argument.
                PrivacyWebActivity.start(PrivacyActivity.this, 0, userProtocol);
            }
        }, protocolStart, protocolStart + userProtocol.length(), 0);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(PrivacyActivity.this.getResources().getColor(R.color.C22));
                ds.setUnderlineText(false);
            }
        }, protocolStart, protocolStart + userProtocol.length(), 0);

        messageView.setText(spannableString);
        // ClickableSpan.onClick only fires on touch when LinkMovementMethod is set; without it the
        // links would draw but not respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
