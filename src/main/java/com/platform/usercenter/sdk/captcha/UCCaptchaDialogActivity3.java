/*
 * Shows the captcha as a DialogFragment over this activity instead of in the activity's own
 * layout. initView passes the page html, dialog type and optional size from the launching intent
 * to CaptchaDialog. CaptchaDialog keeps them as fragment arguments, converts the size to pixels in
 * onCreate, inflates a centered or bottom-sheet layout in onCreateDialog and wraps it in the
 * matching dialog. The fragment holds the host activity as mListener, so captcha callbacks reach
 * its onVerifyFail and onVerifySuccess. Close, back or cancel reach sendCancelResult, and each of
 * these sends a result and finishes the activity.
 */
package com.platform.usercenter.sdk.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse.DialogSize;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha.UCCaptchaVerifyLisenter;

import java.lang.ref.WeakReference;

/**
 * 此Activity打开后提供Fragment载体
 */
public class UCCaptchaDialogActivity3 extends UCCaptchaVerifyActivity  implements UCCaptchaVerifyLisenter  {

    @Override
    protected void initView(String html, int dialogType) {
        Intent intent = getIntent();
        // The size extra may be absent; CaptchaDialog.onCreate substitutes defaults for a null
        // size.
        DialogFragment dialogFragment = CaptchaDialog.getInstance(html,dialogType,(DialogSize)intent.getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE"));
        // Skipped when the activity is already finishing, so no fragment transaction is started on
        // a closing activity.
        if(!isFinishing()){
            dialogFragment.show(getSupportFragmentManager(), "captcha");
        }
    }

    /**
     * 验证码    验证失败
     */
    @Override
    public void onVerifyFail() {
        sendFailResult();
    }

    /**
     * 验证码    验证成功
     */
    @Override
    public void onVerifySuccess(String result) {
        sendSuccessResult(result);
    }


    public static class CaptchaDialog extends DialogFragment{

        /**
         * Set in onAttach; it is also the Context for the centered dialog builder and the callback
         * passed to the captcha view.
         */
        private UCCaptchaDialogActivity3 mListener;
        private DialogSize mDialogSize;
        private String mHtml;

        /**
         * These match the dialog_type values; any value other than BOTTOM gets the centered alert
         * dialog.
         */
        private static final int CENTER = 0;
        private static final int BOTTOM = 1;

        private Dialog create(int type,View view){
            AppCompatDialog dialog;
            // The bottom sheet ignores outside touches, handles the back key itself and cannot be
            // dragged, so it closes through the close button or back key rather than by touch
            // outside or a swipe.
            if(type == BOTTOM){
            NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireContext(), R.style.NXDefaultBottomSheetDialog);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setOutSideViewTouchListener((v, event) -> true);
            // Listeners reach the dialog through a weak reference so they do not keep it strongly
            // reachable.
            WeakReference<NearBottomSheetDialog> weakReference = new WeakReference<>(bottomSheetDialog);
            bottomSheetDialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Acts on the key release only and returns true to consume it. The dismiss
                // listener is installed before dismiss(false) so that this dismissal reports
                // cancellation and finishes the activity.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    NearBottomSheetDialog bottomSheetDialog1 = weakReference.get();
                    if(bottomSheetDialog1 != null){
                        dismissAfter(bottomSheetDialog1);
                        bottomSheetDialog1.dismiss(false);
                    }
                    return true;
                }
                return false;
            });

            ViewParent parent = bottomSheetDialog.getContentView().getParent();
                // Hides the first child of the sheet container that holds the content view.
                if(parent instanceof ViewGroup) {
                    (((ViewGroup) parent).getChildAt(0)).setVisibility(View.GONE);
                }
                bottomSheetDialog.getBehavior().setDraggable(false);
            dialog = bottomSheetDialog;

            } else{
                // The centered dialog stays open on button clicks and on outside touches.
                NearAlertDialog.Builder builder = new NearAlertDialog.Builder(mListener);
                builder.setDialogDismissIfClick(false);
                builder.setView(view);
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
            }
            // A click listener on the root marks it clickable, so taps on the dialog body are
            // consumed there.
            view.findViewById(R.id.captcha_root).setOnClickListener(v -> {
            });
            ImageView closeView = view.findViewById(R.id.dialog_close);
            WeakReference<Dialog> reference = new WeakReference<>(dialog);
            closeView.setOnClickListener(v -> {
                Dialog d = reference.get();
                if(d != null){
                    dismissAfter(d);
                    d.dismiss();
                }
            });
            return dialog;
        }

        /**
         * Replaces the dialog's dismiss listener. Calling it before dismiss makes that dismissal
         * send a cancel result and then finish the host, if this fragment is still added to it.
         */
        private void dismissAfter(Dialog dialog){
            dialog.setOnDismissListener(dialog1 -> {
                if(mListener != null){
                    mListener.sendCancelResult();
                }
                if(isAdded()){
                    requireActivity().finish();
                }
            });
        }

        /**
         * Arguments go into a Bundle rather than fields so the fragment can be re-created from
         * them; onCreate and onCreateDialog read the same keys.
         */
        public static CaptchaDialog getInstance(String html,int dialogType,DialogSize dialogSize){
            CaptchaDialog dialog = new CaptchaDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_CAPTCHA_HTML",html);
            bundle.putInt("dialog_type",dialogType);
            bundle.putParcelable("EXTRA_CAPTCHA_DIALOG_SIZE",dialogSize);
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A host that does not implement the verify listener fails fast with
            // IllegalAccessError. The stored reference uses the concrete activity type for its
            // send methods.
            if (!(context instanceof UCVerifyCaptcha.UCCaptchaVerifyLisenter)) {
                throw new IllegalAccessError("activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
            }
            mListener = (UCCaptchaDialogActivity3) context;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if(mListener != null){
                mListener.sendCancelResult();
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mHtml = requireArguments().getString("EXTRA_CAPTCHA_HTML");
            DialogSize size =(DialogSize)requireArguments().getParcelable("EXTRA_CAPTCHA_DIALOG_SIZE");
            // Copies into a new object so the pixel conversion below is not applied to the object
            // held in the arguments. For example, a width of 360 at density 3.0 becomes 1080 px,
            // and a missing width becomes the screen width.
            mDialogSize = new DialogSize();
            if(size != null){
                mDialogSize.dialogHeight = size.dialogHeight;
                mDialogSize.dialogWidth = size.dialogWidth;
            }
            if(mDialogSize.dialogHeight <= 0){
                mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.captcha_dialog_height_default);
            }else{
                mDialogSize.dialogHeight = (int) (mDialogSize.dialogHeight * getResources().getDisplayMetrics().density);
            }
            if(mDialogSize.dialogWidth <= 0){
                mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            }else{
                mDialogSize.dialogWidth = (int) (mDialogSize.dialogWidth * getResources().getDisplayMetrics().density);
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


            // The type defaults to CENTER when there are no arguments or no dialog_type entry.
            int type = 0;
            if (getArguments() != null) {
               type = requireArguments().getInt("dialog_type",CENTER);
            }
            int id = R.layout.widget_captcha_dialog_layout;
            if(type == BOTTOM){
                id = R.layout.widget_captcha_bottom_dialog_layout;
            }
            // Inflated without a parent; the dialog created below supplies the window it is
            // attached to.
            View content = requireActivity().getLayoutInflater().inflate(id,
                    null,false);

            RelativeLayout webContainer = (RelativeLayout) content.findViewById(R.id.web_container);
            // The captcha view receives the pixel height from onCreate and reports its result to
            // the host activity.
            View webView = UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(getActivity(),
                    mHtml,mDialogSize.dialogHeight,mListener);
            webContainer.addView(webView);
            // The observer is added to the activity, so the captcha view is removed from its
            // container when the host is destroyed, not when the dialog closes.
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // 宿主Activity销毁时移除验证码视图
                    if(event == Lifecycle.Event.ON_DESTROY){
                        webContainer.removeAllViews();
                    }
                }
            });
            return create(type,content);
        }

        @Override
        public void onStart() {
            super.onStart();
            // 移除 window content view 点击
            Dialog dialog = getDialog();
            if(dialog != null){
                Window window = dialog.getWindow();
                if(window != null){
                    ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
                    if(viewGroup != null){
                        viewGroup.setOnClickListener(null);
                    }
                }
            }
        }
    }
}
