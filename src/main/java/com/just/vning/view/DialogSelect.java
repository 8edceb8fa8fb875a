/*
 * Builds a single-choice list dialog in onCreate, which Dialog runs when the dialog is first
 * shown: one row per string, with a check mark on the row whose index equals pos. Each row's click
 * goes to this dialog's onClick and then to the listener, which receives the clicked row view. The
 * window is centered and sized to 80% of the screen width.
 */
package com.just.vning.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.vning.R;

public class DialogSelect extends Dialog implements View.OnClickListener {

	public interface LeaveDialogListener {
		void onClick(View v);
	}

	private Context context;
	private LeaveDialogListener listener;
	private String title;
	private String[] strItem;
	private LinearLayout[] linearLayouts;
	private TextView tvTitle;
	private int pos;

	/**
	 * Leaves context, listener, title and items unset, so only the public constructor supplies
	 * what onCreate reads.
	 */
	protected DialogSelect(Context context) {
		super(context);
	}

	public DialogSelect(Context context, int theme, LeaveDialogListener listener, String title, String[] strItem, int pos) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.strItem = strItem;
		this.pos = pos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select);
		tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		tvTitle.setText(title);

		initDialogList(strItem);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, a screen 1080 pixels wide gives a dialog 864 pixels wide; the cast drops
		// any fraction.
		lp.width = (int) (metrics.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	private View initView(String str, int id) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_item, null);

		TextView tvItem = (TextView) v.findViewById(R.id.tv_dialog_item);
		LinearLayout llItem = (LinearLayout) v.findViewById(R.id.ll_dialog_item);
		ImageView ivSelect = (ImageView) v.findViewById(R.id.iv_dialog_item);
		// A pos outside 0..length-1, such as -1, leaves every check icon hidden.
		if (id == pos) {
			ivSelect.setVisibility(View.VISIBLE);
		}
		tvItem.setText(str);
		// The index becomes the row's view id, so the listener can tell which item was tapped from
		// v.getId().
		llItem.setId(id);
		llItem.setOnClickListener(this);
		return v;
	}

	private void initDialogList(String[] strItem) {
		linearLayouts = new LinearLayout[strItem.length];
		LinearLayout ly = (LinearLayout) findViewById(R.id.ly_diglog_long);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < strItem.length; i++) {
			// Each item view sits in its own wrapper LinearLayout and fills it with MATCH_PARENT
			// params.
			linearLayouts[i] = new LinearLayout(context);
			linearLayouts[i].addView(initView(strItem[i], i), lp);
			ly.addView(linearLayouts[i]);
		}
	}

}
