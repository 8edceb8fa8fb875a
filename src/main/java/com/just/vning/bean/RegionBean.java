package com.just.vning.bean;

/**
 * One row of the local bas_region table, as the region picker selects it.
 */
public class RegionBean {

    private String region_id = "";

    private String name = "";

    private String areainfo = "";

    private String pinyin = "";

    private String jianpin = "";

    private String firstchar = "";

    private int interest;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAreainfo(String areainfo) {
        this.areainfo = areainfo;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public void setFirstchar(String firstchar) {
        this.firstchar = firstchar;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }
}
