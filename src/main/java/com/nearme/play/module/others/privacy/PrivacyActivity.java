/*
 * Shows a statement page whose body text turns two named phrases into tappable links. onSafeCreate
 * inflates the layout and then builds the text. Each link opens PrivacyWebActivity, passing its
 * own int code and the phrase string. The key returned by onCreateStatPageInfo tags this page for
 * the BaseStatActivity statistics.
 */
package com.nearme.play.module.others.privacy;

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

import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.webcache.key.CacheEntryKey;
import util.StringResources;
import log.Logger2;

public class PrivacyActivity extends BaseStatActivity {

    /**
     * Opens the page from the caller's context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("90", "900");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.privacy_activity);
        initStatementText();
    }

    /**
     * Each phrase is located with indexOf, so only its first occurrence becomes a link. Each span
     * runs from the found index to that index plus the phrase length.
     */
    private void initStatementText() {
        setBackBtn();
        setTitle(R.string.setting_privacy_title);
        TextView message = findViewById(R.id.message_tv);
        TextView tvPettingPrivacyTitle = findViewById(R.id.tv_statement_title);
        String tvPetting = StringResources.getPlainString(R.string.common_statement_page_content);
        String jump0 = StringResources.getString(R.string.common_statement_text_privacy_statement);
        String jump1 = StringResources.getString(R.string.common_statement_text_user_protocol);
        tvPettingPrivacyTitle.setText(StringResources.getString(R.string.common_statement_title));
        int index1 = tvPetting.indexOf(jump0);
        int index2 = tvPetting.indexOf(jump1);
        SpannableString spannableString = new SpannableString(tvPetting);
        Logger2.debug("PrivacyActivity", "bootomInfo " + tvPetting);
        Logger2.debug("PrivacyActivity", "jumpUserProtocol " + jump0 + ", index1 " + index1);
        Logger2.debug("PrivacyActivity", "jumpStatement " + jump1 + ", index2 " + index2);
        // Links are added only when both phrases are found; a phrase at position 0 counts as
        // found. If either is missing, neither link is added.
        if (index1 >= 0 && index2 >= 0) {
            // The int passed to PrivacyWebActivity differs per link: 1 for the first phrase and 0
            // for the second.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PrivacyWebActivity.start(PrivacyActivity.this,
                            1, jump0);
                }
            }, index1, index1 + jump0.length(), 0);
            // This span only affects drawing: it paints the phrase in C22 and turns the underline
            // off, so the links are marked by colour rather than by underline.
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                }
            }, index1, index1 + jump0.length(), 0);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PrivacyWebActivity.start(PrivacyActivity.this,
                            0, jump1);
                }
            }, index2, index2 + jump1.length(), 0);
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.C22));
                    ds.setUnderlineText(false);
                }
            }, index2, index2 + jump1.length(), 0);
        }
        message.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans, and
        // the links would do nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
