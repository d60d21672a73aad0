/*
 * Shows a full-page statement and returns the user's choice as the activity result. onCreate sets
 * an empty content view and calls setStatementContentView, which shows StatementDialogFragment and
 * registers a callback. The fragment fires that callback while building its dialog, and only then
 * is the NearFullPageStatement available here. The callback makes both buttons set a result and
 * finish, builds the statement text with two tappable phrases, and installs a scroll listener that
 * sets mIfScrollToBottom.
 */
package com.nearme.play.view.component

import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.heytap.nearx.uikit.widget.NearMaxHeightScrollView
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.nearme.play.app_common.R
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import util.StringResources
import log.Logger2
import textstyle.TextStyleHelper

class QgFullPageStatementActivity : AppCompatActivity() {
    private var mType = 0

    @JvmField
    var mScrollView: NearMaxHeightScrollView? = null

    /**
     * Set to true the first time the statement text reaches its end; nothing in the shown code
     * sets it back to false.
     */
    @JvmField
    var mIfScrollToBottom = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The statement is drawn by the dialog fragment shown over this empty FrameLayout.
        setContentView(FrameLayout(this))
        val view : View = View.inflate(this, R.layout.full_page_statement_normal, null)
        TextStyleHelper.applyTextLevel(view.findViewById<TextView>(R.id.txt_Summary), 4)
        setStatementContentView(view)
    }

    private fun setStatementContentView(dialogView: View) {
        val statementDialog = StatementDialogFragment()
        // show() commits the fragment transaction asynchronously, so the listener registered just
        // below is already in place when onCreateDialog invokes it.
        statementDialog.show(supportFragmentManager, "StatementDialogFragment")
        val activity = this
        statementDialog.setOnStatementDialogShowActionListener(object :
            StatementDialogFragment.OnStatementDialogShowActionListener {
            override fun onStatementDialogShowAction() {
                val statement = statementDialog.colorFullPageStatement
                mScrollView = statement.scrollTextView
                statement.setButtonListener(object : NearFullPageStatement.OnButtonClickListener {
                    override fun onBottomButtonClick() {
                        // RESULT_FIRST_USER for the bottom button versus RESULT_CANCELED for the
                        // exit button lets the caller tell the two choices apart.
                        activity.setResult(RESULT_FIRST_USER)
                        activity.finish()
                    }

                    override fun onExitButtonClick() {
                        activity.setResult(RESULT_CANCELED)
                        activity.finish()
                    }
                })
                // The two phrases are located with indexOf, which finds only the first occurrence,
                // so a phrase that appears more than once in the text is linked only once.
                val bottomInfo =
                    StringResources.getString(R.string.common_statement_dialog_content_new)
               val jumpUserProtocol = StringResources.getPlainString(R.string.common_statement_text_user_protocol)
               val jumpStatement = StringResources.getPlainString(R.string.common_statement_text_privacy_statement)
                val index1 = bottomInfo.indexOf(jumpUserProtocol)
                val index2 = bottomInfo.indexOf(jumpStatement)
                Logger2.log("StatementDialog", "bootomInfo $bottomInfo")
                Logger2.log("StatementDialog", "jumpUserProtocol $jumpUserProtocol, index1 $index1")
                Logger2.log("StatementDialog", "jumpStatement $jumpStatement, index2 $index2")
                val builder = SpannableString(bottomInfo)
                // A value of -1 means the phrase was not found; a match at position 0 counts as
                // found. Links are added only when both phrases are found; otherwise the text is
                // shown plain.
                if (index1 >= 0 && index2 >= 0) {
                    // Tapping this phrase opens PrivacyWebActivity with 0 and the phrase text; the
                    // statement link below passes 1 instead.
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            PrivacyWebActivity.start(
                                this@QgFullPageStatementActivity,
                                0,
                                jumpUserProtocol
                            )
                        }
                    },index1, index1 + jumpUserProtocol.length, 0)
                    // Covers the same range as the ClickableSpan above and paints the phrase in
                    // C22 with underlining switched off.
                    builder.setSpan(object : UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = this@QgFullPageStatementActivity.resources.getColor(R.color.C22)
                            ds.isUnderlineText = false
                        }
                    }, index1, index1 + jumpUserProtocol.length, 0)
                    builder.setSpan( object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            PrivacyWebActivity.start(
                                this@QgFullPageStatementActivity,
                                1,
                                jumpStatement
                            )
                        }
                    },index2, index2 + jumpStatement.length, 0)
                    builder.setSpan(object :
                        UnderlineSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = this@QgFullPageStatementActivity.resources.getColor(R.color.C22)
                            ds.isUnderlineText = false
                        }
                    }, index2, index2 + jumpStatement.length, 0)
                }
                statement.setAppStatement(builder)
                // Without LinkMovementMethod the ClickableSpans would still be drawn but would
                // never receive taps.
                statement.appStatementView.movementMethod = LinkMovementMethod.getInstance()
                if (mScrollView != null) {
                    // Remembers when the statement text has been scrolled to its end
                    mScrollView!!.setScrollViewListener { scrollView, x, y, oldx, oldy ->
                        val scrollViewMeasuredHeight = mScrollView?.getChildAt(0)?.height
                        // At the bottom, viewport height plus scroll offset equals the child's
                        // height: a 1500 px child in a 600 px view matches at y = 900. If there is
                        // no child, the left side is null and never matches.
                        val topDistance = mScrollView?.height!! + y
                        if (scrollViewMeasuredHeight == topDistance) {
                            mIfScrollToBottom = true
                        }
                    }
                }
            }
        })
    }
}
