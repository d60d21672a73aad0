/*
 * Runs a preference screen for editing the user's profile: avatar, nickname, gender, birthday,
 * location and signature. onCreatePreferences loads the rows, makes the fragment their click
 * listener and creates an EditUserViewModel. That view model's userLiveData fills the rows through
 * bindUserInfo, and its updateResultLiveData ends a save through handleSaveResult. Edits come in
 * from several places: dialogs, a WebView panel that slides over the page, the signature editor
 * activity, the crop intent and, for avatar and nickname, an account sync that runs on the next
 * onResume. Every save that is under way shares one saving dialog and its 30-second timeout, which
 * hideSavingDialog clears.
 */
package com.nearme.play.module.ucenter.edit

import account.AccountHelper
import app.adapter.ChoiceListAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.preference.Preference
import ui2.NonNetworkDialogView
import login.AccountCallback
import com.garberex.appcompat.picker.COUIDatePicker
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.heytap.tbl.webkit.WebChromeClient
import com.heytap.tbl.webkit.WebView
import com.heytap.tbl.webkit.WebViewClient
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.common.model.data.entity.UpdateUserFieldInfo
import com.nearme.play.module.main.mine.business.impl.EvvaDorTypeEnum
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager
import com.nearme.play.module.ucenter.CommonEditActivity
import com.nearme.play.view.component.jsInterface.BaseJsInterface
import com.nearme.play.viewmodel.EditUserViewModel
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.BitmapUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.DateFormatUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.PermissionHelper
import com.oplus.play.middleware.comp.common.util.PermissionResultListener
import com.oplus.play.middleware.comp.common.util.ToastHelper
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import com.oplus.play.standalone.stat.constant.StatConstant
import com.nearme.play.window.QgAlertDialog
import com.platform.usercenter.tools.thread.BackgroundExecutor
import app.image.ImageLoader
import app.instance.ServiceLocator
import io.reactivex.disposables.Disposable
import imageload.ImageLoadListener
import location.AddressLocation
import location.LocationHelper
import log.Logger2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.stat2.StatManager
import app.ui.ColorParser
import app.ui.AlertDialogFactory
import app.util.DisplayUtils
import app.util.NetworkMonitor
import app.viewmodel.ViewModelProviders
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * @description 信息资料编辑页
 */
class EditUserFragment : COUIPreferenceWithAppbarFragment(),
    Preference.OnPreferenceClickListener {
    /**
     * Looked up by key in initPreferences. findPreference returns null when a key is missing, so
     * every later use goes through ?.
     */
    private var nicknamePreference: COUIJumpPreference? = null
    private var sexPreference: COUIJumpPreference? = null
    private var birthdayPreference: COUIJumpPreference? = null
    private var locationPreference: COUIJumpPreference? = null
    private var signaturePreference: COUIJumpPreference? = null
    /**
     * Always set and cleared together with savingDialog: showSavingDialog creates both and
     * hideSavingDialog disposes both.
     */
    private var savingTimeoutDisposable: Disposable? = null
    private var addressHelper: LocationHelper? = null
    /**
     * Only one saving dialog can exist at a time, because showSavingDialog does nothing while this
     * is non-null.
     */
    private var savingDialog: Dialog? = null
    /**
     * The WebView and maskView live in rootGroup, the parent of the fragment's view, and not in
     * the preference list. They are removed from it by hand in onDestroyView.
     */
    private var webView: WebView? = null
    private var rootGroup: ViewGroup? = null
    private var maskView: View? = null
    /**
     * birthdayDialog and locationDialog are built on first use and then reused. sexDialog is
     * rebuilt on every click.
     */
    private var birthdayDialog: QgAlertDialog? = null
    private var sexDialog: QgAlertDialog? = null
    private var locationDialog: QgAlertDialog? = null
    private var permissionHelper: PermissionHelper? = null
    /**
     * Assigned in onAttach, so onViewCreated can use it to load the toolbar drawable.
     */
    lateinit var appContext: Context
    /**
     * Set in onResume and never cleared here. Until the first resume, handleSaveResult hides the
     * saving dialog but shows no toast and does no refresh.
     */
    private var resumed = false
    override fun P(): String {
        return this.resources.getString(R.string.edit_user_info_title)
    }
    /**
     * Set by a click on the avatar or nickname row. The next onResume consumes it in
     * syncAccountInfo.
     */
    private var pendingAccountSync = false
    private var viewModel: EditUserViewModel? = null
    private var user: User? = null
    /**
     * Holds "" when the user has no signature. It is sent to the editor as key_sign and replaced
     * by the editor's result.
     */
    private var signature: String? = null
    /**
     * Non-null only when cropImage sends its output to external storage (SDK above Q).
     * decodeAvatar then reads from this uri instead of the one in the result.
     */
    private var cropUri: Uri? = null
    private var avatarBitmap: Bitmap? = null
    private var avatarPreference: COUIJumpPreference? = null
    private val tag = EditUserActivity::class.java.simpleName
    /**
     * The signature editor is also started with this code. onActivityResult tells the cases apart
     * by the key_type extra: 1 updates the nickname row, 2 the signature row.
     */
    private val nicknameRequestCode = 1
    /**
     * A result with this code that carries a data uri is passed on to cropImage.
     */
    private val pickImageRequestCode = 2
    private val cropRequestCode = 3
    private val errorMessage = "dialog show error."
    private var initialized = true
    /**
     * avatarUrl and nickName are the last known account values. loadSignInAccount seeds them, and
     * syncAccountInfo compares against them and then overwrites them.
     */
    private var avatarUrl: String = ""
    private var nickName: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }

    /**
     * Runs after the view exists, so view?.parent gives the container that the full-screen web
     * panel and mask are added to.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        rootGroup = view?.parent as ViewGroup?
        initWebView()
    }

    override fun onDestroyView() {
        // Both overlays are removed from rootGroup before the WebView is destroyed. Otherwise they
        // would stay attached to a container that outlives this view.
        webView?.let { rootGroup?.removeView(it) }
        maskView?.let { rootGroup?.removeView(it) }
        webView?.destroy()
        webView = null
        maskView = null
        super.onDestroyView()
    }

    /**
     * The XML must be loaded before initPreferences can find the rows. initViewModel comes after
     * that, so user data is bound into rows that already exist.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.edit_user_preferences)
        EventBusHelper.register(this)
        initPreferences()
        initViewModel()
        addressHelper = LocationHelper(activity)
        loadSignInAccount()
    }

    private fun initWebView() {
        // The panel is built only on API 23 and up. On older devices webView stays null, and
        // showWebViewPanel and hideWebViewPanel do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val ctx = context
            if (ctx != null) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The mask is added before the WebView, so it sits under it. It starts at alpha 0
                // and fades in when the panel opens.
                maskView = View(ctx)
                maskView!!.layoutParams = params
                rootGroup?.addView(maskView)
                maskView?.alpha = 0f

                val htmlParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                webView = WebView(ctx)
                webView!!.layoutParams = htmlParams
                configureWebView(webView!!)
                // The location page is loaded now while the view is GONE, so it is ready by the
                // time the location row is tapped.
                webView!!.visibility = View.GONE

                rootGroup?.addView(webView)
                webView!!.loadUrl(CommonConfigUtil.getEditUserLocationSelectUrl())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar
        toolbar?.background = ContextCompat.getDrawable(appContext, R.color.bg_card_cover)
    }

    /**
     * Caches the signed-in avatar and name as the baseline that syncAccountInfo compares against.
     * A failure, or an account that is not logged in, leaves the cache as it was.
     */
    private fun loadSignInAccount() {
        AccountHelper.addStateListener(object : AccountCallback {
            override fun onSuccess(account: SignInAccount) {
                if (account.isLogin) {
                    avatarUrl = account.userInfo.avatarUrl
                    nickName = account.userInfo.userName
                }
            }

            override fun onFailed(code: String) {
            }
        })
    }

    /**
     * Posted to the UI thread because JsBridge.saveLocation calls it from a background thread. If
     * no result arrives within 30 seconds, the timer hides the dialog and shows a failure toast.
     */
    private fun showSavingDialog() {
        BackgroundExecutor.runOnUiThread {
            if (savingDialog == null) {
                val hostActivity = activity
                // Skipped when the host activity is gone or finishing, so no dialog is attached to
                // a dead window.
                if (hostActivity != null && !hostActivity.isFinishing) {
                    val title = getString(R.string.edit_saving)
                    val ctx = context
                    savingDialog = if (ctx != null) AlertDialogFactory.showCancelableDialog(ctx, title, null) else null
                    val observable = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    savingTimeoutDisposable = observable.subscribe {
                        hideSavingDialog()
                        ToastHelper.show(R.string.ucenter_toast_modify_personal_fail)
                    }
                }
            }
        }
    }

    /**
     * Disposing the timer first stops a late timeout toast. When nothing is showing, both branches
     * are skipped.
     */
    private fun hideSavingDialog() {
        BackgroundExecutor.runOnUiThread {
            if (savingTimeoutDisposable != null) {
                savingTimeoutDisposable!!.dispose()
                savingTimeoutDisposable = null
            }
            if (savingDialog != null) {
                Logger2.debug("app_update_user", "save dialog dismiss$savingDialog")
                savingDialog?.dismiss()
                savingDialog = null
            }
        }
    }

    /**
     * refreshUser starts the first load. Each later user emission rebinds every row, and each
     * update result goes to handleSaveResult.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders.getFragmentViewModel(this, EditUserViewModel::class.java)
        viewModel?.userLiveData?.observe(this, Observer { user: User? -> bindUserInfo(user) })
        viewModel?.updateResultLiveData?.observe(this, Observer {
            user: UpdateUserFieldInfo? -> handleSaveResult(user)
        })
        viewModel?.refreshUser()
    }

    /**
     * A null user is ignored and the rows keep their current content. Each field with an empty
     * value shows the default text in the theme color; a field with a value shows it in the title
     * color. For example, nickName "" gives the default text in the theme color.
     */
    private fun bindUserInfo(user: User?) {
        if (user == null) {
            return
        }
        val themeColor = QgCardUtils.getThemeColor(context, false)
        this.user = user
        val content = getString(R.string.edit_user_default_text)

        // The avatar loads asynchronously. The default avatar shows while loading, and the
        // finished bitmap is rounded before display. The context check skips the update if the
        // fragment detached in the meantime.
        ImageLoader.loadBitmapCrossFade(App.getInstance(), user.avatarUrl, object : ImageLoadListener {
            override fun onLoadingStarted(uri: String) {
                avatarPreference?.i(resources.getDrawable(R.drawable.ic_default_avatar_36))
            }

            override fun onLoadingFailed(uri: String, e: Exception): Boolean {
                return false
            }

            override fun onLoadingComplete(uri: String, bitmap: Bitmap): Boolean {
                if (context != null) {
                    val roundBitmap = BitmapUtil.toRoundedCorners(bitmap, DisplayUtils.dpToPxByResources(resources, 360f))
                    avatarPreference?.i(BitmapDrawable(resources, roundBitmap))
                }
                return false
            }
        })
        nicknamePreference?.j(if (TextUtils.isEmpty(user.nickName)) content else user.nickName)
        if (TextUtils.isEmpty(user.nickName)) {
            nicknamePreference?.l(themeColor)
        } else {
            nicknamePreference?.l(resources.getColor(R.color.action_bar_title_color))
        }
        // An empty sex becomes the default text, which matches neither "M" nor "F", so it falls to
        // the last branch. "M" and "F" show an icon with empty text.
        val sex = if (TextUtils.isEmpty(user.sex)) content else user.sex
        sexPreference?.j("")
        if ("M" == sex) {
            sexPreference?.i(resources.getDrawable(com.nearme.play.card.impl.R.drawable.icon_people_play_male))
        } else if ("F" == sex) {
            sexPreference?.i(resources.getDrawable(com.nearme.play.card.impl.R.drawable.icon_people_play_female))
        } else {
            sexPreference?.j(content)
            sexPreference?.l(themeColor)
        }
        // The birthday is tested after formatting, so a value that formats to an empty string also
        // shows the default text.
        val birthday = DateFormatUtil.formatSlashDate(user.birthday)
        birthdayPreference?.j(if (TextUtils.isEmpty(birthday)) content else birthday)
        if (TextUtils.isEmpty(birthday)) {
            birthdayPreference?.l(themeColor)
        } else {
            birthdayPreference?.l(resources.getColor(R.color.action_bar_title_color))
        }
        locationPreference?.j(if (TextUtils.isEmpty(user.location)) content else user.location)
        if (TextUtils.isEmpty(user.location)) {
            locationPreference?.l(themeColor)
        } else {
            locationPreference?.l(resources.getColor(R.color.action_bar_title_color))
        }
        signature = if (TextUtils.isEmpty(user.signature)) "" else user.signature
        signaturePreference?.j(if (TextUtils.isEmpty(user.signature)) content else user.signature)
        if (TextUtils.isEmpty(user.signature)) {
            signaturePreference?.l(themeColor)
        } else {
            signaturePreference?.l(resources.getColor(R.color.action_bar_title_color))
        }
    }

    /**
     * The same string-resource keys are compared again in onPreferenceClick, so the two lists must
     * stay in step.
     */
    private fun initPreferences() {
        avatarPreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_userhead))
        nicknamePreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_nickname))
        sexPreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_sex))
        birthdayPreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_birthday))
        locationPreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_location))
        signaturePreference =
            findPreference<COUIJumpPreference>(resources.getString(R.string.ucenter_key_signature))
        avatarPreference?.onPreferenceClickListener = this
        nicknamePreference?.onPreferenceClickListener = this
        sexPreference?.onPreferenceClickListener = this
        birthdayPreference?.onPreferenceClickListener = this
        locationPreference?.onPreferenceClickListener = this
        signaturePreference?.onPreferenceClickListener = this
    }

    /**
     * Avatar and nickname open no editor here. They set pendingAccountSync and initialize
     * AccountHelper, and the change is picked up in onResume. The method always returns true,
     * which marks every click as handled.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        val key = preference?.key
        if (key == resources.getString(R.string.ucenter_key_userhead) || key == resources.getString(R.string.ucenter_key_nickname)) {
            pendingAccountSync = true
            AccountHelper.initialize(context)
        } else if (key == resources.getString(R.string.ucenter_key_sex)) {
            showSexDialog()
        } else if (key == resources.getString(R.string.ucenter_key_birthday)) {
            showBirthdayPicker()
        } else if (key == resources.getString(R.string.ucenter_key_location)) {
            // Location first goes through the permission request. That request opens the web
            // panel, or the fallback dialog if permission is denied.
            if (context != null) {
                requestLocationPermission()
            }
        } else if (key == resources.getString(R.string.ucenter_key_signature)) {
            openSignEdit()
        }
        return true
    }

    /**
     * Index 0 stands for "M" and index 1 for "F", matching the click listener below. For example,
     * user.sex "F" gives checkedItems [false, true], and any other value leaves both unchecked.
     */
    private fun showSexDialog() {
        val ctx = context ?: return
        val checkedItems = booleanArrayOf(false, false)
        val itemEnableds = booleanArrayOf(false, false)
        if (user != null) {
            val sex = user!!.sex
            if ("M" == sex) {
                checkedItems[0] = true
            } else if ("F" == sex) {
                checkedItems[1] = true
            }
        }
        val stringArray = resources.getStringArray(R.array.edit_user_sex_array)
        val listAdapter = ChoiceListAdapter(
            ctx,
            com.nearme.play.card.impl.R.layout.coui_select_dialog_singlechoice,
            stringArray,
            null,
            checkedItems,
            itemEnableds,
            false
        )
        // Index 0 saves "M" and any other index saves "F". The checkedItems change only affects
        // this dialog instance, because the next click builds a new one.
        val listener = DialogInterface.OnClickListener { _: DialogInterface?, i: Int ->
            if (i == 0) {
                PersonalInfoCollectManager.instance.collectGender(true)
                viewModel?.updateSex("M")
                checkedItems[0] = true
            } else {
                PersonalInfoCollectManager.instance.collectGender(false)
                viewModel?.updateSex("F")
                checkedItems[1] = true
            }
        }
        val builder = AlertDialogFactory.createAdapterBuilder(
            ctx,
            this.getString(R.string.ucenter_title_maleFemale),
            listAdapter,
            listener,
            AlertDialogFactory.ButtonSpec(
                "取消",
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                if (sexDialog != null) {
                    sexDialog?.dismiss()
                }
            })
        )
        // Shown only when the activity is alive. A failure from show() is logged with errorMessage
        // and not rethrown.
        sexDialog = builder.create()
        if (sexDialog != null && !sexDialog!!.isShowing()) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                reportPageClick("sex")
                try {
                    sexDialog?.show()
                } catch (e: Exception) {
                    Logger2.error(tag, errorMessage)
                }
            }
        }
    }

    /**
     * The dialog and picker are built once, so the picker keeps the last chosen date between
     * openings. setMaxDate stops dates later than now from being picked.
     */
    private fun showBirthdayPicker() {
        val ctx = context ?: return
        reportPageClick("birthday")
        if (birthdayDialog == null) {
            val content = LayoutInflater.from(ctx).inflate(R.layout.include_coui_date_picker, null)
            val picker = content.findViewById<View>(R.id.date_picker) as COUIDatePicker
            picker.p(2000, 0, 1, null)
            picker.setMaxDate(System.currentTimeMillis())
            val title = getString(R.string.ucenter_title_birthday)
            // On Save, a Date is built from the picker's year, month and day. The dialog is
            // dismissed, the epoch millis go to the view model and the collector, and the saving
            // dialog waits for the result.
            val clickAction = AlertDialogFactory.ButtonSpec(
                getString(R.string.common_text_save),
                DialogInterface.OnClickListener { dialogInterface: DialogInterface?, _: Int ->
                    val date = DateFormatUtil.buildDate(picker.year, picker.month, picker.dayOfMonth)
                    Logger2.debug("APP_PLAY", "getDate: " + date.time)
                    dialogInterface!!.dismiss()
                    viewModel?.updateBirthday(date.time)
                    PersonalInfoCollectManager.instance.collectBirthday(date.time)
                    showSavingDialog()
                }
            )

            val cancelAction = AlertDialogFactory.ButtonSpec(
                this.getString(R.string.common_text_cancel),
                DialogInterface.OnClickListener { dialog: DialogInterface?, _: Int ->
                dialog!!.dismiss()
            })
            val builder = AlertDialogFactory.createViewBuilderWithTitle(ctx, content, title, clickAction, cancelAction)
            birthdayDialog = builder.create()
        }
        if (birthdayDialog != null && !birthdayDialog!!.isShowing()) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                try {
                    birthdayDialog?.show()
                } catch (e: Exception) {
                    Logger2.error(tag, errorMessage)
                }
            }
        }
    }

    /**
     * Uploads a click event with fixed page and module ids. contentDesc names the row: "sex",
     * "birthday", "location" or "sign".
     */
    private fun reportPageClick(contentDesc: String) {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK,
                StatManager.getEventType(true)
            )
            .put("page_id", "501")
            .put("mod_id", "50")
            .put("experiment_id", null)
            .put("cont_type", "widget")
            .put("cont_desc", "normal_jump")
            .put("rela_cont_type", "bar")
            .put("rela_cont_desc", contentDesc)
            .upload()
    }

    /**
     * This is the fallback when location permission is denied. On Confirm, if addressHelper is
     * null or reports location available, and the network is up, the saving dialog shows and a
     * location lookup starts. With no network a toast shows instead, and when location is
     * unavailable the helper's own dialog is shown.
     */
    private fun showLocationDialog() {
        val ctx = context ?: return
        if (locationDialog == null) {
            val nickToastTitle = resources.getString(R.string.ucenter_title_location)
            val msgConfirmLeft = getString(R.string.common_text_cancel)
            val listenerLeft = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                locationDialog?.dismiss()
            }
            val buttonSpecLeft = AlertDialogFactory.ButtonSpec(msgConfirmLeft, listenerLeft)
            val msgConfirmRight = getString(R.string.common_text_confirm1)
            val listenerRight = DialogInterface.OnClickListener { dialog: DialogInterface?, _: Int ->
                dialog!!.dismiss()
                // When addressHelper is null this branch is taken, but the ?. call below then
                // requests nothing. In that case the saving dialog ends only through its 30-second
                // timeout.
                if (addressHelper == null || addressHelper!!.isLocationAvailable(activity)) {
                    if (NetworkMonitor.isNetworkAvailable(ctx)) {
                        showSavingDialog()
                        addressHelper?.requestLocation(AddressCallback(this))
                    } else {
                        ToastHelper.show(R.string.ucenter_toast_neterror)
                    }
                } else {
                    addressHelper?.showLocationDialog()
                }
            }
            val buttonSpecRight = AlertDialogFactory.ButtonSpec(msgConfirmRight, listenerRight)
            locationDialog = AlertDialogFactory.createOkBuilder(ctx, nickToastTitle, buttonSpecLeft, buttonSpecRight).create()
            if (locationDialog != null) {
                locationDialog?.setCancelable(true)
                locationDialog?.setOnCancelListener { _: DialogInterface? ->
                    locationDialog?.dismiss()
                }
            }
        }
        if (locationDialog != null && !locationDialog!!.isShowing()) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                try {
                    locationDialog?.show()
                } catch (e: Exception) {
                    Logger2.error(tag, errorMessage)
                }
                // The neutral button exists only after show(), so it is recolored to the accent
                // color at this point.
                if (locationDialog?.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                    val neutralButton: Button? = locationDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
                    if (neutralButton != null) {
                        neutralButton.setTextColor(ColorParser.getAccentColor(ctx))
                    }
                }
            }
        }
    }

    /**
     * key_type 2 tells CommonEditActivity it is editing the signature. The result comes back under
     * nicknameRequestCode.
     */
    private fun openSignEdit() {
        reportPageClick("sign")
        val intent = Intent(activity, CommonEditActivity::class.java)
        intent.putExtra("key_type", 2)
        intent.putExtra("key_sign", signature)
        startActivityForResult(intent, nicknameRequestCode)
    }

    /**
     * The helper is created lazily and reused. Granted and rationale both open the web panel. Only
     * a denial stores false under location_dialog_tip_key and falls back to locationDialog.
     */
    private fun requestLocationPermission() {
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper(activity, true)
        }

        if (context == null) {
            return
        }
        reportPageClick("location")
        permissionHelper?.requestPermissions(object : PermissionResultListener {
            override fun onGranted() {
                showWebViewPanel()
            }

            override fun onRationale(deniedPermission: List<String>) {
                showWebViewPanel()
            }

            override fun onDenied(deniedPermission: List<String>) {
                PreferenceProvider.getDefaultPreference()
                    .put("location_dialog_tip_key", false)
                showLocationDialog()
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Cancels the saving timer and dialog, unregisters from the event bus, clears the activity's
     * view models and releases the location helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideSavingDialog()
        unregisterEventBus()
        val activity = activity
        if (activity != null) {
            ViewModelProviders.clearViewModels(activity)
        }
        addressHelper?.release()
    }

    private fun unregisterEventBus() {
        try {
            // An exception here is printed and swallowed, so the rest of onDestroy still runs.
            EventBusHelper.unregister(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Editor result. Type 1 changes only the nickname row's text. Type 2 updates both the
        // cached signature and the row, and an empty result restores the default text and theme
        // color.
        if (requestCode == nicknameRequestCode && resultCode == Activity.RESULT_OK) {
            val type: Int? = data?.getIntExtra("key_type", -1)
            val result = data?.getStringExtra("key_result")
            if (type == 1) {
                nicknamePreference?.j(result)
            }
            if (type == 2) {
                if (TextUtils.isEmpty(result)) {
                    signature = ""
                    signaturePreference?.j(resources.getString(R.string.edit_user_default_text))
                    signaturePreference?.l(QgCardUtils.getThemeColor(context, false))
                } else {
                    signature = result
                    signaturePreference?.j(result)
                    signaturePreference?.l(resources.getColor(R.color.action_bar_title_color))
                }
                // An empty signature is still sent to the collector; only null is skipped.
                if (result != null) {
                    PersonalInfoCollectManager.instance.collectSignature(result)
                }
            }
        }
        // Image results are handled only when data is non-null. A pick result that has a uri is
        // sent on to cropImage.
        if (data != null) {
            var imageUri = data.data
            if (requestCode == pickImageRequestCode && imageUri != null) {
                cropImage(imageUri)
            }

            // A cancelled crop returns at once. Otherwise the previous avatar bitmap is recycled.
            // A result without a uri falls back to temp.jpg in externalCacheDir, the same file
            // cropImage targets on SDK Q and below.
            if (requestCode == cropRequestCode) {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                recycleAvatarBitmap()
                try {
                    if (imageUri == null) {
                        imageUri = Uri.fromFile(File(context?.externalCacheDir, "temp.jpg"))
                    }
                    val ctx = context
                    avatarBitmap = if (ctx != null) decodeAvatar(ctx, imageUri!!) else null
                    Logger2.debug("app_update_user", "头像：" + (avatarBitmap != null))

                    // A decoded bitmap is uploaded, and the saving dialog stays up until
                    // updateResultLiveData reports back. A null decode only logs.
                    if (avatarBitmap != null) {
                        viewModel?.uploadAvatar(avatarBitmap!!)
                        showSavingDialog()
                    } else {
                        Logger2.debug("app_update_user", "onActivityResult: 得到了空的头像")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.error("app_update_user", "$e")
                }
            } else {
                // Reached for any request code other than the crop code while data is present,
                // pick results included.
                Logger2.debug("app_update_user", "save avatar, File not exist")
            }
        }
    }

    /**
     * Recycles only a bitmap that exists and has not been recycled yet.
     */
    private fun recycleAvatarBitmap() {
        if (avatarBitmap != null && !avatarBitmap!!.isRecycled) {
            if (avatarBitmap != null) {
                avatarBitmap!!.recycle()
            }
        }
    }

    private fun cropImage(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(uri, "image/*")
        // crop==true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例 1:1是正方形
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX ,outputY 是裁剪图片宽高像素
        intent.putExtra("outputX", 1024)
        intent.putExtra("outputY", 1024)
        // 是否将数据保留在Bitmap中返回值为Bitmap
        intent.putExtra("return-data", false)
        // Cleared first so a cropUri left from an earlier crop cannot send decodeAvatar to a stale
        // file.
        cropUri = null

        // Above Q the output goes to temp.jpg at the root of external storage, and cropUri keeps
        // it for decodeAvatar. Otherwise the output goes to the cache-dir file that
        // onActivityResult falls back to.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cropUri = Uri.fromFile(File(Environment.getExternalStorageDirectory().path + "/temp.jpg"))
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(context?.externalCacheDir, "temp.jpg")))
        }
        startActivityForResult(intent, cropRequestCode)
    }

    /**
     * resumed is set before the sync, so results arriving from here on show their toasts.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        syncAccountInfo()
    }

    /**
     * A one-shot check: the flag is cleared before the listener is added, so later resumes add no
     * more listeners. The whole body is skipped while user or userInfo is null.
     */
    private fun syncAccountInfo() {
        if (!pendingAccountSync) {
            return
        }
        pendingAccountSync = false
        AccountHelper.addStateListenerWithFlag(object : AccountCallback {
            override fun onSuccess(account: SignInAccount) {
                if (user != null) {
                    var updateType = 0
                    val userInfo = account.userInfo
                    if (userInfo != null) {
                        val avatarUrl = userInfo.avatarUrl
                        val nickName = userInfo.userName
                        // Each value is compared with its cached copy. A changed avatar alone
                        // gives UPDATE_AVATAR, a changed nickname alone gives UPDATE_NICKNAME, and
                        // both together give UPDATE_ALL.
                        val updateNickname = nickName != this@EditUserFragment.nickName
                        val updateAvatar = avatarUrl != this@EditUserFragment.avatarUrl
                        if (updateAvatar || updateNickname) {
                            updateType = if (updateAvatar) {
                                if (updateNickname) {
                                    EvvaDorTypeEnum.UPDATE_ALL.type
                                } else {
                                    EvvaDorTypeEnum.UPDATE_AVATAR.type
                                }
                            } else {
                                EvvaDorTypeEnum.UPDATE_NICKNAME.type
                            }
                            val viewHandler = ServiceLocator.getInstance(
                                NonNetworkDialogView::class.java
                            )
                            viewHandler.updateStatus(
                                updateType,
                                EvvaDorTypeEnum.UNKNOWN.type
                            )
                            // Each changed field goes to both the collector and the view model,
                            // under the "avatar" or "nickName" key.
                            if (updateAvatar) {
                                PersonalInfoCollectManager.instance.collectAvatar(account.userInfo.avatarUrl)
                                viewModel?.updateUserInfo("avatar", account.userInfo.avatarUrl)
                            }
                            if (updateNickname) {
                                PersonalInfoCollectManager.instance.collectUsername(account.userInfo.userName)
                                viewModel?.updateUserInfo("nickName", account.userInfo.userName)
                            }
                        }
                        PersonalInfoCollectManager.instance.collectAccountInfo(account.userInfo.boundPhone, account.userInfo.boundEmail, account.userInfo.ssoid)

                        // The cache is refreshed even when nothing changed, so the next sync
                        // compares against the latest account values.
                        this@EditUserFragment.avatarUrl = avatarUrl
                        this@EditUserFragment.nickName = nickName
                        return
                    }
                }
            }

            override fun onFailed(code: String) {}
        }, true)
    }

    /**
     * Reads from cropUri when it is set, otherwise from the given uri. If decoding yields null,
     * the compress call throws; the exception is caught and null is returned. The input stream is
     * closed in finally, and any error from closing it is ignored.
     */
    private fun decodeAvatar(context: Context, uri: Uri): Bitmap? {
        var stream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            if (cropUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, cropUri)
            } else {
                stream = context.contentResolver.openInputStream(uri)
                bitmap = BitmapFactory.decodeStream(stream)
            }

            val outputStream = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 80, outputStream)
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            runCatching { stream?.close() }
        }
        return bitmap
    }

    /**
     * A null result is ignored. Any other result hides the saving dialog. Code 0 calls
     * refreshUser, which emits the user again and rebinds every row. Codes 2, 3 and 4 show their
     * own failure toasts, and other codes show nothing.
     */
    private fun handleSaveResult(result: UpdateUserFieldInfo?) {
        if (result == null) {
            return
        }
        hideSavingDialog()
        if (!resumed) {
            return
        }
        when (result.code) {
            0 -> {
                viewModel?.refreshUser()
            }
            2 -> {
                ToastHelper.show(R.string.ucenter_toast_modify_personal_param_fail)
            }
            3 -> {
                ToastHelper.show(R.string.ucenter_toast_modify_personal_avater_fail)
            }
            4 -> {
                ToastHelper.show(R.string.ucenter_toast_modify_personal_upload_fail)
            }
            else -> {}
        }
    }

    /**
     * Acts only when the panel is fully open (translationY 0). It slides down by the root height
     * and the mask fades out over 200 ms. After the same 200 ms the view is hidden and the page
     * reloads, so the next opening starts fresh.
     */
    fun hideWebViewPanel() {
        if (webView != null) {
            if (webView!!.translationY == 0f) {
                if (rootGroup != null) {
                    val rootHeight = rootGroup!!.height.toFloat()
                    webView?.animate()?.translationYBy(rootHeight)?.setDuration(200)?.start()
                }
                maskView?.animate()?.alpha(0f)?.setDuration(200)?.start()

                webView?.postDelayed({
                    webView?.visibility = View.GONE
                    webView?.reload()
                    webView?.clearFocus()
                    webView?.invalidate()
                }, 200)
            }
        }
    }

    /**
     * JavaScript is on so the page can reach JsBridge under the name "android". The background is
     * transparent so the mask shows through. Mixed content is blocked from API 21, and force dark
     * is turned off above Q.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(view: WebView) {
        // 允许JavaScript执行
        val settings = view.settings
        settings.javaScriptEnabled = true

        // 打开JavaScript的新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true

        // 设置编码
        settings.defaultTextEncodingName = "utf-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // 启用/关闭html5的功能 localStorage 和 sessionStorage
        settings.domStorageEnabled = true

        // 启用数据库
        settings.databaseEnabled = true

        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setSavePassword(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.mediaPlaybackRequiresUserGesture = false
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        view.addJavascriptInterface(JsBridge(context), "android")
        view.setBackgroundColor(Color.TRANSPARENT)
        view.isScrollContainer = false
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false

        view.webChromeClient = WebChromeClient()
        view.webViewClient = WebViewClient()
        H5ThemeHelper.initTheme(view, false)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.isForceDarkAllowed = false
        }
    }

    // JavascriptInterface所暴露的方法运行在一个Background线程里，而不是在创建它们的线程里
    inner class JsBridge(context: Context?) : BaseJsInterface(context) {
        /**
         * Called by the page on a background thread. Hiding the panel is posted to the UI thread,
         * and showSavingDialog posts itself. The text goes to the collector and the view model,
         * and handleSaveResult later ends the saving dialog.
         */
        @JavascriptInterface
        fun saveLocation(locationText: String?) {
            BackgroundExecutor.runOnUiThread { hideWebViewPanel() }
            showSavingDialog()
            PersonalInfoCollectManager.instance.collectLocationText(locationText)
            viewModel?.updateLocation(locationText)
        }

        @JavascriptInterface
        fun exit() {
            BackgroundExecutor.runOnUiThread { hideWebViewPanel() }
        }
    }

    /**
     * True only when the panel is open: the WebView exists, sits at translationY 0 and is not
     * GONE.
     */
    fun isWebViewShown(): Boolean {
        return (
            webView != null &&
                (webView!!.translationY == 0f) &&
                (webView != null && webView!!.visibility != View.GONE)
            )
    }

    /**
     * The panel starts one root height below the view and animates up by the same amount over 300
     * ms, so it ends at 0, the state that hideWebViewPanel and isWebViewShown check. For example,
     * with a root 2000 px tall it moves from translationY 2000 to 0 while the mask fades to 1.
     */
    private fun showWebViewPanel() {
        if (webView != null) {
            webView?.setVisibility(View.VISIBLE)
            maskView?.setVisibility(View.VISIBLE)
            var rootHeight: Float? = null
            if (rootGroup != null) {
                rootHeight = rootGroup!!.height.toFloat()
            }
            webView?.setTranslationY(rootHeight!!)
            webView?.setVisibility(View.VISIBLE)

            ViewCompat.animate(webView!!).translationYBy(-rootGroup!!.height.toFloat()).setDuration((300).toLong())
                .start()
            maskView?.animate()?.alpha(1f)?.setDuration(300)?.start()
        }
    }

    /**
     * Receives the result of the location lookup that locationDialog starts. Only the first
     * address's locality is used.
     */
    private class AddressCallback(fragment: EditUserFragment) : location.AddressCallback {
        private var fragment: EditUserFragment? = null

        init {
            this.fragment = fragment
        }

        /**
         * An empty list, a null address or an empty locality gives a network-error toast and hides
         * the saving dialog. On success the dialog stays up until the view model reports the save
         * result.
         */
        override fun onAddressesLoaded(addresses: List<AddressLocation>) {
            var updated = false
            if (addresses.isNotEmpty()) {
                val defaultAddress = addresses[0]
                Logger2.debug("app_update_user", "onGotAddress: " + defaultAddress.address)
                if (defaultAddress.address != null) {
                    val locality = defaultAddress.address.locality
                    if (!TextUtils.isEmpty(locality)) {
                        fragment!!.viewModel?.updateLocation(locality)
                        PersonalInfoCollectManager.instance.collectLocationText(locality)
                        updated = true
                    }
                }
            }
            if (!updated) {
                ToastHelper.show(R.string.ucenter_toast_neterror)
                Logger2.error("app_update_user", "onError: 定位失败：获取到了空的定位信息")
                fragment!!.hideSavingDialog()
            }
        }

        /**
         * Any error code gets the same toast and hides the saving dialog. The code appears only in
         * the log.
         */
        override fun onError(errorCode: Int) {
            ToastHelper.show(R.string.ucenter_toast_neterror)
            Logger2.error("app_update_user", "onError: 定位失败：$errorCode")
            fragment!!.hideSavingDialog()
        }
    }
}
