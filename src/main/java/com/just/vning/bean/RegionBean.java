package com.just.vning.bean;

/**
 * One row of the local bas_region table, as the region picker selects it.
 */
public class RegionBean {

    private String region_id = "";

    private String name = "";

    private String areainfo = "";

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreainfo() {
        return areainfo;
    }

    public void setAreainfo(String areainfo) {
        this.areainfo = areainfo;
    }
}
