/*
 * Read-only holder for a distributor's name, address, fax, contact person, contact number, website
 * and phone.
 */
package com.just.vning.bean;

/**
 * A distributor as app_agency_detail returns it.
 */
public class AgencyBean {

    /**
     * Every field starts as "" so a field the response leaves out still reads as empty text.
     */
    private String agencyname = "";

    private String agencyaddress = "";

    private String fax = "";

    private String contacts = "";

    private String connum = "";

    private String website = "";

    private String phone = "";

    public String getAgencyname() {
        return agencyname;
    }

    public String getAgencyaddress() {
        return agencyaddress;
    }

    public String getFax() {
        return fax;
    }

    public String getContacts() {
        return contacts;
    }

    public String getConnum() {
        return connum;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }
}
