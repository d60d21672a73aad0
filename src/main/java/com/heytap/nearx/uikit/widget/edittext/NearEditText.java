/*
 * An AppCompatEditText subclass that reads its styled attributes once, while it is being built,
 * and then hands touch, key, hover, focus, compound-drawable, drawing and layout work to helper
 * objects. The hint and outline helper is created for every instance. From attributes, at most one
 * of three right-side features is set up, checked in this order: the word-count limit, quick
 * delete, then the operate button. The public super* methods expose the inherited handlers and
 * skip the routing done in the overrides. A delegate from AssignmentDataManager receives the
 * attributes, enabled state, hint flag and error status.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextDeleteUtil;
import com.heytap.nearx.uikit.internal.widget.AssignmentDataManager;
import com.heytap.nearx.uikit.internal.widget.NearEditTextDelegate;

import uikitutils.DarkModeChecker;
import uikitutils.DrawableUtil;
import uikitutils.ThemeUtil;

import edittextutils.NearEditTextLimitedWordsUtil;
import edittextutils.NearEditTextOperateUtil;
import edittextutils.NearEditTextUIAndHintUtil;

public class NearEditText extends AppCompatEditText {
    /**
     * Ids accepted by setRightButton: QUICK_DELETE turns on the delete helper and OPERATE_BUTTON
     * turns on the operate helper.
     */
    public static final int QUICK_DELETE = 1;
    public static final int MODE_BACKGROUND_LINE = 1;
    public static final int MODE_BACKGROUND_NONE  = 0;
    /**
     * Null unless quick delete is turned on by attribute, by setRightButton(QUICK_DELETE) or by
     * setQuickDeleteDrawable; the delete-related methods below do nothing while it is null.
     */
    private NearEditTextDeleteUtil mDeleteUtil;
    private NearEditTextOperateUtil mOperateUtil;
    /**
     * Created only when nxLimitedWords is above zero, or by setLimitWords when neither quick
     * delete nor the operate button is active.
     */
    private NearEditTextLimitedWordsUtil limitedWordsUtil;
    private NearEditTextUIAndHintUtil uiAndHintUtil;
    public static final  int OPERATE_BUTTON    = 2;

    private NearEditTextDelegate mDelegate;
    /**
     * Set by forceFinishDetach and never cleared; while true, dispatchStartTemporaryDetach calls
     * onStartTemporaryDetach again after the inherited dispatch.
     */
    private boolean        mForceFinishDetach = false;
    private boolean        deletableDependOnFocus = false;

    /**
     * Holds the nxQuickDelete attribute only; setRightButton and setQuickDeleteDrawable leave it
     * unchanged, yet it alone decides whether the delete drawable getters return anything.
     */
    private boolean quickDelete;
    private Drawable quickDeleteDrawable;
    private Drawable mDeletePressedDrawable;
    private Drawable mDeleteNormalDrawable;
    /**
     * Cleared through setActionModeEnable; while false, both startActionMode overloads return
     * null.
     */
    private boolean mIsActionModeEnable = true;
    /**
     * The style resource named in the XML, or defStyleAttr when the XML names none;
     * getRefreshStyle returns it.
     */
    private int mRefreshStyle;
    /**
     * Returned by getNearEditTextNoEllipsisText only while the hint helper reports the text as
     * ellipsized.
     */
    private String mInputText = "";

    public NearEditText(Context context) {
        this(context, null);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        // Inflated views with no explicit default style attribute use NearEditTextLineStyle.
        this(context, attrs, R.attr.NearEditTextLineStyle);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before init runs, because init calls isHoverEnabled, initAttributes and
        // onInitFinished on it.
        mDelegate = (NearEditTextDelegate) AssignmentDataManager.getEditTextDelegate();
        if(attrs !=null) {
            // getStyleAttribute yields 0 when the XML has no style attribute, which triggers the
            // fallback below.
            mRefreshStyle = attrs.getStyleAttribute();
        }
        if(mRefreshStyle ==0){
            mRefreshStyle = defStyleAttr;
        }
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Turns off dark-mode handling for this view.
        DarkModeChecker.setDarkModeAllowed(this, false);
        // Both default style arguments are 0, so these values come only from the XML attributes,
        // the XML style and the theme, not from defStyleAttr.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, 0, 0);
        boolean enableTopHint = a.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);
        // The default of -1 means no limit; any value of 0 or less skips the word-count helper
        // below.
        int limitedWordsCount = a.getInteger(R.styleable.NearEditText_nxLimitedWords, -1);
        int mLimitedWordsCount_color =a.getColor(R.styleable.NearEditText_nxLimitedWordsTextColor, Color.parseColor("#4b000000"));
        String mOperateButtonText = a.getString(R.styleable.NearEditText_nxOperateButtonText);
        int mOperateButtonTextColor = a.getColor(R.styleable.NearEditText_nxOperateButtonTextColor,Color.WHITE);
        // The default size is 14sp converted to pixels; with a scaled density of 3.0 that is 42
        // px.
        int mOperateButtonTextSize = a.getDimensionPixelSize(R.styleable.NearEditText_nxOperateButtonTextSize,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, getResources().getDisplayMetrics()));
        int mOperateButtonBackgroundColor = a.getColor(R.styleable.NearEditText_nxOperateButtonBackground, ThemeUtil.getAttrColor(context, R.attr.nxTintControlNormal,0));
        boolean mOperateButton = a.getBoolean(R.styleable.NearEditText_nxOperateButton,false);
        boolean isOperateButtonBold =a.getBoolean(R.styleable.NearEditText_nxOperateButtonBold,false);

        this.quickDelete = a.getBoolean(R.styleable.NearEditText_nxQuickDelete, false);

        this.quickDeleteDrawable = DrawableUtil.getTypedArrayDrawable(context, a, R.styleable.NearEditText_nxQuickDeleteDrawable);
        this.mDeleteNormalDrawable = DrawableUtil.getTypedArrayDrawable(context, a, R.styleable.NearEditText_nxEditTextDeleteIconNormal);

        mDeletePressedDrawable  = DrawableUtil.getTypedArrayDrawable(context, a, R.styleable.NearEditText_nxEditTextDeleteIconPressed);

        // Every attribute is read before this point; the TypedArray must not be touched after
        // recycling.
        a.recycle();
        boolean hoverEnabled = mDelegate.isHoverEnabled(getContext());
        // Created without a condition, so setFocusStrokeWidth, setUnFocusStrokeWidth, onDraw and
        // the error-state methods call it without a null check.
        uiAndHintUtil = new NearEditTextUIAndHintUtil(this,attrs,defStyleAttr,enableTopHint,hoverEnabled);
        // Only the first matching branch runs. With nxLimitedWords=20 and nxQuickDelete=true, only
        // the word counter is built and no delete helper exists. quickDelete still stays true, so
        // getDeleteNormalDrawable still returns a drawable.
        if (limitedWordsCount > 0) {
            limitedWordsUtil = new NearEditTextLimitedWordsUtil(this,attrs,limitedWordsCount,mLimitedWordsCount_color);
        } else if (quickDelete) {
            mDeleteUtil = new NearEditTextDeleteUtil(this,quickDelete);
        }else if(mOperateButton){
            mOperateUtil = new NearEditTextOperateUtil(this,attrs,mOperateButton);
            // The button text is applied only when the attribute supplies one; the colour,
            // boldness, size and background are always applied.
            if(mOperateButtonText !=null){
                mOperateUtil.setButtonText(mOperateButtonText);
            }
            mOperateUtil.setButtonTextColor(mOperateButtonTextColor);
            mOperateUtil.setButtonTextBold(isOperateButtonBold);
            mOperateUtil.setButtonTextSize(mOperateButtonTextSize);
            mOperateUtil.setButtonBackgroundColor(mOperateButtonBackgroundColor);
        }
        // The delegate sees the attributes only after every helper exists, and onInitFinished is
        // the last construction step.
        mDelegate.initAttributes(this, attrs,0);
        mDelegate.onInitFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch goes to the delete helper while fast delete is on, otherwise to the operate helper
        // while it reports a button. The helper's return value becomes the result, and the
        // inherited handler is not called from here in either case.
        if (mDeleteUtil!=null && mDeleteUtil.isFastDeletable()) {
            return mDeleteUtil.onTouchEvent(event);
        } else if(mOperateUtil!=null && mOperateUtil.hasOperateButton()){
            return mOperateUtil.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
    /**
     * Runs the inherited touch handling directly, with no routing to helpers.
     */
    public boolean  superOnTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any delete helper gets every key-down event, even with fast delete off, and its result
        // replaces the inherited handling.
        if(mDeleteUtil != null){
            return mDeleteUtil.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }
    public boolean superOnKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Same routing as key events: the existence of a delete helper is enough to take over
        // hover dispatch.
        if (mDeleteUtil!=null ) {
            return mDeleteUtil.dispatchHoverEvent(event);
        }
        return super.dispatchHoverEvent(event);
    }
    public boolean superDispatchHoverEvent(MotionEvent event){
        return super.dispatchHoverEvent(event);
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Super runs first, so the view's focus state is already updated when the delete helper is
        // told.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mDeleteUtil!=null) {
            mDeleteUtil.onFocusChanged(focused);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Compound drawables go through the delete helper when one exists, otherwise to the super
        // method.
        if (mDeleteUtil!=null) {
            mDeleteUtil.setCompoundDrawables(left,top,right,bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Returning null blocks the selection and context action mode while it is disabled or
        // while there is no text.
        if (!mIsActionModeEnable || getText() == null) {
            return null;
        }
        return super.startActionMode(callback);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // Same guard for the overload that takes an action mode type.
        if (!mIsActionModeEnable || getText() == null) {
            return null;
        }
        return super.startActionMode(callback, type);
    }

    @Override
    protected void drawableStateChanged() {
        // The inherited update is not called here. superDrawableStateChanged is the public way to
        // reach it, and with no hint helper nothing runs.
        if(uiAndHintUtil!=null) {
            uiAndHintUtil.drawableStateChanged();
        }
    }
    public void  superDrawableStateChanged(){
        super.drawableStateChanged();
    }

    @Override
    public void draw(Canvas canvas) {
        // Helper drawing happens before super.draw, so anything they paint ends up beneath the
        // view's own content.
        if(uiAndHintUtil != null) {
            uiAndHintUtil.draw(canvas);
        }
        if(limitedWordsUtil!=null){
            limitedWordsUtil.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super lays out first, so the hint helper gets the final bounds.
        super.onLayout(changed, left, top, right, bottom);
        if(uiAndHintUtil != null) {
            uiAndHintUtil.onLayout(changed,left,top,right,bottom);
        }
    }

    public boolean isProvidingHint() {
        // Like the other hint accessors, this returns a neutral value (false, null or 0) when no
        // hint helper exists.
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.isProvidingHint();
        } else return false;
    }

    public void setTopHint(CharSequence hint) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setTopHint(hint);
        }
    }

    public CharSequence getTopHint() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getTopHint();
        } else return null;
    }

    public void setDefaultStrokeColor(int defaultStrokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setDefaultStrokeColor(defaultStrokeColor);
        }
    }

    public int getBoxStrokeColor() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getBoxStrokeColor();
        } else
            return 0;
    }

    public void setFocusedStrokeColor(int focusedStrokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setFocusedStrokeColor(focusedStrokeColor);
        }
    }

    public void setDisabledStrokeColor(int disabledStrokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setDisabledStrokeColor(disabledStrokeColor);
        }
    }

    public void setEditTextErrorColor(int errorColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setEditTextErrorColor(errorColor);
        }
    }

    /**
     * With no word counter the limit is reported as Integer.MAX_VALUE.
     */
    public int getMaxWords() {
        if (limitedWordsUtil != null) {
            return limitedWordsUtil.getMaxWords();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Puts the cursor at the end of the new text; after setText("abc") the selection is
        // collapsed at index 3.
        Selection.setSelection(getText(), length());
    }

    public void updateLabelState(boolean animate) {
        if (uiAndHintUtil != null) {
            // The second argument is always false from this entry point.
            uiAndHintUtil.updateLabelState(animate,false);
        }
    }

    public void setExpandedHintColor(ColorStateList hintColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setExpandedHintColor(hintColor);
        }
    }

    public void setCollapsedTextAppearance(int textAppearance, ColorStateList textColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setCollapsedTextAppearance(textAppearance,textColor);
        }
    }

    public void setCollapsedHintColor(ColorStateList hintColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setCollapsedHintColor(hintColor);
        }
    }

    public Rect getBackgroundRect() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getBackgroundRect();
        } else {
            return null;
        }
    }

    public boolean ismHintAnimationEnabled() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.isHintAnimationEnabled();
        } else {
            return false;
        }
    }

    public void setmHintAnimationEnabled(boolean hintAnimationEnabled) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setHintAnimationEnabled(hintAnimationEnabled);
        }
    }

    public boolean isHintEnabled() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.isHintEnabled();
        } else {
            return false;
        }
    }

    public void setHintEnabled(boolean enabled) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setHintEnabled(enabled);
        }
        // The delegate is told even when no hint helper exists.
        mDelegate.setHintEnabled(enabled);
    }

    public void setRightButton(int id) {
        // Switching to quick delete builds a delete helper only if none exists and disables any
        // operate button. If a delete helper already exists, nothing changes, not even fast delete
        // being re-enabled. Ids other than 1 and 2 are ignored.
        if (id == QUICK_DELETE && mDeleteUtil == null) {
            mDeleteUtil = new NearEditTextDeleteUtil(this, true);
            if (mOperateUtil != null) {
                mOperateUtil.setOperateButtonEnabled(false);
            }
        }
        if (id == OPERATE_BUTTON && mOperateUtil == null) {
            // Built with null attrs, so the button starts without the XML colours and text that
            // init would apply.
            mOperateUtil = new NearEditTextOperateUtil(this, null, true);
            if (mDeleteUtil != null) {
                mDeleteUtil.setFastDeletable(false);
            }
        }
    }

    public void setLimitWords(int mLimitWordsCount, int color) {
        // A count of zero or less is ignored without any change.
        if (mLimitWordsCount <= 0) {
            return;
        }

        // A new counter is created only when neither quick delete nor an operate button is active.
        // An existing counter is updated. If no counter exists and another feature is active, the
        // call does nothing.
        if (!isFastDeletable() && !haveOperateButton() && limitedWordsUtil == null) {
            limitedWordsUtil = new NearEditTextLimitedWordsUtil(this, null, mLimitWordsCount, color);
        } else {
            if (limitedWordsUtil != null) {
                limitedWordsUtil.setMaxWords(mLimitWordsCount);
                limitedWordsUtil.setTextColor(color);
            }
        }
    }

    public boolean haveOperateButton() {
        // Reports false with no operate helper, and otherwise whatever the helper says, which can
        // be false after setRightButton(QUICK_DELETE).
        if (mOperateUtil != null) {
            return mOperateUtil.hasOperateButton();
        }
        return false;
    }

    /**
     * The operate setters below apply only when an operate helper exists, so call
     * setRightButton(OPERATE_BUTTON) first.
     */
    public void setOperateButtonClickListener(View.OnClickListener listener) {
        if (mOperateUtil != null) {
            mOperateUtil.setOnClickListener(listener);
        }
    }

    public void setOperateButtonBackgroundColor(int color) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonBackgroundColor(color);
        }
    }

    public void setOperateButtonText(String text) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonText(text);
        }
    }

    public void setOperateButtonTextColor(int color) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonTextColor(color);
        }
    }

    public void setOperateButtonTextSize(int dim) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonTextSize(dim);
        }
    }

    public boolean isFastDeletable() {
        if (mDeleteUtil!=null) {
            return mDeleteUtil.isFastDeletable();
        } else {
            return false;
        }
    }

    /**
     * With no delete helper this does nothing; it never creates one.
     */
    public void setFastDeletable(boolean fastDeletable) {
        if (mDeleteUtil!=null) {
            mDeleteUtil.setFastDeletable(fastDeletable);
        }
    }
    /**
     * Listeners are dropped when no delete helper exists, so enable quick delete before
     * registering them.
     */
    public void setOnTextDeletedListener(OnTextDeletedListener onTextDeletedListener) {
        if (mDeleteUtil!=null) {
            mDeleteUtil.setOnTextDeletedListener(onTextDeletedListener);
        }
    }

    public void setTextDeletedListener(OnPasswordDeletedListener onPasswordDeletedListener) {
        if (mDeleteUtil!=null) {
            mDeleteUtil.setTextDeletedListener(onPasswordDeletedListener);
        }
    }

    public void setEditTextDeleteIconPressed(Drawable drawable) {
        if(mDeleteUtil!=null) {
            mDeleteUtil.setDeleteIconPressed(drawable);
        }
    }

    public void setEditTextDeleteIconNormal(Drawable drawable) {
        if(mDeleteUtil!=null) {
            mDeleteUtil.setDeleteIconNormal(drawable);
        }
    }

    public void setFocusStrokeWidth(int focusStrokeWidth) {
        // There is no null check here; it relies on init having built the hint helper.
        uiAndHintUtil.setFocusStrokeWidth(focusStrokeWidth);
    }

    public void setUnFocusStrokeWidth(int defaultStrokeWidth) {
        uiAndHintUtil.setUnFocusStrokeWidth(defaultStrokeWidth);
    }

    public boolean cutoutIsOpen() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.cutoutIsOpen();
        } else {
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The superclass constructor can call setEnabled before mDelegate is assigned, which is
        // why this check is needed.
        if (mDelegate != null) {
            mDelegate.setEnabled(enabled);
        }
    }

    public void addOnErrorStateChangedListener(OnErrorStateChangedListener onErrorStateChangedListener) {
        // Error-state listeners and flags live in the hint helper's error controller, separate
        // from the delegate's setErrorStatus and resetErrorStatus.
        uiAndHintUtil.getErrorStateController().addOnErrorStateChangedListener(onErrorStateChangedListener);
    }

    public void removeOnErrorStateChangedListener(OnErrorStateChangedListener onErrorStateChangedListener) {
        uiAndHintUtil.getErrorStateController().removeOnErrorStateChangedListener(onErrorStateChangedListener);
    }

    public boolean isErrorState() {
        return uiAndHintUtil.getErrorStateController().isErrorState();
    }

    public void setErrorState(boolean isErrorState){
        uiAndHintUtil.getErrorStateController().setErrorState(isErrorState);
    }

    public void setJumpStateChanged(boolean isJumpDrawableStateChanged) {
        if(uiAndHintUtil!=null){
            uiAndHintUtil.setJumpStateChanged(isJumpDrawableStateChanged);
        }
    }

    public void setBoxBackgroundMode(int boxBackgroundMode) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setBoxBackgroundMode(boxBackgroundMode);
        }
    }

    public void setErrorStatus() {
        // Goes only to the delegate; the hint helper's error controller is not changed here.
        mDelegate.setErrorStatus();
    }

    public void resetErrorStatus() {
        mDelegate.resetErrorStatus();
    }

    /**
     * Each helper that exists is refreshed; the word counter and operate helper are not touched.
     */
    public void refresh() {
        if (mDeleteUtil!=null) {
            mDeleteUtil.refresh();
        }
        if (uiAndHintUtil != null) {
            uiAndHintUtil.refresh();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The hint helper paints after the inherited onDraw, on top of the text.
        uiAndHintUtil.onDraw(canvas);
    }

    @Override
    public void setTextCursorDrawable(int resId) {
        super.setTextCursorDrawable(resId);
    }

    public void setQuickDeleteDrawable(int color) {
        // The int is used as the argument to DrawableUtil.getDrawable, and the resulting Drawable
        // goes to the overload below.
        Drawable quickDeleteDrawable = DrawableUtil.getDrawable(getContext(), color);
        setQuickDeleteDrawable(quickDeleteDrawable);
    }

    public void setQuickDeleteDrawable(Drawable quickDeleteDrawable) {
        this.quickDeleteDrawable = quickDeleteDrawable;
        // With no delete helper, one is created and any operate button is disabled. Otherwise fast
        // delete is turned back on with the new drawable.
        if (mDeleteUtil == null) {
            mDeleteUtil = new NearEditTextDeleteUtil(this, true);
            mDeleteUtil.setQuickDeleteDrawable(quickDeleteDrawable);
            if (mOperateUtil != null) {
                mOperateUtil.setOperateButtonEnabled(false);
            }
        } else {
            mDeleteUtil.setQuickDeleteDrawable(quickDeleteDrawable);
            mDeleteUtil.setFastDeletable(true);
        }
    }

    @Deprecated
    public Drawable getQuickDeleteDrawable() {
        return getDeleteNormalDrawable();
    }

    public Drawable getDeleteNormalDrawable() {
        // Prefers the quick-delete drawable and falls back to the normal delete icon, but only
        // when the nxQuickDelete attribute was true.
        if (quickDelete) {
            return quickDeleteDrawable == null ? mDeleteNormalDrawable : quickDeleteDrawable;
        }
        return null;
    }

    public Drawable getDeletePressedDrawable() {
        if (quickDelete) {
            return mDeletePressedDrawable;
        }
        return null;
    }

    public int getLabelMarginTop() {
        if (uiAndHintUtil != null) {
            return uiAndHintUtil.getLabelMarginTop();
        }
        return 0;
    }

    public void setNearEditTextNoEllipsisText(String inputText) {
        this.mInputText = inputText;
    }

    public String getNearEditTextNoEllipsisText() {
        // While the helper reports ellipsis, the text stored with setNearEditTextNoEllipsisText is
        // returned in place of the displayed text.
        if (uiAndHintUtil != null && uiAndHintUtil.isEllipsized()) {
            return mInputText;
        } else {
            return String.valueOf(getText());
        }
    }

    public int getRefreshStyle() {
        return mRefreshStyle;
    }

    public void forceFinishDetach() {
        mForceFinishDetach = true;
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        // Super dispatch runs first, then the forced extra onStartTemporaryDetach call.
        super.dispatchStartTemporaryDetach();
        if (mForceFinishDetach) {
            onStartTemporaryDetach();
        }
    }

    public void setActionModeEnable(Boolean enable) {
        // A null argument throws NullPointerException when it is unboxed.
        mIsActionModeEnable = enable;
    }

    public void setDeleteDrawableVisible(boolean visible){
        // Needs a delete helper and throws NullPointerException without one. Because the helper
        // exists, setCompoundDrawables goes to it, and the left, top and bottom drawables are
        // cleared in both branches.
        quickDeleteDrawable = mDeleteUtil.getDeleteDrawable();
        if (visible){
            mDeleteUtil.setDeleteDrawableVisible(true);
            setCompoundDrawables(null, null, quickDeleteDrawable,null);
        }else {
            mDeleteUtil.setDeleteDrawableVisible(false);
            setCompoundDrawables(null, null, null,null);
        }
    }

    public void setDeletableDependOnFocus(boolean isDependOnFocus){
        deletableDependOnFocus = isDependOnFocus;
    }

    public void updateDeletableStatus(){
        if(mDeleteUtil !=null){
            // Passes the current focus so the helper can decide whether deletion is available.
            mDeleteUtil.updateDeletableStatus(hasFocus());
        }
    }

    /**
     * Gives direct access to the hint helper, which is never null after construction.
     */
    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    /**
     * A listener for the state of the error changed.
     */
    public interface OnErrorStateChangedListener {

        /**
         * Notify the state of error changed
         *
         * @param newState New state of error
         */
        void onErrorStateChanged(boolean newState);

        /**
         * Notify the state of error change animation ended
         *
         * @param newState New state of error
         */
        void onErrorStateChangeAnimationEnd(boolean newState);
    }

    /**
     * Registered through setOnTextDeletedListener, which keeps it only when a delete helper
     * exists.
     */
    public interface OnTextDeletedListener {
        /**
         * Notify the state when text clear
         */
        boolean onTextDeleted();
    }

    /**
     * Registered through setTextDeletedListener, with the same dependency on a delete helper.
     */
    public interface OnPasswordDeletedListener {
        /**
         * Notify the state when text clear
         */
        boolean onPasswordDeleted();
    }
}
