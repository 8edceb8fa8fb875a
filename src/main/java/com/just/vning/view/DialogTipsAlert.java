/*
 * Builds a one-button tips dialog. The constructor inflates a fixed layout and wires the button,
 * and optionally the key listener, to objects that receive this instance. The setters fill in the
 * title, message and label and store one confirm callback.
 */
package com.just.vning.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.just.vning.R;

public class DialogTipsAlert {

	Dialog dialog;
	Context context;
	TextView tvCon;
	TextView tvTitle;

	Button btnSure;

	Dialogconfirm dialogconfirm;

	public interface Dialogconfirm {
		public void dialogdo();
	}

	public DialogTipsAlert(Context context,boolean handleBackKey) {
		this.context = context;
		dialog = new Dialog(this.context, R.style.dialog_alert);
		dialog.setContentView(R.layout.dialog_tips_alert);
		tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		tvCon = (TextView) dialog.findViewById(R.id.tv_dialog_con);
		btnSure = (Button) dialog.findViewById(R.id.btn_dialog_sure);
		btnSure.setOnClickListener(new DialogTipsSureListener(this));
		if(handleBackKey){
			dialog.setOnKeyListener(new DialogTipsKeyListener(this));
		}
	}

	public DialogTipsAlert setTitle(String title) {
		tvTitle.setText(title);
		return this;
	}

	public DialogTipsAlert setContent(String con, String text1) {
		tvCon.setText(con);
		btnSure.setText(text1);
		return this;
	}
	
	/**
	 * Works like the two-argument form but also replaces the title.
	 */
	public DialogTipsAlert setContent(String title,String con, String text1) {
		tvTitle.setText(title);
		tvCon.setText(con);
		btnSure.setText(text1);
		return this;
	}

	public DialogTipsAlert setDialogCallback(Dialogconfirm dialogconfirm) {
		this.dialogconfirm = dialogconfirm;
		return this;
	}

	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}
	
	public void hide(){
		// hide only makes the window invisible and keeps the dialog for a later show, while
		// dismiss removes it.
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
