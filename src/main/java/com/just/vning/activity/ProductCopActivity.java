/*
 * Shows the manufacturer of the product cached in AppState and refills every row on each onResume.
 * The phone and website rows get click listeners holding the current values. When the product has
 * a catalog value, ConfigManager is asked for an image path with a ProductCopPathCallback holding
 * that value. loadCopImage binds the image and stores the URL that a tap on the image opens in
 * ImageViewerActivity.
 */
package com.just.vning.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.app.UiConfig;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.ConfigManager;
import com.just.vning.view.ItemInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 生产厂家
 */
@ContentView(R.layout.activity_product_cop)
public class ProductCopActivity extends ToolbarActivity
{
    @ViewInject(R.id.ii_pro_name)
    private ItemInfo nameItem;
    @ViewInject(R.id.ii_pro_address)
    private ItemInfo addressItem;
    @ViewInject(R.id.ii_pro_phone)
    private ItemInfo phoneItem;
    @ViewInject(R.id.ii_pro_fax)
    private ItemInfo faxItem;
    @ViewInject(R.id.ii_pro_url)
    private ItemInfo urlItem;
    @ViewInject(R.id.ii_pro_email)
    private ItemInfo emailItem;
    @ViewInject(R.id.iv_pro_cop)
    private ImageView copImage;
    @ViewInject(R.id.ll_pro_cop)
    private LinearLayout copLayout;
    private String imageUrl;
    ProductBean product;

    @Override
    protected void onResume()
    {
        super.onResume();
        setTitle(R.string.product_cop_title);
        // 填充公司信息
        product = AppState.loadProduct(this);

        // The product is reloaded on every resume, so the rows always show what ProductActivity
        // cached last.
        nameItem.setKey(R.string.product_pro_name).setValue(product.getCorpname());
        addressItem.setKey(R.string.product_pro_address).setValue(product.getAddress());
        phoneItem.setKey(R.string.product_pro_phone).setValue(product.getPhone()).setClickable(true);
        faxItem.setKey(R.string.product_pro_fax).setValue(product.getFax());
        urlItem.setKey(R.string.product_pro_url).setValue(product.getWebsite()).setClickable(true);
        emailItem.setKey(R.string.product_pro_email).setValue(product.getEmail());

        phoneItem.setOnClickListener(new ProductCopPhoneClickListener(this, product.getPhone()));

        urlItem.setOnClickListener(new ProductCopWebsiteClickListener(this, product.getWebsite()));

        // 加载上传的资质图片
        String copCode = product.getCatalog();
        // A null or empty catalog hides the image block and skips the path lookup.
        if (TextUtils.isEmpty(copCode))
        {
            copLayout.setVisibility(View.GONE);
        }
        else
        {
            copLayout.setVisibility(View.VISIBLE);
            ConfigManager.getInstance().loadCompanyImgPath(this, new ProductCopPathCallback(this, copCode));
        }
    }

    void loadCopImage(String url)
    {
        // Storing the URL enables the image tap in click; until this runs, imageUrl is null and
        // taps do nothing.
        this.imageUrl = url;
        x.image().bind(this.copImage, url, UiConfig.IMAGE_OPTIONS_DEFAULT);
    }


    @Event({ R.id.iv_pro_cop })
    private void click(View v)
    {
        AppUtils.hideKeyboard(this);

        // Without a stored URL the tap is ignored, even on the image itself.
        if (v == copImage && !TextUtils.isEmpty(imageUrl))
        {
            Intent intent = new Intent(this, ImageViewerActivity.class);
            intent.putExtra("bk_img_url", imageUrl);
            startActivity(intent);
        }
    }
}
