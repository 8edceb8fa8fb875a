/*
 * Reads this app's package metadata through the package manager and builds launcher intents from
 * it. The metadata covers the icon, package name, version, label, requested permissions and first
 * signature. Most lookups catch their own failure and return a fallback, null or 1 for the version
 * code, so callers must check results.
 */
package com.just.vning.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 应用程序包信息辅助类<br>
 * 方便获取应用程序的包、版本号、图标等信息
 *
 */
public class PackageInfoHelper {
	/**
	 * Taken from the context once in the constructor and used by every method.
	 */
	private PackageManager packageManager;
	private Context context;
	
	public PackageInfoHelper(Context context) {
		packageManager = context.getPackageManager();
		this.context = context;
	}
	
	/**
	 * 获取应用程序图标
	 * 
	 * @return
	 */
	public Drawable loadAppIcon() {
		// Stays null when the lookup fails, and the exception is dropped without any trace.
		Drawable icon = null;
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
			icon = appInfo.loadIcon(packageManager);
		} catch (Exception e) {
		}
		return icon;
	}
	
	/**
	 * 获取程序包名。<br>
	 * 格式为 com.corp.prod
	 * @return
	 */
	public String getAppPackageName(){
		String packageName = null;
		try {
			// Asks for this app's own package info, so on success the result equals
			// context.getPackageName().
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			packageName = pinfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return packageName;
	}
	
	
	/**
	 * 获取 Launch 的默认Activity类名
	 * @return
	 */
	public String getMainActivityName() {
		String className = null;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			// Takes the first activity declared in the package, which need not be the launcher
			// one. A missing or empty activity list makes this throw, and the method returns null.
			ActivityInfo mainActInfo = pinfo.activities[0];
			className = mainActInfo.name;
		} catch (Exception e) {
		}
		return className;
	}

	
	/**
	 * 获取特定程序包的默认Launch意图
	 * @param pkgName	程序包名
	 * @return
	 */
	public Intent getLaunchIntent(String pkgName) {
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(pkgName, 0);  
			
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);  
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pinfo.packageName);  
			// Matches only activities of the given package that declare the MAIN action and the
			// LAUNCHER category.
			List resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0);  

			
			// An empty result makes next() throw NoSuchElementException, which the catch turns
			// into a null return.
			ResolveInfo rinfo = (ResolveInfo)resolveinfoList.iterator().next();  
			if (rinfo != null) {  
				// 此属性包含了默认的类名，来自于 android/AndroidManifest.xml 当中的定义
				String className = rinfo.activityInfo.name;  

				// Class.forName looks the name up in this app's class loader. It succeeds only for
				// an activity class this app can load; otherwise null is returned.
				Intent launchIntent = new Intent(context, Class.forName(className));
				
				launchIntent.setAction(android.content.Intent.ACTION_MAIN);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				// Set the flags for a standalone application.
				// If the application is started, and there's an existing task running for it, the existing one will be called.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				
				return launchIntent;	//在程序当中，可调用 startActivity( launchIntent ) 来启动默认Activity
			} 
		} catch (Exception e) { }
		
		return null;
	}
	
	/** 
	 * 构造启动本程序默认Launch Activity的组件意图
	 */
	public Intent getLauncherComponentIntent(String pkgName) {
		try {
			// Looks up this app's own package via getAppPackageName, so the launcher found here is
			// this app's.
			PackageInfo pinfo = packageManager.getPackageInfo(getAppPackageName(), 0);
			  
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);  
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pinfo.packageName);  
			List resolveinfoList = packageManager.queryIntentActivities(resolveIntent, 0);  

			
			ResolveInfo rinfo = (ResolveInfo)resolveinfoList.iterator().next();  
			if (rinfo != null) {  
				// 此属性包含了默认的类名，来自于 android/AndroidManifest.xml 当中的定义
				String packageName = rinfo.activityInfo.packageName;
				String className = rinfo.activityInfo.name;

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// An explicit component intent, so it starts exactly that activity without
				// resolving it again.
				intent.setComponent(new ComponentName(packageName, className));
				
				return intent;	//在程序当中，可调用 startActivity( componentIntent ) 来启动默认Activity
			} 
		} catch (Exception e) { }
		
		return null;
	}
	
	/**
	 * 获取程序版本号
	 * 
	 * @return
	 */
	public String getVersionName() {
		String versionName = null;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(),	0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			// Goes through LogUtil, whose log does nothing, so the failure is not recorded
			// anywhere.
			LogUtil.log(this, "获取程序版本号失败："+e.getMessage());
		}
	
		return versionName;
	}
	
	/**
	 * 获取程序版本号Code
	 * 
	 * @return
	 */
	public int getVersionCode() {
		// Starts at 1, which is what is returned if the lookup fails.
		int versionCode = 1;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(),	0);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
			LogUtil.log(this, "获取程序版本号失败："+e.getMessage());
		}
	
		return versionCode;
	}

	/**
	 * 获取应用程序的名称
	 * 
	 * @return
	 */
	public String getAppLabel() {
		String appName = null;
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),	0);
			appName = appInfo.loadLabel(packageManager).toString();
		} catch (Exception e) {
		}
		return appName;
	}

	/**
	 * 获取程序所请求的权限
	 * @return
	 */
	public String[] getRequestedPermissions() {
		String permissions[] = null;
		
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(),	PackageManager.GET_PERMISSIONS);
			
			permissions = pinfo.requestedPermissions;
			
		} catch (Exception e) {
		}
		
		return permissions;
	}
	
	
	public String getSignatureString() {
		String signString = null;
		
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(),	PackageManager.GET_SIGNATURES);
			
			Signature signatures[] = pinfo.signatures;
			// Only the first signature is returned, via toCharsString. An empty array throws, and
			// the method returns null.
			signString = signatures[0].toCharsString();
			
		} catch (Exception e) {
		}
		
		return signString;
	}
	
	/**
	 * 获取程序信息
	 * 
	 * @return
	 */
	public PackageItemInfo getAppInfo() {
		ApplicationInfo appInfo = null;
		try {
			// Only NameNotFoundException is caught, and on it null is returned. Other runtime
			// failures reach the caller.
			appInfo = packageManager.getApplicationInfo(context.getPackageName(),	0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}
	
}
