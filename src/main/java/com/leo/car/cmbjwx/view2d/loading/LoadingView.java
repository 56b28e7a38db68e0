/*
 * Inflates the loading layout once and wraps it in a full-screen Dialog that the back key cannot
 * cancel. Callers take the dialog to show or dismiss it, and the content view to reach the
 * progress bar.
 */
package com.leo.car.cmbjwx.view2d.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.leo.car.cmbjwx.R;

/**
 * The full-screen loading dialog; its content view holds the ProgressBar R.id.progressBar.
 */
public class LoadingView {
	private final View contentView;
	private final Dialog dialog;

	public LoadingView(Context context) {
		contentView = View.inflate(context, R.layout.loading_view, null);
		dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.setContentView(contentView);
	}

	public Dialog getDialog() {
		return dialog;
	}

	public View getContentView() {
		return contentView;
	}
}
