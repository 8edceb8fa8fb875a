/*
 * Shows one product found by a scanned code level. initViews posts the query, and showProduct
 * fills the rows, caches the ProductBean in AppState for ProductInfoActivity, ProductCopActivity
 * and ProductAgencyActivity, and may read a warning aloud. Row clicks open those detail pages. The
 * check button and the favorite menu item need login and otherwise pass an action object to
 * LoginManager. Speech uses one SpeechSynthesizer tracked through speechState: speak sets it
 * playing, the voice icon toggles pause and resume, onPause pauses it, and finish or onDestroy
 * releases it.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.app.UiConfig;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.LogUtil;
import com.just.vning.util.LoginManager;
import com.just.vning.util.PrefsUtil;
import com.just.vning.view.InfoLayout;
import com.just.vning.view.ItemInfo;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 产品
 */
@ContentView(R.layout.activity_product)
public class ProductActivity extends ToolbarActivity
{
    /**
     * These are the speech states held in speechState. STATE_IDLE is the starting value, and
     * onClick treats it the same as STATE_PLAYING, so the first tap on the voice icon pauses.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    @ViewInject(R.id.iv_pro_img)
    private ImageView productImage;
    @ViewInject(R.id.ii_name)
    private ItemInfo productLayout;
    @ViewInject(R.id.ii_interaction)
    private InfoLayout interactionLayout;
    @ViewInject(R.id.ll_voice)
    LinearLayout voiceLayout;
    @ViewInject(R.id.tv_voice)
    private TextView voiceText;
    @ViewInject(R.id.iv_voice)
    private ImageView voiceIcon;
    @ViewInject(R.id.ii_approval)
    private ItemInfo approvalLayout;
    @ViewInject(R.id.ii_functions)
    private InfoLayout functionsLayout;
    @ViewInject(R.id.ii_usetype)
    private InfoLayout usetypeLayout;
    @ViewInject(R.id.ii_company)
    private ItemInfo copLayout;
    @ViewInject(R.id.ii_agency_name)
    private ItemInfo agencyLayout;
    @ViewInject(R.id.ii_sale)
    private ItemInfo saleLayout;
    @ViewInject(R.id.ii_contraindication)
    private InfoLayout contraindicationLayout;
    @ViewInject(R.id.sv)
    private ScrollView scrollView;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout bottomLayout;
    @ViewInject(R.id.v_line)
    private View dividerLine;
    /**
     * Both codes start empty and are saved under the same keys initViews reads, so a recreated
     * activity gets them back.
     */
    private String codeLevel = "";
    private String productCode = "";
    /**
     * Read from preferences with true as the default; in this class it only decides whether
     * showProduct calls speak.
     */
    private boolean scanEnabled;
    private int speechState = STATE_IDLE;
    /**
     * Null until speak runs, so the voice icon does nothing before then; each speak call replaces
     * it with a newly created synthesizer.
     */
    SpeechSynthesizer synthesizer;
    SynthesizerListener synthesizerListener = new SpeechSynthesizerListener(this);
    /**
     * Set true in initData and false in onPause; the field is package-visible.
     */
    boolean active = true;

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);

        // 程序配置：扫一扫功能是否启用
        scanEnabled = PrefsUtil.getBoolean(this, "bk_scan_status", true);
        // 自动处理Activity重建时，数据unload问题
        codeLevel = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_codelv", "");
        // Both codes pass an empty string as the default to AppUtils.getString.
        productCode = AppUtils.getString(savedInstanceState, getIntent(), "bk_pro_productcode", "");
        // 通用的产品信息查询
        if (!TextUtils.isEmpty(codeLevel))
        {
            // Only codeLevel is sent, as code_lv1. With an empty code no request is made, and the
            // scroll view, bottom bar and divider stay as laid out, because only showProduct makes
            // them visible.
            HttpUtil.postWithDialog(this, new ProductLoadCallback(this), "app_scan_query", "code_lv1", codeLevel);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The keys must match the ones read back in initViews.
        outState.putString("bk_pro_codelv", codeLevel);
        outState.putString("bk_pro_productcode", productCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        setTitle(R.string.product_title);
        // initData marks the page active again after onPause cleared the flag.
        active = true;

        // 设置字段标题
        productLayout.setKey(R.string.product_name);
        approvalLayout.setKey(R.string.product_approval);
        functionsLayout.setKey(R.string.product_functions);
        usetypeLayout.setKey(R.string.product_usetype);
        copLayout.setKey(R.string.product_enterprise);
        agencyLayout.setKey(R.string.product_agency_name);
        saleLayout.setKey(R.string.product_sale);
    }

    // 查看产品详情
    @Event({ R.id.ii_name, R.id.ii_company, R.id.ii_agency_name, R.id.btn_check, R.id.iv_voice })
    private void onClick(View v)
    {
        AppUtils.hideKeyboard(this);
        // Row clicks are routed by the key stored in the view tag under R.id.item_tag_key, and an
        // absent tag becomes an empty string so equals never runs on null. The key branches are
        // tested before the id branches, so btn_check and iv_voice are handled only when their tag
        // matches none of the three row keys.
        Object tag = v.getTag(R.id.item_tag_key);
        String key = tag == null ? "" : tag.toString();
        if (key.equals(productLayout.getKey()))
        {
            // 产品详情
            startActivity(new Intent(this, ProductInfoActivity.class));
        }
        else if (key.equals(copLayout.getKey()))
        {
            // 进入产品厂家
            startActivity(new Intent(this, ProductCopActivity.class));
        }
        else if (key.equals(agencyLayout.getKey()))
        {
            // 进入产品经销商
            startActivity(new Intent(this, ProductAgencyActivity.class));
        }
        else if (v.getId() == R.id.btn_check)
        {
            // 登录后才能防伪
            if (!AppState.loggedIn)
            {
                // The check requires login. When logged out, ProductCheckAction goes to the login
                // flow and startCheck is not called here.
                LoginManager loginManager = new LoginManager();
                loginManager.login(this, new ProductCheckAction(this));
            }
            else
            {
                startCheck();
            }
        }
        else if (v.getId() == R.id.iv_voice)
        {
            // 语音播放控制
            if (null == synthesizer)
                return;
            try
            {
                // A tap while idle or playing pauses and shows icon_voice_p, and a tap while
                // paused resumes and shows icon_voice_n. The state changes before the SDK call, so
                // if the call throws, the exception is printed and speechState already holds the
                // new value.
                if (speechState == STATE_IDLE || speechState == STATE_PLAYING)
                {
                    // 暂停播放
                    speechState = STATE_PAUSED;
                    synthesizer.pauseSpeaking();
                    voiceIcon.setImageResource(R.drawable.icon_voice_p);
                }
                else
                {
                    // 继续播放
                    speechState = STATE_PLAYING;
                    synthesizer.resumeSpeaking();
                    voiceIcon.setImageResource(R.drawable.icon_voice_n);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the page pauses speech but does not stop it. Only a synthesizer that is speaking
        // is paused, and it is marked STATE_PAUSED so the next icon tap resumes it.
        active = false;
        // 退出此页面，语音自动停止播放
        if (synthesizer != null)
        {
            try
            {
                if (synthesizer.isSpeaking())
                {
                    speechState = STATE_PAUSED;
                    synthesizer.pauseSpeaking();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    // 填充页面数据
    void showProduct(ProductBean product)
    {
        // These three containers become visible only once a product arrives, so the page stays
        // empty until a load reaches this method.
        scrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

        // 缓存产品数据
        AppState.saveProduct(this, product);
        // 用法用量
        String usetype = "";
        // The usage text joins up to three parts with ", ": the on-demand phrase, the daily count
        // and the dose. A timesday below 100 is a count per day, and 100 or more is shown as an
        // interval in days. For example, usetype "按需", timesday 3 and dose 2 give "按需服用, 每日3次,
        // 每次2片(粒)". A timesday of 120 alone gives "每隔120天服用1次". Zero for both numbers with any
        // other usetype leaves the row empty.
        if (product.getUsetype().equals("按需"))
        {
            usetype = "按需服用";
        }
        int timesday = product.getTimesday();
        if (timesday != 0)
        {
            // 每日;
            // 超过100，说明每几日吃一次
            if (usetype.length() > 0)
            {
                usetype += ", ";
            }
            if (timesday < 100)
            {
                usetype += "每日" + timesday + "次";
            }
            else
            {
                usetype += "每隔" + timesday + "天服用1次";
            }
        }
        int dose = product.getDose();
        if (dose != 0)
        {
            if (usetype.length() > 0)
            {
                usetype += ", ";
            }
            usetype += "每次" + dose + "片(粒)";
        }
        // 填充产品数据
        productLayout.setValue(product.getProdname()).setClickable(true);
        approvalLayout.setValue(product.getApproval());
        functionsLayout.setValue(product.getFunctions());
        usetypeLayout.setValue(usetype);
        // 禁忌限制：大于0，显示
        boolean contraLimit = !product.getContraindication_limit().equals("0");
        // 药物作用限制：大于0，显示
        boolean interactionLimit = !product.getInteraction_limit().equals("0");
        // A shown section gets its key recolored to 0xff1583DF and its key and text set. Otherwise
        // it is removed from the layout with GONE.
        if (contraLimit)
        {
            contraindicationLayout.setKeyTextColor(0xff1583DF);
            contraindicationLayout.setVisibility(View.VISIBLE);
            contraindicationLayout.setKey(R.string.product_contraindication).setValue(product.getContraindication());
        }
        else
        {
            contraindicationLayout.setVisibility(View.GONE);
        }
        if (interactionLimit)
        {
            interactionLayout.setKeyTextColor(0xff1583DF);
            interactionLayout.setVisibility(View.VISIBLE);
            interactionLayout.setKey(R.string.product_interaction).setValue(product.getInteraction());
        }
        else
        {
            interactionLayout.setVisibility(View.GONE);
        }
        // The company, agency and sale-region rows are hidden when their value is null or empty.
        // The company and agency rows are made clickable only when shown, so their detail pages
        // open only when a name is present.
        if (TextUtils.isEmpty(product.getCorpname()))
        {
            copLayout.setVisibility(View.GONE);
        }
        else
        {
            copLayout.setVisibility(View.VISIBLE);
            copLayout.setValue(product.getCorpname()).setClickable(true);
        }
        if (TextUtils.isEmpty(product.getAgencyname()))
        {
            agencyLayout.setVisibility(View.GONE);
        }
        else
        {
            agencyLayout.setVisibility(View.VISIBLE);
            agencyLayout.setValue(product.getAgencyname()).setClickable(true);
        }
        if (TextUtils.isEmpty(product.getSale_region()))
        {
            saleLayout.setVisibility(View.GONE);
        }
        else
        {
            saleLayout.setVisibility(View.VISIBLE);
            saleLayout.setValue(product.getSale_region());
        }

        // 加载产品说明书图片
        HttpUtil.showImage(productImage, product.getInstruse(), UiConfig.IMAGE_OPTIONS_DEFAULT, true);
        // 执行语音播放
        if (interactionLimit && !TextUtils.isEmpty(product.getInteraction()))
        {
            if (scanEnabled)
            {
                speak("药物相互作用: " + product.getInteraction());
            }
        }
        else if (contraLimit && !TextUtils.isEmpty(product.getContraindication()))
        {
            if (scanEnabled)
                speak("禁忌: " + product.getContraindication());
        }
        else
        {
            // 不需要播放语音，无须显示语音播放相关控件
            voiceLayout.setVisibility(View.GONE);
        }
    }

    // 语音合成，播放指定文本内容
    private void speak(String content)
    {
        // The state is set to playing before the synthesizer exists, which is why the first icon
        // tap pauses.
        speechState = STATE_PLAYING;
        LogUtil.log(this, "语音播报 -> " + content);
        // 显示语音控件
        voiceLayout.setVisibility(View.VISIBLE);
        voiceText.setText(content);
        // 单行滚动显示
        voiceText.setHorizontallyScrolling(true);
        voiceText.requestFocus();
        // 语音配置：发音人
        String voiceName = PrefsUtil.getString(this, "bk_voice_name", "xiaoyan");
        // The speech utility is set up before a synthesizer is created. The new synthesizer
        // replaces any earlier one in the field, and its init listener is given the text to speak.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        // 1.创建SpeechSynthesizer对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, new TtsInitListener(this, content));
        // 2.合成参数设置
        synthesizer.setParameter("params", null);
        // After the parameter set is cleared, synthesis uses the cloud engine, the preferred
        // speaker and fixed speed, pitch, volume and stream settings.
        synthesizer.setParameter("engine_type", "cloud"); // 设置云端
        synthesizer.setParameter("voice_name", voiceName);
        synthesizer.setParameter("speed", "50");
        synthesizer.setParameter("pitch", "60");
        synthesizer.setParameter("volume", "100");
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");
    }

    /**
     * Opens CheckActivity with the same two extras this activity saves, so the check uses the
     * codes of the product on screen. It is called directly when logged in; when logged out,
     * ProductCheckAction is passed to LoginManager instead.
     */
    final void startCheck()
    {
        Intent checkIntent = new Intent(this, CheckActivity.class);
        checkIntent.putExtra("bk_pro_codelv", codeLevel);
        checkIntent.putExtra("bk_pro_productcode", productCode);
        startActivity(checkIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The collect menu supplies menu_add, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (menu != null)
        {
            // Only a menu whose class is named MenuBuilder is given setOptionalIconsVisible(true),
            // called through reflection so item icons are shown. Any failure is printed, and the
            // superclass still prepares the menu.
            if (menu.getClass().getSimpleName().equals("MenuBuilder"))
            {
                try
                {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Adding a favorite needs login; when logged out, ProductFavAction goes to LoginManager
        // and addFavorite is not called here. The superclass result is returned in both cases.
        if (item.getItemId() == R.id.menu_add)
        {
            // 仅登录后才能收藏
            if (!AppState.loggedIn)
            {
                LoginManager loginManager = new LoginManager();
                loginManager.login(this, new ProductFavAction(this));
            }
            else
            {
                addFavorite();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    final void addFavorite()
    {
        // Posts favid as codeLevel, fav_type "1" and productcode, with ProductFavSuccessCallback
        // taking the result.
        HttpUtil.postWithDialogAndActivity(this, //
                new ProductFavSuccessCallback(this), //
                "app_fav_add", //
                "favid", codeLevel, //
                "fav_type", "1", //
                "productcode", productCode);
    }

    @Override
    public void finish()
    {
        // The synthesizer is released when the activity finishes, or at onDestroy when it is
        // destroyed without finishing. onPause only pauses it.
        super.finish();
        try
        {
            if (synthesizer != null)
                synthesizer.destroy();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        // When finish has already run, the synthesizer was released there. It is destroyed here
        // only when the activity is destroyed without finishing, such as by the system.
        if (!isFinishing() && synthesizer != null)
            synthesizer.destroy();
        super.onDestroy();
    }
}
