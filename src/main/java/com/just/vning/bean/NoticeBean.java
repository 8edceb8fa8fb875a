/*
 * Plain data holder with nine String fields: productcode, productname, corpname, batchno,
 * recallreson, comment, recalldate, limitdate and phone. Each field has a getter and setter, and
 * toString lists them all.
 */
package com.just.vning.bean;

public class NoticeBean {

    private String productcode;

    private String productname;

    private String corpname;

    private String batchno;

    private String recallreson;

    private String comment;

    /**
     * recalldate and limitdate are raw strings; nothing in this class parses them or checks their
     * format.
     */
    private String recalldate;

    private String limitdate;

    private String phone;

    /**
     * The explicit no-argument constructor sets nothing, so every field starts as null.
     */
    public NoticeBean() {
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getRecallreson() {
        return recallreson;
    }

    public void setRecallreson(String recallreson) {
        this.recallreson = recallreson;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRecalldate() {
        return recalldate;
    }

    public void setRecalldate(String recalldate) {
        this.recalldate = recalldate;
    }

    public String getLimitdate() {
        return limitdate;
    }

    public void setLimitdate(String limitdate) {
        this.limitdate = limitdate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints every field in declaration order inside quotes, so an unset phone shows as
     * phone='null' rather than phone=''.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "productcode='" + productcode + '\'' +
                ", productname='" + productname + '\'' +
                ", corpname='" + corpname + '\'' +
                ", batchno='" + batchno + '\'' +
                ", recallreson='" + recallreson + '\'' +
                ", comment='" + comment + '\'' +
                ", recalldate='" + recalldate + '\'' +
                ", limitdate='" + limitdate + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
