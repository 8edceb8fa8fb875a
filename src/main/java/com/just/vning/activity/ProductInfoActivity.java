/*
 * Shows the full detail of the product cached by ProductActivity, reloading it from AppState on
 * each onResume. It builds a type line and a usage line from several fields and fills every
 * InfoLayout with a key and value. The reactions, contraindication and interaction sections are
 * shown only when their limit is not "0", and the instruction image is loaded at the end. Any
 * exception along the way is printed, and rows not yet reached keep their earlier content.
 */
package com.just.vning.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.app.UiConfig;
import com.just.vning.bean.ProductBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.view.InfoLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 产品详情
 */
@ContentView(R.layout.activity_product_info)
public class ProductInfoActivity extends ToolbarActivity
{
    @ViewInject(R.id.ii_name)
    private InfoLayout nameLayout;
    @ViewInject(R.id.ii_type)
    private InfoLayout typeLayout;
    @ViewInject(R.id.ii_ingredients)
    private InfoLayout ingredientsLayout;
    @ViewInject(R.id.ii_functions)
    private InfoLayout functionsLayout;
    @ViewInject(R.id.ii_usetype)
    private InfoLayout usetypeLayout;
    @ViewInject(R.id.ii_reactions)
    private InfoLayout reactionsLayout;
    @ViewInject(R.id.ii_contraindication)
    private InfoLayout contraindicationLayout;
    @ViewInject(R.id.ii_interaction)
    private InfoLayout interactionLayout;
    @ViewInject(R.id.ii_approval)
    private InfoLayout approvalLayout;
    @ViewInject(R.id.ii_comment)
    private InfoLayout commentLayout;
    @ViewInject(R.id.ii_pkg)
    private InfoLayout packageLayout;
    @ViewInject(R.id.ii_storage)
    private InfoLayout storageLayout;
    @ViewInject(R.id.iv_pro_img)
    private ImageView productImage;

    @Override
    protected void onResume()
    {
        super.onResume();
        setTitle(R.string.product_info_title);

        // 加载缓存的产品数据
        try
        {
            ProductBean product = AppState.loadProduct(this);
            String subtype = product.getSubtypeno();
            // The two class values are added in parentheses when either one is non-empty, so
            // subtypeno "A" with cls1 "x" and an empty cls2 gives "A (x,)".
            if (!TextUtils.isEmpty(product.getCls1()) || !TextUtils.isEmpty(product.getCls2()))
            {
                subtype += " (" + product.getCls1() + "," + product.getCls2() + ")";
            }
            // 用法用量
            String usetype = "";
            // This follows the same rule as ProductActivity.showProduct: the on-demand phrase,
            // then a daily count below 100 or an interval in days at 100 or more, then the dose,
            // joined by ", ". Dose 1 with timesday 0 and another usetype gives "每次1片(粒)" alone.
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
            nameLayout.setKey(R.string.product_name).setValue(product.getProdname()).setPositionTop(true);
            typeLayout.setKey(R.string.product_type).setValue(subtype);
            ingredientsLayout.setKey(R.string.product_ingredients).setValue(product.getIngredients());
            functionsLayout.setKey(R.string.product_functions).setValue(product.getFunctions());
            usetypeLayout.setKey(R.string.product_usetype).setValue(usetype);
            // 批准文号
            approvalLayout.setKey(R.string.product_approval).setValue(product.getApproval());
            commentLayout.setKey(R.string.product_comment).setValue(product.getComment());
            packageLayout.setKey(R.string.product_pkg).setValue(product.getPackagespec());
            storageLayout.setKey(R.string.product_storage).setValue(product.getStorage()).setTypeBottom();
            // 不良反应限制：大于0，显示
            if (product.getReactions_limit().equals("0"))
            {
                reactionsLayout.setVisibility(View.GONE);
            }
            else
            {
                reactionsLayout.setKeyTextColor(0xff1583DF);
                reactionsLayout.setVisibility(View.VISIBLE);
                reactionsLayout.setKey(R.string.product_reactions).setValue(product.getReactions());
            }
            // 禁忌限制：大于0，显示
            if (product.getContraindication_limit().equals("0"))
            {
                contraindicationLayout.setVisibility(View.GONE);
            }
            else
            {
                contraindicationLayout.setKeyTextColor(0xff1583DF);
                contraindicationLayout.setVisibility(View.VISIBLE);
                contraindicationLayout.setKey(R.string.product_contraindication).setValue(
                        product.getContraindication());
            }
            // 药物作用限制：大于0，显示
            if (product.getInteraction_limit().equals("0"))
            {
                interactionLayout.setVisibility(View.GONE);
            }
            else
            {
                interactionLayout.setKeyTextColor(0xff1583DF);
                interactionLayout.setVisibility(View.VISIBLE);
                interactionLayout.setKey(R.string.product_interaction).setValue(product.getInteraction());
            }
            // 加载产品说明书图片
            HttpUtil.showImage(productImage, product.getInstruse(), UiConfig.IMAGE_OPTIONS_DEFAULT, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
