/*
 * Singleton that runs a real-name verification flow. It checks a user's status through a check
 * task and falls back to a per-user SharedPreferences record, shows a dialog that collects a name
 * and an ID number, and submits them through an auth task. When the user declines and the
 * second-confirm flag is set, it shows a second-confirm dialog. init must run first, because the
 * cache, toast and error-text paths use the stored application context. The current dialogs and
 * the in-flight request flag live on the single shared instance. Each AuthCallback hears about
 * show, click, link and result events, tagged with ACTION_AUTH or ACTION_SECOND_CONFIRM.
 */
package com.nearme.play.account.auth;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.scrollview.COUINestedScrollView;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.nearme.transaction.TransactionEndUIListener;

import org.json.JSONObject;

import request.BaseRequest;
import textstyle.TextStyleUtils;

/**
 * All state sits on the one instance returned by getInstance, so the dialogs, the bridge and the
 * request flag are shared process-wide.
 */
public class RealNameManager {
    /**
     * Written into the AuthResult level when the user taps the positive button of the
     * second-confirm dialog. It is public, static and not final.
     */
    public static int STATE_CONFIRMED = 3;// level

    /**
     * Application context stored by init. bindRealName, setCache, getCache, showErrorToast and
     * notifyFailure all read it, so it must be set before any of them run.
     */
    private Context context;

    /**
     * The dialog last built by showDialog. dismissDialog closes it and isDialogShowing checks it;
     * showSecondConfirm receives it as the parent to hide and re-show.
     */
    private Dialog authDialog;

    /**
     * When non-null, it gets onDialogCreated after showDialog builds the auth dialog and
     * onDialogShown after the second-confirm dialog is first shown.
     */
    private DialogListener dialogListener = null;

    /**
     * Supplies the package name for both tasks and the uid that keys the local cache. It is set by
     * init or setAuthBridge.
     */
    private AuthBridge bridge = null;

    private AuthCallback callback = null;

    // 二次确认流程开关
    private boolean secondConfirmOpen = false;

    /**
     * Second-confirm dialog, built on the first showSecondConfirm call and then re-shown as it is,
     * so the title and content from a later ext are not applied to it.
     */
    private AlertDialog mAlertDialogV2;

    private boolean mReservedFlag = false;

    /**
     * Set in bindRealName before a request starts and cleared when its result arrives; while it is
     * set, further submits are ignored.
     */
    private boolean mIsRequesting = false;

    /**
     * This class passes one of these two values as the int argument of every AuthCallback event,
     * to tell which dialog raised it.
     */
    public static int ACTION_AUTH = 0x01;
    public static int ACTION_SECOND_CONFIRM = 0x02;

    /**
     * Sent with onCommonLinkClick when the agreement link under the checkbox is tapped.
     */
    public static int LINK_TYPE_DEFAULT = 0x01;

    /**
     * Host-supplied hooks. Of these, this class calls getPkgName, which is sent to both tasks, and
     * getUid, which builds the cache key "cache_" + uid.
     */
    public interface AuthBridge {
        String getToken();
        String getUid();
        String getPkgName();
        int getRealNameStatus();
        String getBaseUrl();
        String encrypt(String input);
        void sendRequest(BaseRequest baseRequest, TransactionEndUIListener transactionEndUIListener);
    }

    /**
     * Local copy of the last real-name result, rebuilt by getCache from the JSON that setCache
     * stored.
     */
    public static class AuthCache {
        /**
         * Value of System.currentTimeMillis() at the moment setCache wrote the record.
         */
        public long ts;
        public boolean isAdult = false;
        public int age = 0; // 真实年龄
        public boolean isCountryAuth = false;
    }

    /**
     * Every method here is called on the thread that runs the dialog or task callbacks. The int
     * argument is ACTION_AUTH or ACTION_SECOND_CONFIRM.
     */
    public interface AuthCallback {
        /**
         * Reached through notifySuccess or notifyFailure. By then code and msg are never null:
         * failures get "-1" or the default error text, and successes get "" in place of null.
         */
        void onAuthResult(boolean isSuccess, String result, String msg, boolean realNameAuth, boolean adult, int age, boolean isRealAuth, AuthResult ext);
        void onAuthBtnClick(int a, AuthResult ext);
        void onExitBtnClick(int a, AuthResult ext);
        void onDialogShow(int a, AuthResult ext);
        /**
         * showRealNameDialog sends this with true before it tries to build the dialog, even if the
         * activity turns out to be finishing.
         */
        void onNeedShowDialog(boolean isShow, int a, AuthResult ext); // 在显示对话框前通知上层
        /**
         * Raised by the agreement text's clickable span, with LINK_TYPE_DEFAULT.
         */
        void onCommonLinkClick(int a, View v, int linkType, AuthResult ext);
        /**
         * Raised for taps on <a> links inside the HTML header of the auth dialog or inside the
         * second-confirm content; the url argument carries the tapped link's address.
         */
        void onRichTextTagAClick(int a, View view, String url, AuthResult ext);
    }

    public static interface DialogListener {
        void onDialogCreated(Dialog dialog);
        void onDialogShown(Dialog dialog);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class. The field is
     * public and not final.
     */
    public static class InstanceHolder {
        public static RealNameManager INSTANCE = new RealNameManager();
    }

    public static RealNameManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keeps only the application context, so the singleton holds no Activity. A null context here
     * throws at once.
     */
    public void init(Context context, AuthBridge bridge) {
        this.context = context.getApplicationContext();
        this.bridge = bridge;
    }

    /**
     * Swaps the bridge but leaves the context alone, so init must still have run. Returns this for
     * chaining.
     */
    public RealNameManager setAuthBridge(AuthBridge bridge) {
        this.bridge = bridge;
        return this;
    }

    public RealNameManager setAuthCallback(AuthCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Runs RealNameCheckTask with the channel and the bridge's package name, or null when there is
     * no bridge, and refreshes or falls back to the local cache depending on the result. The
     * context argument is not read.
     */
    public void checkRealName(Context context, String channel, RealNameTask.RealNameCallback callback) {
        final String pkgName = getAuthBridge() == null ? null : getAuthBridge().getPkgName();

        RealNameCheckTask realNameCheckTask = new RealNameCheckTask(channel, pkgName);
        realNameCheckTask.execute(new RealNameTask.RealNameCallback() {
            @Override
            public void onResult(boolean isSuccess, int code, String resultCode, String msg, boolean isRealNameAuth, boolean isAdult, int age, boolean isRealAuth) {
                Log.d("RealNameManager", "chr suc="+isSuccess+", hrn="+isRealNameAuth+", ia="+isAdult+", a="+age +", ca="+isRealAuth);
                // Success needs both a successful call and a server resultCode equal to
                // ResponseCode.SUCCESS. setCache then stores the record if the user is real-name
                // verified and clears the file if not.
                if(isSuccess && ResponseCode.SUCCESS.getCode().equals(resultCode)) {
                    setCache(isRealNameAuth, isAdult, age, isRealAuth);
                    if(callback != null) {
                        callback.onResult(true, code, resultCode, msg, isRealNameAuth, isAdult, age, isRealAuth);
                    }
                } else {
                    // Any other outcome falls back to the cached record for the current uid.
                    Log.d("RealNameManager", "chr use local when sys error");
                    AuthCache cache = getCache();
                    if(cache != null) {
                        if(callback != null) {
                            // setCache writes a record only when isRealNameAuth was true, so a hit
                            // here reports success with code 200, empty strings, realNameAuth true
                            // and the cached adult, age and country values.
                            callback.onResult(true, 200, "", "", true, cache.isAdult, cache.age, cache.isCountryAuth);
                        }
                    } else {
                        if(callback != null) {
                            // With no cache, the server's own values are passed on as a failure,
                            // with realNameAuth forced to false.
                            callback.onResult(false, code, resultCode, msg, false, isAdult, age, isRealAuth);
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes any earlier auth dialog, then builds a new one; createAuthDialog shows it itself. Any
     * exception is printed and swallowed, which leaves authDialog holding whatever it held before.
     */
    private void showDialog(AuthCallback callback, String channel, Activity activity, int version, AuthResult ext) {
        try {
            if(activity != null && !activity.isFinishing()) {
                dismissDialog();
                authDialog = createAuthDialog(activity, channel, callback, version, ext);
                AlertDialog authDialogRef = (AlertDialog) authDialog;
                if(dialogListener != null) {
                    dialogListener.onDialogCreated(authDialogRef);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered on the Application by createAuthDialog. It keeps that call's arguments so a
     * configuration change such as a rotation rebuilds the dialog through showDialog, which picks
     * the portrait or landscape style again.
     */
    private class ConfigChangeListener implements ComponentCallbacks {
        private AuthCallback mAuthCallback;
        private Activity mActivity;
        private AuthResult mParseExt;
        private int mAuthVersion;
        private String mChannel;

        public ConfigChangeListener(AuthCallback authCallback, String channel, Activity activity, int version, AuthResult ext) {
            mAuthCallback = authCallback;
            mChannel = channel;
            mActivity = activity;
            mAuthVersion = version;
            mParseExt = ext;
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            // A finishing activity gets no new dialog; the listener removes itself so it stops
            // firing.
            if (mActivity.isFinishing()) {
                mActivity.getApplication().unregisterComponentCallbacks(this);
                return;
            }
            // showDialog dismisses the current dialog, whose dismiss listener unregisters the old
            // listener, and createAuthDialog registers a new one for the rebuilt dialog.
            showDialog(mAuthCallback, mChannel, mActivity, mAuthVersion, mParseExt);
        }

        @Override
        public void onLowMemory() {

        }
    }

    /**
     * Reads the active NetworkInfo. A null NetworkInfo gives false, and so does any Throwable,
     * such as one from a null service.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
            return false;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * The token argument is handed to showDialog as the channel and ends up as the token of
     * createAuthDialog and RealNameAuthTask.
     */
    public void showRealNameDialog(Activity activity, @Nullable AuthResult ext, int version, String token, AuthCallback callback) {
        if(callback != null) {
            callback.onNeedShowDialog(true, ACTION_AUTH, ext);
        }
        showDialog(callback, token, activity, version, ext);
    }

    // 仅用于二次认证
    public void showSecondConfirm(Dialog authDialog, Activity activity, AuthCallback listener, AuthResult ext) {
        // Nothing is shown over a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The whole second-confirm flow is off while secondConfirmOpen is false.
        if (!secondConfirmOpen) {
            return;
        }

        // A dialog built earlier is reused: if it is hidden, the auth dialog is dismissed and it
        // is shown again; if it is already showing, nothing happens.
        if (mAlertDialogV2 != null) {
            if (!mAlertDialogV2.isShowing()) {
                // 将父对话框关闭，给二次确认对话框显示
                if (authDialog != null) {
                    authDialog.dismiss();
                }
                mAlertDialogV2.show();
            }
            return;
        }

        // Resource defaults are used only when ext is null. With an ext, its strings are used as
        // they are, so an empty one from ext stops the flow at the checks below.
        String title = ext == null ? activity.getString(AuthStrings.secondConfirmTitle) : ext.getSecondConfirmTitle();
        String content = ext == null ? activity.getString(AuthStrings.secondConfirmContent) : ext.getSecondConfirmContent();
        if (TextUtils.isEmpty(title)) {
            Log.e("RealNameManager", "second confirm title is null");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Log.e("RealNameManager", "second confirm content is null");
            return;
        }

        // Colours the whole title; flags 0 are passed to setSpan.
        SpannableString spannableTitle = new SpannableString(title);
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(activity.getResources().getColor(AuthColors.confirmTitle));
        spannableTitle.setSpan(titleColorSpan, 0, spannableTitle.length(), 0);

        // From API 24, these flags put single line breaks between paragraphs, lists, list items,
        // headings, blockquotes and divs; older versions use the legacy parser.
        CharSequence spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV) : Html.fromHtml(content);
        URLSpan[] urlSpans = null;
        // Link handling runs only when the parser returns a SpannableStringBuilder; any other
        // result is shown without it.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder span = (SpannableStringBuilder) spanned;
            urlSpans = span.getSpans(0, span.length(), URLSpan.class);

            LinkClickListener linkListener;
            // A click listener is made only when the content has <a> links; it forwards each tap
            // as onRichTextTagAClick with ACTION_SECOND_CONFIRM.
            if (urlSpans == null || urlSpans.length == 0) {
                linkListener = null;
            } else {
                linkListener = new LinkClickListener() {
                    @Override
                    public void onLinkClick(View view, String s) {
                        if (listener != null) {
                            listener.onRichTextTagAClick(ACTION_SECOND_CONFIRM, view, s, ext);
                        }
                    }
                };
            }
            // applyLinkSpans gets the age and authenticated flag from ext, or null for both when
            // there is no ext.
            spanned = AuthUtils.applyLinkSpans(span, urlSpans, ext == null ? null : ext.getAge(), ext == null ? null : ext.isAuthenticated(), linkListener);
        }

        // Drops one trailing newline, such as the one left after a closing block element. An empty
        // result is left as it is.
        int lastIndex = spanned.length() - 1;
        if (lastIndex >= 0 && spanned.charAt(lastIndex) == '\n') {
            spanned = spanned.subSequence(0, lastIndex);
        }
        AlertDialog dialog = new COUIAlertDialogBuilder(activity)
                .setTitle(spannableTitle)
                .setMessage(spanned)
                .setPositiveButton(AuthStrings.secondConfirmPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm: reports the click, sets the level to STATE_CONFIRMED and
                        // re-shows the parent auth dialog. The button's default handling closes
                        // this dialog.
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                listener.onAuthBtnClick(ACTION_SECOND_CONFIRM, ext);
                            }

                            // 重新显示认证对话框
                            if (authDialog != null) {
                                if (ext != null) {
                                    ext.setLevel(STATE_CONFIRMED);
                                }
                                authDialog.show();
                            }
                        }
                    }
                })
                .setNegativeButton(AuthStrings.secondConfirmNegative, new DialogInterface.OnClickListener() {
                    // Exit: only reports the click. This dialog closes and the auth dialog stays
                    // dismissed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity != null && !activity.isFinishing()) {
                            if (listener != null) {
                                listener.onExitBtnClick(ACTION_SECOND_CONFIRM, ext);
                            }
                        }
                    }
                })
                .create();
        // Back presses and outside touches cannot close it, so the user has to pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogShow(ACTION_SECOND_CONFIRM, ext);
                }
            }
        });

        // Checked once more, since building the dialog could take a while.
        if (activity.isFinishing()) {
            return;
        }

        // 显示二次确认对话框前，隐藏认证对话框
        if (authDialog != null) {
            // Dismissing the auth dialog runs its dismiss listener, which unregisters that
            // dialog's configuration listener. The dialog object is kept and re-shown on confirm.
            authDialog.dismiss();
        }

        // Records the activity as the dialog's owner.
        dialog.setOwnerActivity(activity);
        dialog.show();

        // The button views exist only after show(), so they are looked up now by their platform
        // ids and null-checked before styling.
        final Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
        if (positiveButton != null) {
            TextStyleUtils.setBoldText(positiveButton, true);
            positiveButton.setTextColor(activity.getResources().getColor(AuthColors.confirmPositiveButton));
            positiveButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        final Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
        if (negativeButton != null) {
            TextStyleUtils.setBoldText(negativeButton, true);
            negativeButton.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16);
            negativeButton.setTextColor(activity.getResources().getColor(AuthColors.confirmNegativeButton));
        }

        // Stored only once shown; an earlier return leaves it null, so the next call builds the
        // dialog again.
        mAlertDialogV2 = dialog;

        if (dialogListener != null) {
            dialogListener.onDialogShown(mAlertDialogV2);
        }

        // Turns on autolinking and link movement so the <a> spans in the message respond to taps.
        if (urlSpans != null && urlSpans.length != 0) {
            TextView tvSecondConfirm = dialog.getWindow().findViewById(android.R.id.message);
            if (tvSecondConfirm != null) {
                tvSecondConfirm.setAutoLinkMask(Linkify.ALL);
                tvSecondConfirm.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Registers a configuration listener, inflates and fills the layout, builds the dialog and,
     * when the activity is alive, shows it and wires both buttons. With a finishing activity, the
     * dialog is returned unshown and its buttons keep no handlers.
     */
    public AlertDialog createAuthDialog(final Activity activity, final String token, final AuthCallback callback, int version, final AuthResult ext) {
        final COUIEditText idEdit;
        final Application application = activity.getApplication();
        ConfigChangeListener configChangeListener = new ConfigChangeListener(callback, token, activity, version, ext);

        // Unregistered by the dismiss listener below. A dialog that is never shown never
        // dismisses, so in that case the listener stays until it sees a finishing activity.
        application.registerComponentCallbacks(configChangeListener);

        final int positiveBtnTextId = AuthStrings.authPositiveText;
        int negativeBtnTextId;
        // A version of 1 selects the other negative-button text; any other value uses the default
        // text.
        if (version == 1) {
            negativeBtnTextId = AuthStrings.negativeTextForced;
        } else {
            negativeBtnTextId = AuthStrings.negativeTextDefault;
        }

        View root = LayoutInflater.from(activity).inflate(AuthResIdsB.authLayoutId, null);
        final AppCompatTextView mHeaderTextView = (AppCompatTextView) root
                .findViewById(AuthViewIds.headerText);
        final COUIEditText nameEdit = (COUIEditText) root.findViewById(AuthViewIds.nameEdit);
        idEdit = (COUIEditText) root.findViewById(AuthViewIds.idNumberEdit);
        final COUICheckBox protocolCheckBox = (COUICheckBox) root
                .findViewById(AuthViewIds.agreementCheckBox);
        final AppCompatTextView agrTextView = (AppCompatTextView) root
                .findViewById(AuthViewIds.agreementText);

        // The title comes from ext; with no ext it is null, and setHtmlText leaves the header view
        // as the layout set it.
        String dialogTitle = ext == null ? null : ext.getTitle();
        setHtmlText(mHeaderTextView, ext, new LinkClickListener() {
            @Override
            public void onLinkClick(View view, String url) {
                if (callback != null) {
                    callback.onRichTextTagAClick(ACTION_AUTH, view, url, ext);
                }
            }
        });
        setAgreementText(agrTextView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthCallback c = callback;
                if (c != null) {
                    c.onCommonLinkClick(ACTION_AUTH, view, LINK_TYPE_DEFAULT, ext);
                }
            }
        });


        // The dialog theme follows the orientation at build time, which is why a configuration
        // change rebuilds the dialog.
        int currentStyle = isPortrait(activity) ? AuthResStyle.portraitDialog
                : AuthResStyle.landscapeDialog;

        // The buttons start with null listeners. Their click handlers are replaced after show(),
        // so the dialog stays open when validation fails.
        final AlertDialog alertDialog = new COUIAlertDialogBuilder(activity, currentStyle).setCancelable(false)
                .setTitle(dialogTitle).setView(root)
                .setPositiveButton(positiveBtnTextId, null)
                .setNegativeButton(negativeBtnTextId,null)
                .create();

        // This is the activity's window, not the dialog's. Edge-to-edge mode is applied to it on
        // show and again whenever the system bars become visible.
        final Window w = activity.getWindow();

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                application.unregisterComponentCallbacks(configChangeListener);
            }
        });
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AuthUtils.enableEdgeToEdge(w);

                if (callback != null) {
                    callback.onDialogShow(ACTION_AUTH, ext);
                }
            }
        });

        // Replaces any visibility listener already set on the activity's decor view.
        w.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            AuthUtils.enableEdgeToEdge(w);
                        }
                    }
                });

        if(!activity.isFinishing()) {
            alertDialog.show();

            // getButton returns the view only after show(), so this styling and wiring must follow
            // it.
            final Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setText(activity.getString(positiveBtnTextId));
            positive.setTextColor(activity.getResources().getColor(AuthColors.authPositiveButton));
            positive.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16);
            TextStyleUtils.setBoldText(positive, true);
            // Checks run in order: name not empty, ID number valid, agreement ticked, network up.
            // Each failure shows a toast and returns with the dialog still open; only after all
            // pass is the click reported and the request started.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(nameEdit != null && idEdit != null) {
                        Editable realName = nameEdit.getText();
                        Editable realIdNumber = idEdit.getText();
                        if(realName != null && realIdNumber != null) {
                            if(!AuthUtils.isNotEmpty(realName.toString())) {
                                Toast.makeText(application, AuthStrings.invalidNameTip, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if(!AuthUtils.isValidIdNumber(realIdNumber.toString())) {
                                Toast.makeText(application, AuthStrings.invalidIdNumberTip, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (protocolCheckBox != null && !protocolCheckBox.isChecked()) {
                                // Scrolls so the agreement line comes into view. The offset is the
                                // message height minus the scroll view height, for example 900 -
                                // 600 = 300, and it is stored in the scroll view's tag so later
                                // taps reuse it without measuring.
                                View messageView = alertDialog.findViewById(AuthViewIds.scrollContent);
                                if (messageView != null) {
                                    ViewParent viewParent = messageView.getParent();
                                    if (viewParent instanceof COUINestedScrollView) {
                                        // 滚动到协议位置，偏移量缓存在 tag 中
                                        COUINestedScrollView scrollView = (COUINestedScrollView) viewParent;
                                        Object objTagContainerMinHeight = scrollView.getTag();
                                        if (objTagContainerMinHeight instanceof Integer) {
                                            int containerMinHeight = (Integer) objTagContainerMinHeight;
                                            scrollView.scrollTo(0, containerMinHeight);
                                        } else {
                                            int scrollViewHeight = scrollView.getMeasuredHeight();
                                            int messageViewHeight = messageView.getHeight();
                                            int containerMinHeight = messageViewHeight - scrollViewHeight;
                                            scrollView.scrollTo(0, containerMinHeight);
                                            scrollView.setTag(containerMinHeight);
                                        }
                                    }
                                }
                                Toast.makeText(application, AuthStrings.uncheckedAgreementTip, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!isNetworkConnected(application)) {
                                Toast.makeText(application, AuthStrings.networkUnavailableTip, Toast.LENGTH_LONG).show();
                                return;
                            }

                            if(callback != null) {
                                callback.onAuthBtnClick(ACTION_AUTH, ext);
                            }

                            // The dialog is passed along so it can be dismissed only once binding
                            // succeeds.
                            bindRealName(realName.toString(), token, realIdNumber.toString(), callback, alertDialog, ext);
                        } else {
                            Log.e("RealNameManager", "createAuthDialogV2; name or id content is null");
                        }
                    } else {
                        Log.e("RealNameManager", "createAuthDialogV2; name or id view is null");
                    }
                }
            });

            final Button negative =  alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negative.setText(activity.getString(negativeBtnTextId));
            negative.setTextColor(activity.getResources().getColor(AuthColors.authNegativeButton));
            negative.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16);
            // setTextAppearance(int) exists from API 23. It runs after the colour and size are
            // set, so any colour or size in that style replaces them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                negative.setTextAppearance(AuthResStyle.negativeTextAppearance);
            }
            TextStyleUtils.setBoldText(negative, true);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every exit tap is reported, whichever path follows.
                    if (callback != null) {
                        callback.onExitBtnClick(ACTION_AUTH, ext);
                    }

                    if (secondConfirmOpen) {
                        // 目标等级有效且与当前等级不同时，更新为目标等级
                        if (ext != null) {
                            // A nonzero target level that differs from the current one replaces
                            // it; for example, level 1 with target 2 becomes 2, and target 0
                            // leaves the level alone.
                            int targetLevel = ext.getTargetLevel();
                            if (targetLevel != 0 && ext.getLevel() != targetLevel) {
                                ext.setLevel(targetLevel);
                            }
                        }

                        // 弹出二次确认对话框
                        showSecondConfirm(alertDialog, activity, callback, ext);
                    } else if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
        }

        return alertDialog;
    }

    /**
     * Same HTML and link pipeline as the second-confirm message. Empty content, or a null ext,
     * leaves the TextView untouched.
     */
    private void setHtmlText(TextView tv, AuthResult ext, final LinkClickListener listener) {
        String content = ext == null ? null : ext.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 获取用户数据和认证结果
        Integer parseAge = ext == null ? null : ext.getAge();
        Boolean isAdult = ext == null ? null : ext.isAuthenticated();
        URLSpan[] urlSpans = null;
        CharSequence spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV) : Html.fromHtml(content);
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder span = (SpannableStringBuilder) spanned;
            urlSpans = span.getSpans(0, span.length(), URLSpan.class);
            spanned = AuthUtils.applyLinkSpans(span, urlSpans, parseAge, isAdult, listener);
        }

        // Removes up to two trailing newlines and stops early on empty text. For example, "Hi\n\n"
        // becomes "Hi", and "Hi\n" becomes "Hi" because the second pass finds 'i'.
        for (int i = 0; i < 2; i++) {
            int length = spanned.length();
            if (length < 1) {
                break;
            }
            if (spanned.charAt(length - 1) == '\n') {
                spanned = spanned.subSequence(0, length - 1);
            }
        }

        if (tv != null) {
            // Sets a fixed line height from a dimension resource before the text goes in.
            TextViewCompat.setLineHeight(tv, tv.getResources().getDimensionPixelSize(AuthResIdsA.authResId));
            tv.setText(spanned);
            // Link movement is needed only when the header holds <a> spans.
            if (urlSpans != null && urlSpans.length != 0) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Joins the prefix and the link string and spans them. For a prefix of length 8 and a link of
     * length 4, the click, underline and link colour spans cover [8,12) and the prefix colour
     * covers [0,8).
     */
    private void setAgreementText(TextView agrTextView, View.OnClickListener clickListener) {
        if (agrTextView == null) {
            return;
        }
        Resources res = agrTextView.getResources();
        if (res == null) {
            return;
        }
        String firstHalf = res.getString(AuthStrings.agreementPrefix);
        int colorLen = firstHalf.length();
        String secondHalf = res.getString(AuthStrings.agreementLink);
        int linkLen = secondHalf.length();
        SpannableStringBuilder textString = new SpannableStringBuilder(firstHalf + secondHalf);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        };
        textString.setSpan(agreementSpan, colorLen, colorLen + linkLen, 0);
        // Clears the underline that a ClickableSpan draws by default. The ForegroundColorSpan
        // added later on the same range supplies the visible link colour.
        UnderlineSpan noUnderlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.TRANSPARENT);
                ds.setUnderlineText(false);
            }
        };
        textString.setSpan(noUnderlineSpan, colorLen, colorLen + linkLen, 0);
        ForegroundColorSpan starColorSpan = new ForegroundColorSpan(res.getColor(AuthColors.agreementPrefix));
        textString.setSpan(starColorSpan, 0, colorLen, 0);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(res.getColor(AuthColors.agreementLink));
        textString.setSpan(colorSpan, colorLen, colorLen + linkLen, 0);

        agrTextView.setText(textString);
        // A ClickableSpan gets taps only with a link movement method on the view.
        agrTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Any orientation other than portrait, undefined included, gets the landscape dialog style.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Clears the whole "R_N_MNG" file before writing, so only the latest uid's record survives. A
     * user who is not real-name verified clears the file, which leaves checkRealName no fallback
     * for anyone. The stored value is JSON with ts, isAdult, age and isCountryAuth.
     */
    private void setCache(boolean isRealNameAuth, boolean isAdult, int age, boolean isRealAuth) {
        if(isRealNameAuth) {
            try {
                // With no bridge there is no uid for the key; the method returns without writing
                // or clearing.
                if(bridge == null) {
                    Log.e("RealNameManager", "setCache; bridge is null !!");
                    return;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("R_N_MNG", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ts", System.currentTimeMillis());
                jsonObject.put("isAdult", isAdult);
                jsonObject.put("age", age);
                jsonObject.put("isCountryAuth", isRealAuth);
                editor.putString("cache_" + bridge.getUid(), jsonObject.toString());
                editor.apply();
                Log.d("RealNameManager", "setCache set ok");
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.getSharedPreferences("R_N_MNG", Context.MODE_PRIVATE).edit().clear().apply();
        }
        // Reached on the clear path and after an exception, not after a write that succeeds.
        Log.d("RealNameManager", "setCache set fail");
    }

    /**
     * Reads the record for the current uid. A missing bridge or entry, a missing ts, isAdult or
     * age field, or any JSON error returns null. ts is read but never compared with the current
     * time.
     */
    private AuthCache getCache() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("R_N_MNG", Context.MODE_PRIVATE);
        String k = "";
        String localCache = "";
        try {
            // A null bridge throws here, which the empty catch swallows, so the key stays empty
            // and the lookup below returns null.
            k = bridge.getUid();
            localCache = sharedPreferences.getString("cache_" + k, "");
        } catch(Exception e) {

        }

        if(TextUtils.isEmpty(localCache)) {
            Log.d("RealNameManager", "getCache no cache with k("+k+")");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(localCache);
            if(jsonObject.has("ts") && jsonObject.has("isAdult") && jsonObject.has("age")) {
                long ts = jsonObject.getLong("ts");
                boolean isAdult = jsonObject.getBoolean("isAdult");
                int age = jsonObject.getInt("age");
                // isCountryAuth is not in the has() check; a record without it throws here and the
                // catch below returns null.
                boolean isRealAuth = jsonObject.getBoolean("isCountryAuth");
                AuthCache authCache = new AuthCache();
                authCache.ts = ts;
                authCache.isAdult = isAdult;
                authCache.age = age;
                authCache.isCountryAuth = isRealAuth;
                Log.d("RealNameManager", "getCache has cache k("+k+")");
                return authCache;
            }
            Log.d("RealNameManager", "getCache no legal params with k("+k+")");
            return null;

        } catch(Exception e) {
            Log.d("RealNameManager", "getCache exception is "+e.getMessage() + " ,with k("+k+")");
        }
        return null;
    }

    // 此方法已过期，请使用 dismissDialog 接口关闭对话框
    @Deprecated
    public void dismissAuthDialog() {
        // Dismisses only when the owner activity is unknown or still alive. The authDialog
        // reference is kept, so isDialogShowing relies on isShowing.
        if(authDialog != null) {
            try {
                Activity activity = authDialog.getOwnerActivity();
                if(activity == null || !activity.isFinishing()) {
                    authDialog.dismiss();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 此方法可关闭认证对话框
    public void dismissDialog() {
        // Closes only the auth dialog; the second-confirm dialog is left alone.
        dismissAuthDialog();
    }

    public AuthBridge getAuthBridge() {
        return bridge;
    }

    /**
     * True while either the auth dialog or the second-confirm dialog is showing.
     */
    public boolean isDialogShowing() {
        // 判断认证对话框或二次确认对话框是否显示中
        if ((authDialog == null || !authDialog.isShowing()) && (mAlertDialogV2 == null || !mAlertDialogV2.isShowing())) {
            return false;
        }
        return true;
    }

    /**
     * Fills in "-1" for an empty code and the default error text for an empty message, then shows
     * "message(code)". For example, an empty code with message "Failed" gives "Failed(-1)".
     */
    private void showErrorToast(String resultCode, String content) {
        if(TextUtils.isEmpty(resultCode)) {
            resultCode = "-1";
        }
        if(TextUtils.isEmpty(content)) {
            content = context.getResources().getString(AuthStrings.defaultErrorMessage);
        }
        Toast.makeText(context, content + "(" + resultCode + ")", Toast.LENGTH_LONG).show();
    }

    /**
     * With no listener, nothing happens. Otherwise empty values get the same defaults
     * showErrorToast uses, so callers always receive a code and a message.
     */
    private void notifyFailure(AuthCallback listener, String code, String msg, boolean realNameAuth, boolean adult, int age, boolean isRealAuth, AuthResult ext) {
        if(listener == null) {
            return;
        }

        if(TextUtils.isEmpty(code)) {
            code = "-1";
        }
        if(TextUtils.isEmpty(msg)) {
            msg = context.getResources().getString( AuthStrings.defaultErrorMessage);
        }
        listener.onAuthResult(false, code, msg, realNameAuth, adult, age, isRealAuth, ext);
    }

    /**
     * Only nulls are replaced, with empty strings; empty values pass through as they are.
     */
    private void notifySuccess(AuthCallback listener, String code, String msg, boolean realNameAuth, boolean adult, int age, boolean isRealAuth, AuthResult  ext) {
        if(listener == null) {
            return;
        }

        if(code == null) {
            code = "";
        }

        if(msg == null) {
            msg = "";
        }

        listener.onAuthResult(true, code, msg, realNameAuth, adult, age, isRealAuth, ext);
    }

    /**
     * The guard drops taps while a request is in flight. appKey is the bridge's package name, or
     * an empty string with no bridge.
     */
    private void bindRealName(final String realName, String token, final String realIdNumber, final AuthCallback listener, final Dialog dialog, final AuthResult ext) {
        if (mIsRequesting) {
            Log.e("RealNameManager", "bindRealName; request working");
            return;
        }
        mIsRequesting = true;
        String appKey = "";
        AuthBridge bridge = getAuthBridge();
        if(bridge != null) {
            appKey = bridge.getPkgName();
        }

        RealNameAuthTask realNameAuthTask = new RealNameAuthTask(token, realName, realIdNumber, appKey);
        realNameAuthTask.execute(new RealNameTask.RealNameCallback() {
            @Override
            public void onResult(boolean isSuccess, int code, String resultCode, String msg, boolean isRealNameAuth, boolean isAdult, int age, boolean isRealAuth) {
                Log.d("RealNameManager", "bindRealName success="+isSuccess +", hasRealName="+isRealNameAuth);
                // Cleared before anything else, so a failure lets the user submit again.
                mIsRequesting = false;

                // 服务端返回结果
                if (!isSuccess || !isRealNameAuth) {
                    // 返回认证失败
                    showErrorToast(resultCode, msg);
                    // A failed call, or a server reply that the user is not verified, shows an
                    // error toast, reports failure and keeps the dialog open for corrections.
                    notifyFailure(listener, resultCode, msg, isRealNameAuth, isAdult, age, isRealAuth, ext);
                    return;
                }

                // On success the dialog is dismissed, which also unregisters its configuration
                // listener. The local cache is not updated here; only checkRealName writes it.
                if(dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, AuthStrings.authSuccessTip, Toast.LENGTH_LONG).show();
                notifySuccess(listener, resultCode, msg, isRealNameAuth, isAdult, age, isRealAuth, ext);
            }
        });
    }

    /**
     * String resources of the real-name dialogs.
     */
    private static final class AuthStrings {
        static final int secondConfirmTitle = R.string.real_name_second_confirm_title;
        static final int secondConfirmContent = R.string.real_name_second_confirm_content;
        static final int secondConfirmPositive = R.string.real_name_second_confirm_positive;
        static final int secondConfirmNegative = R.string.real_name_second_confirm_negative;
        static final int authPositiveText = R.string.real_name_auth_positive;
        /**
         * Shown on the negative button when createAuthDialog gets version 1.
         */
        static final int negativeTextForced = R.string.real_name_auth_negative_forced;
        static final int negativeTextDefault = R.string.real_name_auth_negative;
        static final int invalidNameTip = R.string.real_name_invalid_name_tip;
        static final int invalidIdNumberTip = R.string.real_name_invalid_id_number_tip;
        static final int uncheckedAgreementTip = R.string.real_name_unchecked_agreement_tip;
        static final int networkUnavailableTip = R.string.real_name_network_unavailable_tip;
        static final int agreementPrefix = R.string.real_name_agreement_prefix;
        static final int agreementLink = R.string.real_name_agreement_link;
        /**
         * Used by showErrorToast and notifyFailure when the server sends no message.
         */
        static final int defaultErrorMessage = R.string.real_name_default_error;
        static final int authSuccessTip = R.string.real_name_auth_success_tip;

        private AuthStrings() {
        }
    }

    /**
     * Colour resources of the real-name dialogs: titles, buttons and the agreement line.
     */
    private static final class AuthColors {
        static final int confirmTitle = R.color.real_name_second_confirm_title;
        static final int confirmPositiveButton = R.color.real_name_second_confirm_positive;
        static final int confirmNegativeButton = R.color.real_name_second_confirm_negative;
        static final int authPositiveButton = R.color.real_name_auth_positive;
        static final int authNegativeButton = R.color.real_name_auth_negative;
        /**
         * Colour of the text in front of the agreement link.
         */
        static final int agreementPrefix = R.color.real_name_agreement_prefix;
        static final int agreementLink = R.color.real_name_agreement_link;

        private AuthColors() {
        }
    }

    /**
     * View ids of the real-name dialog's layout (AuthResIdsB.authLayoutId).
     */
    private static final class AuthViewIds {
        static final int headerText = R.id.real_name_header_text;
        static final int nameEdit = R.id.real_name_name_edit;
        static final int idNumberEdit = R.id.real_name_id_number_edit;
        static final int agreementCheckBox = R.id.real_name_agreement_check_box;
        static final int agreementText = R.id.real_name_agreement_text;
        /**
         * Content view whose parent, when it is a COUINestedScrollView, is scrolled to show the
         * agreement on an unticked submit.
         */
        static final int scrollContent = R.id.real_name_scroll_content;

        private AuthViewIds() {
        }
    }

    /**
     * Style resources of the real-name dialog: its theme upright and sideways, and the look of its
     * negative button.
     */
    private static final class AuthResStyle {
        /**
         * createAuthDialog picks one of these two themes through isPortrait.
         */
        static final int portraitDialog = R.style.RealNameDialog_Portrait;
        static final int landscapeDialog = R.style.RealNameDialog_Landscape;
        /**
         * Applied to the negative button on API 23 and later only.
         */
        static final int negativeTextAppearance = R.style.RealNameDialog_NegativeText;

        private AuthResStyle() {
        }
    }
}
