/*
 * Shows the dealer of the cached product. On a fresh start it posts the product's agency id with
 * AgencyLoadCallback. After recreation it rebuilds the AgencyBean from the JSON saved in
 * onSaveInstanceState and fills the rows at once. fillAgencyInfo sets the row values and attaches
 * call and website listeners, and initData sets the row keys.
 */
package com.just.vning.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.just.core.basic.activity.ToolbarActivity;
import com.just.core.basic.helper.AppUtils;
import com.just.vning.R;
import com.just.vning.app.AppState;
import com.just.vning.bean.AgencyBean;
import com.just.vning.util.HttpUtil;
import com.just.vning.util.JsonUtil;
import com.just.vning.view.ItemInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 产品经销商
 */
@ContentView(R.layout.activity_product_agency)
public class ProductAgencyActivity extends ToolbarActivity
{
    @ViewInject(R.id.ii_agencyname)
    private ItemInfo agencyNameItem;
    @ViewInject(R.id.ii_agencyaddress)
    private ItemInfo agencyAddressItem;
    @ViewInject(R.id.ii_phone)
    private ItemInfo phoneItem;
    @ViewInject(R.id.ii_fax)
    private ItemInfo faxItem;
    @ViewInject(R.id.ii_contacts)
    private ItemInfo contactsItem;
    @ViewInject(R.id.ii_connum)
    private ItemInfo connectNumberItem;
    @ViewInject(R.id.ii_website)
    private ItemInfo websiteItem;
    AgencyBean agency;


    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);

        // 自动处理Activity重建时，数据unload问题
        String agencyJson = AppUtils.getString(savedInstanceState, getIntent(), "bk_agency", "");
        // Restoring needs both a saved bundle and stored JSON. In any other case the dealer is
        // queried again, including a rebuild that happened before the first response arrived.
        if (savedInstanceState != null && !TextUtils.isEmpty(agencyJson))
        {
            // 已存在，说明是从系统重建Activity，可直接恢复数据
            agency = JsonUtil.fromJson(agencyJson, AgencyBean.class);
            fillAgencyInfo();
        }
        else
        {
            // 使用经销商id查询
            String agencyCode = AppState.loadProduct(this).getAgencyid() + "";
            // The id comes from the product cached by ProductActivity and is made into text by
            // concatenation, so an id of 42 is sent as "42".
            HttpUtil.postWithDialogAndActivity(this, new AgencyLoadCallback(this), "app_agency_detail", "agencyid", agencyCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // 自动处理Activity重建时，数据unload问题
        if (agency != null)
        {
            // Only a loaded agency is saved, so the key is absent until data has arrived.
            savedInstanceState.putString("bk_agency", JsonUtil.toJson(agency));
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        setTitle("经销商详情");

        // 设置字段标题
        agencyNameItem.setKey("经销商名称");
        agencyAddressItem.setKey("经销商地址");
        phoneItem.setKey("联系电话");
        faxItem.setKey("传真号码");
        contactsItem.setKey("联系人");
        connectNumberItem.setKey("联系人电话");
        websiteItem.setKey("公司网址");
    }

    final void fillAgencyInfo()
    {
        // With a null agency the rows keep only the keys set in initData.
        if (agency != null)
        {
            // 拨打电话、连接网站
            agencyNameItem.setValue(agency.getAgencyname());
            agencyAddressItem.setValue(agency.getAgencyaddress());
            faxItem.setValue(agency.getFax());
            contactsItem.setValue(agency.getContacts());
            connectNumberItem.setValue(agency.getConnum());
            // 选中后可点击
            final String website = agency.getWebsite();
            // The website and phone values are captured in their listeners when the rows are
            // filled, so clicks use the values of this agency.
            this.websiteItem.setValue(website).setClickable(true);
            websiteItem.setOnClickListener(new AgencyWebsiteClickListener(this, website));

            final String phone = agency.getPhone();
            this.phoneItem.setValue(phone).setClickable(true);
            phoneItem.setOnClickListener(new AgencyPhoneClickListener(this, phone));
        }
    }
}
