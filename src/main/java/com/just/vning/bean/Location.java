/*
 * Mutable holder for the province, city and district of a location fix, with a readable toString.
 */
package com.just.vning.bean;

/**
 * Place of an AMap fix: province, city and district. Cached as JSON under "bk_location_cache".
 */
public class Location {

    /**
     * All three fields start as "", so a fix that lacks a district still has a value here.
     */
    private String province = "";

    private String city = "";

    private String district = "";

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String toString() {
        return "Location{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
