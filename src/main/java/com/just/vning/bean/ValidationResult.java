/*
 * Holds seven String values for one validation result, each with a plain getter and setter and no
 * checks.
 */
package com.just.vning.bean;

/**
 * There is no toString, equals or hashCode. Two instances with equal values compare unequal and
 * print in the default object form.
 */
public class ValidationResult {
    /**
     * No field has an initializer, so each getter returns null until its setter is called. Setters
     * accept null as well.
     */
    private String prodname;
    private String verifysum;
    private String lastquerytime;
    private String usr_region;
    private String corpname;
    private String corporderid;
    private String sale_region;

    public String getProdname() {
        return prodname;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    public String getVerifysum() {
        return verifysum;
    }

    public void setVerifysum(String verifysum) {
        this.verifysum = verifysum;
    }

    public String getLastquerytime() {
        return lastquerytime;
    }

    public void setLastquerytime(String lastquerytime) {
        this.lastquerytime = lastquerytime;
    }

    public String getUsr_region() {
        return usr_region;
    }

    public void setUsr_region(String usr_region) {
        this.usr_region = usr_region;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getCorporderid() {
        return corporderid;
    }

    public void setCorporderid(String corporderid) {
        this.corporderid = corporderid;
    }

    public String getSale_region() {
        return sale_region;
    }

    public void setSale_region(String sale_region) {
        this.sale_region = sale_region;
    }
}
