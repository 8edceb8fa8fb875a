/*
 * Carries one timing record as fourteen String fields, each with a plain getter and setter, plus a
 * toString that prints them all. It has no logic, checks or conversions, so every value stays text
 * that callers must parse themselves, counts and dates included.
 */
package com.just.vning.bean;

public class TimingBean {

    /**
     * Every field starts as the empty string rather than null. A fresh bean therefore returns ""
     * from each getter and prints each value as '' in toString.
     */
    private String taskid = "" ;

    private String productcode = "" ;

    private String productname = "" ;

    private String name = "" ;

    private String alert_type = "" ;

    private String content = "" ;

    private String alert_model = "" ;

    private String week_rule = "" ;

    private String alert_timedot = "" ;
    /**
     * Like every other field this is a String, so a count of three is held as "3" and needs an
     * explicit parse before any arithmetic.
     */
    private String alert_count = "" ;
    private String alert_date = "" ;
    private String alert_days = "" ;

    private String s_date = "" ;

    private String status = "" ;

    /**
     * Getters hand back the stored reference as is, with no default or copy applied.
     */
    public String getTaskid() {
        return taskid;
    }

    /**
     * Setters store the argument unchanged. Passing null replaces the empty-string default, and
     * toString then prints that field as 'null'.
     */
    public void setTaskid(String taskid) {
        this.taskid = taskid;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlert_type() {
        return alert_type;
    }

    public void setAlert_type(String alert_type) {
        this.alert_type = alert_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlert_model() {
        return alert_model;
    }

    public void setAlert_model(String alert_model) {
        this.alert_model = alert_model;
    }

    public String getWeek_rule() {
        return week_rule;
    }

    public void setWeek_rule(String week_rule) {
        this.week_rule = week_rule;
    }

    public String getAlert_timedot() {
        return alert_timedot;
    }

    public void setAlert_timedot(String alert_timedot) {
        this.alert_timedot = alert_timedot;
    }

    public String getAlert_count() {
        return alert_count;
    }

    public void setAlert_count(String alert_count) {
        this.alert_count = alert_count;
    }

    public String getAlert_date() {
        return alert_date;
    }

    public void setAlert_date(String alert_date) {
        this.alert_date = alert_date;
    }

    public String getAlert_days() {
        return alert_days;
    }

    public void setAlert_days(String alert_days) {
        this.alert_days = alert_days;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds one line with every field in declaration order, each wrapped in single quotes.
        // With taskid "7" and nothing else set, it starts TimingBean{taskid='7', productcode='',
        // productname=''.
        return "TimingBean{" +
                "taskid='" + taskid + '\'' +
                ", productcode='" + productcode + '\'' +
                ", productname='" + productname + '\'' +
                ", name='" + name + '\'' +
                ", alert_type='" + alert_type + '\'' +
                ", content='" + content + '\'' +
                ", alert_model='" + alert_model + '\'' +
                ", week_rule='" + week_rule + '\'' +
                ", alert_timedot='" + alert_timedot + '\'' +
                ", alert_count='" + alert_count + '\'' +
                ", alert_date='" + alert_date + '\'' +
                ", alert_days='" + alert_days + '\'' +
                ", s_date='" + s_date + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
