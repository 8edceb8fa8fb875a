/*
 * Runs the personal-centre screen. init wires six menu rows and the user header to this click
 * listener, and refreshUser fills in the user's name and avatar. Updates go from checkUpdate
 * through UpdateCallback, showUpdateDialog and DownloadConfirm to DownloadReceiver, which opens
 * the installer. One shared instance holds the activity, root view, APK file and download id, so
 * init must run before any other method.
 */
package com.just.vning.home;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.core.message.ResponseMessage;
import com.just.vning.R;
import com.just.vning.activity.AboutActivity;
import com.just.vning.activity.MyCollectActivity;
import com.just.vning.activity.MyProductActivity;
import com.just.vning.activity.MyValidationActivity;
import com.just.vning.activity.TimingSettingActivity;
import com.just.vning.activity.UserInfoActivity;
import com.just.vning.app.AppState;
import com.just.vning.util.DensityUtil;
import com.just.vning.util.DialogNotifier;
import com.just.vning.util.DrawableUtil;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.Navigator;
import com.just.vning.util.PackageInfoHelper;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.CommonView;
import com.just.vning.view.DialogAlert;

import java.io.File;

public class UserCenter implements View.OnClickListener{

	private View rootView;
	private View updateTagView;

	/**
	 * Package-visible so LogoCallback can set the avatar after an asynchronous load.
	 */
	ImageView logoView;

	Activity activity;
	/**
	 * Set by showUpdateDialog before DownloadConfirm enqueues the download, and read again by
	 * DownloadReceiver to build the install intent.
	 */
	File apkFile;

	/**
	 * Returned by DownloadManager.enqueue; it is 0 until a download has been queued.
	 */
	long downloadId;
	private DownloadReceiver downloadReceiver;

	/**
	 * Created eagerly; its fields stay bound to whichever activity last called init.
	 */
	private static UserCenter instance = new UserCenter();
	public static UserCenter getInstance() {
		return instance;
	}
	private UserCenter(){}

	/**
	 * pad sizes the top spacer to the status bar height; updateTagView is a second badge that
	 * clearNewVersionFlag hides along with the row badge.
	 */
	public void init(Activity activity, View rootview, boolean pad, View updateTagView) {
		this.rootView = rootview;
		this.activity = activity;
		this.updateTagView = updateTagView;

		if(pad) {
			int barHeight = DensityUtil.getStatusBarHeight(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
			rootview.findViewById(R.id.v_top).setLayoutParams(lp);
		}

		TextView titleView = (TextView) rootview.findViewById(R.id.title_bar_title);
		titleView.setText("个人中心");
		//我的商品
		CommonView cv_user_pro = (CommonView) rootview.findViewById(R.id.cv_user_pro);
		// The last setOnClick argument of each row is a string id that onClick dispatches on, so
		// keep both lists in step when adding a row.
		cv_user_pro.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "我的商品")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_pro)
		.setVisibility(R.id.info_line_top, true)
		.setOnClick(R.id.ll_info, this, "0");
		//我的收藏
		CommonView cv_user_collect = (CommonView) rootview.findViewById(R.id.cv_user_collect);
		cv_user_collect.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "我的收藏")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_collect)
		.setOnClick(R.id.ll_info, this, "1");
		//防伪查询记录
		CommonView cv_user_check_history = (CommonView) rootview.findViewById(R.id.cv_user_check_history);
		cv_user_check_history.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "防伪查询记录")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_check)
		.setVisibility(R.id.info_line_gap, false)
		.setVisibility(R.id.info_line_bottom, true)
		.setOnClick(R.id.ll_info, this, "2");
		//关于
		CommonView cv_user_about = (CommonView) rootview.findViewById(R.id.cv_user_about);
		cv_user_about.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "关于")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_about)
		.setVisibility(R.id.info_line_top, true)
		.setOnClick(R.id.ll_info, this, "3");
		//检查升级
		CommonView cv_user_update = (CommonView) rootview.findViewById(R.id.cv_user_update);
		cv_user_update.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "检查更新")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_update)
		.setOnClick(R.id.ll_info, this, "4");
		//定时设置
		CommonView cv_user_timing_setting = (CommonView) rootview.findViewById(R.id.cv_user_timing_settting);
		cv_user_timing_setting.layout(R.layout.info_icon_text)
		.setText(R.id.info_tv, "提醒与播报")
		.setImageResource(R.id.info_iv, R.drawable.icon_user_remind)
		.setVisibility(R.id.info_line_gap, false)
		.setVisibility(R.id.info_line_bottom, true)
		.setOnClick(R.id.ll_info, this, "5");

		//用户信息
		rootview.findViewById(R.id.ll_user).setOnClickListener(this);
		logoView = (ImageView) rootview.findViewById(R.id.iv_user_logo);

		// Receives every DownloadManager completion broadcast; DownloadReceiver picks out the
		// update download by id. Call unregisterDownloadReceiver to undo this.
		downloadReceiver = new DownloadReceiver();
		activity.registerReceiver(downloadReceiver , new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_info) {
			// The values "0" to "5" match the strings the rows pass to setOnClick in init; any
			// other value matches no branch and does nothing.
			String tag = v.getTag().toString();
			if(tag.equals("0")) {
				//我的商品
				Navigator.startActivity(activity, MyProductActivity.class);
			}else if(tag.equals("1")) {
				//我的收藏
				Navigator.startActivity(activity, MyCollectActivity.class);
			}else if(tag.equals("2")) {
				//防伪查询记录
				Navigator.startActivity(activity, MyValidationActivity.class);
			}else if(tag.equals("3")) {
				activity.startActivity(new Intent(activity, AboutActivity.class));
			}else if(tag.equals("4")) {
				//检查升级
				checkUpdate();
			}else if(tag.equals("5")) {
				//定时设置
				activity.startActivity(new Intent(activity, TimingSettingActivity.class));
			}
		}else if(v.getId() == R.id.ll_user) {
			//用户信息
			Navigator.startActivity(activity, UserInfoActivity.class);
		}
	}

	/**
	 * A cached AppState.logo bitmap is used before the URL, so the avatar is fetched over HTTP
	 * only when no bitmap is held. An empty username leaves the label's existing text.
	 */
	public void refreshUser() {
		String logo_url = AppState.userInfo.getLogo_url();
		//用户名
		TextView tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
		if(!TextUtils.isEmpty(AppState.userInfo.getUsername()))
			tv_user_name.setText(AppState.userInfo.getUsername());
		
		if(AppState.logo!=null) {
			Bitmap bitmap = DrawableUtil.scaleBitmap(
					AppState.logo,
					DensityUtil.dip2px(activity, 50));
			logoView.setImageBitmap(bitmap);
		}else if(!TextUtils.isEmpty(logo_url)) {
			HttpUtil.loadImage(logo_url, new LogoCallback(this));
		}
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		 
		// The version code is sent as a string, e.g. 12 becomes "12", together with ostype
		// android.
		String versionCode = "" + new PackageInfoHelper(activity).getVersionCode();

		HttpUtil.postWithDialog(activity, new UpdateCallback(this), "app_checkupdate", 
				"ostype", "android",
				"version", versionCode);
	}

	/**
	 * Runs after every update check, whether it succeeded or failed. The key ends in the current
	 * version code, e.g. "bk_new_version12" for version 12. Only the value "1" hides both badges
	 * and stores "0".
	 */
	public void clearNewVersionFlag() {
		int versionCode = new PackageInfoHelper(activity).getVersionCode();
		String flag = PrefsUtil.getString(activity, "bk_new_version"+versionCode);
		if(flag.equals("1")) {
			//清除当前版本的新版本标记
			PrefsUtil.putString(activity, "bk_new_version"+versionCode, "0");
			setUpdateTagVisible(false);
			updateTagView.setVisibility(View.GONE);
		}
	}


	public void setUpdateTagVisible(boolean flag) {
		CommonView cv_user_update = (CommonView) rootView.findViewById(R.id.cv_user_update);
		cv_user_update.setVisibility(R.id.info_tv_tag, flag);
	}

	void showUpdateDialog(ResponseMessage message) {
		org.json.JSONObject body = message.body.body;

		String url = body.optString("url");
		// Turns backslash-n pairs in the server note into real line breaks so the note shows as
		// separate lines in the dialog.
		String note = body.optString("note").replace("\\n", "\n");

		// The APK goes in a folder named just at the top of external storage and is named after
		// the app. Any earlier file at that path is deleted first.
		File dir =Environment.getExternalStoragePublicDirectory("just");
		apkFile = new File(dir.getAbsolutePath(),
				activity.getString(R.string.app_name)+".apk");

		if(apkFile!=null && apkFile.exists())
			apkFile.delete();

		DialogAlert alert = new DialogAlert(activity, true);
		alert.setContent(
				"应用更新",
				note,
				"立即下载",
				"下次再说");
		alert.setDialogCallback(
				new DownloadConfirm(this, url),
				new CancelCallback(this));
		alert.show();
	}

	/**
	 * Undoes the registration made in init; the activity field must still hold the activity that
	 * registered it.
	 */
	public void unregisterDownloadReceiver() {
		activity.unregisterReceiver(downloadReceiver);
	}

	class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts for other downloads carry different ids and are ignored; -1 is used when
			// the extra is missing.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(downloadId == id) {
				// If starting the installer throws, e.g. because no activity handles the intent,
				// the user is told where the APK was saved.
				try {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(
							Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					activity.startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
					DialogNotifier.showDialog(context,
							"更新包已下载到 储存卡/just/"+apkFile.getName());
				}
			}
		}

	}




}
