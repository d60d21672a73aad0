/*
 * Extends the AppCompat edit text with a stroked box, a floating top hint, an error state and at
 * most one right-side feature picked at construction: a word limit, a quick-delete icon or an
 * operate button. The constructor settles the style, then init reads the XML attributes, always
 * builds the hint helper, builds one feature helper by priority and configures the delegate. Most
 * public methods forward to whichever helper exists and do nothing, or return a default, when it
 * is absent. Touch, key, hover and compound-drawable calls go to the delete or operate helper
 * first, and the super-prefixed methods expose the base behavior those overrides replace. Error
 * state is reached two ways: through the hint helper's error-state helper and through the
 * delegate.
 */
package com.heytap.nearx.uikit.widget;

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

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.component.edittext.helper.LimitedWordsHelper;
import com.heytap.nearx.uikit.component.edittext.helper.OperateButtonHelper;
import com.heytap.nearx.uikit.component.edittext.helper.QuickDeleteHelper;
import com.heytap.nearx.uikit.component.edittext.helper.UiAndHintHelper;
import com.heytap.nearx.uikit.utils.ColorUtils;
import com.heytap.nearx.uikit.utils.DrawableUtils;
import com.heytap.nearx.uikit.utils.ViewUtils;
import com.heytap.nearx.uikit.internal.widget.DelegateFactory;
import com.heytap.nearx.uikit.internal.widget.ErrorStateDelegate;

public class NearEditText extends AppCompatEditText {

    private boolean deletableDependOnFocus = false;

    /**
     * Set only by forceFinishDetach and never cleared here; while true,
     * dispatchStartTemporaryDetach also calls onStartTemporaryDetach after the base dispatch.
     */
    private boolean mForceFinishDetach = false;
    /**
     * Created in init only when quickDelete is on and no word limit is set, or later by
     * setRightButton(QUICK_DELETE) or setQuickDeleteDrawable. While non-null it takes over key,
     * hover and compound-drawable handling, and touch too while fast-deletable.
     */
    private QuickDeleteHelper mDeleteUtil;
    /**
     * Created in init only when the operate-button attribute is on and neither a word limit nor
     * quick delete is set, or later by setRightButton(OPERATE_BUTTON).
     */
    private OperateButtonHelper mOperateUtil;

    /**
     * Comes from XML, is replaced by setQuickDeleteDrawable, and is overwritten by
     * setDeleteDrawableVisible with the helper's current icon.
     */
    private Drawable quickDeleteDrawable;

    /**
     * Read once from XML and never changed, so the delete-drawable getters return null unless the
     * attribute was set, even after a delete helper is added in code.
     */
    private boolean quickDelete;

    /**
     * The two values setRightButton acts on; any other value is ignored there.
     */
    public static final int QUICK_DELETE = 1;
    public static final int OPERATE_BUTTON = 2;

    private UiAndHintHelper uiAndHintUtil;
    /**
     * Non-null only when a positive word limit came from XML or from setLimitWords.
     */
    private LimitedWordsHelper limitedWordsUtil;

    /**
     * Style resource taken from the tag's style attribute, or defStyleAttr when the tag gives
     * none; returned by getRefreshStyle.
     */
    private int mRefreshStyle;

    public NearEditText(Context context) {
        this(context, null);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        // Uses the theme's line-style attribute as the default style.
        this(context, attrs, R.attr.NearEditTextLineStyle);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mRefreshStyle = attrs.getStyleAttribute();
        }

        // getStyleAttribute yields 0 when the tag has no style attribute, and that 0 is replaced
        // with defStyleAttr here.
        if (mRefreshStyle == 0) {
            mRefreshStyle = defStyleAttr;
        }

        // Runs after every field initializer, so mDelegate already exists here even though it is
        // declared near the end of the class.
        init(context, attrs, defStyleAttr);
    }

    /**
     * 重要功能：
     * 1、editText的delete按钮功能
     * 2、editText的超出字数限制功能
     * 3、editText的功能按钮显示功能
     * 4、抬头显示功能
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewUtils.initView(this, false);

        // Passes 0 for both default-style arguments, so attributes supplied only through the
        // defStyleAttr style are not seen here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, 0, 0);

        boolean hintIsShow = typedArray.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);
        // -1 when unset; only values above 0 turn on the word limit.
        int maxWords = typedArray.getInteger(R.styleable.NearEditText_nxLimitedWords, -1);

        // Defaults to a translucent black.
        int limitedWordsColor = typedArray.getColor(R.styleable.NearEditText_nxLimitedWordsTextColor, Color.parseColor("#4b000000"));
        String exeBtnText = typedArray.getString(R.styleable.NearEditText_nxOperateButtonText);
        int exeBtnTextColor = typedArray.getColor(R.styleable.NearEditText_nxOperateButtonTextColor, 0xffffffff);
        // Default is 14sp converted to pixels, e.g. 42 px at a scaled density of 3.
        int exeBtnTextSize = typedArray.getDimensionPixelSize(R.styleable.NearEditText_nxOperateButtonTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Falls back to a color looked up from the theme's nxTintControlNormal attribute.
        int exeBtnBackgroundColor = typedArray.getColor(R.styleable.NearEditText_nxOperateButtonBackground, ColorUtils.getAttrColor(context, R.attr.nxTintControlNormal, 0));
        boolean exeBtnEnable = typedArray.getBoolean(R.styleable.NearEditText_nxOperateButton, false);
        boolean exeBtnBtnBold = typedArray.getBoolean(R.styleable.NearEditText_nxOperateButtonBold, false);
        quickDelete = typedArray.getBoolean(R.styleable.NearEditText_nxQuickDelete, false);
        quickDeleteDrawable = DrawableUtils.getTypedArrayDrawable(context, typedArray, R.styleable.NearEditText_nxQuickDeleteDrawable);
        mDeleteNormalDrawable = DrawableUtils.getTypedArrayDrawable(context, typedArray, R.styleable.NearEditText_nxEditTextDeleteIconNormal);
        mDeletePressedDrawable = DrawableUtils.getTypedArrayDrawable(context, typedArray, R.styleable.NearEditText_nxEditTextDeleteIconPressed);
        // Recycled before any helper is built; every value needed later has already been copied
        // into locals or fields.
        typedArray.recycle();

        // Built unconditionally and never reassigned, so after construction this helper is
        // present; the null checks elsewhere only matter for calls made before this line, such as
        // from the base constructor.
        uiAndHintUtil = new UiAndHintHelper(this, attrs, defStyleAttr, hintIsShow, mDelegate.getStyleConfig(getContext()));


        // Only one feature helper is built, by priority: word limit, then quick delete, then
        // operate button. With nxLimitedWords=20 and nxQuickDelete=true only the word-limit helper
        // exists, mDeleteUtil stays null and isFastDeletable returns false.
        if (maxWords > 0) {
            limitedWordsUtil = new LimitedWordsHelper(this, attrs, maxWords, limitedWordsColor);
        } else if (quickDelete) {
            mDeleteUtil = new QuickDeleteHelper(this, quickDelete);

        } else if (exeBtnEnable) {
            mOperateUtil = new OperateButtonHelper(this, attrs, exeBtnEnable);
            // A null text leaves the helper's own default label in place.
            if (exeBtnText != null) {
                mOperateUtil.setButtonText(exeBtnText);
            }
            mOperateUtil.setButtonTextColor(exeBtnTextColor);
            mOperateUtil.setButtonTextBold(exeBtnBtnBold);
            mOperateUtil.setButtonTextSize(exeBtnTextSize);
            mOperateUtil.setButtonBackgroundColor(exeBtnBackgroundColor);
        }

        //自绘控件初始化
        mDelegate.initAttributes(this, attrs, 0);
        mDelegate.applyAttributes();
    }

    @Deprecated
    public Drawable getQuickDeleteDrawable() {
        // Prefers the XML or code-set drawable and falls back to the normal delete icon from XML;
        // null whenever the quickDelete attribute was off.
        if (quickDelete) {
            return null == quickDeleteDrawable ? mDeleteNormalDrawable : quickDeleteDrawable;
        }

        return null;
    }

    /**
     * 功能：强制detach
     */
    public void forceFinishDetach() {
        // The flag is never reset, so the extra call in dispatchStartTemporaryDetach stays on for
        // the life of the view.
        mForceFinishDetach = true;
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();

        // The base dispatch already notifies the view; when forced, onStartTemporaryDetach is
        // called once more after it.
        if (mForceFinishDetach) {
            onStartTemporaryDetach();
        }
    }

    /**
     * 设置超出字数输入后背景颜色
     *
     * @param color 需要设置颜色
     */
    public void setEditTextErrorColor(int color) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setEditTextErrorColor(color);
        }
    }

    /**
     * 设置Edittext抬头状态下，描边的宽度
     *
     * @param width 宽度
     */
    public void setFocusStrokeWidth(int width) {
        // No null check here or in setUnFocusStrokeWidth: both rely on init having built the
        // helper.
        uiAndHintUtil.setFocusStrokeWidth(width);
    }

    /**
     * 设置Edittext抬头未伸展状态下，描边的宽度
     *
     * @param width 宽度
     */
    public void setUnFocusStrokeWidth(int width) {
        uiAndHintUtil.setUnFocusStrokeWidth(width);
    }

    /**
     * 设置Edittext抬头状态下，描边的颜色
     *
     * @param color 颜色
     */
    public void setFocusedStrokeColor(int color) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setFocusedStrokeColor(color);
        }
    }

    /**
     * 设置Edittext抬头非focus状态描边颜色
     *
     * @param color 颜色
     */
    public void setDefaultStrokeColor(int color) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setDefaultStrokeColor(color);
        }
    }

    /**
     * 设置Edittext抬头不可用状态时描边颜色
     *
     * @param color 颜色
     */
    public void setDisabledStrokeColor(int color) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setDisabledStrokeColor(color);
        }
    }

    /**
     * 设置输入框抬头，正常非焦点情况下，抬头颜色必须和输入框适配
     *
     * @param textColor 设置抬头颜色
     */
    public void setCollapsedHintColor(ColorStateList textColor) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setCollapsedHintColor(textColor);
        }
    }

    /**
     * 设置输入框抬头，正常非焦点情况下，抬头颜色必须和输入框适配
     *
     * @param resId     style资源id
     * @param textColor 设置抬头颜色
     */
    public void setCollapsedTextAppearance(int resId, ColorStateList textColor) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setCollapsedTextAppearance(resId, textColor);
        }
    }

    /**
     * 设置输入框抬头，正常焦点情况下，抬头颜色必须和输入框适配
     *
     * @param textColor 抬头颜色
     */
    public void setExpandedHintColor(ColorStateList textColor) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setExpandedHintColor(textColor);
        }
    }

    /**
     * 获取当前描边框颜色，供外部监听正常与超出字数情况下使用
     *
     * @return 当前颜色
     */
    public int getBoxStrokeColor() {
        // Returns 0 only when the helper is absent, which can happen only before init finishes.
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.getBoxStrokeColor();
        }
        return 0;
    }

    public void setBoxBackgroundMode(int boxBackgroundMode) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setBoxBackgroundMode(boxBackgroundMode);
        }
    }


    public void setTopHint(CharSequence topHint) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setTopHint(topHint);
        }
    }

    public void setmHintAnimationEnabled(boolean enabled) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setHintAnimationEnabled(enabled);
        }
    }

    public void setHintEnabled(boolean enabled) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setHintEnabled(enabled);
        }
        // Unlike most setters here, this also forwards to the delegate.
        mDelegate.setHintEnabled(enabled);
    }

    public boolean isErrorState() {
        // Reads the hint helper's error-state helper; setErrorStatus and resetErrorStatus below go
        // to the delegate instead.
        return uiAndHintUtil.getErrorStateHelper().isErrorState();
    }

    public void setErrorState(boolean errorState) {
        uiAndHintUtil.getErrorStateHelper().setErrorState(errorState);
    }

    public void setErrorStatus() {
        mDelegate.setErrorStatus();
    }

    public void resetErrorStatus() {
        mDelegate.resetErrorStatus();
    }

    /**
     * Ignores limits of 0 or less. A helper is created only when none exists and neither fast
     * delete nor an operate button is active; otherwise an existing helper is updated. E.g.
     * setLimitWords(10, c) on a fast-deletable field with no word-limit helper changes nothing.
     */
    public void setLimitWords(int mLimitWords, int color) {
        if (mLimitWords <= 0) {
            return;
        }

        if (!isFastDeletable() && !haveOperateButton() && null == limitedWordsUtil) {
            // Passes null attributes, unlike the XML path in init.
            limitedWordsUtil = new LimitedWordsHelper(this, null, mLimitWords, color);
        } else if (null != limitedWordsUtil) {
            limitedWordsUtil.setMaxWords(mLimitWords);
            limitedWordsUtil.setTextColor(color);
        }
    }

    public void setFastDeletable(boolean fastDeletable) {
        if (mDeleteUtil != null) {
            mDeleteUtil.setFastDeletable(fastDeletable);
        }
    }

    public void updateDeletableStatus() {
        if (mDeleteUtil != null) {
            mDeleteUtil.updateDeletableStatus(hasFocus());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (mDeleteUtil != null) {
            // The delete helper hears of the focus change only after the base handling has run.
            mDeleteUtil.onFocusChanged(focused);
        }
    }

    public void setDeletableDependOnFocus(boolean depend) {
        deletableDependOnFocus = depend;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Moves the caret to the end after every setText, e.g. setText("abc") leaves it at index
        // 3; this also applies to calls from the base constructor.
        Selection.setSelection(getText(), this.length());
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // With a delete helper, hover dispatch is left wholly to it; the base dispatch is still
        // reachable through superDispatchHoverEvent.
        if (mDeleteUtil != null) {
            return mDeleteUtil.dispatchHoverEvent(event);
        } else {
            return super.dispatchHoverEvent(event);
        }
    }

    public boolean isFastDeletable() {
        if (mDeleteUtil != null) {
            return mDeleteUtil.isFastDeletable();
        }
        return false;
    }

    public boolean haveOperateButton() {
        // False without a helper, and also when its button was disabled by setRightButton or
        // setQuickDeleteDrawable.
        if (mOperateUtil != null) {
            return mOperateUtil.hasOperateButton();
        }
        return false;
    }

    public void setOperateButtonBackgroundColor(int color) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonBackgroundColor(color);
        }
    }

    public void setOperateButtonClickListener(OnClickListener l) {
        if (mOperateUtil != null) {
            mOperateUtil.setClickListener(l);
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

    public void setOperateButtonTextSize(int size) {
        if (mOperateUtil != null) {
            mOperateUtil.setButtonTextSize(size);
        }
    }

    /**
     * Only acts when the requested helper is missing: QUICK_DELETE adds a delete helper and
     * disables any operate button, while OPERATE_BUTTON adds an operate helper and turns off fast
     * delete. When the requested helper already exists nothing changes, so the other feature stays
     * active.
     */
    public void setRightButton(int button) {

        if (button == QUICK_DELETE) {
            if (null == mDeleteUtil) {
                mDeleteUtil = new QuickDeleteHelper(this, true);
                if (null != mOperateUtil) {
                    mOperateUtil.setOperateButtonEnabled(false);
                }
            }
        }

        if (button == OPERATE_BUTTON) {
            if (null == mOperateUtil) {
                mOperateUtil = new OperateButtonHelper(this, null, true);
                if (null != mDeleteUtil) {
                    mDeleteUtil.setFastDeletable(false);
                }
            }
        }
    }

    /**
     * Requires a delete helper to exist. The helper's current icon is cached into
     * quickDeleteDrawable first; both branches replace all four compound drawables, and because
     * mDeleteUtil is set they pass through its setCompoundDrawables, not the base one.
     */
    public void setDeleteDrawableVisible(boolean isVisible) {
        this.quickDeleteDrawable = mDeleteUtil.getDeleteDrawable();
        if (isVisible) {
            mDeleteUtil.setDeleteDrawableVisible(true);
            setCompoundDrawables(null, null, quickDeleteDrawable, null);
        } else {
            mDeleteUtil.setDeleteDrawableVisible(false);
            setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * A new helper starts enabled and disables any operate button; an existing helper gets the
     * icon and is re-enabled for fast delete while the operate button is left as is, and touch
     * routing then favors the delete helper.
     */
    public void setQuickDeleteDrawable(Drawable quickDeleteDrawable) {
        this.quickDeleteDrawable = quickDeleteDrawable;
        if (mDeleteUtil == null) {
            mDeleteUtil = new QuickDeleteHelper(this, true);
            mDeleteUtil.setQuickDeleteDrawable(quickDeleteDrawable);

            if (mOperateUtil != null) {
                mOperateUtil.setOperateButtonEnabled(false);
            }
        } else {
            mDeleteUtil.setQuickDeleteDrawable(quickDeleteDrawable);
            mDeleteUtil.setFastDeletable(true);
        }
    }

    public void setQuickDeleteDrawable(int resId) {
        // Resolves the resource and then takes the Drawable path above.
        setQuickDeleteDrawable(DrawableUtils.getDrawable(getContext(), resId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the delete helper when it exists; superOnKeyDown exposes the base
        // handling.
        if (mDeleteUtil != null) {
            return mDeleteUtil.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDeleteUtil != null && mDeleteUtil.isFastDeletable()) {
            return mDeleteUtil.onTouchEvent(event);
        }

        if (mOperateUtil != null && mOperateUtil.hasOperateButton()) {
            return mOperateUtil.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void updateLabelState(boolean animate) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.updateLabelState(animate, false);
        }
    }

    public void refresh() {
        // Refreshes the delete helper and then the hint helper; the word-limit and operate helpers
        // are not refreshed here.
        if (mDeleteUtil != null) {
            mDeleteUtil.refresh();
        }
        if (null != uiAndHintUtil) {
            uiAndHintUtil.refresh();
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Once a delete helper exists, every compound-drawable change, including those from
        // setDeleteDrawableVisible, goes through it; before that, such as during the base
        // constructor, the base method runs.
        if (null != mDeleteUtil) {
            mDeleteUtil.setCompoundDrawables(left, top, right, bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // 父类构造期间调用时 mDelegate 尚未初始化
        if (mDelegate != null) {
            mDelegate.setEnabled(enabled);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Helpers paint before super.draw, so the view's own background and text land on top of
        // them; the helper call in onDraw paints after the text instead.
        if (null != uiAndHintUtil) {
            uiAndHintUtil.draw(canvas);
        }
        if (null != limitedWordsUtil) {
            limitedWordsUtil.draw(canvas);
        }

        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        // Replaces the base handling rather than extending it; the base version runs only through
        // superDrawableStateChanged. The null check covers calls made before init builds the
        // helper.
        if (null != uiAndHintUtil) {
            uiAndHintUtil.drawableStateChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No null check: relies on the helper built in init.
        uiAndHintUtil.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (null != uiAndHintUtil) {
            uiAndHintUtil.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These bypass the overrides above that reroute events and drawable state to helpers, giving
     * direct access to the base TextView behavior.
     */
    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean superDispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    public void superDrawableStateChanged() {
        super.drawableStateChanged();
    }

    //--------------------------------自绘控件delegate---------------------------
    /**
     * NearEditText 错误状态回调方法抽象
     */
    private ErrorStateDelegate mDelegate = DelegateFactory.createEditTextDelegate();

    /**
     * 设置 NearEditText 错误状态发生改变的监听
     */
    public interface OnErrorStateChangedListener {
        /**
         * 错误状态发生改变
         * 1. 如果该函数实现可能执行一些耗时操作，最好在该方法中使用 handle 或者 子线程异步执行,
         * 防止阻塞手势动画的执行
         *
         * @param errorState 错误状态
         */
        void onErrorStateChanged(boolean errorState);

        /**
         * 错误状态发生改变动画执行完毕
         *
         * @param errorState 错误状态
         */
        void onErrorStateChangeAnimationEnd(boolean errorState);
    }

    /**
     * 添加错误状态回调方法监听
     *
     * @param listener 监听者
     */
    public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        // Listeners go to the same error-state helper that isErrorState and setErrorState use.
        uiAndHintUtil.getErrorStateHelper().addOnErrorStateChangedListener(listener);
    }

    /**
     * 移出错误状态回调方法监听
     *
     * @param listener 监听者
     */
    public void removeOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        uiAndHintUtil.getErrorStateHelper().removeOnErrorStateChangedListener(listener);
    }

    /**
     * Defaults to true; when false, both startActionMode overloads return null, so no action mode
     * is started.
     */
    private boolean mIsActionModeEnable = true;

    public void setActionModeEnable(Boolean actionModeEnable) {
        // The Boolean argument is unboxed on assignment, so it must not be null.
        this.mIsActionModeEnable = actionModeEnable;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (mIsActionModeEnable && getText() != null) {
            return super.startActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (mIsActionModeEnable && getText() != null) {
            return super.startActionMode(callback, type);
        }
        return null;
    }

    /**
     * Set only by setNearEditTextNoEllipsisText and read back only while the hint helper reports
     * the text as ellipsized.
     */
    private String mInputText = "";

    /**
     * 设置输入框的未被跑马灯截断的文本
     */
    public void setNearEditTextNoEllipsisText(String noEllipsisText) {
        this.mInputText = noEllipsisText;
    }

    /**
     * 获取输入框的未被跑马灯截断的真实文本
     */
    public String getNearEditTextNoEllipsisText() {
        // While ellipsized the shown text is cut short, so the stored full text is returned;
        // otherwise the live text is turned into a String. E.g. after
        // setNearEditTextNoEllipsisText("abcdef"), "abcdef" comes back only while isEllipsized is
        // true.
        if (null != uiAndHintUtil && uiAndHintUtil.isEllipsized()) {
            return mInputText;
        } else {
            return String.valueOf(getText());
        }
    }

    /**
     * 清空文本回调
     */
    public interface OnTextDeletedListener {
        /**
         * 仅删除文本
         *
         * @return 未处理返回 false
         */
        boolean onTextDeleted();
    }

    public void setOnTextDeletedListener(OnTextDeletedListener deletedListener) {
        // Does nothing without a delete helper, so the listener is dropped if quick delete is not
        // yet enabled.
        if (mDeleteUtil != null) {
            mDeleteUtil.setOnTextDeletedListener(deletedListener);
        }
    }

    /**
     * Both are read from XML in init and used only by the getters below;
     * setEditTextDeleteIconNormal and setEditTextDeleteIconPressed update the helper, not these
     * fields.
     */
    private Drawable mDeleteNormalDrawable;
    private Drawable mDeletePressedDrawable;

    /**
     * 设置NormalDrawable
     */
    public void setEditTextDeleteIconNormal(Drawable normalDrawable) {
        if (mDeleteUtil != null) {
            mDeleteUtil.setDeleteIconNormal(normalDrawable);
        }
    }

    /**
     * 设置PressedDrawable
     */
    public void setEditTextDeleteIconPressed(Drawable pressedDrawable) {
        if (mDeleteUtil != null) {
            mDeleteUtil.setDeleteIconPressed(pressedDrawable);
        }
    }

    /**
     * get添加的DeleteDrawable
     */
    public Drawable getDeleteNormalDrawable() {
        if (quickDelete) {
            return null == quickDeleteDrawable ? mDeleteNormalDrawable : quickDeleteDrawable;
        }
        return null;
    }

    /**
     * get添加的DeletePressedDrawabel
     */
    public Drawable getDeletePressedDrawable() {
        // Null unless the XML quickDelete attribute was true, whatever helper exists.
        if (quickDelete) {
            return mDeletePressedDrawable;
        }
        return null;
    }

    /**
     * 清空输入框可以清除密码框监听器。
     */
    public interface OnPasswordDeletedListener {
        /**
         * 清除密码
         *
         * @return 未处理false
         */
        boolean onPasswordDeleted();
    }

    public void setTextDeletedListener(OnPasswordDeletedListener listener) {
        // Also needs an existing delete helper; otherwise the listener is dropped.
        if (mDeleteUtil != null) {
            mDeleteUtil.setTextDeletedListener(listener);
        }
    }

    /**
     * 开关动效
     *
     * @param isJumpStateChanged 是否有动效
     */
    public void setJumpStateChanged(boolean isJumpStateChanged) {
        if (null != uiAndHintUtil) {
            uiAndHintUtil.setJumpStateChanged(isJumpStateChanged);
        }
    }

    @Override
    public void setTextCursorDrawable(int drawable) {
        super.setTextCursorDrawable(drawable);
    }

    public boolean isHintEnabled() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.isHintEnabled();
        }
        return false;
    }

    public boolean isProvidingHint() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.isProvidingHint();
        }
        return false;
    }

    public CharSequence getTopHint() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.getTopHint();
        }
        return null;
    }

    public int getMaxWords() {
        if (null != limitedWordsUtil) {
            return limitedWordsUtil.getMaxWords();
        }
        // Returned whenever no word-limit helper exists.
        return Integer.MAX_VALUE;
    }

    public boolean ismHintAnimationEnabled() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.isHintAnimationEnabled();
        }
        return false;
    }

    public Rect getBackgroundRect() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.getBackgroundRect();
        }
        return null;
    }

    public int getLabelMarginTop() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.getLabelMarginTop();
        }
        return 0;
    }

    public UiAndHintHelper getUiAndHintUtil() {
        // Exposes the helper itself, so callers can reach it without the forwarding methods.
        return uiAndHintUtil;
    }

    public boolean cutoutIsOpen() {
        if (null != uiAndHintUtil) {
            return uiAndHintUtil.cutoutIsOpen();
        }
        return false;
    }

    public int getRefreshStyle() {
        return mRefreshStyle;
    }
}
