/*
 * Real-name screen that collects a name and an ID card number and validates them as they are
 * typed. It submits them to the presenter either as an authentication request or, when the title
 * argument equals AUTHCLEAR_TAG, as a removal request behind a confirmation dialog. If the
 * presenter holds earlier error data carrying captcha HTML, the fragment first runs
 * UCVerifyCaptcha; the result comes back on mHandler, which resends the request chosen by
 * authApply along with the captcha result. name and idcard cache the last committed input and
 * survive recreation through saved state, after which initView runs again. The presenter must be
 * supplied through setPresenter before any submission or captcha callback.
 */
package com.platform.usercenter.authentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;
import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.helper.HandlerHelper;
import com.platform.usercenter.common.lib.utils.ActivityCleaner;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.common.lib.utils.Preconditions;
import com.platform.usercenter.common.lib.utils.ToastUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.utils.ScreenUtil;

import java.util.regex.Pattern;

public class AuthenticationFragment extends BaseFragment implements AuthContact.View {
    private AuthContact.Presenter mPresenter;
    public static final String AUTHCLEAR_TAG = "auth_clear";
    public static final String AUTHREAL_TAG = "auth_real";
    private WeakHandler<AuthenticationFragment> mHandler;
    /**
     * Cached input, updated when a field loses focus and on submit rather than on every keystroke.
     * These start empty, so initView prefills the edit fields only when values were restored.
     */
    private String name = "";
    private String idcard = "";
    private String title;
    /**
     * Chooses what the captcha callback resends: true sends an authentication request, false sends
     * a removal request once the removal flow's next button has passed validation.
     */
    private boolean authApply = true;
    private NearEditText mNameEditView;
    private NearEditText mIDCardEditView;
    private TextView mAuthDescView;
    private Button mConfirmBtn;
    private Dialog mDeleteDialog;
    /**
     * Visibility of the setting menu item. It is only assigned from saved state, so it is false on
     * a first creation.
     */
    private boolean memuStatus;

    public static final String AUTH_REALNAME_TITLE = "AUTH_REALNAME_TITLE";
    private String curTitleStatus = AUTHCLEAR_TAG;

    public static final String AUTH_REALNAME_TOKEN = "AUTH_REALNAME_TOKEN";
    public static final String AUTH_REALNAME_DESC = "AUTH_REALNAME_DESC";
    public static final String AUTH_REALNAME_SUBMIT = "AUTH_REALNAME_SUBMIT";
    public static final String AUTH_REALNAME_OPERATE = "AUTH_REALNAME_OPERATE";

    /**
     * Writes the description, submit label, operation and token. The title is read from these same
     * arguments under AUTH_REALNAME_TITLE, and when it is absent the authentication flow is used.
     */
    public static AuthenticationFragment newInstance(String desc, String submit, String operate, String captchaHtml) {

        Bundle args = new Bundle();
        args.putString(AUTH_REALNAME_DESC, desc);
        args.putString(AUTH_REALNAME_SUBMIT, submit);
        args.putString(AUTH_REALNAME_OPERATE, operate);
        args.putString(AUTH_REALNAME_TOKEN, captchaHtml);

        AuthenticationFragment fragment = new AuthenticationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String getAuthRealnameDesc() {
        return getArguments().getString(AUTH_REALNAME_DESC);
    }

    private String getAuthRealnameSubmit() {
        return getArguments().getString(AUTH_REALNAME_SUBMIT);
    }

    private String getAuthRealnameOperate() {
        return getArguments().getString(AUTH_REALNAME_OPERATE);
    }

    private String getAuthRealnameToken() {
        return getArguments().getString(AUTH_REALNAME_TOKEN);
    }

    @Override
    public int getContentResource() {
        return R.layout.auth_fragment_authentication;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the base setup, the presenter is created on the hosting activity, which must be an
        // AuthenticationActivity or the cast throws ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((AuthenticationActivity) getActivity()).mPresenter = new AuthenticationPresenter(this);
        title = getArguments().getString(AUTH_REALNAME_TITLE);
        initView();
    }

    private void initView() {
        mHandler = HandlerHelper.createHandler(this, new HandlerHelper.MessageCallback<AuthenticationFragment>() {
            @Override
            public void handleMessage(Message msg, AuthenticationFragment reference) {
                // Only messages whose what equals 111 are handled; their obj is cast to the
                // UCCaptchaVerifyResult delivered by the captcha dialog.
                if (msg.what == 111) {
                    UCVerifyCaptcha.UCCaptchaVerifyResult ucCaptchaVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                    if (ucCaptchaVerifyResult != null) {
                        Logger.verbose("UCCaptchaVerifyResult = " + ucCaptchaVerifyResult.toString());
                        if (ucCaptchaVerifyResult.success) {
                            Logger.info("captch page:" + ucCaptchaVerifyResult.result);
                            // After a successful captcha, authApply decides whether the
                            // authentication or the removal request is resent. Each carries the
                            // captcha result plus the token from the arguments.
                            if (reference.authApply) {
                                reference.mPresenter.authWithNameAndIDCard(ucCaptchaVerifyResult.result, reference.name, reference.idcard, getAuthRealnameToken());
                            } else {
                                reference.mPresenter.authRealNameDelete("", reference.name, reference.idcard, ucCaptchaVerifyResult.result, getAuthRealnameToken());
                            }
                        } else {
                            Logger.info(reference.getActivity().getString(R.string.error_tips_status_error));
                        }
                    } else {
                        Logger.info(reference.getActivity().getString(R.string.error_tips_status_error));
                    }
                }
            }
        });
        // Only an exact AUTHCLEAR_TAG title selects the removal wording; null or any other value
        // shows the authentication title.
        if (AUTHCLEAR_TAG.equals(title)) {
            String tit = getResources().getString(R.string.auth_title_remove_realname);
            mBaseActivity.setTitle(tit);
        } else {
            mBaseActivity.setTitle(R.string.auth_realname_title);
        }
        mAuthDescView = getActivity().findViewById(R.id.fa_tv_auth_desc);
        String authRealnameDesc = getAuthRealnameDesc();
        // An empty or null description hides the view rather than leaving a blank line.
        if (TextUtils.isEmpty(authRealnameDesc)) {
            mAuthDescView.setVisibility(View.GONE);
        } else {
            mAuthDescView.setText(authRealnameDesc);
            mAuthDescView.setVisibility(View.VISIBLE);
        }
        mNameEditView = getActivity().findViewById(R.id.fu_et_name);
        mIDCardEditView = getActivity().findViewById(R.id.fu_et_idcard);
        // Prefill happens only when cached values exist, which in practice means they were
        // restored from saved state.
        if (!TextUtils.isEmpty(name)) {
            mNameEditView.setText(name);
        }
        if (!TextUtils.isEmpty(idcard)) {
            mIDCardEditView.setText(idcard);
        }
        mConfirmBtn = getActivity().findViewById(R.id.fu_btn_confirm);
        String authRealnameSubmit = getAuthRealnameSubmit();
        if (!TextUtils.isEmpty(authRealnameSubmit)) {
            mConfirmBtn.setText(authRealnameSubmit);
        }
        // The button starts disabled; textWatcher enables it once both fields pass the silent
        // checks.
        mConfirmBtn.setEnabled(false);

        mNameEditView.addTextChangedListener(textWatcher);
        mNameEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus is lost and is skipped while the activity is
                // finishing, so leaving the screen does not raise a toast.
                if ((!hasFocus) && !getActivity().isFinishing()) {
                    name = mNameEditView.getText().toString();
                    if(TextUtils.isEmpty(name)||!correctCharacters(name)){
                        ToastUtil.show(getActivity(), R.string.auth_input_correct_realname);
                    }
                }
            }
        });
        mIDCardEditView.addTextChangedListener(textWatcher);
        mIDCardEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ((!hasFocus) && !getActivity().isFinishing()) {
                    idcard = mIDCardEditView.getText().toString();
                    if (!correctIdCard(idcard)) {
                        ToastUtil.show(getActivity(), R.string.auth_input_correct_idcard);
                    }
                }
            }
        });
        // In removal mode the button reads next. The input must pass the full checks before
        // authApply is cleared and the confirmation dialog opens.
        if (AUTHCLEAR_TAG.equals(title)) {
            ((AuthenticationActivity) mBaseActivity).settingMenuVisible(false);
            String tit = getResources().getString(R.string.auth_title_remove_realname);
            mBaseActivity.setTitle(tit);
            mConfirmBtn.setText(R.string.uc_next);
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    name = mNameEditView.getText().toString();
                    idcard = mIDCardEditView.getText().toString();
                    if (!nameAndIdCardAvailable(name, idcard)) {
                        return;
                    }
                    authApply = false;
                    authRealNameDelete();
                }
            });
        } else {
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authNameAndIdCardApply();
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem navMenu = menu.findItem(R.id.setting);
        if (navMenu != null) {
            boolean visible = memuStatus;
            navMenu.setVisible(visible);
        }
    }

    @Override
    public void authNameAndIdCardApply() {
        name = mNameEditView.getText().toString();
        idcard = mIDCardEditView.getText().toString();
        if (!nameAndIdCardAvailable(name, idcard)) {
            return;
        }
        // Captcha path: when the previous authentication attempt left error data with captcha
        // HTML, nothing is sent yet. The captcha dialog runs, and the handler sends the request
        // once verification succeeds. Otherwise the request goes out immediately with an empty
        // captcha value.
        if (mPresenter.getAuthWithNameAndCardErrorData() != null
                && !TextUtils.isEmpty(mPresenter.getAuthWithNameAndCardErrorData().getCaptchaHtml())) {
            CaptchaPageResponse response = CaptchaPageResponse.parse(mPresenter.getAuthWithNameAndCardErrorData().getCaptchaHtml());
            CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
            dialogSize.height = ScreenUtil.getScreenHeight(getActivity());
            dialogSize.width = ScreenUtil.getScreenWidth(getActivity());
            UCVerifyCaptcha.getInstance().startVerify(getActivity(), mHandler, response.pageHtml, response.pageSize, true);
        } else {
            mPresenter.authWithNameAndIDCard("", name, idcard, getAuthRealnameToken());
        }
        ActivityCleaner.clean(mBaseActivity);
    }


    /**
     * The checks run in order and stop at the first failure, each with its toast. The name must be
     * non-empty ASCII letters or CJK characters, the ID card must match correctIdCard, and its
     * length must be 15 or 18. For example, Li Ming fails on the space, while 123456789012345678
     * passes every ID step; a 15-digit number already fails at the pattern step.
     */
    private boolean nameAndIdCardAvailable(String name, String idcard) {
        if (TextUtils.isEmpty(name) || !correctCharacters(name)) {
            ToastUtil.show(getActivity(), R.string.auth_input_correct_realname);
            return false;
        }
        // idcardWrong is true here when the ID is non-empty and matches the pattern, so the toast
        // fires when it is false.
        boolean idcardWrong = !TextUtils.isEmpty(idcard) && correctIdCard(idcard);
        if (!idcardWrong) {
            ToastUtil.show(getActivity(), R.string.auth_input_correct_idcard);
            return false;
        }
        int vDigit = idcard.length();
        idcardWrong = vDigit == 15 || vDigit == 18;
        if (!idcardWrong) {
            ToastUtil.show(getActivity(), R.string.auth_input_correct_idcard);
            return false;
        }
        return true;
    }


    /**
     * Runs the same three checks without toasts, so textWatcher can call it on every edit without
     * showing a message each time.
     */
    private boolean nameAndIdCardAvailableWithoutToast(String name, String idcard) {
        if (TextUtils.isEmpty(name) || !correctCharacters(name)) {
            return false;
        }
        boolean idcardWrong = !TextUtils.isEmpty(idcard) && correctIdCard(idcard);
        if (!idcardWrong) {
            return false;
        }
        int vDigit = idcard.length();
        idcardWrong = vDigit == 15 || vDigit == 18;
        if (!idcardWrong) {
            return false;
        }
        return true;
    }

    /**
     * 弹出框提示
     */
    @Override
    public void showDialog(String errorCode) {
        AlertDialog.Builder bulder = new AlertDialog.Builder(getActivity());
        // Error codes are matched as exact strings. The first two use the removal-failure title
        // with the not-match or time-limit message, and the third uses the authentication-failure
        // title with the not-match message. Any other code, including null, gets the
        // authentication-failure title with the time-limit message.
        if ("1112608".equals(errorCode)) {
            bulder.setTitle(R.string.auth_title_remove_realname_fail);
            bulder.setMessage(R.string.auth_realname_not_match);
        } else if ("1112609".equals(errorCode)) {
            bulder.setTitle(R.string.auth_title_remove_realname_fail);
            bulder.setMessage(R.string.auth_time_limit);
        } else if ("2010003".equals(errorCode)) {
            bulder.setTitle(R.string.auth_fail).setMessage(R.string.auth_realname_not_match);
        } else {
            bulder.setTitle(R.string.auth_fail).setMessage(R.string.auth_time_limit);
        }
        bulder.setPositiveButton(R.string.uc_know, null).create().show();
    }

    @Override
    public void showFragment(int type) {
        // Replaces this screen with an AuthResultFragment built from the type the caller supplies.
        mBaseActivity.replaceFragment(0, new AuthResultFragment(type), true, true, null);
    }

    @Override
    public void setPresenter(AuthContact.Presenter presenter) {
        // This is the only place mPresenter is assigned; the submit, delete and captcha paths all
        // dereference it.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(boolean isCancel, int type) {
        // Both arguments are ignored, and the base class's loading view is shown regardless of
        // them.
        showLoading();
    }

    public void showError(int code, String message) {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    public void showRetry() {

    }

    public void hideRetry() {

    }

    @Override
    public Context getComponentContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    void authRealNameDelete() {
        // The confirmation dialog is built once and reused. Its listener therefore reads the edit
        // fields at click time instead of capturing values from when it was built.
        if (null == mDeleteDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.auth_title_remove_realname));
            builder.setMessage(getString(R.string.auth_remove_realname_messge));
            builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.uc_clear_up, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    name = mNameEditView.getText().toString();
                    idcard = mIDCardEditView.getText().toString();
                    // An empty ID card makes the click return without sending anything; the name
                    // is not rechecked at this point.
                    if (TextUtils.isEmpty(idcard)) {
                        return;
                    }

                    // Checks the delete error data and reads captcha HTML from it.
                    if (mPresenter.getAuthRealNameDeleteErrorData() != null
                            && !TextUtils.isEmpty(mPresenter.getAuthRealNameDeleteErrorData().getCaptchaHtml())) {
                        // The captcha result later reaches the handler, which sends the removal
                        // request because authApply was set to false before this dialog opened.
                        CaptchaPageResponse response = CaptchaPageResponse.parse(mPresenter.getAuthRealNameDeleteErrorData().getCaptchaHtml());
                        CaptchaPageResponse.DialogSize dialogSize = new CaptchaPageResponse.DialogSize();
                        dialogSize.height = ScreenUtil.getScreenHeight(getActivity());
                        dialogSize.width = ScreenUtil.getScreenWidth(getActivity());
                        UCVerifyCaptcha.getInstance().startVerify(getActivity(), mHandler, response.pageHtml, response.pageSize, true);
                    } else {
                        // Without captcha error data, the removal request goes out directly with
                        // an empty captcha value and an empty first argument.
                        mPresenter.authRealNameDelete("", name, idcard, "", getAuthRealnameToken());
                    }
                }
            });
            mDeleteDialog = builder.create();
        }
        // The dialog is shown only while the fragment is attached and the dialog is not already
        // visible, so repeated taps do not stack it.
        if (isAdded() && null != mDeleteDialog && !mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
            ActivityCleaner.clean(mBaseActivity);
        }
    }

    public boolean correctCharacters(String name) {
        // Accepts one or more ASCII letters or characters in the CJK range u4e00 to u9fa5. Spaces,
        // dots, digits and the empty string all fail.
        return Pattern.compile("^[a-zA-Z\u4e00-\u9fa5]+$").matcher(name).matches();
    }

    public boolean correctIdCard(String idCard) {
        // Matches exactly 18 characters: a first digit from 1 to 9, sixteen digits, then a digit
        // or an uppercase X. Lowercase x and 15-digit numbers fail.
        return Pattern.compile("^[1-9][0-9]{16}[X0-9]$").matcher(idCard).matches();
    }

    /**
     * 姓名和身份证号都有效时启用确认按钮
     */
   public TextWatcher textWatcher = new TextWatcher() {
       @Override
       public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       }

       @Override
       public void onTextChanged(CharSequence s, int start, int before, int count) {
       }

       @Override
       public void afterTextChanged(Editable s) {
           // The two inputs share one watcher, so it reads both fields fresh after any edit. It
           // leaves the cached name and idcard untouched.
           String name = mNameEditView.getText().toString();
           String idCard = mIDCardEditView.getText().toString();

           mConfirmBtn.setEnabled(nameAndIdCardAvailableWithoutToast(name, idCard));
       }
   };



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the cached values from the last focus loss or submit, which can lag behind text
        // typed since then. The menu state is taken from the activity.
        outState.putString("name", name);
        outState.putString("idcard", idcard);
        outState.putString("title", title);
        outState.putBoolean("memuStatus", ((AuthenticationActivity) getActivity()).getMuneStatus());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name key marks state written by onSaveInstanceState. When it is present, the fields
        // are restored and initView runs again to reapply title mode, listeners and prefilled
        // text.
        if (savedInstanceState != null && savedInstanceState.containsKey("name")) {
            name = savedInstanceState.getString("name");
            idcard = savedInstanceState.getString("idcard");
            title = savedInstanceState.getString("title");
            memuStatus = savedInstanceState.getBoolean("memuStatus");
            ((AuthenticationActivity) getActivity()).settingMenuVisible(memuStatus);
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        if (null != mHandler) {
            // Drops queued handler messages, such as a pending captcha result, so they are not
            // handled after the views are gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
