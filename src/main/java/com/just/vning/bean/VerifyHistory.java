package com.just.vning.bean;

/**
 * One row of app_verifydetail_list: which product was verified, when and where.
 */
public class VerifyHistory {

    private String productname = "";

    private String querydate = "";

    private String region_name = "";

    public String getProductname() {
        return productname;
    }

    public String getQuerydate() {
        return querydate;
    }

    public String getRegion_name() {
        return region_name;
    }
}
