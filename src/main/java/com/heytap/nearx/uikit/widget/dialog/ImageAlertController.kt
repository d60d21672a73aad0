/*
 * Drives an image-headed variant of the alert dialog on top of AlertController. Its layout id
 * comes from the NearImageDialogStyle attribute at construction. AppendParams.apply copies the
 * header, image-resource and image-only choices into private state. setupTitleImg later binds the
 * window's views and shows, hides or adds the header image and close controls from that state.
 * setTheme2Dimen touches mClose, so it needs setupTitleImg to have run first; the remaining public
 * methods restyle the inherited buttons.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialog
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.AutoImageView
import g7.AssignmentDataManager
import k7.DrawableUtils
import u6.ConfigHolder

class ImageAlertController(
    context: Context,
    di: AppCompatDialog,
    window: Window
) : AlertController(context, di, window) {

    /**
     * Whether has header
     */
    private var mHasHeader = false

    /**
     * Top image resource
     */
    private var mImgTitleResource = 0

    /**
     * The navigation image without title
     */
    private var imgOnly = false

    /**
     * Dialog root container
     */
    private lateinit var parentPanel: LinearLayout

    /**
     * Dialog title root container
     */
    private lateinit var mContainer: RelativeLayout

    /**
     * Top image
     */
    private lateinit var mTitleImg: ImageView
    /**
     * Close control used when a header is shown; it is hidden again in image-only mode and by
     * setTheme2Dimen under theme 2.
     */
    private lateinit var mClose: View
    /**
     * Close control used instead of mClose when there is no header.
     */
    private lateinit var mNoHeaderClose: ImageView
    /**
     * Title wrapper whose top margin is set to NXM5 when there is no header.
     */
    private lateinit var mTitleContainer: FrameLayout

    /**
     * Holds dialog-creation choices until apply pushes them into a controller; the defaults are no
     * header, resource 0 and not image-only.
     */
    class AppendParams {
        var mHasHeader = false
        var mTitleResource = 0
        var imgOnly = false
        /**
         * Only stores values, which take effect when setupTitleImg runs, so apply must be called
         * before it.
         */
        fun apply(dialogController: ImageAlertController) {
            dialogController.setImgResource(mTitleResource)
            dialogController.setHasHeader(mHasHeader)
            dialogController.setImgOnly(imgOnly)
        }
    }

    init {
        // Reads the layout from the NearImageDialogStyle theme attribute; mAlertDialogLayout
        // becomes 0 if that style gives no android:layout.
        val imageA = context.obtainStyledAttributes(null, R.styleable.AlertDialog,
                R.attr.NearImageDialogStyle, 0)
        mAlertDialogLayout = imageA.getResourceId(R.styleable.AlertDialog_android_layout, 0)
        // The typed array must not be read after recycle.
        imageA.recycle()
    }

    private fun setHasHeader(hasHeader: Boolean) {
        mHasHeader = hasHeader
    }

    private fun setImgResource(imgResource: Int) {
        mImgTitleResource = imgResource
    }

    fun chargeButtonTextColor() {
        mButtonPositive.setTextColor(Color.WHITE)
    }

    /**
     * Only the negative and neutral buttons get the cancel background; the positive button keeps
     * its own.
     */
    fun chargeButtons() {
        mButtonNegative.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
        mButtonNeutral.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
    }

    fun setImgOnly(imgOnly: Boolean) {
        this.imgOnly = imgOnly
    }

    /**
     * Acts only under theme 2, where it hides mClose and re-pads the top panel and scroll view;
     * since mClose is lateinit, setupTitleImg must run first or the access throws.
     */
    fun setTheme2Dimen() {
        if (ConfigHolder.isTheme2()) {
            mClose.visibility = View.GONE
            val topPanel = mWindow.findViewById<ViewGroup>(R.id.topPanel)
            val scrollView = mWindow.findViewById<FrameLayout>(R.id.scrollView)
            val dimen = mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_margin_horizontal_theme2)
            // Without a message, the top panel gets equal top and bottom padding of
            // nx_dialog_margin_horizontal_theme2; with one, the bottom padding uses
            // nx_dialog_child_margin_theme2 instead.
            if (TextUtils.isEmpty(mMessage)) {
                topPanel.setPadding(0, dimen, 0, dimen)
            } else {
                topPanel.setPadding(0, dimen, 0, mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_child_margin_theme2))
            }
            // The scroll view gets bottom padding only when a title is set.
            if (!TextUtils.isEmpty(mTitle)) {
                scrollView.setPadding(0, 0, 0, dimen)
            }
        }
    }

    /**
     * Looks views up by id, so the window content must already be installed; the casts throw if an
     * id resolves to another view type.
     */
    fun setupTitleImg() {
        parentPanel = mWindow.findViewById<View>(R.id.parentPanel) as LinearLayout
        mContainer = mWindow.findViewById<View>(R.id.image_template) as RelativeLayout
        mTitleImg = mWindow.findViewById<View>(R.id.top_img) as ImageView
        mClose = mWindow.findViewById(R.id.iv_close)
        mNoHeaderClose = mWindow.findViewById<View>(R.id.no_heard_close) as ImageView
        mTitleContainer = mWindow.findViewById<View>(R.id.fl_container_title) as FrameLayout

        if (mHasHeader) {
            // In image-only mode the image keeps its own scale type and height; otherwise it is
            // stretched with FIT_XY and capped at dpToPx(82).
            if (!imgOnly) {
                mTitleImg.scaleType = ImageView.ScaleType.FIT_XY
                mTitleImg.maxHeight = AssignmentDataManager.dpToPx(82f, mContext.resources)
            }
            mContainer.visibility = View.VISIBLE
            mTitleImg.visibility = View.VISIBLE
            mClose.visibility = View.VISIBLE
            mNoHeaderClose.visibility = View.GONE
            mTitleImg.setImageResource(mImgTitleResource)
            // Either close control dismisses the dialog.
            mClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                }
            })
        } else {
            mContainer.visibility = View.GONE
            mTitleImg.visibility = View.GONE
            mClose.visibility = View.GONE
            // Without a header, the title is pushed down by the NXM5 dimension instead.
            val margin = mContext.resources.getDimensionPixelSize(R.dimen.NXM5)
            val layoutParams = mTitleContainer.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, margin, 0, 0)
            mTitleContainer.layoutParams = layoutParams
            mNoHeaderClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                }
            })
        }

        // Runs after either branch and overrides it, so mClose is hidden and the image shown even
        // when mHasHeader is false; mContainer then stays gone.
        if (imgOnly) {
            mClose.visibility = View.GONE
            // The next calls round all four corners, which requires top_img to be an
            // AutoImageView.
            mTitleImg.visibility = View.VISIBLE
            (mTitleImg as AutoImageView).setBottomLeftRadius(true)
            (mTitleImg as AutoImageView).setBottomRightRadius(true)
            (mTitleImg as AutoImageView).setTopLeftRadius(true)
            (mTitleImg as AutoImageView).setTopRightRadius(true)
            mTitleImg.setImageResource(mImgTitleResource)
            // Because mClose is hidden in this mode, a separate close icon is built and added over
            // the content.
            val imageView = ImageView(mContext)
            parentPanel.clipChildren = true
            parentPanel.clipToPadding = true
            val left = parentPanel.paddingStart
            val right = parentPanel.paddingEnd
            // Keeps the start and end padding but clears the top and bottom padding.
            parentPanel.setPaddingRelative(left, 0, right, 0)
            imageView.setImageDrawable(DrawableUtils.getDrawable(mContext, R.drawable.nx_close_only_image_icon))
            val layoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                }
            })
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL
            // Deferred through mHandler so measuredHeight is read when the runnable runs, not now;
            // if mHandler is null, the icon is never added.
            mHandler?.post(object : Runnable {
                override fun run() {
                    // The top margin is dpToPx(50) plus the image height on API 21 and below, or
                    // plus the whole container height above that; e.g. if 50 converts to 150 px
                    // and the container measures 300 px, the margin is 450 px.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        layoutParam.topMargin = AssignmentDataManager.dpToPx(50f, mContext.resources) + mTitleImg.measuredHeight
                    } else {
                        layoutParam.topMargin = AssignmentDataManager.dpToPx(50f, mContext.resources) + mContainer.measuredHeight
                    }
                    // Added as an extra top-level content view, centred horizontally by the
                    // gravity set above.
                    mWindow.addContentView(imageView, layoutParam)
                }
            })
        }
    }
}
