/*
 * Builds a two-button alert dialog from a fixed layout and fills in its title, message and button
 * labels. It keeps confirm and cancel callbacks in package-level fields, beside click, key and
 * dismiss listener objects that each receive this instance. Call setContent and setDialogCallback
 * before show.
 */
package com.just.vning.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.just.vning.R;

public class DialogAlert {

	Dialog dialog;
	Context context;
	TextView tvCon;
	TextView tvTitle;

	Button btnCancel;
	Button btnSure;

	Dialogconfirm dialogconfirm;
	Dialogcancel dialogcancel;

	public interface Dialogconfirm {
		public void dialogdo();
	}

	public interface Dialogcancel {
		void dialogCancel();
	}

	public DialogAlert(Context context, boolean handleBackKey) {
		this.context = context;
		dialog = new Dialog(this.context, R.style.dialog_alert);
		dialog.setContentView(R.layout.dialog_alert);
		tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		tvCon = (TextView) dialog.findViewById(R.id.tv_dialog_con);
		// The left button is the confirm button and the right button is the cancel button.
		btnSure = (Button) dialog.findViewById(R.id.btn_dialog_left);
		btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_right);
		btnSure.setOnClickListener(new DialogAlertSureListener(this));
		btnCancel.setOnClickListener(new DialogAlertCancelListener(this));
		// A key listener is attached only when handleBackKey is true; otherwise the dialog keeps
		// its default back-key handling.
		if (handleBackKey) {
			dialog.setOnKeyListener(new DialogAlertKeyListener(this));
		}
	}

	public DialogAlert setContent(String title, String con, String text1, String text2) {
		tvTitle.setText(title);
		tvCon.setText(con);
		// An empty label hides its button, so passing "" for one side gives a one-button alert. A
		// null label throws here.
		if (text1.equals("")) {
			btnSure.setVisibility(View.GONE);
		} else {
			btnSure.setVisibility(View.VISIBLE);
			btnSure.setText(text1);
		}
		if (text2.equals("")) {
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			btnCancel.setText(text2);
		}
		return this;
	}

	public DialogAlert setDialogCallback(Dialogconfirm dialogconfirm, Dialogcancel dialogcancel) {
		this.dialogconfirm = dialogconfirm;
		this.dialogcancel = dialogcancel;
		return this;
	}

	public void show() {
		// Any exception from showing is swallowed, so a failed show leaves no trace.
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void bindDismissListener() {
		dialog.setOnDismissListener(new DialogAlertDismissListener(this));
	}

}
