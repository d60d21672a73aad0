/*
 * Static factories that build dialogs from optional strings, views and click listeners, skipping
 * each part whose argument is null. Every dialog they create then goes through
 * setStatusBarAndHomeDisable, which changes its window attributes. The two alert-style factories
 * use AdapterAlertDialogBuilder with IGNORE_ID, so those dialogs are built at the original
 * density. The appointment factory uses ColorSystemUpdateDialog's builder instead.
 */
package com.nearme.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import color.support.ColorSystemUpdateDialog;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

public class DialogBuilder {
	public static Dialog createAlertDialog(Context aContext, String aTitle, String aMessage, String aNegBtnStr,
			String aUncertainBtn,String aPosBtnStr, DialogInterface.OnClickListener aOnNegOK,
			DialogInterface.OnClickListener aOnDismiss, DialogInterface.OnClickListener aOnPosOK) {
        AlertDialog.Builder builder = new AdapterAlertDialogBuilder(aContext, AdapterAlertDialogBuilder.IGNORE_ID);
		if (aTitle != null) {
			builder.setTitle(aTitle);
		}
		if (aMessage != null) {
			builder.setMessage(aMessage);
		}
		if (aNegBtnStr != null) {
			builder.setNegativeButton(aNegBtnStr, aOnNegOK);
		}
		if (aUncertainBtn != null) {
			// The neutral button is wired to aOnDismiss, not to a separate neutral listener.
			builder.setNeutralButton(aUncertainBtn, aOnDismiss);
		}
		if (aPosBtnStr != null) {
			builder.setPositiveButton(aPosBtnStr, aOnPosOK);
		}
		AlertDialog alertDialog = builder.create();
		setStatusBarAndHomeDisable(alertDialog);
		return alertDialog;
	}

	/**
	 * 创建预约下载对话框
	 * */
	public static Dialog createAppointmentDownloadDialog(Context aContext, String aTitle, String aMessage,
			String[] aBtns, DialogInterface.OnClickListener aOnClick) {
		ColorSystemUpdateDialog.Builder builder = new ColorSystemUpdateDialog.Builder(aContext);
		if (aTitle != null) {
			builder.e(aTitle);
		}

		if (aMessage != null) {
			builder.d(aMessage);
		}
		// The null and length check also keeps items1[0] in bounds; with no buttons, neither the
		// list nor its attributes are set.
		if (aBtns != null && aBtns.length > 0) {
			builder.b(aBtns, aOnClick);
			ColorSystemUpdateDialog.ListItemAttr[] items1 = new ColorSystemUpdateDialog.ListItemAttr[aBtns.length];
			items1[0] = new ColorSystemUpdateDialog.ListItemAttr(null, true);
			builder.c(items1);
		}
		ColorSystemUpdateDialog dialog = builder.a();
		setStatusBarAndHomeDisable(dialog);
		return dialog;
	}

	/**
	 * 礼包码 dialog
	 */
	public static Dialog createGiftCodeDialog(
			Context aContext,
			String aTitle,
			String aMessage, View aGiftCodeView,
			String aNegBtnStr,
			String aPosBtnStr,
			DialogInterface.OnClickListener aOnNegOK,
			DialogInterface.OnClickListener aOnPosOK
			) {

	    AlertDialog.Builder builder = new AdapterAlertDialogBuilder(aContext, AdapterAlertDialogBuilder.IGNORE_ID);
		if (aTitle != null) {
			builder.setTitle(aTitle);
		}
		if (aMessage != null) {
			builder.setMessage(aMessage);
		}
		if (aGiftCodeView != null) {
			builder.setView(aGiftCodeView);
		}
		if (aNegBtnStr != null) {
			builder.setNegativeButton(aNegBtnStr, aOnNegOK);
		}

		if (aPosBtnStr != null) {
			builder.setPositiveButton(aPosBtnStr, aOnPosOK);
		}
		AlertDialog alertDialog = builder.create();
		setStatusBarAndHomeDisable(alertDialog);
		return alertDialog;
	}


	/**
	 * On API 21 and above, reads the window's layout params, writes the fixed value 0x100000 into
	 * memoryType and applies them back. Any exception is printed and otherwise ignored. On older
	 * versions the window is left untouched.
	 */
	private static void setStatusBarAndHomeDisable(final Dialog dialog) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = dialog.getWindow();
			final WindowManager.LayoutParams params = window.getAttributes();
			try {
				params.memoryType = 0x100000;
				window.setAttributes(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
