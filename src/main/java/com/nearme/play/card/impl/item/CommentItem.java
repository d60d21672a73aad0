/*
 * Renders one comment card: a user's name, icon and optional tag badge, a game icon, and the
 * comment text led by a styled "#game name#" label. createView inflates the layout at a fixed
 * 328x134 dp size and caches its child views in fields, so it must run before bindView fills them
 * from a CommentDto. A palette request started in bindView later tints the play button and card
 * background. mPaletteUrl holds the URL of the latest request, so results from earlier binds of
 * the same reused item are dropped.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.CircleSweepProgressView;

import app.render.ViewHelper;

import util.DensityUtils;
import uiutils.ImageLoader2;

import carddto.CommentDto;

import gameinfo.GameInfo;

import callback.CardItemCallback;

public class CommentItem extends CardItem {

    private ViewGroup mLayout;
    private TextView mUsername;
    private TextView mComment;
    private QgRoundedImageView mGameIcon;
    private TextView mPlay;
    private ImageView mPlayBg;
    private ImageView mUserIcon;
    private ImageView mTagIcon;
    private TextView mUserTag;
    /**
     * URL of the most recent palette request; the callback compares against it to ignore results
     * that arrive after a rebind.
     */
    private String mPaletteUrl;

    CircleSweepProgressView progressView;

    /**
     * Masks uiMode down to its night bits, so only the night setting decides the result and other
     * UI mode flags are ignored.
     */
    private boolean isNightMode(Context context) {
        return Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Override
    public void bindView(View view, int pos, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        // Any other DTO type leaves the views showing what the previous bind set.
        if (!(resourceDto instanceof CommentDto)) {
            return;
        }
        final CommentDto dto = (CommentDto) resourceDto;
        final ColorDrawable defDrawable = new ColorDrawable(0x0D000000);
        // The palette callback recolors mPlayBg and mLayout after the image loads, unless this
        // item has since been rebound to another image URL.
        loadculateCategoryColor(mPlayBg, dto.getGameAltIconUrl());
        // The badge is shown only when both the tag icon URL and the tag text are present;
        // otherwise the name's end padding is reset to 0.
        if (TextUtils.isEmpty(dto.getTagIconUrl())
                || TextUtils.isEmpty(dto.getUserTag())) {
            mUsername.setPadding(0, 0, 0, 0);
            mTagIcon.setVisibility(View.GONE);
            mUserTag.setVisibility(View.GONE);
        } else {
            mUserTag.setText(dto.getUserTag());
            // The tag text is set first because its width is measured from the view's current
            // text; the name then gets end padding of that width plus 21 dp.
            mUsername.setPadding(0, 0, getTextViewOriWidth(mUserTag) + Utils.dpToPx(view.getContext(), 21), 0);

            mTagIcon.setVisibility(View.VISIBLE);
            mUserTag.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(mTagIcon, dto.getTagIconUrl(), new ColorDrawable(0x00000000));
        }

        mUsername.setText(dto.getUserName());
        ImageLoader2.loadImage(mUserIcon, dto.getUserIconUrl(), defDrawable);
        GameInfo.loadIcon(mGameIcon, dto.getGameIconUrl(), dto.getGameAltIconUrl(), defDrawable);
        String comment = dto.getComment();
        // For a game named Chess the label is "#Chess# ". Every span below covers 0 to
        // name.length(), which is exactly the label and its trailing space, so the comment text
        // keeps the TextView's own color.
        String name = "#" + dto.getGameName() + "# ";
        SpannableString ss = new SpannableString(name + comment);
        // TypefaceSpan with a Typeface argument exists only from API 28, so older versions fall
        // back to a bold StyleSpan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ss.setSpan(new TypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The label gets an opaque color while the comment uses the same color at 0x80 (about 50%)
        // alpha, in both themes.
        if (isNightMode(view.getContext())) {
            mUsername.setTextColor(Color.WHITE);
            mComment.setTextColor(0x80FFFFFF);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            mUsername.setTextColor(Color.BLACK);
            mComment.setTextColor(0x80000000);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF000000")), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mComment.setText(ss);

        // One listener is shared by the card, the game icon and the play view, so all three report
        // the same DTO and progressView.
        final View.OnClickListener listener = v -> {
            if (cardItemClickCallback != null) {
                cardItemClickCallback.onItemClick(v, progressView, dto, null);
            }
        };

        mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(v, dto);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        mLayout.setOnClickListener(listener);
        mGameIcon.setOnClickListener(listener);
        mPlay.setOnClickListener(listener);
    }

    // Colors the play button and the card background from the loaded image
    private void loadculateCategoryColor(final ImageView imageView, String url) {
        mPaletteUrl = url;
        // The requested size is the view's current width and height, which are 0 before the view
        // has been laid out.
        ImageLoader2.loadWithPalette(imageView.getContext(), url, "", imageView.getWidth(), imageView.getHeight(), color -> {
            if (!TextUtils.equals(url, mPaletteUrl)) {
                return;
            }

            // Both backgrounds are cast to GradientDrawable, so the layout must give play_bg and
            // comment_root shape backgrounds; each is recolored in place and set back.
            GradientDrawable bg = (GradientDrawable) mPlayBg.getBackground();
            bg.setColor(color);
            mPlayBg.setBackgroundDrawable(bg);
            mPlayBg.invalidate();

            bg = (GradientDrawable) mLayout.getBackground();
            // The mask keeps the RGB and caps the alpha: an opaque 0xFF3366CC becomes 0x4D3366CC
            // (about 30%) at night or 0x143366CC (about 8%) by day.
            if (isNightMode(imageView.getContext())) {
                bg.setColor(color & 0x4DFFFFFF);
            } else {
                bg.setColor(color & 0x14FFFFFF);
            }
            mLayout.setBackgroundDrawable(bg);
            mLayout.invalidate();
        });
    }


    @Override
    public View createView(Context context, int type) {
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.comment_item, null, true);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(DensityUtils.dpToPx(mItemRoot.getContext().getResources(),
                328.0F), DensityUtils.dpToPx(mItemRoot.getContext().getResources(), 134.0F));
        lp.setMarginStart(DensityUtils.dpToPx(mItemRoot.getContext().getResources(), 4.0F));
        lp.setMarginEnd(DensityUtils.dpToPx(mItemRoot.getContext().getResources(), 4.0F));
        lp.setMargins(0, 0, 0, DensityUtils.dpToPx(mItemRoot.getContext().getResources(), 10.0F));
        mItemRoot.setLayoutParams(lp);
        mLayout = mItemRoot.findViewById(R.id.comment_root);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        mUsername = mItemRoot.findViewById(R.id.username);
        mUserIcon = mItemRoot.findViewById(R.id.user_icon);
        mTagIcon = mItemRoot.findViewById(R.id.tag_icon);
        mUserTag = mItemRoot.findViewById(R.id.user_tag);
        mComment = mItemRoot.findViewById(R.id.comment);
        mGameIcon = mItemRoot.findViewById(R.id.game_icon);
        mPlay = mItemRoot.findViewById(R.id.play);
        mPlayBg = mItemRoot.findViewById(R.id.play_bg);
        ViewHelper.setupTouchFeedback(mLayout, mItemRoot, true);
        return mItemRoot;
    }

    /**
     * Measures the text's single-line width with the view's paint, ignoring padding and wrapping;
     * empty text gives 0.
     */
    private int getTextViewOriWidth(TextView textView) {
        int width = 0;
        CharSequence charSequence = textView.getText();
        TextPaint paint = textView.getPaint();
        width = (int) Layout.getDesiredWidth(charSequence, 0, charSequence.length(), paint);
        return width;
    }
}
