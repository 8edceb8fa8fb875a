/*
 * Base activity that runs a fixed startup sequence for subclasses and routes request lifecycle
 * events. onCreate calls initHelper, view injection, initViews and initData, then sets up the
 * status bar, applies the theme background and calls afterInit, so subclasses fill in those hooks
 * rather than onCreate. The status bar setup records in mImmersiveApplied whether immersion took
 * effect, and onPostCreate reads that flag to give the basic_id_space view a top margin of the
 * status bar height. As the request Listener, it attaches a loading dialog to a task that has no
 * listener and forwards start and finish to whatever listener the task then has. The openPage
 * overloads build an explicit Intent and add a slide animation.
 */
package com.just.core.basic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.just.core.R;
import com.just.core.basic.helper.AppUtils;
import com.just.core.basic.helper.ImageCaptureHelper;
import com.just.core.basic.helper.ProcessDialog;
import com.just.core.basic.helper.StatusBarUtils;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestListener;
import com.just.core.request.RequestTask;

import org.xutils.x;

/**
 * <p>
 * <b>描述：</b>基础Activity类，所有Activity将直接或间接继承。可以在此统一处理公共事宜，<br>
 * 例如数据请求显示隐藏加载动画，沉浸式状态栏实现等。<br>
 * </p>
 *
 */
public class BaseActivity extends AppCompatActivity implements Listener {
    /**
     * 沉浸式状态栏设置开关
     */
    protected boolean immersiveAble = true;
    /**
     * Written only by onCreate and setImmersiveApplied, and read by onPostCreate. It stays false
     * when no branch in onCreate applies a layout, for example on API 23 or higher with
     * immersiveAble true.
     */
    private boolean mImmersiveApplied = false;

    /**
     * ContentView切换效果
     */
    protected enum TransitionType {
        /**
         * Only RIGHT_LEFT and LEFT_RIGHT choose an animation in openPage; the other values leave
         * the system default transition.
         */
        NONE, LEFT_RIGHT, RIGHT_LEFT, TOP_BOTTOM, BOTTOM_TOP,
    }

    /**
     * 获取Content容器
     * @return
     */
    public View getContentContainer(){
        return findViewById(android.R.id.content);
    }

    /**
     * 尝试接管电量条颜色要求
     * @return
     */
    public boolean applyImmersive() {
        boolean apply = false;
        // Returns true only when a vendor dark-icon call was made. MIUI is checked first, then a
        // SmartBar device, where an SDK 22 device whose model is "PRO 5" is left untouched and the
        // method returns false.
        if (StatusBarUtils.isMiuiUi()) {
            StatusBarUtils.setMiuiDarkIcon(this, true);
            apply = true;
        } else if (StatusBarUtils.isSmartBarDevice()) {
            if (Build.VERSION.SDK_INT == 22 && "PRO 5".equals(Build.MODEL)) {

            } else {
                StatusBarUtils.setMeizuDarkIcon(this, true);
                apply = true;
            }
        }
        return apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // initHelper runs before injection, and injection runs before initViews, so injected
        // fields are already set when initViews and initData run.
        initHelper(savedInstanceState);		///初始化自定义处理
        x.view().inject(this);				///注入所有控件
        initViews(savedInstanceState);		///初始化视图
        initData(savedInstanceState);		///初始化数据
        // Between API 19 and 22, a light-immerse theme gets the immersive status bar only if
        // applyImmersive could darken the icons; any other theme always gets it. On other API
        // levels only immersiveAble false has an effect: a full-screen layout on API 23 and up,
        // and nothing below API 19.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.M){ ///安卓4.4以后(禁用6.0以上，尝试接管)做如中处理
        	
        	if(AppUtils.resolveThemeBoolean(this, R.attr.isLightImmerse)){
        		if(applyImmersive()){
        			StatusBarUtils.setStatusBarImmersive(BaseActivity.this, immersiveAble);
                    mImmersiveApplied = true;
        		}else{
        			mImmersiveApplied = false;
        		}
        	}else{
        		StatusBarUtils.setStatusBarImmersive(BaseActivity.this, immersiveAble);
    			mImmersiveApplied = true;
        	}
        	
        	
        } else {
        	if(!immersiveAble) {
        		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
        			StatusBarUtils.setFullScreenLayout(this);
        			mImmersiveApplied = true;
        		}else{
        			mImmersiveApplied = false;
        		}
        	}
        }
        
        // -1 is the default when the theme has no appBackground, so only a resolved resource
        // replaces the content background.
        int backgroundRes = AppUtils.resolveThemeResourceIdOrDefault(this, R.attr.appBackground, -1);
        if(backgroundRes>-1){
        	getContentContainer().setBackgroundResource(backgroundRes);
        }
        // afterInit comes last, after the status bar and background are set.
        afterInit(savedInstanceState);
    }

    /**
     * Must be switched on with setHelperEnabled before initHelper runs inside onCreate. Otherwise
     * the helper stays null and the forwarding below is skipped.
     */
    private boolean helperEnabled = false;
    private ImageCaptureHelper helper = null;

    /**
     * 扩展helper各种功能
     * @param savedInstanceState
     */
    protected void initHelper(Bundle savedInstanceState) {
        if (helperEnabled)
            helper = new ImageCaptureHelper(this);
    }

    /**
     * This and the next two overrides forward to the helper only when initHelper created it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (helper != null)
            helper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (helper != null)
            helper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (helper != null)
            helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The space view is optional and is adjusted only when immersion was applied. Its top
        // margin becomes the status bar height.
        if (isImmersiveApplied()) {
            final View spaceView = findViewById(R.id.basic_id_space);
            if (spaceView != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) spaceView.getLayoutParams();
                params.topMargin = StatusBarUtils.getStatusBarHeight(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart(RequestTask task) {
        // A disabled task gets neither a dialog nor start callbacks. A task without a listener
        // gets one from bindLoadingDialog only when its callback is a Context; the listener
        // receives the task message before onStart.
        if (task.getEnabled()) {
            if (task.getListener() == null) {
                bindLoadingDialog(task);
            }
            RequestListener listener = task.getListener();
            if (listener != null) {
                listener.onMessage(task.getMessage());
                listener.onStart();
            }
        }
    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage message) {
    }

    @Override
    public void onProgress(RequestTask task, long total, long current) {
    }

    @Override
    public void onFinish(RequestTask task) {
        // Unlike onStart, this does not check getEnabled, so any listener set on the task is
        // finished.
        RequestListener listener = task.getListener();
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 初始化视图
     * @param savedInstanceState
     */
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * 初始化数据
     * @param savedInstanceState
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /***
     * 初始化完成后的方法
     * @param savedInstanceState
     */
    protected void afterInit(Bundle savedInstanceState){}

    /**
     * 返回是否已经应用沉浸模式
     * @return
     */
    public boolean isImmersiveApplied() {
        return mImmersiveApplied;
    }

    /**
     * 设置是否已经应用沉浸模式
     * @param applied
     */
    public void setImmersiveApplied(boolean applied) {
        mImmersiveApplied = applied;
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     */
    public void openPage(Class<?> clazz) {
        // Every openPage overload ends in the five-argument form. The defaults are no bundle, no
        // clear-top, animated, and RIGHT_LEFT.
        openPage(clazz, false, TransitionType.RIGHT_LEFT);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param bundle 传递数据
     */
    public void openPage(Class<?> clazz, Bundle bundle) {
        openPage(clazz, bundle, false, TransitionType.RIGHT_LEFT);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param bundle 传递数据
     * @param type 切换效果
     */
    public void openPage(Class<?> clazz, Bundle bundle, TransitionType type) {
        openPage(clazz, bundle, false, type);
    }
    /**
     * 外部直接调用，打开页面
     * @param clazz 要打开的class
     * @param clearTop 是否清除当前Activity上的所有Activity
     * @param type 切换效果
     */
    public void openPage(Class<?> clazz, boolean clearTop, TransitionType type) {
        openPage(clazz, null, clearTop, type);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param clearTop 是否清除当前Activity上的所有Activity
     * @param type 切换效果
     */
    public void openPage(Class<?> clazz, Bundle bundle, boolean clearTop, TransitionType type) {
        openPage(clazz, bundle, clearTop, true, type);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param clearTop 是否清除当前Activity上的所有Activity
     * @param type 切换效果
     */
    public void openPage(Class<?> clazz, Bundle bundle, boolean clearTop, boolean animated, TransitionType type) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to this launch;
        // translate_no is used for the current page.
        if (animated) {
            if (type == TransitionType.RIGHT_LEFT) {
                overridePendingTransition(R.anim.translate_right_in, R.anim.translate_no);
            } else if (type == TransitionType.LEFT_RIGHT) {
                overridePendingTransition(R.anim.translate_left_in, R.anim.translate_no);
            }
        }
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param requestCode 结果返回码
     */
    public void openPageForResult(Class<?> clazz, int requestCode) {
        openPageForResult(clazz, requestCode, null, false);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param requestCode 结果返回码
     * @param bundle 传递数据
     */
    public void openPageForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        openPageForResult(clazz, requestCode, bundle, false);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param requestCode 结果返回码
     * @param clearTop 是否清除当前Activity上的所有Activity
     */
    public void openPageForResult(Class<?> clazz, int requestCode, boolean clearTop) {
        openPageForResult(clazz, requestCode, null, clearTop);
    }

    /**
     * 外部直接调用，打开页面
     *
     * @param clazz 要打开的class
     * @param requestCode 结果返回码
     * @param bundle 传递数据
     * @param clearTop 是否清除当前Activity上的所有Activity
     */
    public void openPageForResult(Class<?> clazz, int requestCode, Bundle bundle, boolean clearTop) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivityForResult(intent, requestCode);
        // Unlike openPage, this always uses the right-in transition and takes no TransitionType.
        overridePendingTransition(R.anim.translate_right_in, R.anim.translate_no);
    }

    public ImageCaptureHelper getHelper() {
        return helper;
    }

    public boolean isHelperEnabled() {
        return helperEnabled;
    }

    public void setHelperEnabled(boolean helperEnabled) {
        this.helperEnabled = helperEnabled;
    }

    private void bindLoadingDialog(RequestTask task) {
        // The dialog becomes the task's listener, so onStart and onFinish drive it. Dismissing the
        // dialog cancels the task through DismissListener.
        if (task.getCallback() instanceof Context && task.getListener() == null) {
            ProcessDialog dialog = new ProcessDialog(this);
            DialogInterface.OnDismissListener listener = new DismissListener(this,task);
            dialog.getDialog().setOnDismissListener(listener);
            task.setListener(dialog);
        }
    }
    /**
     * 设置是否开启沉静式状态栏
     * 必须在{@link Activity#onCreate(Bundle)}方法之前调用
     * @param immersive
     */
    public void setImmersiveEnabled(boolean immersive){
        // Read during onCreate and by ToolbarActivity.setContentView, so a later change does not
        // alter a layout that is already set up.
        this.immersiveAble = immersive;
    }

}
