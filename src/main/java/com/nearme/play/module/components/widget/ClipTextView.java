/*
 * Shows text clipped to a set number of lines with a trailing ellipsis, leaving room at the end
 * for a separate link view, or the full text when expanded. Line breaking is simulated here rather
 * than read from the TextView layout: measureTextWidth sums per-character widths against
 * contentWidth, and wrapText inserts explicit line breaks wherever that simulation wraps, so the
 * displayed lines match the computed clip. The overridden setText stores the space-trimmed text
 * and, when collapsed, clips it through applyCollapsedText and buildClipText, waiting for the
 * first layout if the width is still zero. The owner must call setLinkMoreView before
 * getNeedValueY is used, and switches state with showExpandedText and showCollapsedText.
 */
package com.nearme.play.module.components.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nearme.widget.util.UIUtil;

import java.util.Locale;

import log.Logger2;

/**
 * 根据需求定制化的ClipTextView，没有通用性
 */
public class ClipTextView extends AppCompatTextView {


    /*最大显示行数*/
    public int maxLines = -1;
    /**
     * 折叠的默认显示行数
     */
    private int collapsedLines = 2;
    /**
     * 初始内容
     */
    private CharSequence text;
    /*是否是展开状态*/
    public boolean isExpanded;
    /**
     * View宽度
     */
    private int contentWidth;
    /**
     * 右下角啊的点
     */
    private View linkMoreView;
    /*是否支持展开*/
    private boolean isSupportExpanded = true;
    /**
     * Set only by showExpandedText, once it has appended its extra line break.
     */
    private boolean newlineAppended = false;
    /**
     * Set only by getIsLastLineFullScreen; from then on expanded text goes through wrapText
     * instead of being set as is.
     */
    private boolean isWrapping;


    public ClipTextView(Context context) {
        this(context, null);
    }

    public ClipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces right-to-left text direction under an RTL default locale; owners may override it
        // later, as ExpandableTextView does with first-strong direction.
        applyRtlDirection();
    }

    /**
     * Tells whether the last paragraph's final simulated line leaves too little width for the
     * ellipsis plus the link view, so the link needs a line of its own.
     */
    public boolean getIsLastLineFullScreen() {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        this.isWrapping = true;
        // Uses the current width, which is zero before the first layout.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        String[] split = text.toString().split("\\n");
        if (split.length == 0) {
            return false;
        }
        String rawText = split[split.length - 1].trim();
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        TextPaint textPaint = getPaint();
        float textWidth = measureTextWidth(rawText, false, -1);
        float buttonWidth = (int) textPaint.measureText("\u2026 ") + getNeedClipWidth();
        // The modulo is the width used on the paragraph's final line. Example with contentWidth
        // 300 and a 60 px button: width 650 uses 50 and leaves 250, so false; width 580 uses 280
        // and leaves 20, so true; width 600 fills the line exactly, so true.
        float surplusWidth = contentWidth - textWidth % contentWidth;
        if (surplusWidth < buttonWidth || textWidth % contentWidth == 0) {
            return true;
        }
        return false;
    }

    /**
     * Y offset inside this view that centers the link view on the last text line: bottom edge
     * minus half the font line height minus half the link view's height. Requires setLinkMoreView
     * to have been called.
     */
    public float getNeedValueY() {
        TextPaint textPaint = getPaint();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return getHeight() - (fm.bottom - fm.top) / 2 - linkMoreView.getHeight() / 2.0F;
    }

    public void showCollapsedText() {
        Logger2.log("ClipTextView", "showClipText mCollapsedLines= " + collapsedLines + ", height = " + getMeasuredHeight());
        isExpanded = false;
        // Goes back through the overridden setText with the stored text, which now takes the
        // collapsed path and re-clips it.
        setText(text);
        invalidate();
    }

    /**
     * After setText, text keeps the appended line break. The flag, together with that trailing
     * break, stops a second one being added on later calls; the flag is never reset.
     */
    public void showExpandedText() {
        isExpanded = true;
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        if (isSupportExpanded && !(newlineAppended && String.valueOf(text).endsWith("\n"))) {
            builder.append('\n');
            newlineAppended = true;
        }
        // Routes through the overridden setText; since isExpanded is already true it takes the
        // expanded path, which trims trailing spaces but keeps the break.
        setText(builder);
    }

    /**
     * 测量view宽度（可见文字宽度）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on every measure; all clipping and wrapping helpers read contentWidth.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Below Lollipop, one line-spacing extra is taken off the height when the measured height
        // exceeds line height times line count.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (getMeasuredHeight() > getLineHeight() * getLineCount()) {
                setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() - getLineSpacingExtra()));
            }
        }
    }


    /**
     * 是否支持展开
     */
    public void setIsSupportExpanded(boolean isSupportExpanded) {
        this.isSupportExpanded = isSupportExpanded;
    }

    public void setLinkMoreView(View linkMoreView) {
        this.linkMoreView = linkMoreView;
    }

    /*
     * 设置收起时显示文字
     * */
    @Override
    public void setText(CharSequence originText, BufferType bufferType) {
        Logger2.log("ClipTextView", "setText  mIsExpanded = " + isExpanded + ", mIsSupportExpanded= " + isSupportExpanded + ", mCollapsedLines=" + collapsedLines + ", content:" + originText);
        // Empty text, or a collapsed line count of zero, bypasses all clipping and is set as
        // given.
        if (!TextUtils.isEmpty(originText) && collapsedLines != 0) {
            if (isExpanded) {
                // The stored text stays trimmed so later showCollapsedText and showExpandedText
                // calls reuse it.
                text = trimTrailingSpaces(originText);
                applyText(bufferType);
            } else {
                text = trimTrailingSpaces(originText);
                // Before the first layout contentWidth is zero and the per-line arithmetic would
                // divide by it, so the clip waits for the first global layout.
                if (collapsedLines > 0 && contentWidth == 0) {
                    // 获取到收起时，文字可见宽度
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed at once so the clip runs a single time for this setText; it
                            // is skipped if the view was expanded in the meantime.
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                            if (!isExpanded) {
                                applyCollapsedText(bufferType);
                            }
                        }
                    });
                } else {
                    applyCollapsedText(bufferType);
                }
            }
        } else {
            super.setText(originText, bufferType);
        }

    }

    /**
     * 本次只支持=collapsedLines
     */
    private void applyCollapsedText(BufferType bufferType) {
        // Spends the remaining line budget paragraph by paragraph. A paragraph's line count is its
        // simulated width over contentWidth, rounded up, and an empty paragraph counts as one
        // line. Example with collapsedLines 2 and contentWidth 100: a paragraph 50 wide takes one
        // line, so start moves past it and its newline and one line remains; a next paragraph 330
        // wide takes four lines, not fewer than one, so it is clipped to one line and the loop
        // stops.
        String[] subContent = text.toString().split("\\n");
        TextPaint textPaint = getPaint();
        int collapsedLines = this.collapsedLines;
        int start = 0;
        for (int i = 0; i < subContent.length; i++) {
            String contentItem = subContent[i];
            float textWidth = measureTextWidth(contentItem, false, -1);
            int contentLine = (int) (textWidth / contentWidth);
            if (TextUtils.isEmpty(contentItem) || textWidth % contentWidth != 0) {
                contentLine += 1;
            }
            if (contentLine < collapsedLines) {
                // The +1 skips the newline removed by split.
                start = start + contentItem.length() + 1;
                collapsedLines = collapsedLines - contentLine;
                if (i == subContent.length - 1) {
                    // When every paragraph fits, start is moved back to the last paragraph so the
                    // ellipsis still follows the whole text.
                    super.setText(buildClipText(textPaint, start - contentItem.length() - 1, contentItem, contentLine), bufferType);
                }
            } else {
                if (contentLine == collapsedLines && i == subContent.length - 1) {
                    super.setText(buildClipText(textPaint, start, contentItem, collapsedLines), bufferType);
                } else {
                    super.setText(buildClipText(textPaint, start, contentItem, collapsedLines), bufferType);
                }
                break;
            }
        }
    }

    private CharSequence trimTrailingSpaces(CharSequence source) {
        // Only ASCII spaces are removed; tabs and line breaks stay. Example: "ab  " becomes "ab",
        // and all-space input becomes empty.
        int i = source.length() - 1;
        int count = 0;
        while (i >= 0 && source.charAt(i) == ' ') {
            count++;
            i--;
        }
        return source.subSequence(0, source.length() - count);
    }

    private void applyText(BufferType bufferType) {
        // Without isWrapping the expanded text is left to the TextView's own line breaking.
        if (isWrapping) {
            char[] chars = text.toString().toCharArray();
            super.setText(wrapText(chars), bufferType);
        } else {
            super.setText(text, bufferType);
        }
    }

    /**
     * RTL 语言环境下使用 RTL 文字方向
     */
    private void applyRtlDirection() {
        if (isRtlLocale()) {
            setTextDirection(TEXT_DIRECTION_RTL);
        }
    }

    private boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Width kept free after the clipped text: the link view's width plus its horizontal margins,
     * or 30 dp when none is set. The link view's layout params must be
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    private float getNeedClipWidth() {
        if (linkMoreView == null) {
            return UIUtil.dip2px(getContext(), 30.0F);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linkMoreView.getLayoutParams();
        return linkMoreView.getWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    private StringBuilder buildClipText(TextPaint textPaint, int start, String contentItem, int lineNum) {
        StringBuilder builder = new StringBuilder();
        // Earlier paragraphs are copied unchanged; only the paragraph beginning at start is
        // clipped.
        builder.append(text, 0, start);
        int ellipsisWidth = (int) textPaint.measureText("\u2026 ");
        float clipEnd = ellipsisWidth + getNeedClipWidth();
        //mContentWidth * lineNum，这里这样计算，省略的文字部分会恰好挂贴最后一行的有文字的行的最后面
        CharSequence proc = text.subSequence(start, contentItem.length() + start);
        // Budget is lineNum full lines minus ellipsis and link width. Example: contentWidth 300,
        // lineNum 2, ellipsis 20 px and link 40 px give 600 - 60 = 540 px.
        int clipSize = (int) measureTextWidth(proc.toString(), true, (contentWidth * lineNum) - clipEnd);
        // A positive result below the paragraph length is used as the cut length; otherwise the
        // paragraph is kept whole.
        if (clipSize > 0 && clipSize < proc.length()) {
            proc = proc.subSequence(0, clipSize);
            builder.append(proc);
        } else {
            builder.append(proc);
        }
        builder.append("\u2026 ");
        // Re-wraps the whole result so the display breaks lines exactly where the width estimate
        // did.
        char[] contentList = builder.toString().toCharArray();
        return wrapText(contentList);
    }

    /**
     * Simulates line breaking character by character: each completed line counts as a full
     * contentWidth and the final partial line as its own width. Example: contentWidth 100 and ten
     * characters 30 px wide give three full lines plus 30 px, so 330. With enableMax it instead
     * returns the index of the first character that pushes the total past maxWidth; that check
     * runs only for characters that fit on the current line.
     */
    private float measureTextWidth(String contentItem, boolean enableMax, float maxWidth) {
        if (contentItem == null || TextUtils.isEmpty(contentItem)) {
            return 0;
        }
        float lineWidth = 0;
        // This local is the running total; this.contentWidth is the line width.
        float contentWidth = 0;
        Paint textPaint = getPaint();
        for (int i = 0; i < contentItem.length(); i++) {
            String item = String.valueOf(contentItem.charAt(i));
            lineWidth += textPaint.measureText(item);
            if (lineWidth <= this.contentWidth) {
                if (enableMax && contentWidth + lineWidth > maxWidth) {
                    return i;
                }
            } else {
                //换行
                contentWidth += this.contentWidth;
                lineWidth = textPaint.measureText(item);
            }
            if (i == contentItem.length() - 1) {
                contentWidth += lineWidth;
            }
        }
        return contentWidth;
    }

    /**
     * Inserts a line break before any character that would push the current line past
     * contentWidth, and restarts the count at existing breaks. A final overflowing character, such
     * as the space after the ellipsis, is appended without a break.
     */
    private StringBuilder wrapText(char[] contentList) {
        StringBuilder builder = new StringBuilder();
        float lineWidth = 0;
        Paint textPaint = getPaint();
        for (int i = 0; i < contentList.length; i++) {
            char text = contentList[i];
            float textWidth = textPaint.measureText(String.valueOf(text));
            lineWidth += textWidth;
            if (text == '\n') {
                builder.append('\n');
                lineWidth = 0;
            } else if (lineWidth <= contentWidth) {
                builder.append(text);
            } else {
                if (i != contentList.length - 1) {
                    builder.append('\n');
                }
                builder.append(text);
                lineWidth = textWidth;
            }
        }
        return builder;
    }


    /**
     * Zero makes setText skip clipping; takes effect on the next setText or showCollapsedText.
     */
    public void setmCollapsedLines(int mCollapsedLines) {
        this.collapsedLines = mCollapsedLines;
    }


}
