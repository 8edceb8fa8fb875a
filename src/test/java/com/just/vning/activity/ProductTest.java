/*
 * Robolectric tests cover the screens a product scan leads to: the product page, its detail, maker
 * and agency pages, the image viewer, the favourite action and the spoken warning. open builds the
 * product page from a code and product code given as intent extras, and product additionally waits
 * until the scroll view turns visible once the server's product is shown. Info rows share one
 * layout, so text reads a row's tv_item_info_value and tap clicks its ll_item_info. Dial and link
 * rows first show a confirm dialog, which confirm checks and accepts with the left button. Some
 * tests replace the server or AppConfig.serverUrl, both shared static state.
 */
package com.just.vning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.core.b.AppConfig;
import com.just.vning.AppTestRunner;
import com.just.vning.R;
import com.just.vning.TestUtil;
import com.just.vning.app.AppState;
import com.just.vning.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.just.vning.TestUtil.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProductTest {

    /**
     * Code of a seeded product whose every section is filled, including an interaction warning.
     */
    private static final String CODE = "81690010000000000011";
    /**
     * Image base URL; tests compare viewer extras against it, and errorPaths derives a page URL
     * from it.
     */
    private static final String IMG = "http://mobile.vendor.example:8581/rmip_a015/img/";

    /** The product page as the scanner opens it. */
    static ActivityController<ProductActivity> open(String code, String productcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class);
        intent.putExtra("bk_pro_codelv", code);
        intent.putExtra("bk_pro_productcode", productcode);
        // The controller is returned rather than the activity so warningIsReadOut can pause the
        // screen later.
        return Robolectric.buildActivity(ProductActivity.class, intent).setup();
    }

    /** ... once the server's product is shown. */
    static ProductActivity product(String code, String productcode) {
        ProductActivity page = open(code, productcode).get();
        TestUtil.waitFor("product", () -> page.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        return page;
    }

    static String text(Activity screen, int rowId) {
        return ((TextView) screen.findViewById(rowId).findViewById(R.id.tv_item_info_value)).getText().toString();
    }

    static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Taps a row; returns the screen it opens, or null. */
    static Intent tap(Activity screen, int rowId) {
        TestUtil.click(screen.findViewById(rowId).findViewById(R.id.ll_item_info));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps a dial or link row, checks the confirm's title and confirms; returns the intent sent out. */
    static Intent confirm(Activity screen, int rowId, String title) {
        // A dial or link row must start nothing straight away, only show its confirm dialog.
        assertNull(tap(screen, rowId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, TestUtil.text(dialog, R.id.tv_dialog_title));
        // The left button confirms, which sends the dial or view intent returned below.
        TestUtil.click(dialog.findViewById(R.id.btn_dialog_left));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** J27 */
    @Test
    public void productPageShowsScannedProduct() {
        ProductActivity page = product(CODE, "P0001");
        assertEquals("阿莫西林胶囊|国药准字H20990101|适用于敏感菌所致的呼吸道、泌尿道及皮肤软组织感染|每日3次, 每次2片(粒)"
                        + "|澄江康济制药有限公司|杭州和顺医药有限公司|浙江省、江苏省、上海市|青霉素过敏及青霉素皮肤试验阳性患者禁用",
                String.join("|", text(page, R.id.ii_name), text(page, R.id.ii_approval), text(page, R.id.ii_functions),
                        text(page, R.id.ii_usetype), text(page, R.id.ii_company), text(page, R.id.ii_agency_name),
                        text(page, R.id.ii_sale), text(page, R.id.ii_contraindication)));
        assertEquals(View.VISIBLE, shown(page, R.id.ii_interaction));
        // Showing the product also caches it, and AppState.loadProduct reads that cache back.
        assertEquals("阿莫西林胶囊", AppState.loadProduct(page).getProdname());
        TestUtil.click(page.findViewById(R.id.iv_pro_img));
        // The instruction image URL is the image base plus ins_ and the product code.
        assertEquals(IMG + "ins_P0001.png", shadowOf(page).getNextStartedActivity().getStringExtra("bk_img_url"));
    }

    /** J28: the interaction warning is spoken; the voice icon pauses and resumes it; leaving pauses it. */
    @Test
    public void warningIsReadOut() throws InterruptedException {
        ActivityController<ProductActivity> controller = open(CODE, "P0001");
        ProductActivity page = controller.get();
        // The speech engine instance is created asynchronously, so it is awaited before the shadow
        // is taken.
        TestUtil.waitFor("speech engine", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow does not report initialisation on its own. Reporting SUCCESS lets the page
        // start speaking.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Speaking is posted to the main looper, so tasks are run one by one until the first text
        // is spoken.
        while (tts.getSpokenTextList().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The spoken and shown text is a label followed by the product's interaction text.
        String warning = "药物相互作用: 与丙磺舒合用可延缓本品排泄，使血药浓度升高；不宜与抑菌药同时使用";
        assertEquals(warning, tts.getLastSpokenText());
        assertEquals(warning, TestUtil.text(page, R.id.tv_voice));
        assertEquals(View.VISIBLE, shown(page, R.id.ll_voice));

        ImageView voice = (ImageView) page.findViewById(R.id.iv_voice);
        TestUtil.click(voice);
        // The first tap stops speech and switches to the paused icon. The second tap speaks again,
        // giving 2 spoken entries, and restores the icon.
        assertTrue(tts.isStopped());
        assertEquals(R.drawable.icon_voice_p, shadowOf(voice.getDrawable()).getCreatedFromResId());
        TestUtil.click(voice);
        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals(R.drawable.icon_voice_n, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // Pausing the screen stops speech as well.
        controller.pause();
        assertTrue(tts.isStopped());
    }

    /** J29; the cached product outlives the process (AppState loaded anew reads it back). */
    @Test
    public void detailShowsCachedProduct() throws Exception {
        ProductActivity page = product(CODE, "P0001");
        ClassLoader sandbox = AppState.class.getClassLoader();
        // Reads AppState's bytecode from the sandbox class path.
        byte[] state = Files.readAllBytes(Paths.get(sandbox.getResource("com/just/vning/app/AppState.class").toURI()));
        // This child loader defines AppState itself from those bytes. loadClass therefore finds
        // that already-defined copy, whose static fields are fresh, so loadProduct has to read the
        // product back from stored data rather than memory.
        Class<?> restarted = new ClassLoader(sandbox) {
            {
                defineClass(AppState.class.getName(), state, 0, state.length);
            }
        }.loadClass(AppState.class.getName());
        // loadProduct is static, so it is invoked with a null target and the page as its Context.
        assertEquals("阿莫西林胶囊", ((ProductBean) restarted.getMethod("loadProduct", Context.class).invoke(null, page)).getProdname());

        // Tapping the name row opens the product detail screen.
        ProductInfoActivity info = openStarted(ProductInfoActivity.class, tap(page, R.id.ii_name));
        assertEquals("H (抗感染药,青霉素类)|本品主要成份为阿莫西林，辅料为淀粉、硬脂酸镁|处方药，请遵医嘱使用|0.25g×24粒/盒"
                        + "|遮光，密封，在干燥处保存|偶见恶心、呕吐、腹泻及皮疹等，停药后可自行消失",
                String.join("|", text(info, R.id.ii_type), text(info, R.id.ii_ingredients), text(info, R.id.ii_comment),
                        text(info, R.id.ii_pkg), text(info, R.id.ii_storage), text(info, R.id.ii_reactions)));
    }

    /** J30, with the image path join: base path of app_basecfg + "/" + catalog. */
    @Test
    public void makerPage() {
        // Tapping the company row opens the maker page.
        ProductCopActivity cop = openStarted(ProductCopActivity.class, tap(product(CODE, "P0001"), R.id.ii_company));
        assertEquals("澄江康济制药有限公司|浙江省杭州市余杭区康济路88号|0571-86120002|service@kangji-pharm.example",
                String.join("|", text(cop, R.id.ii_pro_name), text(cop, R.id.ii_pro_address), text(cop, R.id.ii_pro_fax),
                        text(cop, R.id.ii_pro_email)));
        Intent dial = confirm(cop, R.id.ii_pro_phone, "拨号");
        assertEquals(Intent.ACTION_DIAL + " tel:057186120001", dial.getAction() + " " + dial.getData());
        Intent link = confirm(cop, R.id.ii_pro_url, "打开连接");
        assertEquals(Intent.ACTION_VIEW + " http://www.kangji-pharm.example", link.getAction() + " " + link.getData());

        // A one-element array lets the lambda hand the started intent back out.
        Intent[] viewer = new Intent[1];
        // The certificate image arrives asynchronously, and a click before then starts nothing.
        // The click is therefore repeated on each poll until an intent is recorded.
        TestUtil.waitFor("certificate", () -> {
            TestUtil.click(cop.findViewById(R.id.iv_pro_cop));
            return (viewer[0] = shadowOf(cop).getNextStartedActivity()) != null;
        });
        assertEquals(IMG + "corp_101_gmp.png", viewer[0].getStringExtra("bk_img_url"));
    }

    /** J31 */
    @Test
    public void agencyPage() {
        ProductAgencyActivity agency = openStarted(ProductAgencyActivity.class, tap(product(CODE, "P0001"), R.id.ii_agency_name));
        TestUtil.waitFor("agency", () -> !text(agency, R.id.ii_agencyname).isEmpty());
        assertEquals("杭州和顺医药有限公司|浙江省杭州市拱墅区和顺街120号|0571-88230012|孙海涛|13805710011",
                String.join("|", text(agency, R.id.ii_agencyname), text(agency, R.id.ii_agencyaddress),
                        text(agency, R.id.ii_fax), text(agency, R.id.ii_contacts), text(agency, R.id.ii_connum)));
        Intent dial = confirm(agency, R.id.ii_phone, "拨号");
        assertEquals(Intent.ACTION_DIAL + " tel:057188230011", dial.getAction() + " " + dial.getData());
        Intent link = confirm(agency, R.id.ii_website, "打开连接");
        assertEquals(Intent.ACTION_VIEW + " http://www.heshun-yiyao.example", link.getAction() + " " + link.getData());
    }

    /** J32: a user known to the device but not logged in is logged in first, then the product is stored. */
    @Test
    public void favouriteAfterLogin() {
        // A fresh server and a phone seeded on the device but not logged in, so the menu action
        // must log in first.
        AppTestRunner.freshServer();
        String phone = "13700000003";
        TestUtil.knownUser(phone);
        ProductActivity page = product(CODE, "P0001");
        // The add menu item passes the login gate, then stores the product as a favourite.
        shadowOf(page).clickMenuItem(R.id.menu_add);
        TestUtil.waitFor("toast", () -> "收藏商品成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppState.loggedIn);
        // String.valueOf turns a null favourites result into "null", so the check fails with a
        // plain assertion rather than an exception.
        assertTrue(String.valueOf(AppTestRunner.server().store().favourites(phone)).contains("\"linkid\":\"" + CODE + "\""));
    }

    /** J33 */
    @Test
    public void imageViewer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class);
        ImageViewerActivity viewer = openStarted(ImageViewerActivity.class, intent.putExtra("bk_img_url", IMG + "corp_101_gmp.png"));
        ImageView photo = (ImageView) viewer.findViewById(R.id.pv);
        TestUtil.waitFor("image", () -> photo.getDrawable() != null);
        assertTrue(((uk.co.senab.photoview.PhotoView) photo).canZoom());
        TestUtil.click(viewer.findViewById(R.id.btn_back));
        assertTrue(viewer.isFinishing());

        // Reuses the same intent with its image extra replaced by a file the server does not have.
        openStarted(ImageViewerActivity.class, intent.putExtra("bk_img_url", IMG + "missing.png"));
        TestUtil.waitFor("error toast", () -> "图片载入出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Usage text forms and sections hidden by a limit of "0" (page and detail); nothing to say hides the voice bar. */
    @Test
    public void usageTextAndHiddenSections() {
        // This product is taken as needed and has no interaction text, so the voice bar reads its
        // contraindication instead.
        ProductActivity asNeeded = product("81690020000000000014", "P0002");
        assertEquals("按需服用, 每日2次, 每次1片(粒)", text(asNeeded, R.id.ii_usetype));
        assertEquals(View.GONE, shown(asNeeded, R.id.ii_interaction));
        assertEquals("禁忌: 对其他非甾体抗炎药过敏者禁用；孕妇及哺乳期妇女禁用；活动期消化道溃疡患者禁用",
                TestUtil.text(asNeeded, R.id.tv_voice));

        // This product has an interval in days, shown the same way on the page and on its detail
        // screen.
        ProductActivity interval = product("81690060000000000016", "P0006");
        assertEquals("每隔180天服用1次, 每次2片(粒)", text(interval, R.id.ii_usetype));
        ProductInfoActivity info = openStarted(ProductInfoActivity.class, tap(interval, R.id.ii_name));
        // An empty second category still leaves the comma before the closing bracket.
        assertEquals("OTC (驱肠虫药,)|每隔180天服用1次, 每次2片(粒)", text(info, R.id.ii_type) + "|" + text(info, R.id.ii_usetype));
        // Sections with a limit of "0" are hidden: reactions and interaction are hidden,
        // contraindication stays.
        assertEquals(View.GONE + "," + View.VISIBLE + "," + View.GONE, shown(info, R.id.ii_reactions) + ","
                + shown(info, R.id.ii_contraindication) + "," + shown(info, R.id.ii_interaction));

        // This product has only a per-dose amount, no contraindication and no interaction, so the
        // voice bar is hidden too.
        ProductActivity plain = product("81690030000000000017", "P0003");
        assertEquals("每次1片(粒)", text(plain, R.id.ii_usetype));
        assertEquals(View.GONE + "," + View.GONE + "," + View.GONE, shown(plain, R.id.ii_contraindication) + ","
                + shown(plain, R.id.ii_interaction) + "," + shown(plain, R.id.ll_voice));
    }

    /** Mistakes: an unknown code shows the server's message; a maker without phone, website or certificate offers none. */
    @Test
    public void errorPaths() {
        // An unknown code makes the server reply with a message, which is shown in a dialog.
        open("81690099999999999999", "P0009");
        TestUtil.waitFor("message", () -> ShadowDialog.getLatestDialog() != null && "未查询到该商品信息".equals(TestUtil.dialogText()));

        // This product's maker has no phone, website or certificate.
        ProductCopActivity cop = openStarted(ProductCopActivity.class, tap(product("81690060000000000016", "P0006"), R.id.ii_company));
        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(tap(cop, R.id.ii_pro_phone));
        assertNull(tap(cop, R.id.ii_pro_url));
        // No new dialog appeared, so neither row offered a confirm.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, shown(cop, R.id.ll_pro_cop));

        // A reply that is no server message (a web page) fails with the retry message; the loading dialog closes.
        AppConfig.serverUrl = IMG.replace("img/", "post/102.html");
        open(CODE, "P0001");
        // Waits for a dialog other than before that holds a sure button, which is the failure
        // message.
        TestUtil.waitFor("failure", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure) != null);
        Dialog failure = ShadowDialog.getLatestDialog();
        // After a second of idle the failure dialog is still the latest, so no other dialog
        // replaced it.
        TestUtil.idle(1000);
        assertEquals(failure, ShadowDialog.getLatestDialog());
    }
}
