/*
 * Edits one profile field: the nickname when the key_type extra is 1, or the signature when it is
 * 2; a missing extra counts as 1. On confirm, the trimmed text is checked locally and sent through
 * EditUserViewModel. A non-cancelable loading dialog then appears, along with a 30-second timer.
 * Whichever comes first, the view-model result or the timer, clears both through cancelPending. On
 * success, the new value and the edit type go back to the caller and the screen finishes. A
 * CountEvent with a nonzero count on the event bus also finishes the screen.
 */
package com.nearme.play.module.ucenter;

import com.nearme.play.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import app.ui.AlertDialogFactory;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.nearme.play.common.model.data.entity.UpdateUserFieldEntry;
import com.nearme.play.common.model.data.entity.UpdateUserFieldInfo;
import com.nearme.play.viewmodel.EditUserViewModel;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;

import app.event.CountEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import app.convert.StringUtils;

import log.Logger2;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.viewmodel.ViewModelProviders;

import app.webcache.key.CacheEntryKey;

public class CommonEditActivity extends BaseStatActivity implements View.OnClickListener {

    /**
     * Also serves as the default edit type when the intent carries none, and as the result code
     * handled first in the observer.
     */
    private static final int CONSENT_WHILE_EMPTY = 1;
    /**
     * The signature limit, counted in Java chars by String.length.
     */
    private static final int MAX_CHARACTER_SIZE = 30;
    /**
     * The nickname limits run from 2 to 18, in the units returned by StringUtils.getDisplayLength.
     */
    private static final int MAX_CHARACTER_BYTES_SIZE = 18;
    private static final int MIN_CHARACTER_BYTES_SIZE = 2;
    private int editType = 1;
    private EditUserViewModel viewModel;
    private COUIEditText editText;
    private COUICardSingleInputView inputView;
    private Disposable timeoutDisposable;
    private Dialog loadingDialog;
    private View confirmButton;

    private void setConfirmClickListener() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * Shows a toast and returns false at the first rule that fails. For a nickname, a display
     * length of 1 or 19 fails, and so does text that StringUtils.isValidNickname rejects; only
     * these two cases also mark the field as in error. For a signature, 30 chars pass and 31 fail.
     * Any other edit type passes without checks.
     */
    private boolean validateInput(String inputResult) {
        final int len;
        if (editType == 1) {
            if (TextUtils.isEmpty(inputResult)) {
                ToastHelper.show(R.string.nick_name_cannot_be_empty);
                return false;
            }
            final int length = StringUtils.getDisplayLength(inputResult);
            Logger2.info("app_update_user","length:"+length);
            if (length > MAX_CHARACTER_BYTES_SIZE || length < MIN_CHARACTER_BYTES_SIZE) {
                ToastHelper.show(R.string.nick_name_length_error);
                editText.setErrorState(true);
                return false;
            }else if (!StringUtils.isValidNickname(inputResult)) {
                ToastHelper.show(R.string.nick_name_symbol_error);
                editText.setErrorState(true);
                return false;
            }
        } else if (editType == 2) {
            if (TextUtils.isEmpty(inputResult)) {
                ToastHelper.show(R.string.personal_sign_cannot_be_empty);
                return false;
            }
            len = inputResult.length();
            Logger2.info("app_update_user","length:"+len);
            if (len > MAX_CHARACTER_SIZE) {
                ToastHelper.show(R.string.personal_signature_length_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Safe to call more than once. The dialog reference is cleared after dismissal, so the next
     * showLoading opens a new dialog and starts a new timer.
     */
    private void cancelPending() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initEditText() {
        inputView = findViewById(R.id.text_cui_card_single_input);
        editText = inputView.getEditText();
        confirmButton = findViewById(R.id.nickname_confirm_button);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the confirm button disabled while the text is empty or only whitespace.
                confirmButton.setEnabled(!TextUtils.isEmpty(editText.getText().toString().trim()));
            }
        });
    }

    private void initViews() {
        setBackBtn();
        setFullScreen();
        viewModel = ViewModelProviders.getActivityViewModel(this, EditUserViewModel.class);
        viewModel.getUpdateResultLiveData().observe(this, new Observer<UpdateUserFieldInfo>() {
            @Override
            public void onChanged(UpdateUserFieldInfo userFieldInfo) {
                // Runs first for every result, null included, so the dialog and the timer end as
                // soon as any reply comes back.
                cancelPending();
                if (userFieldInfo == null){
                    return;
                }
                // Code 1 shows a toast chosen by the edit type. Code 4 shows the sensitive-word
                // toast, code 0 finishes the screen, and any other code shows a generic error.
                if (userFieldInfo.getCode() == CONSENT_WHILE_EMPTY){
                    final int type = editType;
                    if(type == 2){
                        ToastHelper.show(R.string.personal_signature_same_error);
                    }else if(type == 1){
                        ToastHelper.show(R.string.nick_name_same_error);
                    }
                }else if(userFieldInfo.getCode() == 4){
                    ToastHelper.show(R.string.nick_name_sensitive_error);
                }else if(userFieldInfo.getCode() == 0){
                    final List<UpdateUserFieldEntry> list = userFieldInfo.getUserFieldEntryList();
                    // With a null or empty entry list, the screen still finishes but sets no
                    // result, so the caller receives RESULT_CANCELED.
                    if (list != null && list.size() > 0) {
                        final UpdateUserFieldEntry entry = list.get(0);
                        final Intent intent = new Intent();
                        intent.putExtra("key_result", entry.getNewValue());
                        intent.putExtra("key_type", editType);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }else{
                    ToastHelper.show(R.string.nickname_edit_error);
                }
            }
        });
        // Setting the text here fires the watcher added in initEditText, which sets the confirm
        // button's first enabled state. initEditText must therefore run first; it also creates
        // editText, which is used here.
        if (editType == 1) {
            setTitle(R.string.nickname_title);
            editText.setText(getIntent().getStringExtra("key_nickname"));
            editText.setHint(R.string.sign_save_hint);
            inputView.setHint(getResources().getString(R.string.sign_save_hint_text));
        } else {
            setTitle(R.string.edit_sign);
            editText.setText(getIntent().getStringExtra("key_sign"));
            inputView.setHint(getResources().getString(R.string.edit_sign_hint_text));
        }
    }

    /**
     * Runs on the main thread 30 seconds after showLoading. A result that arrives later still
     * reaches the observer, where a second cancelPending does nothing.
     */
    private void onTimeout(Long aLong) throws Exception {
        cancelPending();
        ToastHelper.show(R.string.nickname_edit_time_out);
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }


    /**
     * While a dialog is pending, no second dialog is created and the timeout is not armed again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            final String msg = getString(R.string.loading);
            loadingDialog = AlertDialogFactory.INSTANCE.showCancelableDialog(this, msg, null);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The timer is stored so that a result, a timeout or onDestroy can dispose of it.
            // Observing on the main thread lets onTimeout dismiss the dialog and show a toast.
            timeoutDisposable = Observable.timer(30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTimeout);
        }
    }

    private void unregisterEventBus() {
        try {
            EventBusHelper.unregister(this);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Wrapped in a catch-all, so an exception here is printed and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.nickname_confirm_button) {
                String inputResult = editText.getText().toString();
                if (!TextUtils.isEmpty(inputResult)) {
                    inputResult = inputResult.trim();
                }
                // The request is sent before the dialog appears. A failed check sends nothing and
                // opens no dialog.
                if (validateInput(inputResult)) {
                    if (editType == 1) {
                        viewModel.updateNickName(inputResult);
                        showLoading();
                    } else if (editType == 2) {
                        viewModel.updateSign(inputResult);
                        showLoading();
                    }
                }
                // Runs whether or not validation passed, so the keyboard is hidden after every
                // confirm tap.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "504");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and stops the timer, so neither outlives the window.
        cancelPending();
        unregisterEventBus();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nickname);
        // editType must be read before initViews uses it to choose the title and prefill.
        // initEditText must create editText and confirmButton before initViews and
        // setConfirmClickListener use them.
        editType = getIntent().getIntExtra("key_type", CONSENT_WHILE_EMPTY);
        initEditText();
        initViews();
        setConfirmClickListener();
        registerEventBus();
    }

    @Subscribe
    public void onSystemAccountLoginEvent(CountEvent event) {
        // Any nonzero count closes the screen without setting a result.
        if (event.getCount() != 0) {
            finish();
        }
    }
}
